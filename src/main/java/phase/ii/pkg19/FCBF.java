/*
 * Ranks and filters the 71 feature columns of the hijackers table against its N, R and O class
 * labels. fcbffs reads the class counts. For each feature it counts, per class, the rows holding
 * the value NC or C through findClassCategory, turns those counts into entropies and a
 * symmetric-uncertainty score, and keeps the features scoring above a threshold in a list ordered
 * from highest score down. A second pass compares each kept feature with every lower-ranked one
 * through SUijCalculator, whose joint term comes from eijCalculator, and removes the weaker one
 * when their mutual score reaches its class score. Every query uses the one connection opened at
 * the start and closed at the end.
 */
package phase.ii.pkg19;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;

/**
 *
 * FCBF algorithm is used for feature selection.
 */
public class FCBF {

    public void fcbffs() throws SQLException {
        // Maps the feature number as a string to its SU for features that pass the threshold.
        // Entries are never removed, so the SU of any feature can still be looked up after sList
        // shrinks.
        Hashtable ht = new Hashtable();
        MyComparator myComparator = new MyComparator();
        ArrayList sList = new ArrayList();

        // A feature enters ht only when its SU is strictly greater than this value.
        double threshold;
        threshold = 0.6;


        String dbURL = "jdbc:mysql://localhost:3306/FeatureSelection";

        Connection connDAN = null;
        ArrayList<ArrayList<String>> trainSet = new ArrayList<ArrayList<String>>();

        // Maps the feature number as a string to its class-weighted entropy. It is filled for
        // every feature from 1 to N and read back in the redundancy pass as ei and ej.
        Hashtable entropy = new Hashtable();

        int N = 0;
        // Fixed to O, so the class test below always takes case 3 and SU is measured against the O
        // class.
        String className = "O";

        double mainratio = 0.0, ratio1 = 0.0, ratio2 = 0.0;

        MysqlConnectNLP mysqlObj = new MysqlConnectNLP();
        connDAN = mysqlObj.doConnectMySql(connDAN, dbURL);

        // Columns are named feature1 to feature71, and the loop below builds each column name from
        // this count.
        N = 71;

        //for calculating Su
        double eN = 0.0, eR = 0.0, eO = 0.0, featureGivenCls = 0.0;
        double totalInstances = 0.0;
        double nN = 0.0, nR = 0.0, nO = 0.0;
        double nNNC = 0.0, nNC = 0.0, nRNC = 0.0, nRC = 0.0, nONC = 0.0, nOC = 0.0,
                sU = 0.0;
        double Nratio = 0.0, Rratio = 0.0, Oratio = 0.0, eOfCls = 0.0;
        double nNNCratio = 0.0, nNCratio = 0.0, nRNCratio = 0.0, nRCratio = 0.0,
                nONCratio = 0.0, nOCratio = 0.0;
        double suic = 0.0, v1 = 0.0, v2 = 0.0, v3 = 0.0, v4 = 0.0, v5 = 0.0, v6 = 0.0,
                valueofO = 0.0, valueofR = 0.0, valueofN = 0.0;

        //Counting the no of classes and no of instances in the dataset
        PreparedStatement countAllStmt = connDAN.prepareStatement("select count(instance) as countAll from hijackers");
        ResultSet countAllRs = countAllStmt.executeQuery();

        // A count query returns a single row, so this loop runs once. The parsed value becomes a
        // double total that is the denominator for every class ratio.
        while (countAllRs.next()) {
            totalInstances = Integer.parseInt(countAllRs.getString("countAll"));
        }
        System.out.println("Total no of instances:\t" + totalInstances);


        // One prepared statement is reused for all three class labels, and each result set is
        // closed before the parameter is rebound.
        PreparedStatement countClass = connDAN.prepareStatement("select count(class) as classCount from hijackers where class "
                + "like ? ");

        countClass.setString(1, "N");
        ResultSet classRs = countClass.executeQuery();
        while (classRs.next()) {
            nN = Integer.parseInt(classRs.getString("classCount"));
        }
        classRs.close();

        countClass.setString(1, "R");
        classRs = countClass.executeQuery();
        while (classRs.next()) {
            nR = Integer.parseInt(classRs.getString("classCount"));
        }
        classRs.close();

        countClass.setString(1, "O");
        classRs = countClass.executeQuery();
        while (classRs.next()) {
            nO = Integer.parseInt(classRs.getString("classCount"));
        }
        classRs.close();

        System.out.println("No of N classes:\t" + nN);
        System.out.println("No of R classes:\t" + nR);
        System.out.println("No of O classes:\t" + nO);

        // Class priors. For example, 20 N rows out of 80 give an Nratio of 0.25.
        Nratio = nN / totalInstances;
        Rratio = nR / totalInstances;
        Oratio = nO / totalInstances;

        System.out.println("Nratio:\t" + Nratio);
        System.out.println("Rratio:\t" + Rratio);
        System.out.println("Oratio:\t" + Oratio);

        // Each value is the single term -p·log2(p) for that class prior p. Only the one chosen
        // through className enters SU.
        eN = entropyOfClass("N", connDAN, totalInstances);
        eR = entropyOfClass("R", connDAN, totalInstances);
        eO = entropyOfClass("O", connDAN, totalInstances);

        //for calculating Su we should first calculate the number of instances for which
        //particular feature is present in particular category belonging to particular class
        for (int i = 1; i <= N; i++) {
            // The column name is built by concatenation and written into SQL text by the helpers,
            // so it must name an existing column of the table.
            String featureName = "feature".concat(i + "");

            System.out.println("Current Feature Name:\t" + featureName);

            // Six counts: the rows of each class N, R and O whose feature value is NC or C. For
            // example, nNC counts rows of class N with value C.
            nNNC = findClassCategory(featureName, connDAN, "N", "NC");
            nNC = findClassCategory(featureName, connDAN, "N", "C");
            nRNC = findClassCategory(featureName, connDAN, "R", "NC");
            nRC = findClassCategory(featureName, connDAN, "R", "C");
            nONC = findClassCategory(featureName, connDAN, "O", "NC");
            nOC = findClassCategory(featureName, connDAN, "O", "C");

            System.out.println("nNNC:\t" + nNNC);
            System.out.println("nNC:\t" + nNC);
            System.out.println("nRNC:\t" + nRNC);
            System.out.println("nRC:\t" + nRC);
            System.out.println("nONC:\t" + nONC);
            System.out.println("nOC:\t" + nOC);

            // Each of these six blocks divides a count by its class size and takes -r·log2(r). A
            // zero count skips the division and gives 0, and a ratio of exactly 1 also gives 0.
            // For example, 3 of 4 N rows being NC gives r = 0.75 and v1 of about 0.311.
            if (nNNC != 0.0) {
                nNNCratio = nNNC / nN;
                System.out.println("nNNCratio:\t" + nNNCratio);
                if (nNNCratio != 1) {
                    v1 = (-1.0 * nNNCratio) * (Math.log(nNNCratio) / Math.log(2.0));
                } else {
                    v1 = 0.0;
                }
            } else {
                nNNCratio = 0.0;
                v1 = 0.0;
            }

            if (nNC != 0.0) {
                nNCratio = nNC / nN;
                if (nNCratio != 1) {
                    v2 = (-1.0 * nNCratio) * (Math.log(nNCratio) / Math.log(2.0));
                } else {
                    v2 = 0.0;

                }
            } else {
                nNCratio = 0.0;
                v2 = 0.0;
            }

            if (nRNC != 0.0) {
                nRNCratio = nRNC / nR;
                if (nRNCratio != 1) {
                    v3 = (-1.0 * nRNCratio) * (Math.log(nRNCratio) / Math.log(2.0));
                } else {
                    v3 = 0.0;
                }
            } else {
                nRNCratio = 0.0;
                v3 = 0.0;
            }

            if (nRC != 0.0) {
                nRCratio = nRC / nR;
                if (nRCratio != 1) {
                    v4 = (-1.0 * nRCratio) * (Math.log(nRCratio) / Math.log(2.0));
                } else {
                    v4 = 0.0;
                }
            } else {
                nRCratio = 0.0;
                v4 = 0.0;
            }

            if (nONC != 0.0) {
                nONCratio = nONC / nO;
                if (nONCratio != 1) {
                    v5 = (-1.0 * nONCratio) * (Math.log(nONCratio) / Math.log(2.0));
                } else {
                    v5 = 0.0;
                }

            } else {
                nONCratio = 0.0;
                v5 = 0.0;
            }

            if (nOC != 0.0) {
                nOCratio = nOC / nO;
                if (nOCratio != 1) {
                    v6 = (-1.0 * nOCratio) * (Math.log(nOCratio) / Math.log(2.0));
                } else {
                    v6 = 0.0;
                }
            } else {
                nOCratio = 0.0;
                v6 = 0.0;
            }

            valueofN = v1 + v2;
            valueofR = v3 + v4;
            valueofO = v5 + v6;

            // The per-class values are weighted by the class priors. Priors 0.25, 0.25 and 0.5
            // with values 1, 0 and 0.811 give 0.25 + 0 + 0.406, about 0.656.
            double entropyValue = (Nratio * (valueofN) + Rratio * (valueofR) + Oratio * (valueofO));

            System.out.println("Entropy of feature\t" + i + "\t" + entropyValue);

            // Stored under the bare number, such as "7" for feature7, matching the keys used in ht
            // and sList.
            entropy.put(i + "", entropyValue);

            // Any label other than N or R, in any case, falls to 3.
            int clsnumber = 0;
            if (className.equalsIgnoreCase("N")) {
                clsnumber = 1;
            } else if (className.equalsIgnoreCase("R")) {
                clsnumber = 2;
            } else {
                clsnumber = 3;
            }

            switch (clsnumber) {
                case 1: {
                    mainratio = Nratio;
                    ratio1 = nNNCratio;
                    ratio2 = nNCratio;
                    System.out.println("No of N class:\t" + mainratio + "\t NNC:\t" + ratio1 + "\t" + "NC:\t" + ratio2);
                    eOfCls = eN;
                    break;
                }
                case 2: {
                    mainratio = Rratio;
                    ratio1 = nRNCratio;
                    ratio2 = nRCratio;
                    System.out.println("No of R class:\t" + mainratio + "\t RNC:\t" + ratio1 + "\t" + "RC:\t" + ratio2);
                    eOfCls = eR;
                    break;
                }
                case 3: {
                    mainratio = Oratio;
                    ratio1 = nONCratio;
                    ratio2 = nOCratio;
                    System.out.println("No of O class:\t" + mainratio + "\t ONC:\t" + ratio1 + "\t" + "OC:\t" + ratio2);
                    eOfCls = eO;
                    break;
                }
            }

            // Computes the chosen class's term from its prior and its NC and C ratios, and returns
            // 0 when either ratio is exactly 1.
            featureGivenCls = posteriorEntropy(mainratio, ratio1, ratio2);

            System.out.println("Feature Given Class:\t" + featureGivenCls);

            // The feature entropy minus the class term, divided by the feature entropy plus the
            // class prior term. For example, 0.656, 0.406 and eO = 0.5 give 0.25 / 1.156, about
            // 0.216, which stays below the threshold.
            sU = ((entropyValue) - featureGivenCls) / (entropyValue + eOfCls);

            System.out.println("SU of feature\t" + i + "\t is \t" + sU);

            if (threshold < sU) {
                ht.put(i + "", sU);
                System.out.println("Inserted\t" + i);
            }

            // The map is sorted and sList rebuilt from scratch after every feature. After the
            // loop, sList therefore holds every feature in ht ordered by SU from highest to
            // lowest, the order the redundancy pass relies on.
            Object[] myArray = ht.entrySet().toArray();
            Arrays.sort(myArray, myComparator);
            sList.clear();
            for (int k = 0; k < myArray.length; k++) {
                System.out.println(((Map.Entry) myArray[k]).getKey() + " = " + ((Map.Entry) myArray[k]).getValue());
                sList.add(((Map.Entry) myArray[k]).getKey());
            }
            System.out.println("Inserted nodes:");
            for (int h = 0; h < sList.size(); h++) {
                System.out.println(sList.get(h));
            }

        }


        //Removing features that are redundant with a stronger feature
        double suij = 0.0, ei = 0.0, ej = 0.0, eij = 0.0;

        // sList.size() is read again on each pass because entries are removed inside the inner
        // loop. After a removal h steps back, so the entry that slides into that slot is also
        // tested against this Fj.
        for (int scroller = 0;
                sList.size() > scroller;
                scroller++) {
            // Fj is the stronger feature, and because of the descending order every Fi after it
            // has an equal or lower SU.
            String Fj = sList.get(scroller) + "";

            for (int h = scroller + 1; h < sList.size(); h++) {

                String Fi = sList.get(h) + "";
                if (Fi.equalsIgnoreCase(Fj)) {
                    System.out.println("same feature");
                } else {

                    // Entropies are looked up by the bare number, while the column names passed on
                    // below get the feature prefix.
                    ej = (Double) entropy.get(Fj);
                    System.out.println("Entropy of ith feature:\t" + ej);
                    ei = (Double) entropy.get(sList.get(h) + "");
                    System.out.println("Entropy of ith feature:\t" + ei);

                    String feature1, feature2;

                    feature1 = "feature" + Fi;
                    feature2 = "feature" + Fj;
                    // feature1 is Fi and feature2 is Fj, and SUijCalculator passes them on in that
                    // order, so the joint term is split on Fj's value.
                    suij = SUijCalculator(ei, ej, feature1, feature2, connDAN, totalInstances);
                    System.out.println("SUIJ:\t" + suij);
                    suic = (Double) ht.get(Fi);
                    // Fi is dropped when its score against the stronger Fj is at least its score
                    // against the class.
                    if (suij >= suic) {
                        //Removing Fi from List
                        int indexofsuic = sList.indexOf(Fi);
                        // The keys in sList are unique because they come from ht, so indexOf finds
                        // Fi at position h.
                        sList.remove(indexofsuic);
                        h--;
                    }
                }
            }

        }
        // Whatever remains in sList after the redundancy pass is the selected feature set.
        System.out.println("FILTERED DOMINANT FEATURES....\n");
        for (int u = 0; u < sList.size(); u++) {
            System.out.println(sList.get(u));
        }
        countAllStmt.close();
        countClass.close();
        mysqlObj.doDisconnectMySql(connDAN);
    }
    //FINDING THE NO OF OCCURRENCES OF A PARTICULAR FEATURE IN EACH CLASS
    //AND ITS CATEGORY

    public static int findClassCategory(String featureName, Connection connDAN, String cls, String category) throws SQLException {
        int count = 0;
        // The feature column name is written into the SQL text. category binds to the feature
        // comparison and cls to the class comparison.
        String query1 = "select count(instance) as cc from hijackers where " + featureName;
        String query2 = "and class like ";
        PreparedStatement countCategory = connDAN.prepareStatement(query1 + " like ? " + query2 + " ? ");
        countCategory.setString(1, category);
        countCategory.setString(2, cls);
        ResultSet categoryCountRs = countCategory.executeQuery();
        // A count query returns one row, so the single parsed value is the result.
        while (categoryCountRs.next()) {
            count = Integer.parseInt(categoryCountRs.getString("cc"));
        }
        categoryCountRs.close();
        countCategory.close();

        return count;
    }

    //ENTROPY OF A PARTICULAR CLASS
    public static double entropyOfClass(String cls, Connection connDAN, double totalInstances) throws SQLException {

        double entropyOfCls = 0.0;
        int cnt = 0;
        PreparedStatement countClass = connDAN.prepareStatement("select count(class) as classCount from hijackers where class "
                + "like ? ");

        countClass.setString(1, cls);
        ResultSet cntRs = countClass.executeQuery();
        while (cntRs.next()) {
            cnt = Integer.parseInt(cntRs.getString("classCount"));
        }

        countClass.close();
        // cnt is divided by the double total, so the ratio is not truncated; for example, 20 of 80
        // gives 0.25.
        double temp = cnt / totalInstances;

        // For 0.25 this gives -0.25 · (-2) = 0.5.
        entropyOfCls = (-1.0 * (temp)) * (Math.log(temp) / Math.log(2.0));
        System.out.println("Entropy of " + cls + " is" + "\t" + entropyOfCls);

        return entropyOfCls;
    }

    //POSTERIOR ENTROPY
    public static double posteriorEntropy(double mainratio, double ratio1, double ratio2) {
        double posterior = 0.0;

        // The two terms are -r·log2(r) for the NC and C ratios, scaled by the class prior.
        posterior = mainratio * ((-1.0 * ratio1 * ((Math.log(ratio1) / Math.log(2.0))))
                + (-1.0 * (ratio2 * (Math.log(ratio2) / Math.log(2.0)))));
        // Either ratio being exactly 1 makes its log 0 and forces the whole result to 0, ignoring
        // the other term.
        if (Math.log(ratio2) == 0.0 || (Math.log(ratio1)) == 0.0) {
            posterior = 0.0;
        }
        System.out.println(posterior);
        return posterior;
    }

    /**
     * Returns 2·(ei − eij)/(ei + ej). For example, ei = 1.0, ej = 0.8 and eij = 0.4 give 2 · 0.6 /
     * 1.8, about 0.667.
     */
    public static double SUijCalculator(double ei, double ej, String Fi, String Fj, Connection connDAN, double total) throws SQLException {
        double suij = 0.0, eij = 0.0;

        //ENTROPY OF JOINT PROBABILITY DISTRIBUTION OF FI AND FJ
        eij = eijCalculator(Fi, Fj, connDAN, total);

        //CALCULATING SUIJ
        suij = 2.0 * ((ei - eij) / (ei + ej));

        return suij;
    }

    /**
     * Splits the rows by Fj's value. For each side it takes that side's share of the total times
     * the -r·log2(r) entropy of Fi within it. r1 and r6 count rows where Fj is NC or C, and r2 to
     * r5 count the four joint NC/C combinations.
     */
    public static double eijCalculator(String Fi, String Fj, Connection connDAN, double total) throws SQLException {
        double Eij = 0.0, r1 = 0.0, r2 = 0.0, r3 = 0.0, r4 = 0.0, r5 = 0.0, r6 = 0.0;

        // The literals NC and C are written straight into the SQL, and both column names come from
        // the caller.
        PreparedStatement s1 = connDAN.prepareStatement("select count(instance) as cc from hijackers where " + Fj + " like 'NC' ");
        System.out.println("select count(instance) as cc from hijackers where " + Fj + " like 'NC' ");
        PreparedStatement s2 = connDAN.prepareStatement("select count(instance) as cc from hijackers where " + Fj + " like 'NC' and " + Fi + " like 'NC' ");
        PreparedStatement s3 = connDAN.prepareStatement("select count(instance) as cc from hijackers where " + Fj + " like 'NC' and " + Fi + " like 'C' ");
        PreparedStatement s4 = connDAN.prepareStatement("select count(instance) as cc from hijackers where " + Fj + " like 'C' and " + Fi + " like 'NC' ");
        PreparedStatement s5 = connDAN.prepareStatement("select count(instance) as cc from hijackers where " + Fj + " like 'C' and " + Fi + " like 'C' ");
        PreparedStatement s6 = connDAN.prepareStatement("select count(instance) as cc from hijackers where " + Fj + " like 'C' ");

        ResultSet rs1 = s1.executeQuery();
        ResultSet rs2 = s2.executeQuery();
        ResultSet rs3 = s3.executeQuery();
        ResultSet rs4 = s4.executeQuery();
        ResultSet rs5 = s5.executeQuery();
        ResultSet rs6 = s6.executeQuery();

        // Each count query returns one row, parsed as a double so the ratios below are not
        // truncated.
        while (rs1.next()) {
            r1 = Double.parseDouble(rs1.getString("cc"));
        }

        while (rs2.next()) {
            r2 = Double.parseDouble(rs2.getString("cc"));
        }

        while (rs3.next()) {
            r3 = Double.parseDouble(rs3.getString("cc"));
        }

        while (rs4.next()) {
            r4 = Double.parseDouble(rs4.getString("cc"));
        }

        while (rs5.next()) {
            r5 = Double.parseDouble(rs5.getString("cc"));
        }

        while (rs6.next()) {
            r6 = Double.parseDouble(rs6.getString("cc"));
        }

        System.out.println("r1\t" + r1 + "r2\t" + r2 + "r3\t" + r3 + "r4\t" + r4 + "r5\t" + r5 + "r6\t" + r6);
        s1.close();
        s2.close();
        s3.close();
        s4.close();
        s5.close();
        s6.close();

        // For example, r1 = 10, r2 = 5, r3 = 5 and a total of 20 give eij1 = 0.5 · (0.5 + 0.5) =
        // 0.5.
        double eij1 = (r1 / total) * (((-1.0 * (r2 / r1)) * (Math.log(r2 / r1) / Math.log(2.0))) + ((-1.0 * (r3 / r1)) * (Math.log(r3 / r1) / Math.log(2.0))));
        double eij2 = (r6 / total) * (((-1.0 * (r4 / r6)) * (Math.log(r4 / r6) / Math.log(2.0))) + ((-1.0 * (r5 / r6)) * (Math.log(r5 / r6) / Math.log(2.0))));

        System.out.println("eij1:\t" + eij1);
        System.out.println("eij2:\t" + eij2);

        // A zero count makes its half NaN, because 0·log(0) evaluates as 0·(−∞). Any NaN half is
        // then counted as 0, and two NaN halves give 0.
        if (Double.isNaN(eij1)) {
            if (Double.isNaN(eij2)) {
                Eij = 0.0;
            } else {
                Eij = eij2;
            }

        } else if (Double.isNaN(eij2)) {
            Eij = eij1;
        } else {
            Eij = eij1 + eij2;
        }
        System.out.println("Eij:\t" + Eij);
        return Eij;
    }
}
