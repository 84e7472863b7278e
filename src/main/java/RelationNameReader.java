/*
 * Reads a ';'-separated text file into the caller's array, one slot per line, and keeps the number
 * of lines read so that reportRowCol can report it afterwards.
 */
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class RelationNameReader {

    int lineNumber = 0, tokenNumber = 0;

    /**
     * Line k (counting from 1) writes each of its tokens to array[k], so the last token wins: a
     * first line of 3;worksFor puts worksFor in array[1]. Index 0 is never written, and the array
     * needs more slots than the file has lines. On a read error the stack trace is printed and the
     * array is returned as filled so far.
     */
    public String[] RelationNameReaderFromCSV(String fileName, String[] array, int n) {

        lineNumber = 0;
        try {
            BufferedReader br = new BufferedReader(new FileReader(fileName));
            String strLine = null;
            StringTokenizer st = null;
            int val = 0;

            // read the file line by line; fields are separated by ";"
            while ((fileName = br.readLine()) != null) {
                lineNumber++;
                st = new StringTokenizer(fileName, ";");

                while (st.hasMoreTokens()) {
                    tokenNumber++;
                    String token = st.nextToken();
                    array[lineNumber] = token;

                }

                tokenNumber = 0;
            }
            br.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Returns the lines read by the last call on this instance.
     */
    public int reportRowCol(){
        return lineNumber ;
    }
}
