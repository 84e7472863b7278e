package phase.ii.pkg19;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;

/**
 * Keeps the k candidates with the smallest values, smallest first.
 */
public class SorterClosest {

    /**
     * neighborDistance maps a candidate id to its distance (Double); the ids of the k nearest are
     * added to neighbors[neighbor], nearest first.
     */
    public void sortTechnique(Hashtable neighborDistance, int k, ArrayList<String>[] neighbors, int neighbor) {
        Object[] myArray = neighborDistance.entrySet().toArray();
        // MyComparator orders from big to small, so the nearest are read from the end.
        Arrays.sort(myArray, new MyComparator());
        // Stops at k entries or when the entries run out. Entries already in the list count toward
        // k.
        for (int i = myArray.length - 1; i >= 0 && neighbors[neighbor].size() < k; i--) {
            // Keys are turned to String whatever their type.
            neighbors[neighbor].add(((Map.Entry) myArray[i]).getKey() + "");
        }
    }
}
