/*
 * Scores a '^'-separated path against a '^'-separated pattern segment by segment, with earlier
 * segments weighing more. When the score reaches the given maximum, the path is stored in a MySQL
 * table. Both methods tally each score in the caller's scoreCount array and return it. They differ
 * in how a segment is compared, in the target database and table, and in how an insert failure is
 * handled.
 */
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PatternCheckWithScore {

    /**
     * Card n (counting from 1) is worth noOfMatches − n + 1, and scoring stops at the first failed
     * card. With noOfMatches 4, four matching cards give 4+3+2+1 = 10, while a failure on the
     * third gives 4+3 = 7. Each segment must match its card as a whole Java regular expression.
     */
    public static int[] wildCardMatchForSSORT(String text, String pattern, int noOfMatches, int[] scoreCount, int pt, int number, int max) throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        String cards[] = pattern.split("\\^");
        int scoreVal = noOfMatches + 1;
        int gainedScore = 0;
        Connection conn = null;
        MysqlConnect conectObj = new MysqlConnect();
        StringTokenizer tkn = new StringTokenizer(text);

        for (String card : cards) {
            int idx = -1;
            if (!tkn.hasMoreTokens()) {
                break;
            }
            // nextToken("^") switches the delimiter to '^' for this and every later call, so empty
            // segments between adjacent '^' are skipped.
            String matched = tkn.nextToken("^");
            boolean result = matched.matches(card);
            if (result) {
                idx = 1;
            }
            scoreVal--;
            if (idx == -1) {
                break;
            }
            if (idx == 1) {
                gainedScore = gainedScore + scoreVal;
            }

        }
        System.out.println("Gained Score:\t" + gainedScore);

        if (gainedScore == max) {
            System.out.println("valid path:\t" + text);
            // Opens a new connection for each accepted path and disconnects after the single
            // insert; an SQLException propagates to the caller.
            conn = conectObj.doConnectMySql(conn, "jdbc:mysql://localhost:3306/review3");
            PreparedStatement stmt = conn.prepareStatement("insert into modified_pupt values(?,?,?,0) ");
            stmt.setString(1, text);
            stmt.setInt(2, pt);
            stmt.setInt(3, number);
            stmt.executeUpdate();
            stmt.close();
            conectObj.doDisconnectMySql(conn);
        }
        // scoreCount needs an index for every score that can be reached, up to the sum of all card
        // values.
        scoreCount[gainedScore]++;
        return scoreCount;
    }

    /**
     * A segment counts as matched only when it begins with the trimmed card as plain text, not a
     * regex. The segment itself is not trimmed, so leading spaces make it fail. Weights and
     * stopping work as in wildCardMatchForSSORT.
     */
    public static int[] wildCardMatchForSRT(String text, String pattern, int noOfMatches, int[] scoreCount, int pt, int number, int max) {
        System.out.println("Target Text\t" + text);
        Connection conn = null;
        MysqlConnect conectObj = new MysqlConnect();
        String cards[] = pattern.split("\\^");
        int scoreVal = noOfMatches + 1;
        int gainedScore = 0;
        StringTokenizer tkn = new StringTokenizer(text);
        for (String card : cards) {
            int idx = 0;
            // Scoring stops when text has fewer '^' segments than the pattern has cards.
            if (!tkn.hasMoreTokens()) {
                break;
            }
            String matched = tkn.nextToken("^");
            System.out.println("current card\t" + card.trim() + "\tTarget\t" + matched);
            idx = matched.indexOf(card.trim());
            System.out.println("idx:\t" + matched.indexOf(card.trim()));
            scoreVal--;
            if (idx != 0) {

                break;
            } else if (idx == 0) {
                gainedScore = gainedScore + scoreVal;
            }
        }
        System.out.println("Gained Score:\t" + gainedScore);

        if (gainedScore == max) {
            try {
                System.out.println("valid path:\t" + text);
                conn = conectObj.doConnectMySql(conn, "jdbc:mysql://localhost:3306/review2");
                PreparedStatement stmt = conn.prepareStatement("insert into modified_new_pupt values(?,?,?,0) ");
                stmt.setString(1, text);
                stmt.setInt(2, pt);
                stmt.setInt(3, number);
                stmt.executeUpdate();
                stmt.close();
                conectObj.doDisconnectMySql(conn);
            } catch (SQLException ex) {
                Logger.getLogger(PatternCheckWithScore.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        scoreCount[gainedScore]++;
        return scoreCount;
    }

}
