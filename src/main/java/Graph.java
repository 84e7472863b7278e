import java.util.HashMap;
import java.util.LinkedList;

/**
 * Directed graph kept as adjacency lists; Search.createGraph adds one edge per 1 in the matrix.
 */
public class Graph {

    private HashMap<Integer, LinkedList<Integer>> adjacency = new HashMap<Integer, LinkedList<Integer>>();

    public void addEdge(int from, int to) {
        // The first edge from a node creates its list, so only nodes with edges are keys.
        adjacency.computeIfAbsent(from, node -> new LinkedList<Integer>()).add(to);
    }

    /**
     * The nodes that node has edges to, in the order added; empty when there are none.
     */
    public LinkedList<Integer> adjacentNodes(Integer node) {
        // The empty list is not stored, so adding to it changes nothing.
        return adjacency.getOrDefault(node, new LinkedList<Integer>());
    }
}
