package phase.ii.pkg19;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Picks, on one dimension, the nodes nearest the query Q.
 */
public class SorterPAN {

    /**
     * nodeValue maps a node id to its difference from Q (Double); the K nodes with the smallest
     * absolute difference are added to KSL, nearest first.
     */
    public void doSort(Hashtable nodeValue, ArrayList<String> KSL, int K) {
        // Ranking by absolute difference makes 2 below Q and 2 above equally near, and puts -3
        // after +1.
        Hashtable absValue = new Hashtable();
        Iterator it = nodeValue.keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            // Every value must be a Double, or the cast throws ClassCastException.
            absValue.put(key, Math.abs((Double) nodeValue.get(key)));
        }
        // KSL is not cleared, so its existing entries count toward K.
        new SorterClosest().sortTechnique(absValue, K, new ArrayList[]{KSL}, 0);
    }
}
