/*
 * Enumerates every simple path between two nodes of a graph built from a 0/1 adjacency matrix.
 * Each path is written to a database table, and paths are counted by length. setValues and
 * createGraph must run before searchFn. createGraph also fixes the Rows and Cols bounds that
 * reportMaxPathLength and graphMaxLength scan. Those two derive, from per-pair length counts
 * passed in, the longest path for each pair and for the whole graph.
 */
import java.sql.Connection;
import java.sql.Statement;
import java.util.LinkedList;

public class Search {

    public int START, END;
    int lengthOfPath = 0;
    public int[][] maxLength = new int[100][100];
    /**
     * Counts paths found by depthFirst; reportMaxPathLength reuses it as its scan index.
     */
    int k = 0;
    int Rows,
            Cols;

    StringBuffer path = new StringBuffer();
    MysqlConnect mysqlObj = new MysqlConnect();
    Statement stmt;

    public void setValues(int s1, int s2) {
        START = s1;
        END = s2;
    }

    /**
     * Reads indices 1 through rows and 1 through cols inclusive, so row and column 0 of matrix are
     * ignored and matrix needs at least rows+1 by cols+1 cells.
     */
    public Graph createGraph(int matrix[][], int rows, int cols) {

        Graph graph = new Graph();

        Rows = rows;
        Cols = cols;
        for (int i = 1; i <= rows; i++) {
            for (int j = 1; j <= cols; j++) {
                if (matrix[i][j] == 1) {
                    graph.addEdge(i, j);
                }

            }
        }

        return graph;
    }

    public int[] searchFn(Graph graph, int lengthStorage[], Connection conn, String tblName) {
        k = 0;
        LinkedList<Integer> visited = new LinkedList<Integer>();
        visited.add(START);
        // The walk runs on a fresh Search, so the k counter, path buffer and length counter it
        // updates belong to sobj; results reach the caller only through lengthStorage and the
        // database.
        Search sobj = new Search();
        sobj.depthFirst(graph, visited, START, END, lengthStorage, conn, tblName);

        return lengthStorage;
    }

    public void depthFirst(Graph graph, LinkedList<Integer> visited, Integer START, Integer END, int lengthStorage[], Connection conn, String tblName) {
        LinkedList<Integer> nodes = graph.adjacentNodes(visited.getLast());

        // First pass: if END is an unvisited neighbour of the last node, the path ending there is
        // recorded once and the pass stops.
        for (Integer node : nodes) {
            if (visited.contains(node)) {
                continue;
            }
            if (node.equals(END)) {
                visited.add(node);
                k++;
                lengthStorage = printPath(visited, START, END, lengthStorage, conn, tblName);
                visited.removeLast();

                break;

            }

        }
        // Second pass: descends into each other unvisited neighbour and backtracks afterwards, so
        // each simple path from START to END is recorded once. Suppose node 1's neighbours are 2
        // and 3, node 2's neighbour is 3, and the search runs from 1 to 3. The first pass then
        // records .1.3, and the descent into 2 records .1.2.3.
        for (Integer node : nodes) {
            if (visited.contains(node) || node.equals(END)) {
                continue;
            }
            visited.addLast(node);
            depthFirst(graph, visited, START, END, lengthStorage, conn, tblName);
            visited.removeLast();

        }
    }

    public int[] printPath(LinkedList<Integer> visited, int START, int END, int lengthStorage[], Connection conn, String tblName) {

        // For visited [1, 2, 3] this builds the text .1.2.3, and lengthOfPath ends at node count
        // minus one, the edge count 2. That count indexes lengthStorage, so the array must be
        // longer than the longest path's edge count.
        for (Integer node : visited) {
            lengthOfPath++;
            path.append("." + node);
        }
        lengthOfPath--;

        mysqlObj.doInsertInMySql(conn, path, lengthOfPath, 0, tblName);
        lengthStorage[lengthOfPath] = lengthStorage[lengthOfPath] + 1;
        // Resetting the counter and the buffer lets the next path start empty.
        lengthOfPath = 0;
        System.out.println("path inserted in DB is \t" + path);
        path.setLength(0);

        return lengthStorage;
    }

    /**
     * Stores for each node pair the longest path length k whose count lengthStorage[i][j][k] is
     * above zero. The first column starts at k as left from before; later ones start at 1. A scan
     * stops at the first zero entry.
     */
    public void reportMaxPathLength(int[][][] lengthStorage) {
        for (int i = 1; i <= Rows; i++) {
            for (int j = 1; j <= Cols; j++) {
                maxLength[i][j] = lengthStorage[i][j][1];
                // The scan needs a zero after the last positive count in lengthStorage[i][j], or
                // it runs past the array end.
                while (lengthStorage[i][j][k] > 0) {
                    if (maxLength[i][j] < k) {
                        maxLength[i][j] = k;
                    }
                    k++;
                }
                k = 1;
            }
        }

    }

    /**
     * Returns the largest stored maxLength over rows 1..Rows and columns 1..Cols, or 0 when none
     * is positive or before createGraph has set the bounds.
     */
    public int graphMaxLength() {
        int max = 0;
        for (int i = 1; i <= Rows; i++) {
            for (int j = 1; j <= Cols; j++) {
                if (max < maxLength[i][j]) {
                    max = maxLength[i][j];
                }
            }
        }
        return max;
    }
}
