package phase.ii.pkg19;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Prints the names of the outliers found by PhaseII19.
 */
public class Namer {

    /**
     * Prints the outlier's id and its name from the terrorist table of the connection's database.
     */
    public void namerOulier(String example, Connection conn) throws SQLException {
        PreparedStatement findName = conn.prepareStatement("select name from terrorist where number=? ");
        // example must be a decimal integer, or parseInt throws NumberFormatException.
        findName.setInt(1, Integer.parseInt(example));
        ResultSet nameSet = findName.executeQuery();
        // One line per matching row; an id without a name prints nothing.
        while (nameSet.next()) {
            System.out.println(example + "\t" + nameSet.getString("name"));
        }
    }
}
