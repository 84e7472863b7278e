/**
 * Builds the reversed graph of a 1-based adjacency matrix.
 */
public class InversePathDataCreator {

    public int[][] doInverseMatrix(int[][] matrix, int[][] inverseMatrix, int rows, int cols) {
        for (int i = 1; i <= rows; i++) {
            for (int j = 1; j <= cols; j++) {
                // Edge i to j becomes j to i. inverseMatrix needs at least cols+1 rows and rows+1
                // columns.
                inverseMatrix[j][i] = matrix[i][j];
            }
        }
        return inverseMatrix;
    }
}
