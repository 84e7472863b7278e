/*
 * Tests, under JUnit 5, the sorting, distance, feature-selection and sentence-building rules that
 * the PhaseII19 run uses. The sorter tests feed tables built by values and check which keys
 * survive each cut. The database tests refill a named database through PhaseII19Test helpers,
 * connect to it, change rows with SQL updates and compare results to numbers worked out by hand.
 * The NLP test captures what the rules print by redirecting System.out.
 */
package phase.ii.pkg19;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

/**
 * The rules that the PhaseII19 run rests on.
 */
public class PhaseIIRulesTest {

    /**
     * Keys are 1-based positions as strings, so values(3.0, 1.0) maps "1" to 3.0 and "2" to 1.0.
     */
    static Hashtable<String, Double> values(double... v) {
        Hashtable<String, Double> table = new Hashtable<String, Double>();
        for (int i = 0; i < v.length; i++) {
            table.put((i + 1) + "", v[i]);
        }
        return table;
    }

    @Test
    public void sortersKeepTheSmallestFirstAndCut() {
        // Only slot 2 gets a list, matching the index passed to sortTechnique; the expected keys
        // are the three smallest values in ascending order: "2" (1.0), "3" (2.0), "1" (3.0).
        ArrayList<String>[] neighbors = new ArrayList[3];
        neighbors[2] = new ArrayList<String>();
        new SorterClosest().sortTechnique(values(3.0, 1.0, 2.0, 5.0, 4.0), 3, neighbors, 2);
        assertEquals(Arrays.asList("2", "3", "1"), neighbors[2]);

        ArrayList<String> O = new ArrayList<String>(Arrays.asList("1", "2", "3", "4"));
        // A cut of 3 over the values 2, 0, 3, 1 should keep "2" (0), "4" (1) and "1" (2).
        new NeighborCountSorter().neighborCountSorting(values(2.0, 0.0, 3.0, 1.0), O, 3);
        assertEquals(Arrays.asList("2", "4", "1"), O);

        ArrayList<String> KSL = new ArrayList<String>();
        // The expected keys have the two smallest absolute values, 0.2 and then -0.5, so sign is
        // ignored here.
        new SorterPAN().doSort(values(-0.5, 2.0, 0.2, -3.0), KSL, 2);
        assertEquals(Arrays.asList("3", "1"), KSL);
    }

    @Test
    public void distanceUsesTheFirstTwoFeaturesOfUnflaggedRows() throws Exception {
        PhaseII19Test.fillOutliers();
        Connection conn = PhaseII19Test.connect("19outliers");
        // points 1 (1,2) and 4 (9,11)
        assertEquals(Math.sqrt(64 + 81), PhaseII19.distance(1, 4, conn), 1e-9);
        // Point 2 differs from point 1 by 1 and 1.5.
        assertEquals(Math.sqrt(1 + 2.25), PhaseII19.distance(2, 1, conn), 1e-9);
        // an equal feature adds nothing and keeps what the other added
        conn.createStatement().executeUpdate("update features_table set feature2='2' where example='2'");
        // Feature2 now equals point 1's value of 2, leaving only the difference of 1.
        assertEquals(1.0, PhaseII19.distance(2, 1, conn), 1e-9);
        // a zero feature differs from the other point by that point's whole value
        conn.createStatement().executeUpdate("update features_table set feature1='0', feature2='5' where example='2'");
        assertEquals(Math.sqrt(1 + 9), PhaseII19.distance(2, 1, conn), 1e-9);
        // The expected values show the flag zeroing the distance only when the flagged row is the
        // second argument.
        conn.createStatement().executeUpdate("update features_table set notinBlist=1 where example='4'");
        assertEquals(0.0, PhaseII19.distance(1, 4, conn), 1e-9);
        assertEquals(Math.sqrt(64 + 81), PhaseII19.distance(4, 1, conn), 1e-9);
        conn.close();
    }

    @Test
    public void panKnnTakesTheLastNodeAsQ() throws Exception {
        PhaseII19Test.fillOutliers();
        Connection conn = PhaseII19Test.connect("19outliers");
        // Row 13 is flagged before panKnn runs; at least one node must come out typed R.
        conn.createStatement().executeUpdate("update features_table set notinBlist=1 where example='13'");
        new PrimitivePanKNN().panKnn(13);
        assertFalse(PhaseII19Test.column(conn, "select example from typeofnodes where type='R'").isEmpty());
        conn.close();
    }

    @Test
    public void fcbfEntropiesAndSymmetricUncertainty() throws Exception {
        PhaseII19Test.fillFeatureSelection();
        Connection conn = PhaseII19Test.connect("FeatureSelection");
        // The single entropy term for a class share of 1/6, for example 2 of 12 rows.
        double sixth = -(1 / 6.0) * (Math.log(1 / 6.0) / Math.log(2));
        assertEquals(sixth, FCBF.entropyOfClass("O", conn, 12), 1e-9);
        // the class share times the entropy of the feature inside the class, never below 0
        assertEquals(0.5, FCBF.posteriorEntropy(0.5, 0.5, 0.5), 1e-9);
        assertEquals(0.0, FCBF.posteriorEntropy(0.5, 1.0, 0.0), 1e-9);
        // The expected value 2 is the number of rows that have both the given class and the given
        // category.
        assertEquals(2, FCBF.findClassCategory("feature1", conn, "O", "C"));
        assertEquals(2, FCBF.findClassCategory("feature1", conn, "N", "NC"));
        // feature3 tells all of feature1; feature5 = C tells it too, feature5 = NC leaves 4 NC and 2 C
        double rest = -(4 / 6.0) * Math.log(4 / 6.0) / Math.log(2) - (2 / 6.0) * Math.log(2 / 6.0) / Math.log(2);
        assertEquals(0.0, FCBF.eijCalculator("feature1", "feature3", conn, 12), 1e-9);
        assertEquals(0.5 * rest, FCBF.eijCalculator("feature1", "feature5", conn, 12), 1e-9);
        // Symmetric uncertainty is 2(H1 - E)/(H1 + H2): with both entropies 1 and a conditional
        // entropy of 0 it is 2(1 - 0)/2 = 1.
        assertEquals(1.0, FCBF.SUijCalculator(1, 1, "feature1", "feature3", conn, 12), 1e-9);
        conn.close();
    }

    @Test
    public void rulePasterJoinsEveryTwoTokensIntoARule() throws Exception {
        PhaseII19Test.fillNlp();
        Connection conn = PhaseII19Test.connect("nlp");
        PrintStream stdout = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Autoflush makes every printed line reach the buffer; the finally block restores the
        // console even if a call throws.
        System.setOut(new PrintStream(captured, true));
        try {
            RuleMakerNLP rules = new RuleMakerNLP();
            rules.rulePaster("(took,flight training,sent,money).", conn);
            rules.rulePaster("!(met,the leader).", conn);
            rules.rulePaster("(bought,tickets,used).", conn);
        } finally {
            System.setOut(stdout);
        }
        // Tokens are paired and joined with "and", a leading "!" gives "has never", an unpaired
        // last token ("used") is dropped, and each rule is followed by a blank line.
        assertEquals("took flight training and sent money\n\n" + "has never met the leader\n\n" + "bought tickets\n\n",
                captured.toString());
        conn.close();
    }
}
