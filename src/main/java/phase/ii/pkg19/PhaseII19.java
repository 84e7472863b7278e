/*
 * Searches for outliers among rows of features_table whose example column holds the numeric ids
 * 1..D1, then passes them to later classification and explanation steps. main walks the ids in
 * blocks of Bb. Each element of D is measured against each id j1 of the current block with
 * distance, and j1's list of nearest neighbours is rebuilt through closestNeigbors whenever that
 * element is nearer than the farthest current neighbour. After each block, topNOutliers adds the
 * block ids still marked notinBlist=0 to O and passes their neighbour counts to
 * NeighborCountSorter. The notinBlist column is shared state: every helper that selects with
 * notinBlist=0 ignores flagged rows, so flag updates change what later distance, maxDistance and
 * topNOutliers calls see.
 */
package phase.ii.pkg19;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

public class PhaseII19 {

    public static void main(String[] args) throws SQLException {

        MysqlConnectNLP mysqlObj = new MysqlConnectNLP();
        Connection connDAN = null;

        String dbURL = "jdbc:mysql://localhost:3306/19outliers";

        //k nearest neigbors
        int k = 4;
        // n is handed to NeighborCountSorter with the outlier list; Bb is the block width, D1 the
        // highest element id, b the first id of the current block, and c the score threshold below
        // which a block element is flagged.
        int n = 3;
        int Bb = 2;
        int D1 = 4;
        int b = 1;
        int j1 = 1;
        double c = 0;
        ArrayList<String> O = new ArrayList<String>();
        // Lists and scores are indexed directly by element id, so ids must stay below 100; main
        // never uses index 0.
        ArrayList<String>[] neighbors = new ArrayList[100];
        ArrayList<String>[] tempNeighbors = new ArrayList[100];
        double[] scoreOfNodes = new double[100];

        System.out.println("IDENTIFICATION OF OUTLIERS..\n");

        // Only ids 1..D1 get lists, and every id a block reaches indexes neighbors, so blocks must
        // end within D1. With D1=4 and Bb=2 the blocks are {1,2} and {3,4}.
        for (int i = 1; i <= D1; i++) {

            neighbors[i] = new ArrayList<String>();
            tempNeighbors[i] = new ArrayList<String>();

        }

        // The same connection is passed to every helper and is closed only at the end of main.
        connDAN = mysqlObj.doConnectMySql(connDAN, dbURL);
        PreparedStatement dSelectStmt = connDAN.prepareStatement("select * from features_table where example like ? ");
        PreparedStatement bSelectStmt = connDAN.prepareStatement("select * from features_table where example like ? and notinBlist=0");
        // Rows are never deleted here; this statement marks a row by setting notinBlist=1.
        PreparedStatement bdeleteStmt = connDAN.prepareStatement("update features_table set notinBlist=1 where example like ? ");

        //block
        while (b <= D1) {

            //iterate all of the elements in D.
            int i1 = 1;
            while (i1 <= D1) {

                //for each element of D
                dSelectStmt.setString(1, i1 + "");
                dSelectStmt.executeQuery();

                //identify k nearest neighbors of each element i of d from block b.
                j1 = b;
                //find k neigbors of block b.
                while (j1 <= (b + Bb - 1)) {
                    System.out.println(i1 + "\tVs\t" + j1 + "\n");
                    // An element is never compared with itself, so j1 cannot become its own
                    // neighbour.
                    if (i1 != j1) {

                        //for each element of B
                        bSelectStmt.setString(1, j1 + "");
                        bSelectStmt.executeQuery();

                        //distance between two points.
                        double checkDist = distance(j1, i1, connDAN);

                        System.out.println("distance(" + j1 + "," + i1 + ")\t:\t" + checkDist);

                        // maxDistance measures j1 again against each current neighbour; with an
                        // empty list it returns 0.0.
                        double maxDist = maxDistance(j1, neighbors[j1], connDAN);

                        System.out.println("maxDist(" + j1 + ",with neighbors" + maxDist);
                        // A point is admitted while fewer than k neighbours are held, or when it
                        // is closer than the farthest one. Example: with k=4, four neighbours
                        // whose farthest is 5.0, and checkDist 3.0, i1 becomes a candidate.
                        if (neighbors[j1].size() < k || checkDist < maxDist) {

                            System.out.println("Existing Neighbors(" + j1 + ")\n" + "{");

                            for (int u = 0; u < neighbors[j1].size(); u++) {

                                System.out.print("index of neighbors:" + u + "value:\t" + neighbors[j1].get(u) + "\n");
                            }
                            System.out.println("Size of neighbors list:\t" + neighbors[j1].size());

                            //insert point i into the list of nearest neighbors .
                            tempNeighbors[j1].clear();

                            // The candidates are the current neighbours plus i1, gathered in
                            // tempNeighbors so that neighbors[j1] can be emptied before the
                            // rebuild.
                            for (int u = 0; u < neighbors[j1].size(); u++) {

                                tempNeighbors[j1].add(neighbors[j1].get(u));
                            }
                            System.out.print("}\n");

                            tempNeighbors[j1].add(i1 + "");

                            for (int r = 0; r < tempNeighbors[j1].size(); r++) {
                                System.out.print("index:" + r + "\tvalue:\t" + tempNeighbors[j1].get(r) + "\t");
                            }
                            System.out.print("}\n");

                            //Remove items from the list which doesn't belongs to the k nearest neigbors of j1 element of block b.
                            neighbors[j1].clear();
                            // Because the list was just emptied, whatever neighbors[j1] holds
                            // afterwards is what sortTechnique wrote from the distance table built
                            // inside closestNeigbors.
                            closestNeigbors(j1, tempNeighbors[j1], k, neighbors, j1, connDAN);

                            //calculate the score values of all of the nodes.
                            double averageScore = averageScoreOfk(j1, neighbors, k, connDAN);
                            scoreOfNodes[j1] = averageScore;
                            System.out.println("Average Score of :\t" + j1 + "with it neighbors:\t" + averageScore);
                            //elements whose score less than minimum score must be removed.
                            if (averageScore < c) {

                                // Setting notinBlist=1 hides j1 from every query that filters on
                                // notinBlist=0. As the second argument of distance it then yields
                                // 0.0, and topNOutliers no longer finds it eligible.
                                bdeleteStmt.setString(1, j1 + "");
                                bdeleteStmt.executeUpdate();
                            }
                        }

                    }
                    j1++;

                }

                i1++;

            }
            //check for the existing outyliers in O

            for (int k1 = 0; k1 < O.size(); k1++) {
                // O is not reset between blocks here, so this prints every id collected in earlier
                // blocks.
                System.out.println(O.get(k1));
            }

            //find top n outliers in block B.
            topNOutliers(D1, b, Bb, O, neighbors, n, connDAN);

            Namer nameObj = new Namer();

            System.out.println("***********************************************\n");
            System.out.println("TOP N OUTLIERS....\n");
            System.out.println("Name List of Outliers:\n");

            for (int k1 = 0; k1 < O.size(); k1++) {

                nameObj.namerOulier(O.get(k1), connDAN);
            }
            // Advancing by Bb keeps the blocks disjoint; the loop ends once b passes D1.
            b += Bb;
            System.out.println("***********************************************\n");

        }

        //1's should b changed to 0's
        PreparedStatement OutStmt = connDAN.prepareStatement("update features_table set notinBlist=0 ");
        // Clears every flag set during the block search, so the classification below starts with
        // all rows visible.
        OutStmt.executeUpdate();

        System.out.println("ONR CLASSIFICATION..\n");

        // Each outlier in turn is the only flagged row while PrimitivePanKNN runs for it, with its
        // id parsed from the stored string. The flags are cleared again before the next outlier.
        for (int k1 = 0; k1 < O.size(); k1++) {

            PreparedStatement outUpdate = connDAN.prepareStatement("update features_table set notinblist=1 where example like ? ");
            outUpdate.setString(1, O.get(k1));
            outUpdate.executeUpdate();

            PrimitivePanKNN panObj = new PrimitivePanKNN();
            int q = Integer.parseInt(O.get(k1));
            panObj.panKnn(q);

            PreparedStatement outUp = connDAN.prepareStatement("update features_table set notinblist=0 ");
            outUp.executeUpdate();
            outUpdate.close();
            outUp.close();
        }

        // Outliers are tagged 'O' before the copy below, so hijackers receives that tag for them.
        PreparedStatement oUpdateStmt = connDAN.prepareStatement("update typeofnodes set type='O' where example like ? ");
        for (int k1 = 0; k1 < O.size(); k1++) {

            oUpdateStmt.setString(1, O.get(k1));
            oUpdateStmt.executeUpdate();
        }

        // names of outlier class 
        PreparedStatement clsStmt = connDAN.prepareStatement("select example,type from typeofnodes ");
        PreparedStatement updateCls = connDAN.prepareStatement("update hijackers set class=? where instance like ? ");

        // Every typeofnodes row is copied: its type becomes the class of the hijackers row whose
        // instance matches its example.
        ResultSet clsRs = clsStmt.executeQuery();

        while (clsRs.next()) {

            String node = clsRs.getString("example");
            String cls = clsRs.getString("type");

            updateCls.setString(1, cls);
            updateCls.setString(2, node);
            updateCls.executeUpdate();
        }

        // FCBF and the explanation step run only after the class column has been filled in.
        System.out.println("DOMINANT FEATURE SELECTION..\n");
        //Dominant feature selection using FCBF
        FCBF fcbfObj = new FCBF();
        fcbfObj.fcbffs();

        //explanation generation using nlp 
        ThreeClassNLP nlpObj = new ThreeClassNLP();
        nlpObj.explanation();

        mysqlObj.doDisconnectMySql(connDAN);
    }

    //distance function
    public static double distance(int m, int n, Connection connDAN) throws SQLException {

        // Distance between rows m and n is the square root of the summed squared per-feature
        // terms. Row n is read only while its notinBlist is 0, so a flagged or absent n produces
        // no row pairs and a distance of 0.0. Example: m=(3,0) and n=(5,4) give 2 squared plus 4
        // squared, so sqrt(20), about 4.47.
        double dist = 0.0;
        double mVal = 0;
        double nVal = 0;
        double[] distanceArray = new double[100];

        PreparedStatement mSelectStmt = connDAN.prepareStatement("select * from features_table where example like ? ");
        PreparedStatement nSelectStmt = connDAN.prepareStatement("select * from features_table where example like ? and notinBlist=0");

        mSelectStmt.setString(1, m + "");
        ResultSet mFeatures = mSelectStmt.executeQuery();
        nSelectStmt.setString(1, n + "");
        ResultSet nFeatures = nSelectStmt.executeQuery();

        int z = 1;
        while (mFeatures.next() && nFeatures.next()) {

            z = 1;
            // Only the feature1 and feature2 columns enter the sum; they are stored as text and
            // parsed as doubles.
            while (z <= 2) {

                mVal = Double.parseDouble(mFeatures.getString("feature" + z));
                nVal = Double.parseDouble(nFeatures.getString("feature" + z));

                // A zero on either side makes that component's difference the other value itself,
                // and its square is added to dist like any other.
                if (nVal == 0) {

                    distanceArray[z] = mVal;
                    dist = dist + Math.pow(distanceArray[z], 2.0);
                } else if (mVal == 0) {

                    distanceArray[z] = nVal;
                    dist = dist + Math.pow(distanceArray[z], 2.0);
                } else {

                    distanceArray[z] = nVal - mVal;
                    System.out.println("distanceArray[z]\t" + distanceArray[z]);
                    if (distanceArray[z] != 0) {

                        dist = dist + Math.pow(distanceArray[z], 2.0);
                        System.out.println("distance is not zeero");
                    } else {

                        // Two equal nonzero features add nothing, and components already added
                        // stay. Example: a difference of 3 on feature1 and an equal feature2 gives
                        // a distance of 3.
                        System.out.println("distance is  zeero");
                    }
                }

                z++;
            }

            // Rewinding m pairs the next n row with m's first row again, so when several n rows
            // match, all their terms add into one sum.
            mFeatures.beforeFirst();
        }
        mSelectStmt.close();
        nSelectStmt.close();

        dist = Math.sqrt(dist);
        return dist;
    }

    // to find the maximum distance between m and its neighbors list.
    public static double maxDistance(int m, ArrayList<String> neighborsList, Connection connDAN) throws SQLException {

        // Distances are stored by list position, so a list longer than 100 does not fit. A
        // neighbour whose row is flagged returns no row and keeps its slot at 0.0. Example:
        // distances 2.0, 5.0 and 3.0 give 5.0; an empty list returns dist[0], which is 0.0.
        double[] dist = new double[100];
        int listLength = 0;
        double maxDist = 0.0;
        int n = 0;
        double[] distanceArray = new double[100];

        listLength = neighborsList.size();

        PreparedStatement mSelectStmt = connDAN.prepareStatement("select * from features_table where example like ? ");
        PreparedStatement nSelectStmt = connDAN.prepareStatement("select * from features_table where example like ? and notinBlist=0");

        for (int y = 0; y < listLength; y++) {

            nSelectStmt.setString(1, neighborsList.get(y));
            ResultSet nFeatures = nSelectStmt.executeQuery();
            while (nFeatures.next()) {

                n = Integer.parseInt(nFeatures.getString("example"));

                dist[y] = distance(m, n, connDAN);

            }

        }

        maxDist = dist[0];
        for (int y = 1; y < listLength; y++) {

            if (maxDist < dist[y]) {

                maxDist = dist[y];
            }
        }
        return maxDist;
    }

    //closest neighbors function.
    public static void closestNeigbors(int b, ArrayList<String> tempNeighbors, int k, ArrayList<String>[] neighbors, int neighbor, Connection connDAN) throws SQLException {

        // Builds a table from each candidate id, as a string, to its distance from b, then hands
        // the table, k, the whole neighbors array and the index neighbor to SorterClosest. Because
        // the keys are ids, a candidate listed twice keeps a single entry. The listing printed at
        // the end reads neighbors[b], which is the list sortTechnique got as neighbors[neighbor]
        // when main passes the same id for both.
        int currentNeighbor = 1;
        PreparedStatement bSelectStmt = connDAN.prepareStatement("select * from features_table where example like ? and notinBlist=0 ");
        PreparedStatement nbSelectStmt = connDAN.prepareStatement("select * from features_table where example like ? ");
        bSelectStmt.setString(1, b + "");
        ResultSet bFeatures = bSelectStmt.executeQuery();

        Hashtable neighborDistance = new Hashtable<>();

        double dist = 0;
        //distance between each element --b--from its neighbors lists.
        for (int p = 0; p < tempNeighbors.size(); p++) {

            currentNeighbor = Integer.parseInt(tempNeighbors.get(p));

            dist = distance(b, currentNeighbor, connDAN);

            neighborDistance.put(currentNeighbor + "", dist);
            System.out.println("Distance between " + b + "\tand\t" + currentNeighbor + "\tis\t" + dist);

        }

        SorterClosest closeSortObj = new SorterClosest();
        closeSortObj.sortTechnique(neighborDistance, k, neighbors, neighbor);

        System.out.println("After Sorting and removing distanced neighbors\n{");

        for (int u = 0; u < neighbors[b].size(); u++) {
            System.out.print(neighbors[b].get(u) + "\t");
        }

        System.out.print("}\n");
    }

    //calculation of the score based on "AVERAGE-K".
    public static double averageScoreOfk(int j, ArrayList<String>[] neighbors, int k, Connection connDAN) throws SQLException {

        // The score is the mean distance from j to the ids in neighbors[j], and an empty list
        // scores 0.0. Example: neighbours at distances 2.0 and 4.0 score 3.0.
        double avg = 0;
        int i = 0;
        if (!neighbors[j].isEmpty()) {

            while (i < neighbors[j].size()) {

                avg += distance(j, Integer.parseInt(neighbors[j].get(i)), connDAN);
                i++;
            }

            avg = avg / neighbors[j].size();
        }

        return avg;
    }

    //Top N outlier function sorted on the basis of neighbor count.
    public static void topNOutliers(int D, int b, int B, ArrayList<String> O, ArrayList<String>[] neighbors, int n, Connection connDAN) throws SQLException {

        // A block id is eligible when its row exists and still has notinBlist=0; eligible ids are
        // appended to O. nc(Z) then counts how often each id appears in the lists for 1..D, and
        // only ids in O enter the table. Example: if 3 sits in the lists of 1 and 2, the table
        // maps "3" to 2.0.
        double c = 0;
        int index = 0;
        int neighborCount[] = new int[100];
        //check the eligibility of points to become an outlier -->--if they are remains unattached to its nearest neigbors.
        PreparedStatement outlierSelect = connDAN.prepareStatement("select example from features_table where example like ? and notinBlist=0 ");
        for (int t = b; t < b + B; t++) {

            outlierSelect.setString(1, t + "");
            ResultSet bResultSet = outlierSelect.executeQuery();

            //UID of points for outliers.
            if (bResultSet.next()) {

                O.add(t + "");
                System.out.println("Eligible element of B to be outlier:\t" + t);
            } else {

                System.out.println("NON Eligible element of B to be outlier:\t" + t);
            }

        }

        System.out.println("Contents of outlier list:\n");
        for (int l = 0; l < O.size(); l++) {

            System.out.println(O.get(l));
        }
        Hashtable neighborCountht = new Hashtable<>();
        //find count of how many times one element is neigbor of all the other elements
        // nc(Z)
        for (int t = 1; t <= D; t++) {
            //for each element of D

            if (neighbors[t].size() > 0) {
                //for each neighbor count if that particular element is contained in neighbor list increase its count.

                for (int t1 = 0; t1 < neighbors[t].size(); t1++) {

                    // Neighbour ids index neighborCount directly, so they must be below 100.
                    index = Integer.parseInt(neighbors[t].get(t1));
                    //for each element in O increae its nc if it is a neighbor of any other element of D

                    neighborCount[index]++;

                }

            }
        }
        //for element of t find count how many times that particular element is contained in neigbour list of other elements
        //nc(t)
        for (int t = 1; t <= D; t++) {
            System.out.println("nc of:" + t + "is\t" + neighborCount[t]);

            if (O.contains(t + "")) {
                System.out.println("elements to be inserted:\t" + t + "\tneighbor count of this:\t" + neighborCount[t]);
                // Adding 0.0 turns the int count into a Double value for the table.
                neighborCountht.put(t + "", neighborCount[t] + 0.0);

            }

        }

        NeighborCountSorter ncObj = new NeighborCountSorter();
        // The table and O go to NeighborCountSorter together with n.
        ncObj.neighborCountSorting(neighborCountht, O, n);

    }

    // Primitive NN
    public static double averageScore(int j, ArrayList<String> neighbors, int k, Connection connDAN) throws SQLException {

        // Computes the same mean as averageScoreOfk, but over a list passed in directly; an empty
        // list gives 0.0.
        double avg = 0;
        int i = 0;
        if (!neighbors.isEmpty()) {

            while (i < neighbors.size()) {
                System.out.println("the size of the neighbors list :\t" + neighbors.size());

                avg += distance(j, Integer.parseInt(neighbors.get(i)), connDAN);
                System.out.println("Average:\t" + avg);
                i++;
            }

            avg = avg / neighbors.size();
        }

        return avg;

    }

    //find the minimum score.
    public static double minScore(ArrayList<String> O, ArrayList<String>[] neighbors, Connection connDAN) throws SQLException {

        // Each id in O gets the mean distance to its own neighbours in score[id]; an id with an
        // empty list divides 0.0 by 0 and gets NaN. The result is the smallest value in score from
        // index 1 upward, starting from score[1].
        double c = 0;
        double[] score = new double[100];
        for (int h1 = 0; h1 < O.size(); h1++) {

            for (int h2 = 0; h2 < neighbors[Integer.parseInt(O.get(h1))].size(); h2++) {

                score[Integer.parseInt(O.get(h1))] = score[Integer.parseInt(O.get(h1))] + distance(Integer.parseInt(O.get(h1)), Integer.parseInt(neighbors[Integer.parseInt(O.get(h1))].get(h2)), connDAN);
            }

            score[Integer.parseInt(O.get(h1))] = score[Integer.parseInt(O.get(h1))] / neighbors[Integer.parseInt(O.get(h1))].size();
        }

        c = score[1];

        for (int i = 2; i < score.length; i++) {

            if (c > score[i]) {

                c = score[i];

            }
        }
        return c;
    }

    //find out class category and count of that feature
    public static int findClassCategory(String featureName, Connection connDAN, String cls, String category) throws SQLException {

        // featureName is inserted into the SQL as a column name, while category and cls are bound
        // as LIKE patterns, giving "where featureName like ? and class like ?". The count is read
        // from the cc column, and 0 stays if no row returns.
        int count = 0;
        String query1 = "select count(instance) as cc from hijackers where " + featureName, query2 = "and class like ";
        PreparedStatement countCategory = connDAN.prepareStatement(query1 + " like ? " + query2 + " ? ");

        countCategory.setString(1, category);
        countCategory.setString(2, cls);

        ResultSet categoryCountRs = countCategory.executeQuery();

        while (categoryCountRs.next()) {

            count = Integer.parseInt(categoryCountRs.getString("cc"));

        }

        categoryCountRs.close();
        return count;
    }

    /**
     * Returns one class's term of the entropy in bits, -p times log2 p, where p is the class's row
     * count over totalInstances; the int count divided by a double gives a fractional p. Example:
     * 25 of 100 rows gives p=0.25 and 0.5. A class with no rows gives 0 times negative infinity,
     * which is NaN.
     */
    public static double entropyOfClass(String cls, Connection connDAN, double totalInstances) throws SQLException {

        double entropyOfCls = 0, temp = 0;
        int cnt = 0;

        PreparedStatement countClass = connDAN.prepareStatement("select count(class) as classCount from hijackers where class like ? ");
        countClass.setString(1, cls);
        ResultSet cntRs = countClass.executeQuery();
        while (cntRs.next()) {

            cnt = Integer.parseInt(cntRs.getString("classCount"));
        }

        temp = (cnt / totalInstances);
        entropyOfCls = -1 * (temp) * (Math.log(temp) / Math.log(2.0));
        System.out.println("Entropy of " + cls + " is\t" + entropyOfCls);
        return entropyOfCls;
    }

    // The entropy and SU helpers are FCBF's, the ones its feature selection runs.
    public static double posteriorEntropy(double mainratio, double ratio1, double ratio2) {
        return FCBF.posteriorEntropy(mainratio, ratio1, ratio2);
    }

    //find SUij (Fi, Fj)=2*((Ei-Eij(Fj))/(Ei+Ej))
    public static double SUijCalculator(double ei, double ej, String Fi, String Fj, Connection connDAN, double total) throws SQLException {
        return FCBF.SUijCalculator(ei, ej, Fi, Fj, connDAN, total);
    }

    public static double eijCalculator(String Fi, String Fj, Connection connDAN, double total) throws SQLException {
        return FCBF.eijCalculator(Fi, Fj, connDAN, total);
    }
}
