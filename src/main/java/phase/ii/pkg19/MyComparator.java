/*
 * Orders Map.Entry objects by their Double values from largest to smallest, so a sort puts the
 * highest score first.
 */
package phase.ii.pkg19;

import java.util.Comparator;
import java.util.Map;

/**
 * Class for sorting values from Big to small
 *
 */
class MyComparator implements Comparator {

    /**
     * Both values must be Doubles, and equal values compare as 0.
     */
    @Override
    public int compare(Object o1, Object o2) {
        if ((Double) ((Map.Entry) (o1)).getValue()
                < (Double) ((Map.Entry) (o2)).getValue()) {
            return 1;
        } else if ((Double) ((Map.Entry) (o1)).getValue()
                > (Double) ((Map.Entry) (o2)).getValue()) {
            return -1;
        }
        return 0;
    }
}
