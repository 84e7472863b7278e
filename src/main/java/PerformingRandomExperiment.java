/*
 * Loads paths from a table into a list and shuffles them. For each path in the new order, it
 * prints the starting node and every row of a second table whose path matches it with LIKE, or a
 * notice when none does. The class holds no state; the list passed between the calls carries the
 * data.
 */
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;

public class PerformingRandomExperiment {

    /**
     * Appends every path of tblName to the caller's list after its existing entries, prints the
     * resulting size and returns that same list.
     */
    public ArrayList<String> moveToList(Connection conn, String tblName, ArrayList<String> listOfPaths) throws SQLException {
        Statement selectStmt = conn.createStatement();
        ResultSet res = selectStmt.executeQuery("select path from " + tblName);
        while (res.next()) {
            listOfPaths.add(res.getString("path"));
        }
        selectStmt.close();
        int countOfPaths = listOfPaths.size();
        System.out.println(countOfPaths);
        return listOfPaths;
    }

    public ArrayList<String> doRandom(ArrayList<String> listOfPaths) {
        Collections.shuffle(listOfPaths);
        return listOfPaths;
    }

    public void doRandomExperiment(ArrayList<String> listOfPaths, Connection conn, String ptTblName) throws SQLException {
        // The path text itself is the LIKE pattern, so any % or _ inside it acts as a wildcard.
        PreparedStatement matchStmt = conn.prepareStatement("select path from " + ptTblName + " where path like ? ");
        for (int i = 0; i < listOfPaths.size(); i++) {
            String currentPath = listOfPaths.get(i);
            System.out.println("RANDOMLY SELECTED PATH IS:\t" + currentPath);
            StringTokenizer tkn = new StringTokenizer(currentPath);
            String start = tkn.nextToken("(");
            int startLength = start.length();
            startLength++;
            int commaIndex = currentPath.indexOf(',');
            // starting node lies between the first '(' and the first ','
            String S = currentPath.substring(startLength, commaIndex);
            System.out.println("STARTING NODE OF RANDOMLY SELECTED PATH IS:\t" + S);
            matchStmt.setString(1, currentPath);
            ResultSet matchedSet = matchStmt.executeQuery();
            // last() then getRow() yields the row count, 0 for an empty result; beforeFirst()
            // rewinds so the loop below still prints every row.
            matchedSet.last();
            int ptAvail = 0;
            ptAvail = matchedSet.getRow();
            matchedSet.beforeFirst();

            if (ptAvail > 0) {
                while (matchedSet.next()) {
                    System.out.println(matchedSet.getString("path"));

                }

            } else {
                System.out.println("No Path Type Availabele");
            }

        }
        matchStmt.close();

    }

}
