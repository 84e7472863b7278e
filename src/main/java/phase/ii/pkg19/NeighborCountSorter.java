package phase.ii.pkg19;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Ranks the outlier candidates by how often they are a neighbor of other points.
 */
public class NeighborCountSorter {

    /**
     * Leaves in O the n candidates that are least often a neighbor, fewest first: the most
     * isolated points are the top outliers.
     */
    public void neighborCountSorting(Hashtable neighborCountht, ArrayList<String> O, int n) {
        // O is cleared first because existing entries count toward n and would take places.
        O.clear();
        new SorterClosest().sortTechnique(neighborCountht, n, new ArrayList[]{O}, 0);
    }
}
