/*
 * Seeds three local MySQL databases with small data and runs PhaseII19.main end to end.
 * fillOutliers, fillFeatureSelection and fillNlp each delete the rows of their tables before
 * inserting, so main sees only this data. Standard output is captured while main runs. The test
 * then checks both the types and classes main left in 19outliers and the printed report of names,
 * dominant features and explanations. Connections go through MysqlConnectNLP, and rows are
 * inserted by column position, so every row must list values in the table's column order.
 */
package phase.ii.pkg19;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Runs PhaseII19.main on small made-up data in the 19outliers, FeatureSelection and nlp databases.
 */
public class PhaseII19Test {

    static Connection connect(String db) {
        // Passes null as the connector's first argument and opens the named database on the local
        // server.
        return new MysqlConnectNLP().doConnectMySql(null, "jdbc:mysql://localhost:3306/" + db);
    }

    static void insertRows(Connection conn, String tbl, int columns, List<Object[]> rows) throws SQLException {
        // One prepared statement serves every row. columns sets both the number of markers and how
        // many entries of each row are bound, so each row needs at least that many entries.
        String marks = String.join(",", java.util.Collections.nCopies(columns, "?"));
        PreparedStatement insert = conn.prepareStatement("insert into " + tbl + " values(" + marks + ")");
        for (Object[] row : rows) {
            for (int c = 0; c < columns; c++) {
                insert.setObject(c + 1, row[c]);
            }
            insert.executeUpdate();
        }
    }

    static List<String> column(Connection conn, String query) throws SQLException {
        // Values come back as text, in the order the server returns them.
        List<String> values = new ArrayList<String>();
        ResultSet rs = conn.createStatement().executeQuery(query);
        while (rs.next()) {
            values.add(rs.getString(1));
        }
        return values;
    }

    /** Thirteen points on 71 features; points 1 to 4, the ones the kNN blocks read, sit apart on feature1 and feature2. */
    static void fillOutliers() throws SQLException {
        Connection conn = connect("19outliers");
        Statement st = conn.createStatement();
        // All four tables are cleared first so that no rows from an earlier run remain.
        for (String tbl : new String[]{"features_table", "typeofnodes", "hijackers", "terrorist"}) {
            st.executeUpdate("delete from " + tbl);
        }
        double[][] firstTwo = {{1, 2}, {2, 3.5}, {3.5, 5}, {9, 11}};
        List<Object[]> features = new ArrayList<Object[]>(), types = new ArrayList<Object[]>(),
                classes = new ArrayList<Object[]>(), names = new ArrayList<Object[]>();
        for (int r = 1; r <= 13; r++) {
            // 73 columns: the id, 71 features and a final 0.
            Object[] row = new Object[73];
            row[0] = r + "";
            for (int l = 1; l <= 71; l++) {
                // The modulo puts each value between 1 and 13, and r/100 keeps rows apart. For
                // example, r = 5 and l = 1 give 38 % 13 = 12, plus 1 is 13, plus 0.05 is 13.05.
                row[l] = ((r * 7 + l * 3) % 13 + 1 + r / 100.0) + "";
            }
            if (r <= 4) {
                row[1] = firstTwo[r - 1][0] + "";
                row[2] = firstTwo[r - 1][1] + "";
            }
            row[72] = 0;
            features.add(row);
            // Every point starts as N in both typeofnodes and hijackers, and gets the name Person
            // plus its id in terrorist.
            types.add(new Object[]{r + "", "N"});
            classes.add(new Object[]{r + "", "N"});
            names.add(new Object[]{r, "Person" + r});
        }
        insertRows(conn, "features_table", 73, features);
        insertRows(conn, "typeofnodes", 2, types);
        insertRows(conn, "hijackers", 2, classes);
        insertRows(conn, "terrorist", 2, names);
        conn.close();
    }

    /**
     * Five N, five R and two O instances. Features 1 to 3 are the same, mixed inside N and R and all
     * C in O; feature 4 is mixed less; feature 5 is mixed inside every class; the others are all C.
     */
    static void fillFeatureSelection() throws SQLException {
        Connection conn = connect("FeatureSelection");
        // Only hijackers is cleared in this database.
        conn.createStatement().executeUpdate("delete from hijackers");
        List<Object[]> rows = new ArrayList<Object[]>();
        // One space-separated value per instance, taken at index r - 1.
        String same = "C NC C NC C NC C NC C C C C", fourth = "C C NC NC C C NC C C C C C";
        for (int r = 1; r <= 12; r++) {
            Object[] row = new Object[73];
            row[0] = r + "";
            // Instances 1 to 5 are N, 6 to 10 are R, and 11 and 12 are O.
            row[1] = r <= 5 ? "N" : r <= 10 ? "R" : "O";
            for (int f = 1; f <= 71; f++) {
                // Offset by one because row[1] holds the class, so features fill row[2] to
                // row[72].
                row[f + 1] = "C";
            }
            row[2] = row[3] = row[4] = same.split(" ")[r - 1];
            row[5] = fourth.split(" ")[r - 1];
            // Odd instances get C and even ones NC, so N has 1, 3, 5 as C and 2, 4 as NC, and O
            // has 11 as C and 12 as NC.
            row[6] = r % 2 == 1 ? "C" : "NC";
            rows.add(row);
        }
        insertRows(conn, "hijackers", 73, rows);
        conn.close();
    }

    static void fillNlp() throws SQLException {
        Connection conn = connect("nlp");
        for (String tbl : new String[]{"sonmine_id3_domino", "typeofnode", "terrorist", "featureslist", "condenserulesall"}) {
            conn.createStatement().executeUpdate("delete from " + tbl);
        }
        insertRows(conn, "sonmine_id3_domino", 7, Arrays.asList(
                new Object[]{1, "3", "0", "2", "0", "0", "0"},
                new Object[]{2, "0", "1", "1", "0", "0", "0"},
                new Object[]{3, "2", "0", "0", "1", "0", "0"},
                new Object[]{4, "0", "0", "0", "0", "1", "0"}));
        // node1 and node2 are marked O, node3 R and node4 N, which matches the report's counts of
        // 2 outliers and 1 reference person.
        insertRows(conn, "typeofnode", 2, Arrays.asList(
                new Object[]{"node1", "O"}, new Object[]{"node2", "O"},
                new Object[]{"node3", "R"}, new Object[]{"node4", "N"}));
        insertRows(conn, "terrorist", 2, Arrays.asList(
                new Object[]{1, "Ann"}, new Object[]{2, "Bob"}, new Object[]{3, "Cid"}, new Object[]{4, "Dan"}));
        String[][] features = {{"took", "flight training"}, {"bought", "tickets"}, {"visited", "the target"},
            {"met", "the leader"}, {"sent", "money"}, {"used", "false papers"}};
        List<Object[]> list = new ArrayList<Object[]>(), rules = new ArrayList<Object[]>();
        for (int f = 0; f < 6; f++) {
            // Each feature is stored as "(verb,object)."; index 2, feature 3, gets a leading '!'.
            // condenserulesall maps "verb, object" to the phrase the report prints.
            list.add(new Object[]{f + 1, (f == 2 ? "!" : "") + "(" + features[f][0] + "," + features[f][1] + ")."});
            rules.add(new Object[]{features[f][0] + ", " + features[f][1], features[f][0] + " " + features[f][1]});
        }
        insertRows(conn, "featureslist", 2, list);
        insertRows(conn, "condenserulesall", 2, rules);
        conn.close();
    }

    @Test
    public void mainRunsFromOutliersToExplanations() throws Exception {
        fillOutliers();
        fillFeatureSelection();
        fillNlp();

        PrintStream stdout = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Autoflush makes every printed line reach the buffer. finally restores stdout even if
        // main throws.
        System.setOut(new PrintStream(captured, true));
        try {
            PhaseII19.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        String out = captured.toString();

        Connection conn = connect("19outliers");
        // example is stored as text, so +0 makes the ordering numeric.
        List<String> outliers = column(conn, "select example from typeofnodes where type='O' order by example+0");
        List<String> references = column(conn, "select example from typeofnodes where type='R'");
        // every point of 1..4 is a neighbour of the three others, so three of the four are kept
        assertEquals(3, outliers.size());
        for (String o : outliers) {
            // Each kept outlier must be printed with its terrorist-table name and relabelled O in
            // hijackers.
            assertTrue(out.contains(o + "\tPerson" + o + "\n"), "outlier named: " + o);
            assertEquals("O", column(conn, "select class from hijackers where instance='" + o + "'").get(0));
        }
        assertTrue(!references.isEmpty());
        // At least one reference node must exist, and the first one is checked for class R.
        assertEquals("R", column(conn, "select class from hijackers where instance='" + references.get(0) + "'").get(0));
        assertTrue(out.contains("REFERENCE NODES OF " + outliers.get(0)));
        conn.close();

        // one of the three same features stands for all; feature 5 is too weak for class O
        String dominant = out.substring(out.indexOf("FILTERED DOMINANT FEATURES....")).split("\n\n", 2)[1];
        // Expects a single id from 1 to 3, then 4, then a line that does not start with a digit,
        // so no further feature id such as 5 is listed.
        assertTrue(dominant.matches("[123]\n4\n\\D[\\s\\S]*"), dominant);

        assertTrue(out.contains("Ann\t is one of the only\t2\toutliers"));
        // The phrases are the condensed forms seeded in condenserulesall.
        assertTrue(out.contains("has relatively higher contribution towards the behavior,took flight training\n"));
        assertTrue(out.contains("who has never \nbought tickets\n"));
        // feature 3 is the negated pattern !(visited,the target).
        assertTrue(out.contains("\nhas never visited the target\n"));
        // Cid is node3, the single node marked R in typeofnode.
        assertTrue(out.contains("Cid\t is one of the only\t1\treference people"));
    }
}
