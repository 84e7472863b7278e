/*
 * Expands each stored node path into every relation-labelled path it allows. For each row read
 * from tblName, the dot-separated nodes are split into consecutive pairs. Each pair becomes one
 * "src relation dst" segment per relation name in relMatrix, and segments are chained outward from
 * the start node. Only chains with the token count of the last chain built are kept, and these are
 * written to targetTblName through MysqlConnect. The working lists are created anew for each row.
 */
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class RelationPrinter {

    public void nodeRelationLinker(Connection conn, String[][] relMatrix, String tblName, String targetTblName) throws SQLException {

        String path = "";
        MysqlConnect mysqlObj = new MysqlConnect();
        ResultSet pathRes = mysqlObj.selectDB(conn, tblName);
        while (pathRes.next()) {
            path = pathRes.getString("path");
            ArrayList<String> allPathList = new ArrayList<>();
            ArrayList<String> tempList = new ArrayList<>();
            int[] nodesList = new int[100];
            StringTokenizer pathST = new StringTokenizer(path);
            int j = -1, src, dst;
            // Tokens are split on '.', so ".1.4.7" and "1.4.7" both yield the nodes 1, 4, 7 with 1
            // as the start; a path may hold at most 100 nodes.
            int start = Integer.parseInt(pathST.nextToken("."));
            System.out.println("starting\t" + start);
            pathST = new StringTokenizer(path);
            while (pathST.hasMoreTokens()) {
                j = j + 1;
                nodesList[j] = Integer.parseInt(pathST.nextToken("."));
            }
            // noOfNodes is the index of the last node, which equals the number of edges; the
            // do-while below runs once per edge on the pair nodesList[j], nodesList[j+1].
            int noOfNodes = j;
            j = 0;
            int finalLength = 0;
            String endToken = "";
            int nodes = 0;
            do {

                src = nodesList[j];
                dst = nodesList[j + 1];
                System.out.println("possible relations between\t" + src + "\t" + dst + "\t are\t" + relMatrix[src][dst]);
                // The entry lists the pair's relation names separated by '|'; "a|d" for nodes 1
                // and 4 gives the segments "1 a 4" and "1 d 4".
                StringTokenizer relST = new StringTokenizer(relMatrix[src][dst]);
                String[] relList = new String[100];
                int r = -1;
                while (relST.hasMoreTokens()) {
                    r = r + 1;
                    relList[r] = relST.nextToken("|");
                }
                int noOfRelations = r;
                r = 0;

                for (int m = 0; m <= noOfRelations; m++) {
                    String newPath = src + " " + relList[m] + " " + dst;
                    // Segments leaving the start node seed the chains; all other segments wait in
                    // tempList to be appended.
                    if (src == start) {
                        allPathList.add(newPath);
                    } else {
                        tempList.add(newPath);
                    }
                }
                j++;
            } while (++nodes < noOfNodes);

            System.out.println("Resource paths with relations");
            for (int m = 0; m < tempList.size(); m++) {
                System.out.println(tempList.get(m));

            }
            System.out.println("Starting paths");
            for (int m = 0; m < allPathList.size(); m++) {
                System.out.println(allPathList.get(m));
            }

            // allPathList grows inside this loop and size() is re-read on each turn, so every new
            // chain is itself extended later. With seed "1 a 4" and segments "4 b 7" and "7 c 9",
            // end token 4 matches "4 b 7" and adds "1 a 4 b 7". That chain later gains "7 c 9" and
            // becomes "1 a 4 b 7 c 9".
            for (int n = 0; n < allPathList.size(); n++) {
                StringTokenizer processingPath = new StringTokenizer(allPathList.get(n));
                String processingStr = allPathList.get(n);
                System.out.println("Currently processing\t" + processingStr);
                while (processingPath.hasMoreTokens()) {
                    endToken = processingPath.nextToken(" ");
                }
                System.out.println("Endtoken is \t" + endToken);
                int endTokenLength = endToken.length();
                for (int p = 0; p < tempList.size(); p++) {
                    System.out.println("Currently processing the target \t" + tempList.get(p));
                    String tempData = tempList.get(p);

                    // The trailing space keeps node 4 from matching a segment that starts with 41,
                    // and substring drops the shared node so it is not repeated.
                    if (tempData.startsWith(endToken + " ")) {
                        System.out.println("this contains resrc");
                        String appender = tempList.get(p);
                        String newPath = processingStr + appender.substring(endTokenLength);
                        System.out.println("new path is\t" + newPath);
                        allPathList.add(newPath);
                    }
                }
            }
            System.out.println("after processing");
            // Takes the token count of the last path, which comes from the deepest extension.
            for (int n = 0; n < allPathList.size(); n++) {
                String pathFinal = allPathList.get(n);
                finalLength = new StringTokenizer(pathFinal).countTokens();
            }
            System.out.println("final length is \t" + finalLength);
            System.out.println("after removing unwanted");
            for (int n = 0; n < allPathList.size(); n++) {
                String pathnew = allPathList.get(n);
                int lengthOfThis = new StringTokenizer(pathnew).countTokens();
                System.out.println("current length\t" + lengthOfThis);
                // Marks paths of any other token count, so only the full start-to-end ones remain.
                if (lengthOfThis != finalLength) {
                    System.out.println("current length nt eql delete");
                    allPathList.set(n, "*");
                }
            }

            for (int n = 0; n < allPathList.size(); n++) {
                String pathFinal = allPathList.get(n);
                if (pathFinal.contains("*")) {
                    // After each removal the scan restarts at index 0 (n = −1 becomes 0 after
                    // n++), because removing an entry shifts the later ones left.
                    allPathList.remove(n);
                    n = -1;

                }
            }
            System.out.println("Paths to be written on db");
            for (int n = 0; n < allPathList.size(); n++) {
                String pathFinal = allPathList.get(n);
                System.out.println(pathFinal);
            }
            mysqlObj.insertNodesWithRelationIntoDB(conn, allPathList, targetTblName);
            tempList.clear();
            allPathList.clear();
        }
    }

}
