/*
 * Computes a normalised score for each selected path, taking nodes in random order.
 * shuffleNodeList builds and shuffles the node order. doNodeRandomExperiment then walks that order
 * and skips nodes whose starter count is zero. For each unprocessed row that matches a node, it
 * compares that row's count with a count over logical_path_table and with a sum over all eligible
 * nodes, and prints the result. The processed column is reset at the start and set as rows are
 * visited, so a row reached under one node is not selected again for a later node.
 */
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;

public class NodeWiseRandomExperiment {

    /**
     * Appends 1..row to the list it is given without clearing it, then shuffles the whole list in
     * place and returns that same list. A row of 0 or less adds nothing. Calling it twice on one
     * list leaves each number in the list twice.
     */
    public ArrayList<Integer> shuffleNodeList(ArrayList<Integer> listOfNodes, int row) {



        for (int i = 1; i <= row; i++) {
            listOfNodes.add(i);
        }


        Collections.shuffle(listOfNodes);



        return listOfNodes;
    }


    public void doNodeRandomExperiment(ArrayList<Integer> listOfNodes, Connection conn, String tblName, ArrayList<Integer> startersInfoList) throws SQLException {
//fetching path from given said path table and category

        System.out.println("inside node random experiment..");
        double PTS = 0.00, NPMI = 0.00;
        final int NODE = 19;

        int pathTypeNumber = 0, number = 0;
        String path = new String();
        PreparedStatement selectPathStmt = conn.prepareStatement("select * from " + tblName + " where path like ? and processed=0 ");
        PreparedStatement updateProcessed = conn.prepareStatement("update " + tblName + " set processed=1 where path like ? and pathTypeNumber=? and number=? ");
        Statement updateStmt = conn.createStatement();
        PreparedStatement selectPTSStmt = conn.prepareStatement("select count(path) as PTS from " + tblName + " where path like ? and pathTypeNumber=? and number=? ");
        PreparedStatement selectSsStmt = conn.prepareStatement("select count(path) as Ss from logical_path_table where path like ? ");

        // Every row is made eligible again before the loop, so each call starts from a fresh
        // processed state whatever earlier runs left behind.
        updateStmt.executeUpdate("update " + tblName + " set processed=0 ");


        for (int i = 0; i < listOfNodes.size(); i++) {


            // Node numbers start at 1 while startersInfoList starts at index 0, hence the -1. The
            // list needs an entry for every node in listOfNodes.
            if (startersInfoList.get(listOfNodes.get(i) - 1) != 0) // only nodes whose starter count is not 0
            {
                // For node 5 the pattern is %(5,%)^%(%,%)^%(%,%)^%(%,%). The leading % lets "(5,"
                // sit in any pair that has at least three more ^-joined pairs after it. The "("
                // before the number keeps "(15," from matching.
                String pathPattern = "%(" + listOfNodes.get(i) + ",%)^%(%,%)^%(%,%)^%(%,%)";
                selectPathStmt.setString(1, pathPattern);
                ResultSet selectedPaths = selectPathStmt.executeQuery();
                while (selectedPaths.next()) {
                    pathTypeNumber = selectedPaths.getInt("pathTypeNumber");
                    number = selectedPaths.getInt("number");
                    path = selectedPaths.getString("path");
                    //marking in the database that this path/tempalte is visited
                    updateProcessed.setString(1, path);
                    updateProcessed.setInt(2, pathTypeNumber);
                    updateProcessed.setInt(3, number);
                    updateProcessed.executeUpdate();

                    //calculation of the ratio pts(p)/s(tSp)
                    //pts


                    selectPTSStmt.setString(1, pathPattern);
                    selectPTSStmt.setInt(2, pathTypeNumber);
                    selectPTSStmt.setInt(3, number);
                    // PTS counts rows of the given table that match the node pattern with this
                    // row's type and number, whatever their processed flag. Ss counts matching
                    // rows in logical_path_table, which is fixed in the query text. A count query
                    // yields exactly one row.
                    ResultSet PTSSet = selectPTSStmt.executeQuery();
                    while (PTSSet.next()) {
                        PTS = PTSSet.getDouble("PTS");
                    }
                    double Ss = 0.00;
                    selectSsStmt.setString(1, pathPattern);
                    ResultSet SsSet = selectSsStmt.executeQuery();
                    while (SsSet.next()) {
                        Ss = SsSet.getDouble("Ss");
                    }
                    double numerator_1_1 = PTS / (Ss * NODE);
                    double sumOfAllPTSk = 0.00;
                    // Recomputed for every selected row, because the counts depend on this row's
                    // pathTypeNumber and number. For each eligible node k it adds PTS_k / S_k,
                    // reusing the two prepared statements with their parameters reset before each
                    // execution.
                    for (int j = 0; j < listOfNodes.size(); j++) {
                        if (startersInfoList.get(listOfNodes.get(j) - 1) != 0) // only nodes whose starter count is not 0
                        {
                            double PTSkValue = 0.00, skValue = 0.00;


                            String pathVar = "%(" + listOfNodes.get(j) + ",%)^%(%,%)^%(%,%)^%(%,%)";

                            selectPTSStmt.setString(1, pathVar);
                            selectPTSStmt.setInt(2, pathTypeNumber);
                            selectPTSStmt.setInt(3, number);
                            ResultSet varSet = selectPTSStmt.executeQuery();
                            while (varSet.next()) {
                                PTSkValue = varSet.getDouble("PTS");
                            }
                            selectSsStmt.setString(1, pathVar);
                            ResultSet skSet = selectSsStmt.executeQuery();
                            while (skSet.next()) {
                                skValue = skSet.getDouble("Ss");
                            }
                            sumOfAllPTSk = sumOfAllPTSk + (PTSkValue / skValue);
                        }
                    }
                    // Dividing by NODE twice scales the sum by 1/361 before it divides
                    // numerator_1_1.
                    double denominator_1_1 = sumOfAllPTSk / NODE;
                    double denominator_1 = denominator_1_1 / NODE;
                    double numerator_1 = numerator_1_1 / (denominator_1);

                    // Worked example: PTS=2 and Ss=4 give numerator_1_1 = 2/76 ≈ 0.0263. A sum of
                    // 1.9 gives denominator_1 ≈ 0.00526, so numerator_1 = 5.0 and NPMI = ln 5 /
                    // −ln 0.0263 ≈ 1.609/3.638 ≈ 0.442. A zero count in a divisor makes the double
                    // division yield Infinity or NaN rather than throw.
                    double numerator = Math.log(numerator_1);
                    double denominator = -1 * Math.log(numerator_1_1);
                    NPMI = numerator / denominator;




                    System.out.println("Starting Node:\t" + listOfNodes.get(i));
                    System.out.println("PT:\t" + pathTypeNumber + "\tNumber:\t" + number);

                    System.out.println("NPMI \t" + NPMI + "\n*****************************\n");
                }
            }
        }
        selectPathStmt.close();
        updateProcessed.close();
        updateStmt.close();
        selectPTSStmt.close();
        selectSsStmt.close();

    }
}
