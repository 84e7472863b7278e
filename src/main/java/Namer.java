/*
 * Turns numeric paths stored in a database table into readable text and prints one line per row.
 * Both methods read the path column of every row and split it on spaces into integers. Odd
 * positions index the name array, even positions index the relation array, and each label is
 * prefixed with "--". The second method also accepts tokens with a leading '-' and marks the
 * matching relations with "(-1)".
 */
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;

public class Namer {

    public void numberToNameConverter(Connection conn, String pathTbl, String[] name, String[] rel) throws SQLException {

        Statement selectStmt = conn.createStatement();
        ResultSet selectRes = selectStmt.executeQuery("select * from " + pathTbl);
        while (selectRes.next()) {
            String numberPath = selectRes.getString("path");
            StringTokenizer numberString = new StringTokenizer(numberPath);

            StringBuffer labeledPath = new StringBuffer();
            int nodes[] = new int[100];
            int i = 0;
            while (numberString.hasMoreTokens()) {
                i++;

                nodes[i] = Integer.parseInt(numberString.nextToken(" "));

            }
            // Slots are filled from index 1, so nodes[0] stays unused and at most 99 tokens fit.
            // For the path "3 7 5" the loop ends with i=3, and the line printed is "--" + name[3]
            // + "--" + rel[7] + "--" + name[5].
            for (int j = 1; j <= i; j++) {
                if (j % 2 == 1) {
                    labeledPath.append("--" + name[nodes[j]]);
                } else {
                    labeledPath.append("--" + rel[nodes[j]]);
                }

            }
            System.out.println(labeledPath);
        }
        selectStmt.close();
    }

    public void numberToInverseNameConverter(Connection conn, String pathTbl, String[] name, String[] rel) throws SQLException {

        Statement selectStmt = conn.createStatement();
        ResultSet selectRes = selectStmt.executeQuery("select * from " + pathTbl);
        while (selectRes.next()) {
            String numberPath = selectRes.getString("path");
            System.out.println("path \t" + numberPath);
            StringTokenizer numberString = new StringTokenizer(numberPath);
            StringBuffer labeledPath = new StringBuffer();
            int nodes[] = new int[100];
            int inverseNodes[] = new int[100];
            int inverseNodeLimit = 0;
            int i = 0, k = 0, l = 0;
            // A path with no '-' is forward only, and then its whole text is the forward part.
            inverseNodeLimit = numberPath.indexOf('-');
            System.out.println("liiit \t" + inverseNodeLimit);
            String fwdStr = inverseNodeLimit < 0 ? numberPath : numberPath.substring(0, inverseNodeLimit);
            System.out.println("fwdStr \t" + fwdStr);
            // count the tokens of the forward part, before the first inverse relation
            StringTokenizer fwdTkn = new StringTokenizer(fwdStr);
            while (fwdTkn.hasMoreTokens()) {
                l++;
                fwdTkn.nextToken(" ");
            }
            System.out.println("no of tkns positive\t" + l);
            while (numberString.hasMoreTokens()) {
                i++;

                String numberStr = numberString.nextToken(" ");
                // The sign only marks direction. It is stripped before parsing, so the number
                // still indexes rel or name directly.
                if (numberStr.charAt(0) == '-') {
                    String newNumberStr = numberStr.substring(1);
                    nodes[i] = Integer.parseInt(newNumberStr);
                } else {
                    nodes[i] = Integer.parseInt(numberStr);
                }


            }
            System.out.println("appending..");
            // l counts the tokens that come before the first '-' anywhere in the text, so every
            // even position from the first negative token onward gets "(-1)", even one whose own
            // token was positive. For "3 7 5 -2 4" the '-' is at index 6 and the forward text "3 7
            // 5 " gives l=3. Position 2 prints rel[7] plain, and position 4 prints rel[2](-1).
            for (int j = 1; j <= i; j++) {
                if (j % 2 == 1) {
                    labeledPath.append("--" + name[nodes[j]]);
                } else if (j > l) {

                    labeledPath.append("--" + rel[nodes[j]] + "(-1)");
                } else {
                    labeledPath.append("--" + rel[nodes[j]]);
                }
            }
            System.out.println(labeledPath);
        }
        selectStmt.close();
    }
}
