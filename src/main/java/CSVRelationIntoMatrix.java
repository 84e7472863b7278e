import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Reads the relation matrix: ';' separated cells, 1-based rows and columns, each cell holding the
 * relation ids of that edge joined by '|' (such as "5|7"), or 0 where there is none.
 */
public class CSVRelationIntoMatrix {

    public String[][] RelationMatrixReturnFromCSV(String fileName, String[][] relMatrix) {
        int lineNumber = 0;
        try {
            BufferedReader br = new BufferedReader(new FileReader(fileName));
            String line;
            while ((line = br.readLine()) != null) {
                lineNumber++;
                int tokenNumber = 0;
                // StringTokenizer merges neighbouring ';', so an empty cell shifts the later cells
                // of that line one column left.
                StringTokenizer st = new StringTokenizer(line, ";");
                while (st.hasMoreTokens()) {
                    tokenNumber++;
                    // Both counters are raised before use, so cells start at row 1 and column 1
                    // and row 0 and column 0 stay unset. relMatrix needs one more row and column
                    // than the file has.
                    relMatrix[lineNumber][tokenNumber] = st.nextToken();
                }
            }
            br.close();
        } catch (IOException e) {
            // On a read error the rows already read stay filled and relMatrix is still returned.
            e.printStackTrace();
        }
        return relMatrix;
    }
}
