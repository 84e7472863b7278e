import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class for Finding Top-K sub path patterns
 *
 */
public class TopKMatches extends Thread {

    private int score[] = new int[20];
    private int gained[] = new int[20];
    private String pt;
    private ArrayList<String> allPathLt;
    private int splitMax;
    private int type;
    private int pathtype;
    private int number;
    private int minRel;
    private int max;
    PatternCheckWithScore scoreObj = new PatternCheckWithScore();

    public TopKMatches() {
    }

    /**
     * Finds Top-K Sub Path Type Patterns
     *
     * @param pathType Path Type Pattern
     * @param allPath Transitive Closure Set
     * @param splitMax Max path length taken
     * @param score Cumulative score array indexed by split length
     * @param gained Gained Array which keeps count of occurences
     * @param type Matching scenario: 1 scores with wildCardMatchForSSORT, 2 with wildCardMatchForSRT
     * @param pt Path type number stored with each inserted sub path
     * @param number Position of the pattern in the pattern list
     * @param max Maximum score value
     */
    public TopKMatches(String pathType, ArrayList<String> allPath, int splitMax, int score[], int gained[], int type, int pt, int number, int max) {
        this.pt = pathType;
        this.allPathLt = allPath;
        this.splitMax = splitMax;
        this.score = score;
        this.gained = gained;
        this.type = type;
        this.pathtype = pt;
        this.number = number;
        this.max = max;
    }

    /**
     * Variant that stores a minimum relation value rather than a pattern string; pt and max are
     * left unset, so run would fail on pt if type is 1.
     */
    public TopKMatches(int rel, ArrayList<String> allPath, int splitMax, int score[], int gained[], int type, int pt, int number) {
        this.minRel = rel;
        this.allPathLt = allPath;
        this.splitMax = splitMax;
        this.score = score;
        this.gained = gained;
        this.type = type;
        this.pathtype = pt;
        this.number = number;
    }

    
    /**
     * Loads the patterns and all paths from the given tables and runs a
     * matcher thread for each pattern.
     * @throws SQLException
     * @throws InterruptedException 
     */
    public void putIntoList(Connection conn, String tbl, String allTbl, ArrayList<String> patternList, int splitMax, int pt) throws SQLException, InterruptedException {

        PreparedStatement selectStmt = conn.prepareStatement("select path from " + tbl);
        ResultSet patternsSet = selectStmt.executeQuery();

        PreparedStatement selectAllStmt = conn.prepareStatement("select path from " + allTbl);
        ResultSet allPathSet = selectAllStmt.executeQuery();

        ArrayList<String> allPathList = new ArrayList<String>();

        while (patternsSet.next()) {
            // Each '%' in a stored pattern becomes the regular expression text ".*,.*)" so the
            // pattern can be used as a regex over comma-separated paths.
            patternList.add(patternsSet.getString("path").replaceAll("%", ".*,.*)"));
        }

        while (allPathSet.next()) {
            allPathList.add(allPathSet.getString("path"));
        }
        selectStmt.close();
        selectAllStmt.close();

        System.out.println("patterns\t" + patternList.size());
        System.out.println("paths\t" + allPathList.size());

        int max = 0;
        int score[] = new int[20];
        int scoreCount[] = new int[20];

        // Builds a cumulative score table from the longest split down: with splitMax 4,
        // score[4]=4, score[3]=7, score[2]=9, score[1]=10 and max ends at 10. Indexes above
        // splitMax and index 0 stay 0.
        for (int i = splitMax; i >= 1; i--) {
            max += i;
            score[i] = max;
        }

        for (int i = 0; i < patternList.size(); i++) {

            // The split length passed on is the splitMax that score was built from. Each pattern
            // gets its own scoreCount, so counts of one pattern do not carry over to the next.
            scoreCount = new int[20];
            TopKMatches topObj = new TopKMatches(patternList.get(i), allPathList, splitMax, score, scoreCount, 1, pt, (i + 1), (max - 1));
            topObj.start();
            // Joining right after start runs the patterns one at a time, in list order, so the
            // shared arrays are never written by two threads at once.
            topObj.join();
        }
    }
   /**
    * Loads the patterns for SRT matching and all paths from the given tables
    * and runs a matcher thread for each pattern.
    * @throws SQLException
    * @throws InterruptedException 
    */
    public void putIntoListForSRT(Connection conn, String tbl, String allTbl, ArrayList<String> patternList, int splitMax, int pt) throws SQLException, InterruptedException {

        PreparedStatement selectStmt = conn.prepareStatement("select path from " + tbl);
        ResultSet patternsSet = selectStmt.executeQuery();

        PreparedStatement selectAllStmt = conn.prepareStatement("select path from " + allTbl);
        ResultSet allPathSet = selectAllStmt.executeQuery();

        ArrayList<String> allPathList = new ArrayList<String>();

        while (patternsSet.next()) {
            // The first argument is a regex, so "(%,%)" matches the literal text "%,%" with no
            // parentheses; the remaining ')' characters are then turned into spaces.
            patternList.add(patternsSet.getString("path").replaceAll("(%,%)", "").replace(')', ' '));
        }

        while (allPathSet.next()) {
            allPathList.add(allPathSet.getString("path"));
        }
        selectStmt.close();
        selectAllStmt.close();

        System.out.println("patterns\t" + patternList.size());
        System.out.println("paths\t" + allPathList.size());

        int max = 0;
        int score[] = new int[20];
        int scoreCount[] = new int[20];

        for (int i = splitMax; i >= 1; i--) {
            max += i;
            score[i] = max;
        }

        for (int i = 0; i < patternList.size(); i++) {

            // Type 2 makes run score each path with wildCardMatchForSRT.
            TopKMatches topObj = new TopKMatches(patternList.get(i), allPathList, splitMax, score, scoreCount, 2, pt, (i + 1), (max - 1));
            topObj.start();
            topObj.join();
        }
    }

    @Override
    public void run() {

        MysqlConnect conectObj = new MysqlConnect();
        if (type == 1) {

            for (int k = 0; k < allPathLt.size(); k++) {
                try {
                    // The score threshold read is score[splitMax - 2]; with splitMax 4 that is
                    // score[2], so splitMax must be at least 2 or the index is negative. The
                    // returned array replaces gained, so later paths add to what earlier ones
                    // counted.
                    gained = scoreObj.wildCardMatchForSSORT(allPathLt.get(k), pt, splitMax, gained, pathtype, number, score[(splitMax - 2)]);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(TopKMatches.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(TopKMatches.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(TopKMatches.class.getName()).log(Level.SEVERE, null, ex);
                } catch (SQLException ex) {
                    Logger.getLogger(TopKMatches.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            // The occurrence count is read from gained at the index given by the threshold score
            // itself, so gained must be longer than that score (with splitMax 4, at least 10
            // entries).
            System.out.println("Sub Path Type's Count Of Occurences:\t" + gained[(score[(splitMax - 2)])]);


            if (gained[(score[(splitMax - 2)])] > 0) {
                try {
                    Connection conn = null;
                    // sub path is the pattern up to its last '^'
                    System.out.println("Sub Path Type :\t" + pt.substring(0, pt.lastIndexOf('^')));
                    conn = conectObj.doConnectMySql(conn, "jdbc:mysql://localhost:3306/review3");
                    PreparedStatement insertStmt = conn.prepareStatement("insert into sub_ssort values(?,?,?) ");
                    insertStmt.setString(1, pt.substring(0, pt.lastIndexOf('^')));
                    insertStmt.setInt(2, pathtype);
                    insertStmt.setInt(3, number);
                    insertStmt.executeUpdate();
                    insertStmt.close();
                    System.out.println("inserted sub pt into db\n");
                    conectObj.doDisconnectMySql(conn);

                } catch (SQLException ex) {
                    Logger.getLogger(TopKMatches.class.getName()).log(Level.SEVERE, null, ex);
                }
            }


        } else if (type == 2) {
            for (int k = 0; k < allPathLt.size(); k++) {
                gained = scoreObj.wildCardMatchForSRT(allPathLt.get(k), pt, splitMax, gained, pathtype, number, max);
            }
        }
    }
}
