/*
 * Loads stored paths from a table into a list, shuffles them, and for each path in that order
 * scores how strongly its starting node is tied to the path type recorded for it. The score is
 * normalized pointwise mutual information (NPMI), computed from row counts. doPathRandomExperiment
 * divides every count by the path total, as returned by doAnalysisOnNumberOfPaths. Each handled
 * path is flagged processed = 1 in the table. Its score goes into a per-node map keyed by the path
 * type's own path text. doAnalysisOfStartersOnPaths separately counts the matching paths for each
 * starting node.
 */
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class PathWiseRandomExperiment {
    ArrayList<Integer> startersInfoList = new ArrayList<Integer>();
    int noOfPaths = 0;

    /**
     * Appends the path column of every row of tblName to the caller's list after any existing
     * entries and returns that same list. It prints each path and then the final list size.
     */
    public ArrayList<String> moveToList(Connection conn, String tblName, ArrayList<String> listOfPaths) throws SQLException {
        Statement selectStmt = conn.createStatement();
        ResultSet res = selectStmt.executeQuery("select path from " + tblName);
        while (res.next()) {
            listOfPaths.add(res.getString("path"));
            System.out.println(res.getString("path"));
        }
        selectStmt.close();
        int countOfPaths = listOfPaths.size();
        System.out.println(countOfPaths);
        return listOfPaths;
    }

    /**
     * Shuffles the list in place with Collections.shuffle and returns the same object, so the
     * caller's own reference sees the new order.
     */
    public ArrayList<String> doRandom(ArrayList<String> listOfPaths) {
        Collections.shuffle(listOfPaths);
        return listOfPaths;
    }

    public void doPathRandomExperiment(ArrayList<String> listOfPaths, Connection conn, String tblName, ArrayList<Integer> startersInfoList, int pathCount, HashMap[] semanticProfiles, String[] name, String[] rel) throws SQLException {
        // The five statements are prepared once, reused for every path and closed after the loop;
        // only the per-type lookup inside the loop is prepared and closed on each turn.
        PreparedStatement updateStmt = conn.prepareStatement("update " + tblName + " set processed = 1 where path like ? and pathtypenumber = ? and number = ? ");
        PreparedStatement matchStmt = conn.prepareStatement("select * from " + tblName + " where path like ? and processed = 0 ");
        PreparedStatement countStmt = conn.prepareStatement("select  count(path) as pathUnderPt from " + tblName + " where pathtypenumber= ? and number = ? ");
        PreparedStatement matchsPTStmt = conn.prepareStatement("select  count(path) as pathPTS from " + tblName + " where path like ? and pathtypenumber = ? and number = ? ");
        // Unlike the other counts, which use tblName, this one counts over logical_path_table.
        PreparedStatement matchSStmt = conn.prepareStatement("select DISTINCT count(path) as SsCount from logical_path_table where path like ? ");

        // Slots 0 to 49 get fresh maps on every call, so semanticProfiles needs at least 50
        // entries and any starting node parsed below must lie in 0..49.
        for (int i = 0; i < 50; i++) {
            semanticProfiles[i] = new HashMap<>();
        }
        for (int i = 0; i < listOfPaths.size(); i++) {
            String pt = new String();
            String currentPath = listOfPaths.get(i);
            StringTokenizer tkn = new StringTokenizer(currentPath);
            // For a path such as p(12,4)^(4,7)^(7,9)^(9,2), the token before the first '(' is "p",
            // so startLength becomes 2, the first comma is at index 4 and S is "12".
            String start = tkn.nextToken("(");
            int startLength = start.length();
            startLength++;
            int commaIndex = currentPath.indexOf(',');
            // starting node lies between the first '(' and the first ','
            String S = currentPath.substring(startLength, commaIndex);
            System.out.println("Starting Node:\t" + S);
            // LIKE pattern for paths holding a pair that opens with S and is followed by three
            // more ^-joined pairs; for S = 12 it reads %(12,%)^%(%,%)^%(%,%)^%(%,%).
            String startingPattern = "%(" + S + ",%)^%(%,%)^%(%,%)^%(%,%)";
            // The path text itself is the LIKE pattern, so any % or _ inside it acts as a
            // wildcard.
            matchStmt.setString(1, currentPath);
            ResultSet matchRes = matchStmt.executeQuery();

            int pathtype = 0;
            int number = 0;
            Double pathsUnderPt = null;
            Double pathSPT = null;
            String choosen = new String();
            // Only the last matching unprocessed row survives this loop; with no match, pathtype
            // and number stay 0 and choosen stays empty.
            while (matchRes.next()) {
                pathtype = matchRes.getInt("pathtypenumber");
                number = matchRes.getInt("number");
                choosen = matchRes.getString("path");
            }
            System.out.println("PT:\t" + pathtype);
            updateStmt.setString(1, currentPath);
            updateStmt.setInt(2, pathtype);
            updateStmt.setInt(3, number);
            // Marks every row with this path, type and number as processed, so a repeated path
            // later in the list finds no unprocessed row and gets type 0.
            updateStmt.executeUpdate();
            countStmt.setInt(1, pathtype);
            countStmt.setInt(2, number);
            String pathtypeTbl = new String();
            // Type numbers 1 to 7 each select the table that holds that type's definition; with
            // pathtype 0 no table is read and pt stays empty.
            switch (pathtype) {
                case 1:
                    pathtypeTbl = "modified_ssort";
                    break;
                case 2:
                    pathtypeTbl = "modified_lt";
                    break;
                case 3:
                    pathtypeTbl = "modified_srt";
                    break;
                case 4:
                    pathtypeTbl = "modified_snt";
                    break;
                case 5:
                    pathtypeTbl = "modified_sert";
                    break;
                case 6:
                    pathtypeTbl = "modified_ent";
                    break;
                case 7:
                    pathtypeTbl = "modified_ert";
                    break;
                default:
                    break;
            }
            if (pathtype != 0) {
                System.out.println("number \t" + number);
                PreparedStatement pathtypeSelectStmt = conn.prepareStatement("select * from " + pathtypeTbl + " where number = ? ");
                pathtypeSelectStmt.setInt(1, number);
                ResultSet pathtypeSet = pathtypeSelectStmt.executeQuery();

                // If several rows share the number, pt ends as the path of the last row returned.
                while (pathtypeSet.next()) {

                    pt = pathtypeSet.getString("path");
                }
                pathtypeSelectStmt.close();
            }
            // pathsUnderPt counts rows of tblName with this type and number, pathStarter counts
            // paths in logical_path_table that match the start pattern, and pathSPT counts rows of
            // tblName that meet both conditions.
            ResultSet countRes = countStmt.executeQuery();
            while (countRes.next()) {
                pathsUnderPt = countRes.getDouble("pathUnderPt");
            }
            matchSStmt.setString(1, startingPattern);
            ResultSet sSet = matchSStmt.executeQuery();
            Double pathStarter = null;
            while (sSet.next()) {
                pathStarter = sSet.getDouble("SsCount");
            }
            matchsPTStmt.setString(1, startingPattern);
            matchsPTStmt.setInt(2, pathtype);
            matchsPTStmt.setInt(3, number);
            ResultSet PTSSet = matchsPTStmt.executeQuery();
            while (PTSSet.next()) {
                pathSPT = PTSSet.getDouble("pathPTS");
            }

            double SsPTpt = pathSPT;
            double PTpt = pathsUnderPt;
            double Ss = pathStarter;
            double PATH = pathCount;
            // NPMI = ln(P(S,PT) / (P(S)·P(PT))) / −ln P(S,PT), each probability being a count
            // divided by pathCount. With pathCount 100, 5 joint rows, 10 start rows and 20 type
            // rows: 0.05 / (0.1·0.2) = 2.5, ln 2.5 ≈ 0.916, −ln 0.05 ≈ 2.996, so NPMI ≈ 0.306.
            double numerator_1 = SsPTpt / PATH;
            double denominator1 = Ss / PATH;
            double denominator2 = PTpt / PATH;
            double numerator_2 = Math.log(numerator_1 / (denominator1 * denominator2));
            // With no joint rows the numerator is −Infinity and this term is +Infinity, so the
            // score becomes NaN.
            double denominator_2 = -1.00 * Math.log(SsPTpt / PATH);
            double npmi = numerator_2 / denominator_2;//  if denominator =0 then Infinity print
            System.out.println("NPMI=\t" + npmi + "\n************************\n");
            // The start node indexes the profile array. A later path with the same start node and
            // type text overwrites the earlier score, and paths whose type was not found all land
            // under one shared key.
            int node = Integer.parseInt(S);
            StringTokenizer t = new StringTokenizer(pt);
            semanticProfiles[node].put(pt, npmi);
        }
        // Prints the profiles of nodes 0 to 19, one "key -- score" line per entry.
        for (int i = 0; i < 20; i++) {
                System.out.println("\nNode Number:\t" + i);
                Set profileSet = semanticProfiles[i].entrySet();
                Iterator iter = profileSet.iterator();
                while (iter.hasNext()) {
                    Map.Entry entry;
                    entry = (Map.Entry) iter.next();
                    System.out.println(entry.getKey() + " -- " + entry.getValue());
                }
            }
        updateStmt.close();
        matchStmt.close();
        countStmt.close();
        matchsPTStmt.close();
        matchSStmt.close();

    }

    /**
     * For each node i from 1 to rows, counts the paths in tbl that hold a pair opening with i
     * followed by three more pairs. Each count is appended after any existing entries, so node i's
     * count follows node i−1's, and the same list object is returned.
     */
    public ArrayList<Integer> doAnalysisOfStartersOnPaths(Connection conn, ArrayList<Integer> startersInfoList, String tbl, int rows) throws SQLException {
        int count = 0;
        PreparedStatement countStmt = conn.prepareStatement("select count(path) as count from " + tbl + " where path like ? ");
        for (int i = 1; i <= rows; i++) {
            String matchPattern = "%(" + i + ",%)^%(%,%)^%(%,%)^%(%,%)";
            countStmt.setString(1, matchPattern);
            ResultSet startersSet = countStmt.executeQuery();
            while (startersSet.next()) {
                count = startersSet.getInt("count");
            }
            startersInfoList.add(count);
            System.out.println("i:\t" + i + "\tNo Of Rows:\t" + count);
        }
        countStmt.close();
        return startersInfoList;
    }

    /**
     * Returns the number of non-null path values in tblName; the pathCount argument is replaced by
     * the query result.
     */
    public int doAnalysisOnNumberOfPaths(Connection conn, String tblName, int pathCount) throws SQLException {
        Statement countStmt = conn.createStatement();
        ResultSet pathCountSet = countStmt.executeQuery("select count(path) as pathCount from " + tblName);
        while (pathCountSet.next()) {
            pathCount = pathCountSet.getInt("pathCount");
        }
        countStmt.close();
        return pathCount;
    }
}
