/*
 * Tests the individual stages of the path pipeline one at a time, outside the window. Most tests
 * first wipe review4, review3 or review2 with PathHomePageTest.emptied, seed rows with insert,
 * call one stage directly and read a column back with PathHomePageTest.column. Lists are compared
 * in row order, so each expected list also pins down the order in which a stage writes its rows.
 * The remaining tests call in-memory stages such as FrequentFinder, DuplicationRemoval and
 * GroupPattern.findMin/findMax on hand-built arrays.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The rules that the path pipeline rests on.
 */
public class PathRulesTest {

    static void insert(Connection conn, String tbl, Object... values) throws Exception {
        // One ? marker per value, so the values fill the table's columns in definition order. A
        // different count from the table's column count makes executeUpdate fail.
        String marks = String.join(",", java.util.Collections.nCopies(values.length, "?"));
        PreparedStatement stmt = conn.prepareStatement("insert into " + tbl + " values(" + marks + ")");
        for (int i = 0; i < values.length; i++) {
            stmt.setObject(i + 1, values[i]);
        }
        stmt.executeUpdate();
    }

    @Test
    public void searchStoresEveryPathOnceAndCountsItsEdges() throws Exception {
        Connection conn = PathHomePageTest.emptied("review4");
        // Size 5 for 4 nodes because the matrix is 1-based and row and column 0 stay unused. The
        // edges are 1→2, 2→3, 1→3, 3→4 and 2→1.
        int[][] matrix = new int[5][5];
        matrix[1][2] = matrix[2][3] = matrix[1][3] = matrix[3][4] = matrix[2][1] = 1;
        Search search = new Search();
        Graph graph = search.createGraph(matrix, 4, 4);
        // lengths[e] ends up as the number of stored paths with e edges.
        int[] lengths = new int[10];
        // The search runs from 1 to 3 and then from 1 to 4 into the same table and the same
        // counts, so the results add up.
        search.setValues(1, 3);
        search.searchFn(graph, lengths, conn, "path_table");
        search.setValues(1, 4);
        search.searchFn(graph, lengths, conn, "path_table");
        // depth first, in the order the edges were added; no path goes on past END
        assertEquals(Arrays.asList(".1.3", ".1.2.3", ".1.2.3.4", ".1.3.4"),
                PathHomePageTest.column(conn, "select path from path_table"));
        // .1.3 has one edge, .1.2.3 and .1.3.4 have two and .1.2.3.4 has three, which gives
        // {0,1,2,1,0}. The edge 2→1 adds no path.
        assertArrayEquals(new int[]{0, 1, 2, 1, 0}, Arrays.copyOf(lengths, 5));
        // The search itself leaves InLonger at 0; splitData is the step that sets it.
        assertEquals("0", PathHomePageTest.column(conn, "select max(InLonger) from path_table").get(0));
        int[][][] counts = new int[5][5][10];
        // Counts per edge length for the pair (1,3): lengths 1 to 3 are nonzero, so the expected
        // maximum is 3.
        counts[1][3] = new int[]{0, 1, 5, 2, 0, 0, 0, 0, 0, 0};
        search.reportMaxPathLength(counts);
        assertEquals(3, search.graphMaxLength());
        conn.close();
    }

    @Test
    public void splitDataFlagsOnlyPathsThatAnotherPathGoesOnFrom() throws Exception {
        Connection conn = PathHomePageTest.emptied("review4");
        // Columns are path, edge length and InLonger.
        insert(conn, "path_table", ".1.2", 1, 0);
        insert(conn, "path_table", ".1.23", 1, 0);
        insert(conn, "path_table", ".1.23.4", 2, 0);
        // .1.23 is flagged because .1.23.4 goes on from it. .1.2 stays 0 even though ".1.23"
        // begins with the text ".1.2", so a match is node by node, not a bare prefix of the
        // string.
        new MysqlConnect().splitData(conn, 1, "path_table");
        assertEquals(Arrays.asList(".1.2 0", ".1.23 1", ".1.23.4 0"),
                PathHomePageTest.column(conn, "select concat(path,' ',InLonger) from path_table"));
        conn.close();
    }

    @Test
    public void frequentLengthIsTheLastRiseButNotTheRiseIntoThree() {
        FrequentFinder finder = new FrequentFinder();
        // Rises at 3 (16→18) and 4 (18→20); the last one is 4.
        assertEquals(4, finder.finder(new int[]{0, 16, 16, 18, 20, 12, 0, 0, 0, 0, 0, 0, 0, 0}, 6, 6));
        // The last rise is 2→5 at index 5.
        assertEquals(5, finder.finder(new int[]{0, 1, 4, 3, 2, 5, 1, 0, 0, 0, 0}, 4, 4));
        // The only rise is 2→5 into 3, which is not counted, so the result is 0.
        assertEquals(0, finder.finder(new int[]{0, 2, 2, 5, 4, 3, 0, 0, 0, 0, 0}, 4, 4));
        // 1→3 is the rise into 2.
        assertEquals(2, finder.finder(new int[]{0, 1, 3, 3, 2, 0, 0, 0, 0}, 3, 3));
    }

    @Test
    public void cutShortKeepsTheFirstNodesOfForwardAndInversePaths() throws Exception {
        Connection conn = PathHomePageTest.emptied("review4");
        // Columns are path, length and covered.
        insert(conn, "padded_path_table", ".1.2.3.4.5.6", 5, 0);
        insert(conn, "padded_path_table", ".3.4-6-1-2-5", 5, 0);
        insert(conn, "padded_path_table", ".12.3-45-6", 3, 0);
        insert(conn, "padded_path_table", ".1.2", 1, 0);
        // The expected rows keep the first four nodes, that is, three edges, with '.' and '-' both
        // counting as separators. .12.3-45-6 already has four nodes, multi-digit ids counting as
        // one, and is kept whole. .1.2 is shorter and does not appear.
        new MysqlConnect().cutShort(conn, 3, "padded_path_table", "cutshort_padded_path_table");
        assertEquals(Arrays.asList(".1.2.3.4", ".3.4-6-1", ".12.3-45-6"),
                PathHomePageTest.column(conn, "select path from cutshort_padded_path_table"));
        conn.close();
    }

    @Test
    public void addInverseExtendsShortPathsAndMarksTheOthersCovered() throws Exception {
        Connection conn = PathHomePageTest.emptied("review4");
        insert(conn, "padded_path_table", ".3.4", 1, 0);
        insert(conn, "padded_path_table", ".5.9", 1, 0);
        insert(conn, "padded_path_table", ".1.2.3.4", 3, 0);
        insert(conn, "inverse_path_table", ".4.6.1", 2, 0);
        insert(conn, "inverse_path_table", ".4.6", 1, 0);
        insert(conn, "inverse_path_table", ".6.1", 1, 0);
        // .3.4 is extended with the inverse paths that start at 4: .4.6.1 gives .3.4-6-1 of length
        // 3 and .4.6 gives .3.4-6 of length 2. The original row is replaced. No inverse path
        // starts at 9, so .5.9 is marked covered. .1.2.3.4 already has length 3 and is left as it
        // is.
        new MysqlConnect().addInverse(conn, "padded_path_table", "inverse_path_table", 3);
        assertEquals(Arrays.asList(".5.9 1 1", ".1.2.3.4 3 0", ".3.4-6-1 3 0", ".3.4-6 2 0"), PathHomePageTest.column(conn,
                "select concat(path,' ',length,' ',covered) from padded_path_table"));
        // The second pass extends .3.4-6 by .6.1 to length 3, which leaves two equal rows.
        new MysqlConnect().repeatAddInverse(conn, "padded_path_table", "inverse_path_table", 3);
        assertEquals(Arrays.asList(".5.9 1 1", ".1.2.3.4 3 0", ".3.4-6-1 3 0", ".3.4-6-1 3 0"), PathHomePageTest.column(conn,
                "select concat(path,' ',length,' ',covered) from padded_path_table"));
        conn.close();
    }

    @Test
    public void patternBuildersStoreTheirPatternsAndTheMatchingPaths() throws Exception {
        Connection conn = PathHomePageTest.emptied("review4");
        // same carries relation 2 on every hop. loop starts with relation 5 and leaves node 1
        // twice, on its first and last hops.
        String same = "2(1,2)^2(2,3)^2(3,4)^2(4,5)", loop = "5(1,2)^2(2,3)^2(3,1)^2(1,4)";
        insert(conn, "logical_path_table", same);
        insert(conn, "logical_path_table", loop);
        // Node and relation rows are interleaved the same way as the logical paths above.
        insert(conn, "node_forward_reverse_relation_table", "1 2 2 2 3 2 4 2 5");
        insert(conn, "node_forward_reverse_relation_table", "1 5 2 2 3 2 1 2 4");
        GroupPattern group = new GroupPattern();
        String[] names = new String[10];
        group.patternMatcher(conn, "logical_path_table", "node_forward_reverse_relation_table", "modified_ssort", names, 4, "modified_pupt");
        group.loopMetaConstraint(conn, "logical_path_table", "modified_lt", names, 5, "modified_pupt");
        group.singleRelationMetaConstraint(conn, "logical_path_table", "modified_srt", names, 5, 4, "modified_pupt");
        // SSORT patterns are type 1, numbered 1 and 2 in insert order. The loop pattern, type 2,
        // keeps node 1 where the path leaves it again. Only same fits the single-relation pattern,
        // type 3. modified_pupt gains each matched path with its type and number, in call order.
        assertEquals(Arrays.asList("2(%^2(%^2(%^2(% 1 1", "5(%^2(%^2(%^2(% 1 2"),
                PathHomePageTest.column(conn, "select concat(path,' ',pathtypenumber,' ',number) from modified_ssort"));
        assertEquals(Arrays.asList("%(1,%)^%(%,%)^%(%,%)^%(1,%) 2 1"),
                PathHomePageTest.column(conn, "select concat(path,' ',pathtypenumber,' ',number) from modified_lt"));
        assertEquals(Arrays.asList("2(%,%)^2(%,%)^2(%,%)^2(%,%) 3 1"),
                PathHomePageTest.column(conn, "select concat(path,' ',pathtypenumber,' ',number) from modified_srt"));
        assertEquals(Arrays.asList(same + " 1 1", loop + " 1 2", loop + " 2 1", same + " 3 1"), PathHomePageTest.column(conn,
                "select concat(path,' ',pathtypenumber,' ',number) from modified_pupt"));

        // Indexes 1 to 4 of {0,3,0,1,1} are compared. The 0 at index 2 is skipped, so the minimum
        // 1 sits at 3 and 4 and the maximum 3 at 1. An all-zero array gives an empty list.
        ArrayList<Integer> min = group.findMin(new int[]{0, 3, 0, 1, 1}, 4, new ArrayList<Integer>());
        ArrayList<Integer> max = group.findMax(new int[]{0, 3, 0, 1, 1}, 4, new ArrayList<Integer>());
        assertEquals(Arrays.asList(3, 4), min);
        assertEquals(Arrays.asList(1), max);
        assertEquals(Arrays.asList(), group.findMin(new int[]{0, 0, 0}, 2, new ArrayList<Integer>()));
        // Relation 5 is excluded: each hop becomes !5(%,%), stored as type 7.
        group.exclusionRelation(conn, "logical_path_table", "modified_ert", names, new ArrayList<Integer>(Arrays.asList(5)), "modified_pupt");
        assertEquals(Arrays.asList("!5(%,%)^!5(%,%)^!5(%,%)^!5(%,%) 7 1"),
                PathHomePageTest.column(conn, "select concat(path,' ',pathtypenumber,' ',number) from modified_ert"));
        conn.close();
    }

    @Test
    public void wildCardScorersGiveEachMatchedCardLessAndStoreSubPatternMatches() throws Exception {
        Connection review3 = PathHomePageTest.emptied("review3");
        Connection review2 = PathHomePageTest.emptied("review2");
        String hit = "7(4,3)^7(3,5)^7(5,2)^4(2,6)";
        String regexes = "7(.*,.*)^7(.*,.*)^7(.*,.*)^7(.*,.*)";
        int[] counts = new int[20];
        // The four calls differ only in which hop carries relation 4, with the last one carrying 7
        // throughout. Each call is expected to add one to a different slot of counts. Only hit is
        // stored in review3, with type 1 and number 3 taken from the arguments and processed at 0.
        PatternCheckWithScore.wildCardMatchForSSORT(hit, regexes, 4, counts, 1, 3, 9);
        PatternCheckWithScore.wildCardMatchForSSORT("7(4,3)^4(3,5)^7(5,2)^7(2,6)", regexes, 4, counts, 1, 3, 9);
        PatternCheckWithScore.wildCardMatchForSSORT("4(4,3)^7(3,5)^7(5,2)^7(2,6)", regexes, 4, counts, 1, 3, 9);
        PatternCheckWithScore.wildCardMatchForSSORT("7(4,3)^7(3,5)^7(5,2)^7(2,6)", regexes, 4, counts, 1, 3, 9);
        assertEquals(1, counts[9]);
        assertEquals(1, counts[4]);
        assertEquals(1, counts[0]);
        assertEquals(1, counts[10]);
        assertEquals(Arrays.asList(hit + " 1 3 0"), PathHomePageTest.column(review3,
                "select concat(path,' ',pathtypenumber,' ',number,' ',processed) from modified_pupt"));

        int[] srtCounts = new int[20];
        String cards = "7( ^7( ^7( ^7( ";
        PatternCheckWithScore.wildCardMatchForSRT(hit, cards, 4, srtCounts, 9, 1, 9);
        // A path starting with 17, and a path with only two of the four hops, are expected to add
        // to other slots than hit does. hit is the only row stored in review2, as type 9 number 1.
        PatternCheckWithScore.wildCardMatchForSRT("17(4,3)^7(3,5)^7(5,2)^7(2,6)", cards, 4, srtCounts, 9, 1, 9);
        PatternCheckWithScore.wildCardMatchForSRT("7(4,3)^7(3,5)", cards, 4, srtCounts, 9, 1, 9);
        assertEquals(1, srtCounts[7]);
        assertEquals(1, srtCounts[9]);
        assertEquals(1, srtCounts[0]);
        assertEquals(Arrays.asList(hit + " 9 1 0"), PathHomePageTest.column(review2,
                "select concat(path,' ',pathtypenumber,' ',number,' ',processed) from modified_new_pupt"));
        review3.close();
        review2.close();
    }

    @Test
    public void logicalNotationSwapsTheNodesOfInverseRelations() throws Exception {
        Connection conn = PathHomePageTest.emptied("review4");
        insert(conn, "node_relation_table", "1 5 2 6 3 7 4 8 5");
        // Each row alternates node and relation. -1 and -2 mark hops taken backwards.
        insert(conn, "node_inverse_relation_table", "3 1 4 -1 6 -2 1 -1 2");
        String[] names = {null, "Ann", "Bob", "Cid", "Dan", "Eve", "Fay"};
        String[] rels = {null, "knows", "calls", null, null, "meets", "pays", "emails", "visits"};
        LogicalNotationPrinter printer = new LogicalNotationPrinter();
        printer.logicalNotationer(conn, "node_relation_table", names, rels, "logical_path_table");
        printer.logicalInverseNotationer(conn, "node_inverse_relation_table", names, rels, "logical_path_table");
        // Relations appear as numeric ids even though the name tables are passed. On the inverse
        // row the sign is dropped and the nodes swapped: -1 between 4 and 6 gives 1(6,4), and -2
        // between 6 and 1 gives 2(1,6).
        assertEquals(Arrays.asList("5(1,2)^6(2,3)^7(3,4)^8(4,5)", "1(3,4)^1(6,4)^2(1,6)^1(2,1)"),
                PathHomePageTest.column(conn, "select path from logical_path_table"));
        conn.close();
    }

    @Test
    public void namerLabelsPathsWithAndWithoutInverseRelations() throws Exception {
        Connection conn = PathHomePageTest.emptied("review4");
        insert(conn, "node_inverse_relation_table", "3 1 4 -2 6");
        // The same path as the row above, but with relation 2 forwards.
        insert(conn, "node_inverse_relation_table", "3 1 4 2 6");
        String[] names = {null, "Ann", "Bob", "Cid", "Dan", "Eve", "Fay"};
        String[] rels = {null, "knows", "calls"};
        java.io.PrintStream stdout = System.out;
        java.io.ByteArrayOutputStream captured = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(captured, true));
        try {
            new Namer().numberToInverseNameConverter(conn, "node_inverse_relation_table", names, rels);
        } finally {
            System.setOut(stdout);
        }
        assertTrue(captured.toString().contains("--Cid--knows--Dan--calls(-1)--Fay\n"), captured.toString());
        // Names come from the arrays by node and relation id. -2 prints as calls(-1), and +2 as
        // plain calls.
        assertTrue(captured.toString().contains("--Cid--knows--Dan--calls--Fay\n"), captured.toString());
        conn.close();
    }

    @Test
    public void relationPrintersKeepEveryRelationOfEachHop() throws Exception {
        Connection conn = PathHomePageTest.emptied("review4");
        insert(conn, "unique_4length_table", ".1.2.3.4.5");
        insert(conn, "unique_cutshort_padded_path_table", ".1.2-3-4-5");
        // 1-based, like the matrix file. "2|12" puts two relations on the edge between 2 and 3.
        String[][] rel = new String[6][6];
        rel[1][2] = "1";
        rel[2][3] = "2|12";
        rel[3][2] = "2|12";
        rel[3][4] = rel[4][3] = "4";
        rel[4][5] = rel[5][4] = "5";
        new RelationPrinter().nodeRelationLinker(conn, rel, "unique_4length_table", "node_relation_table");
        new InverseRelationPrinter().nodeRelationLinker(conn, rel, "unique_cutshort_padded_path_table", "node_inverse_relation_table");
        // A hop with two relations yields one row per relation, so both paths give two rows.
        assertEquals(Arrays.asList("1 1 2 2 3 4 4 5 5", "1 1 2 12 3 4 4 5 5"),
                PathHomePageTest.column(conn, "select path from node_relation_table"));
        // Hops after a '-' come from the inverse part and are written negative, while the first
        // '.' hop stays positive.
        assertEquals(Arrays.asList("1 1 2 -2 3 -4 4 -5 5", "1 1 2 -12 3 -4 4 -5 5"),
                PathHomePageTest.column(conn, "select path from node_inverse_relation_table"));
        conn.close();
    }

    @Test
    public void duplicationRemovalChecksThePathAfterARemovedOne() throws Exception {
        // Index 0 is unused; the 1 passed below picks lists[1].
        ArrayList[] lists = new ArrayList[2];
        lists[1] = new ArrayList<String>(Arrays.asList(".1.2", ".1.3", ".1.2.4", ".1.3.5"));
        new DuplicationRemoval().createThreadsForDupicationRemoval(1, lists);
        // .1.2 and .1.3 are removed because longer paths go on from them. After .1.2 is removed,
        // .1.3 slides into its index and must still be checked.
        assertEquals(Arrays.asList(".1.2.4", ".1.3.5"), lists[1]);
    }

    @Test
    public void topKCountsEachPatternAloneAtTheGivenSplitLength() throws Exception {
        Connection conn = PathHomePageTest.emptied("review4");
        Connection review3 = PathHomePageTest.emptied("review3");
        // Columns are pattern, type and number.
        insert(conn, "modified_ssort", "7(%^7(%^7(%", 1, 1);
        insert(conn, "modified_ssort", "3(%^3(%^3(%", 1, 2);
        insert(conn, "logical_path_table", "7(1,2)^7(2,3)^7(3,4)");
        new TopKMatches().putIntoList(conn, "modified_ssort", "logical_path_table", new ArrayList<String>(), 3, 8);
        // Only the relation-7 pattern matches the logical path. It is stored as a two-hop regex
        // sub pattern with type 8, the last argument, and number 1. The relation-3 pattern matches
        // nothing and leaves no row.
        assertEquals(Arrays.asList("7(.*,.*)^7(.*,.*) 8 1"), PathHomePageTest.column(review3,
                "select concat(path,' ',pathtypenumber,' ',number) from sub_ssort"));
        review3.close();
        conn.close();
    }
}
