/*
 * Drives the path window end to end through its SUBMIT button against local MySQL databases and
 * checks the rows each stage leaves behind. Static helpers open a connection to a named database,
 * wipe all of its tables, read the first column of a query, and find and click the button;
 * PathRulesTest reuses emptied and column. The first test clicks with no input file and expects a
 * single SEVERE log record. The second sets the three extra input files as system properties,
 * points the page at the matrix resource and captures standard output while the pipeline runs. It
 * then reads review4, review3 and review2 in turn, so those databases are emptied first for the
 * counts to hold.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

/**
 * Presses SUBMIT on the path window with the 6-node test graph and checks what each stage leaves in
 * the databases.
 */
public class PathHomePageTest {

    /**
     * The leading slash makes the lookup start at the classpath root. The resource becomes an
     * absolute file path so it can be passed to code that opens files by name. A missing resource
     * makes getResource return null, and the call then fails.
     */
    static String resource(String name) throws Exception {
        return new File(PathHomePageTest.class.getResource("/" + name).toURI()).getAbsolutePath();
    }

    /**
     * Goes through the program's own connector, with null as its first argument, to the named
     * database on the local server.
     */
    static Connection connect(String db) {
        return new MysqlConnect().doConnectMySql(null, "jdbc:mysql://localhost:3306/" + db);
    }

    /** Empties every table of the database and returns the open connection. */
    static Connection emptied(String db) throws SQLException {
        // The connection stays open and is returned, so the caller must close it.
        Connection conn = connect(db);
        for (String tbl : column(conn, "show tables")) {
            // Delete removes the rows but keeps each table's definition, so later inserts still
            // find the tables; "show tables" yields one table name per row.
            conn.createStatement().executeUpdate("delete from " + tbl);
        }
        return conn;
    }

    static List<String> column(Connection conn, String query) throws SQLException {
        // Gathers column 1 of every row as text, in the order the server returns them. A count(*)
        // therefore comes back as a string such as "44".
        List<String> values = new ArrayList<String>();
        ResultSet rs = conn.createStatement().executeQuery(query);
        while (rs.next()) {
            values.add(rs.getString(1));
        }
        return values;
    }

    static void clickSubmit(PathHomePage page) {
        // Searches only the direct children of the content pane. Every button labelled exactly
        // SUBMIT is pressed, and doClick runs its listeners on this thread, so the pipeline has
        // finished by the time this returns.
        for (Component c : page.getContentPane().getComponents()) {
            if (c instanceof JButton && ((JButton) c).getText().equals("SUBMIT")) {
                ((JButton) c).doClick();
            }
        }
    }

    @Test
    public void submitWithoutAFileReportsTheFailure() throws Exception {
        // Emptied before the click so that rows from an earlier run cannot change what the page
        // does.
        emptied("review4").close();
        List<LogRecord> records = new ArrayList<LogRecord>();
        // Gathers every published record in memory; flush and close have nothing to release.
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                records.add(record);
            }
            public void flush() {
            }
            public void close() {
            }
        };
        // Logger.getLogger returns the same logger for the same name, so the handler sees what the
        // page logs under its class name.
        Logger logger = Logger.getLogger(PathHomePage.class.getName());
        logger.addHandler(handler);
        PathHomePage page = new PathHomePage();
        try {
            clickSubmit(page);
        } finally {
            logger.removeHandler(handler);
            page.dispose();
        }
        // page.fileName is never set in this test.
        assertEquals(1, records.size());
        assertEquals(Level.SEVERE, records.get(0).getLevel());
    }

    @Test
    public void submitRunsTheWholePipeline() throws Exception {
        // The review4 connection is kept open for the assertions; review3 and review2 are only
        // cleared.
        Connection conn = emptied("review4");
        emptied("review3").close();
        emptied("review2").close();
        System.setProperty("relation.matrix.file", resource("relations.csv"));
        System.setProperty("names.file", resource("names.csv"));
        System.setProperty("relation.names.file", resource("relation-names.csv"));

        PathHomePage page = new PathHomePage();
        // Setting the field directly takes the place of choosing a file in the window.
        page.fileName = resource("matrix.csv");
        PrintStream stdout = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // The autoflushing stream collects every printed line; finally puts the real stdout back
        // even if the pipeline throws.
        System.setOut(new PrintStream(captured, true));
        try {
            clickSubmit(page);
        } finally {
            System.setOut(stdout);
            page.dispose();
        }
        String out = captured.toString();

        // all simple paths, forward and on the reversed graph
        assertEquals("44", column(conn, "select count(*) from path_table").get(0));
        assertEquals("44", column(conn, "select count(*) from inverse_path_table").get(0));
        // A path is stored as dot-prefixed node ids, and the inverse table holds the reversed
        // order of the forward path .1.6.4.3.5.2.
        assertTrue(column(conn, "select path from path_table").contains(".1.6.4.3.5.2"));
        assertTrue(column(conn, "select path from inverse_path_table").contains(".2.5.3.4.6.1"));
        // the path count peaks at 4 edges: every cut path has 5 nodes
        List<String> unique = column(conn, "select path from unique_4length_table");
        assertEquals(10, unique.size());
        // (\.\d){5} means five single-digit nodes, that is, four edges.
        assertTrue(unique.stream().allMatch(p -> p.matches("(\\.\\d){5}")), unique.toString());
        assertTrue(column(conn, "select path from filtered_path_table").contains(".3.4"));
        List<String> padded = column(conn, "select path from unique_cutshort_padded_path_table");
        assertTrue(padded.contains(".3.4-6-1-2"), padded.toString());
        // Each padded path has to end on a '-' node. Splitting ".3.4-6-1-2" on '.' and '-' gives
        // an empty first token plus five nodes, six tokens in all.
        assertTrue(padded.stream().allMatch(p -> p.matches("\\.\\d[.\\d-]*-\\d") && p.split("[.-]").length == 6), padded.toString());

        // relation labels and logical notation
        assertTrue(column(conn, "select path from node_relation_table").contains("4 7 3 7 5 7 2 4 6"));
        assertTrue(column(conn, "select path from node_inverse_relation_table").contains("3 1 4 -1 6 -1 1 -1 2"));
        List<String> logical = column(conn, "select path from logical_path_table");
        assertTrue(logical.contains("7(4,3)^7(3,5)^7(5,2)^4(2,6)"));
        // The inverse row 3 1 4 -1 6 -1 1 -1 2 turns into this string, with the two nodes swapped
        // on each negative hop, e.g. 1(6,4).
        assertTrue(logical.contains("1(3,4)^1(6,4)^1(1,6)^1(2,1)"));
        // Printed name paths mark a backwards hop with (-1) after the relation name.
        assertTrue(out.contains("--Dan--trains--Cid--trains--Eve--trains--Bob--pays--Fay\n"));
        assertTrue(out.contains("--Cid--knows--Dan--knows(-1)--Fay--knows(-1)--Ann--knows(-1)--Bob\n"));

        // each forward path gives its relation pattern, not one of node ids
        List<String> ssort = column(conn, "select path from modified_ssort");
        for (String path : column(conn, "select path from node_relation_table")) {
            // t[1], t[3], t[5] and t[7] are the four relations of the row, and % stands for the
            // rest of each hop in the expected pattern.
            String[] t = path.split(" ");
            assertTrue(ssort.contains(t[1] + "(%^" + t[3] + "(%^" + t[5] + "(%^" + t[7] + "(%"), path);
        }
        // SRT keeps only the relation and replaces both nodes with %, while PUPT stores the
        // matching path in full.
        assertTrue(column(conn, "select path from modified_srt").contains("7(%,%)^7(%,%)^7(%,%)^7(%,%)"));
        assertTrue(column(conn, "select path from modified_pupt").contains("7(4,3)^7(3,5)^7(5,2)^7(2,6)"));

        // top-K sub patterns: SSORT into review3, SRT into review2
        Connection review3 = connect("review3");
        // Sub patterns in review3 use the regex .* in place of SQL % and keep three of the four
        // hops.
        assertTrue(column(review3, "select path from sub_ssort").contains("7(.*,.*)^7(.*,.*)^7(.*,.*)"));
        assertTrue(out.contains("Sub Path Type :\t"));
        review3.close();
        Connection review2 = connect("review2");
        assertTrue(column(review2, "select path from modified_new_pupt").contains("7(4,3)^7(3,5)^7(5,2)^4(2,6)"));
        review2.close();

        // random experiments
        assertTrue(out.contains("NPMI=\t"));
        assertTrue(out.contains("NPMI \t"));
        conn.close();
    }
}
