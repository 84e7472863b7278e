package phase.ii.pkg19;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Builds plain-text explanations for nodes split into outlier (O), reference (R) and normal (N)
 * classes. Each explanation is based on which of the six feature columns are non-zero for a node.
 * Output goes to standard out and through RuleMakerNLP.rulePaster.
 */
public class ThreeClassNLP {

	/**
	 * Runs the whole pipeline in a fixed order. First it loads the features of nodes 1..38, then
	 * the class membership, then the per-class feature unions, then the explanations. Any SQL
	 * failure, and any number format failure from parseDouble or parseInt, propagates and ends the
	 * run.
	 */
	public void explanation() throws SQLException {

		/* *****Declaring variables required when iterating/Generating explanations******* */
		ArrayList[] featureList = new ArrayList[39];
		// Node numbers are added in query order, so explanations follow the order of the rows
		// returned by typeofnode.
		ArrayList<Integer> outlier = new ArrayList();
		ArrayList<Integer> reference = new ArrayList();
		ArrayList<Integer> normal = new ArrayList();
		ArrayList<Integer> outlierFeatures = new ArrayList();
		ArrayList<Integer> referenceFeatures = new ArrayList();
		ArrayList<Integer> normalFeatures = new ArrayList();

		/* ********Connecting with database *******/
		String dbURL = "jdbc:mysql://localhost:3306/nlp";
		Connection connDAN = null;

		MysqlConnectNLP mysqlObj = new MysqlConnectNLP();
		connDAN = mysqlObj.doConnectMySql(connDAN, dbURL);

		/* ***** Preparing statement to get the features of each node******* */
		PreparedStatement getFeaturesStmt = connDAN.prepareStatement("select * from sonmine_id3_domino where nodename = ? ");

		/* ******Initializing the list by using their respective constructors by allocating memory***** */
		for (int k = 1; k <= 38; k++) {
			// Slot 0 is never filled, so nodes are indexed directly by number from 1 to 38. A node
			// number of 0 or above 38 makes featureList[n] null or out of range.
			featureList[k] = new ArrayList();
		}

		/* *****Retrieving the features of all the nodes at the decision level**** */
		for (int i = 1; i <= 38; i++) {   //no. of nodes 
			System.out.println("node:\t" + i);
			getFeaturesStmt.setInt(1, i);
			ResultSet featuresSet = getFeaturesStmt.executeQuery();

			/* *****Go through all the features of the current row **** */
			int j = 1;
			double featureValue;
			while (featuresSet.next()) {

				// Column names are built as "feature1" to "feature6". The table must have exactly
				// these columns, with numeric text. A null cell makes parseDouble throw.
				for (j = 1; j <= 6; j++) {   //no. of features
					/* ***** Get feature value, which is a string, convert that to double ****** */
					featureValue = Double.parseDouble(featuresSet.getString("feature" + j));

					/* When a terrorist possesses that feature, its value will not be  zero*** */
					if (featureValue != 0) {
						// The feature number j (1..6) is stored, not its value. If several rows
						// share a nodename, the same j can be added more than once.
						featureList[i].add(j);
						System.out.println("feature in list of :\t" + i + "\t is:\t" + j);
					}
				}
			}
		}

		/* *****Display the features of the first 13 nodes***** */
		for (int i = 1; i <= 13; i++) {
			System.out.println("Features of node:\t" + i);
			for (int k = 0; k < featureList[i].size(); k++) {
				System.out.println(featureList[i].get(k));
			}
		}

		/* *****Classifying the different nodes in the different node Lists****** */
		PreparedStatement classStmt = connDAN.prepareStatement("select nodename from typeofnode where nodetype like ? ");

		String nodename;

		/* **** retrieving the outlier nodes from the typeofnode table* */
		System.out.println("outlier nodes:\n");
		// The match uses LIKE with no wildcard, so the nodetype must equal "O", subject to the
		// database's collation rules.
		classStmt.setString(1, "O");
		ResultSet nodeRs = classStmt.executeQuery();
		while (nodeRs.next()) {
			nodename = nodeRs.getString("nodename");
			// Node names are expected to carry a 4-character prefix before the number, so "node7"
			// yields 7. A shorter name makes substring throw. A non-numeric tail makes parseInt
			// throw. The parsed number later indexes featureList, so it must lie in 1..38.
			outlier.add(Integer.parseInt(nodename.substring(4)));
		}
		//  ******retrieving the reference nodes from the typeofnode table*******/
		System.out.println("reference nodes:\n");
		classStmt.setString(1, "R");
		nodeRs = classStmt.executeQuery();
		while (nodeRs.next()) {
			nodename = nodeRs.getString("nodename");
			reference.add(Integer.parseInt(nodename.substring(4)));
		}
		// *******retrieving the normal nodes from the typeofnode table*********
		System.out.println("normal nodes:\n");
		classStmt.setString(1, "N");
		nodeRs = classStmt.executeQuery();
		while (nodeRs.next()) {
			nodename = nodeRs.getString("nodename");
			normal.add(Integer.parseInt(nodename.substring(4)));
		}
		/*******adding the features of outlier nodes and filtering out the duplicates********/
		int nodenumber = 0;
		// Builds the union of the outliers' features in first-seen order. The contains check makes
		// each feature number appear at most once per class list.
		for (int h = 0; h < outlier.size(); h++) {
			System.out.println(outlier.get(h));
			nodenumber = outlier.get(h);
			System.out.println("outlier:\t" + nodenumber);
			for (int g = 0; g < featureList[nodenumber].size(); g++) {
				if (outlierFeatures.contains(featureList[nodenumber].get(g))) {
					System.out.println("contains already\n");
				} else {
					// The element is re-parsed via its string form because featureList is a raw
					// ArrayList. The value is always the Integer feature number added during
					// loading.
					outlierFeatures.add(Integer.parseInt(featureList[nodenumber].get(g) + ""));
				}
			}
		}
		//  *******adding the features of reference nodes and filtering out the duplicates********
		for (int h = 0; h < reference.size(); h++) {
			System.out.println(reference.get(h));
			nodenumber = reference.get(h);
			System.out.println("reference:\t" + nodenumber);
			for (int g = 0; g < featureList[nodenumber].size(); g++) {
				if (referenceFeatures.contains(featureList[nodenumber].get(g))) {
					System.out.println("contains already\n");
				} else {
					referenceFeatures.add(Integer.parseInt(featureList[nodenumber].get(g) + ""));
				}
			}
		}
		//  *******adding the features of normal nodes and filtering out the duplicates********
		for (int h = 0; h < normal.size(); h++) {
			System.out.println(normal.get(h));
			nodenumber = normal.get(h);
			System.out.println("normal:\t" + nodenumber);
			for (int g = 0; g < featureList[nodenumber].size(); g++) {
				if (normalFeatures.contains(featureList[nodenumber].get(g))) {
					System.out.println("contains already\n");
				} else {
					normalFeatures.add(Integer.parseInt(featureList[nodenumber].get(g) + ""));
				}
			}
		}
		// **********printing the collected features of outlier nodes********
		for (int h = 0; h < outlierFeatures.size(); h++) {
			System.out.println("OUTLIER :\t" + outlierFeatures.get(h));
		}
		/*******printing the collected features of reference nodes********/
		for (int h = 0; h < referenceFeatures.size(); h++) {
			System.out.println("REFERENCE :\t" + referenceFeatures.get(h));
		}
		/*******printing the collected features of normal nodes********/
		for (int h = 0; h < normalFeatures.size(); h++) {
			System.out.println("NORMAL :\t" + normalFeatures.get(h));
		}

		System.out.println("*************************************************************************");

		/***** ***************Generating user- friendly explanations************** */
		PreparedStatement findName = connDAN.prepareStatement("select name from terrorist where number=? ");// return the name column of terrorist table
		PreparedStatement findFeature = connDAN.prepareStatement("select feature from featureslist where id=? ");// return the feature name of featureslist table, given its id
		RuleMakerNLP ruleObj = new RuleMakerNLP();

		ArrayList<Integer> outotherHave = new ArrayList();
		ArrayList<Integer> outotherDontHave = new ArrayList();
		ArrayList<Integer> outother = new ArrayList();
		ArrayList<Integer> outUnique = new ArrayList();
		ArrayList<Integer> outrefcommon = new ArrayList();

		/***** ******* Giving explanation for the outliers in the form of rules************ */
		for (int d = 0; d < outlier.size(); d++) {

			/* Get the name of current outlier terrorist */
			String nameofTerror = new String();
			findName.setInt(1, outlier.get(d));
			ResultSet nameSet = findName.executeQuery();
			while (nameSet.next()) {
				nameofTerror = nameSet.getString("name");
				// The count of candidates in this text is fixed at 19 and is not derived from the
				// data. It prints once for each name row returned, and nothing prints if the
				// number has no terrorist row.
				System.out.println("\n" + nameofTerror + "\t is one of the only\t" + outlier.size() + "\toutliers in the dataset (which contains 19 canditates)who has");
			}

			/* Merging the features of the current outlier and the references into 2 lists */
			/* o: outlier , r: reference */
			/* common: O & R, unique: all of O */
			for (int g = 0; g < featureList[outlier.get(d)].size(); g++) {
				// outrefcommon keeps only the features that this outlier shares with the union of
				// all reference nodes' features. Only these shared features get the higher/lower
				// contribution sentence below.
				if (referenceFeatures.contains(featureList[outlier.get(d)].get(g))) {
					outrefcommon.add(Integer.parseInt(featureList[outlier.get(d)].get(g) + ""));
				}
				// outUnique ends up holding every feature of this outlier in the same order as
				// featureList. This is what lets the next loop index it with g up to
				// featureList[...].size().
				outUnique.add(Integer.parseInt(featureList[outlier.get(d)].get(g) + ""));
			}

			/* Get user friendly features*/
			for (int g = 0; g < featureList[outlier.get(d)].size(); g++) {
				findFeature.setInt(1, outUnique.get(g));
				ResultSet featureSet = findFeature.executeQuery();
				while (featureSet.next()) {
					String s1 = featureSet.getString("feature");
					// A leading '!' is passed on, and rulePaster prints it as "has never". An empty
					// feature string makes rulePaster's charAt(0) throw.
					ruleObj.rulePaster(s1, connDAN);
				}
			}

			/* Compare current outlier with all other nodes for their contribution to the behaviour */
			PreparedStatement outlierValueStmt = connDAN.prepareStatement("select * from sonmine_id3_domino where nodename=? ");
			PreparedStatement higherLowerStmt = connDAN.prepareStatement("select * from sonmine_id3_domino where nodename!=? ");
			for (int g = 0; g < outrefcommon.size(); g++) {
				/* Check whether any other node has a higher value for this common feature */

				int flag = 0;

				// Out stays 0 if the node has no row, and it holds the last row's value if there
				// are several rows.
				double Out = 0, OutOther = 0;
				String v, featureNo;

				/* Get the feature column name and the current outlier's value */
				featureNo = "feature" + outrefcommon.get(g);
				outlierValueStmt.setInt(1, outlier.get(d));
				ResultSet outlierValueRs = outlierValueStmt.executeQuery();
				while (outlierValueRs.next()) {
					v = outlierValueRs.getString(featureNo);
					Out = Double.parseDouble(v);
				}

				higherLowerStmt.setInt(1, outlier.get(d));
				ResultSet otherValueRs = higherLowerStmt.executeQuery();
				while (otherValueRs.next()) {
					// The other rows' values are trimmed before parsing, but the node's own value
					// on the earlier read is not.
					OutOther = Double.parseDouble(otherValueRs.getString(featureNo).trim());
					// The comparison is strict, so a tie does not set the flag. For example, Out=2
					// with other values {1, 2} prints "higher contribution". Other values {1, 3}
					// print "lower". The other nodes include those of every class, not just
					// references.
					if (OutOther > Out) {
						flag = 1;/* Another node has a higher value for this feature */
					}
				}
				/* If other terrorists possess a higher value for the given feature, */
				/* current outlier is less prone to this feature*/
				if (flag == 1) {
					System.out.print("has relatively lower contribution towards the behavior,");
				} else {
					System.out.print("has relatively higher contribution towards the behavior,");
				}
				/* Print the feature and repeat*/
				findFeature.setInt(1, outrefcommon.get(g));
				ResultSet featureSet = findFeature.executeQuery();
				while (featureSet.next()) {
					String s2 = featureSet.getString("feature");
					ruleObj.rulePaster(s2, connDAN);
				}
			}
			outlierValueStmt.close();
			higherLowerStmt.close();
			System.out.println("Moreover,");
			/* Collect the features of all other outliers */
			for (int k = 0; k < outlier.size(); k++) {
				if (k != d) {
					for (int u = 0; u < featureList[outlier.get(k)].size(); u++) {
						// outother can hold the same feature several times, once per other outlier
						// that has it. As a result, outotherHave can also list a feature
						// repeatedly. For example, if two other outliers both have feature 4 and
						// this one lacks it, 4 is added twice.
						outother.add(Integer.parseInt(featureList[outlier.get(k)].get(u) + ""));
					}
				}
			}
			/* Differentiating other outliers from the current outlier features*/
			for (int u = 0; u < featureList[outlier.get(d)].size(); u++) {
				// If this outlier is the only one in its class, outother is empty. Every feature
				// of the node then counts as one no other outlier has, and outotherHave stays
				// empty.
				if (!outother.contains(featureList[outlier.get(d)].get(u))) {
					outotherDontHave.add(Integer.parseInt(featureList[outlier.get(d)].get(u) + ""));
				}
			}
			for (int u = 0; u < outother.size(); u++) {
				if (!featureList[outlier.get(d)].contains(outother.get(u))) {
					outotherHave.add(outother.get(u));
				}
			}

			/* Print features the current outlier has but no other outlier has */
			System.out.println(nameofTerror + "is the only outlier among " + outlier.size() + "outliers in the dataset who has ");
			for (int u = 0; u < outotherDontHave.size(); u++) {
				findFeature.setInt(1, outotherDontHave.get(u));
				ResultSet featureSet = findFeature.executeQuery();
				while (featureSet.next()) {
					String s2 = featureSet.getString("feature");
					ruleObj.rulePaster(s2, connDAN);
				}
			}

			/* Print features other outliers have but the current outlier lacks */
			System.out.println(nameofTerror + "is the only outlier among " + outlier.size() + "outliers in the dataset who has never ");
			for (int u = 0; u < outotherHave.size(); u++) {
				findFeature.setInt(1, outotherHave.get(u));
				ResultSet featureSet = findFeature.executeQuery();
				while (featureSet.next()) {
					String s2 = featureSet.getString("feature");
					ruleObj.rulePaster(s2, connDAN);
				}
			}

			/* Array clearance during the loop */
			outother.clear();
			outotherHave.clear();
			outotherDontHave.clear();
			outrefcommon.clear();
			outUnique.clear();

			System.out.println("\n\n");
		}

		/************************************************** NORMAL PEOPLE ************************************/
		/******Giving explanation for the normal people in the form of rules**** */
		for (int d = 0; d < normal.size(); d++) {

			/* Get the name of current NORMAL people*/
			String nameofTerror = new String();
			findName.setInt(1, normal.get(d));
			ResultSet nameSet = findName.executeQuery();
			while (nameSet.next()) {
				nameofTerror = nameSet.getString("name");
				System.out.println("\n" + nameofTerror + "\t is one of the only\t" + normal.size() + "\tnormal people in the dataset (which contains 19 canditates)who has");
			}

			/* Merging the features of the current normal people and the references into 2 lists*/
			/* n: normal , r: reference */
			/* common: N & R, unique: all of N*/

			for (int g = 0; g < featureList[normal.get(d)].size(); g++) {
				if (referenceFeatures.contains(featureList[normal.get(d)].get(g))) {
					outrefcommon.add(Integer.parseInt(featureList[normal.get(d)].get(g) + ""));
				}
				outUnique.add(Integer.parseInt(featureList[normal.get(d)].get(g) + ""));
			}

			/* get user friendly features*/
			for (int g = 0; g < featureList[normal.get(d)].size(); g++) {
				findFeature.setInt(1, outUnique.get(g));
				ResultSet featureSet = findFeature.executeQuery();
				while (featureSet.next()) {
					String s1 = featureSet.getString("feature");
					ruleObj.rulePaster(s1, connDAN);
				}
			}

			/* Compare current normal people with all other nodes for their contribution to the behaviour*/
			PreparedStatement outlierValueStmt = connDAN.prepareStatement("select * from sonmine_id3_domino where nodename=? ");
			PreparedStatement higherLowerStmt = connDAN.prepareStatement("select * from sonmine_id3_domino where nodename!=? ");
			for (int g = 0; g < outrefcommon.size(); g++) {
				/* Check whether any other node has a higher value for this common feature */

				int flag = 0;

				double Out = 0, OutOther = 0;
				String v, featureNo;

				/* get the feature column name and the current person's value*/
				featureNo = "feature" + outrefcommon.get(g);
				outlierValueStmt.setInt(1, normal.get(d));
				ResultSet outlierValueRs = outlierValueStmt.executeQuery();
				while (outlierValueRs.next()) {
					v = outlierValueRs.getString(featureNo);
					Out = Double.parseDouble(v);
				}

				higherLowerStmt.setInt(1, normal.get(d));
				ResultSet otherValueRs = higherLowerStmt.executeQuery();
				while (otherValueRs.next()) {
					OutOther = Double.parseDouble(otherValueRs.getString(featureNo).trim());
					if (OutOther > Out) {
						flag = 1;/* Another node has a higher value for this feature*/
					}
				}
				/* If other terrorists possess a higher value for the given feature, current person is less prone to this feature*/
				if (flag == 1) {
					System.out.print("has relatively lower contribution towards the behavior,");
				} else {
					System.out.print("has relatively higher contribution towards the behavior,");
				}
				/* Print the feature and repeat */
				findFeature.setInt(1, outrefcommon.get(g));
				ResultSet featureSet = findFeature.executeQuery();
				while (featureSet.next()) {
					String s2 = featureSet.getString("feature");
					ruleObj.rulePaster(s2, connDAN);
				}
			}
			outlierValueStmt.close();
			higherLowerStmt.close();
			System.out.println("Moreover,");
			/* Collect the features of all other normal people */
			for (int k = 0; k < normal.size(); k++) {
				if (k != d) {
					for (int u = 0; u < featureList[normal.get(k)].size(); u++) {
						outother.add(Integer.parseInt(featureList[normal.get(k)].get(u) + ""));
					}
				}
			}

			/* differentiating other normal people from the current normal people's features*/
			for (int u = 0; u < featureList[normal.get(d)].size(); u++) {
				if (!outother.contains(featureList[normal.get(d)].get(u))) {
					outotherDontHave.add(Integer.parseInt(featureList[normal.get(d)].get(u) + ""));
				}
			}
			for (int u = 0; u < outother.size(); u++) {
				if (!featureList[normal.get(d)].contains(outother.get(u))) {
					outotherHave.add(outother.get(u));
				}
			}

			/* print features the current normal person has but no other normal person has */
			System.out.println(nameofTerror + "is the only normal among " + normal.size() + "normal people in the dataset who has ");
			for (int u = 0; u < outotherDontHave.size(); u++) {
				findFeature.setInt(1, outotherDontHave.get(u));
				ResultSet featureSet = findFeature.executeQuery();
				while (featureSet.next()) {
					String s2 = featureSet.getString("feature");
					ruleObj.rulePaster(s2, connDAN);
				}
			}

			/* print features other normal people have but the current one lacks*/
			System.out.println(nameofTerror + "is the only normal among " + normal.size() + "normal people in the dataset who has never ");
			for (int u = 0; u < outotherHave.size(); u++) {
				findFeature.setInt(1, outotherHave.get(u));
				ResultSet featureSet = findFeature.executeQuery();
				while (featureSet.next()) {
					String s2 = featureSet.getString("feature");
					ruleObj.rulePaster(s2, connDAN);
				}
			}

			/************Array clearance during the loop*************************************/
			outother.clear();
			outotherHave.clear();
			outotherDontHave.clear();
			outrefcommon.clear();
			outUnique.clear();

			System.out.println("\n\n");
		}

		/* Giving explanation for references in the form of rules*/
		for (int y = 0; y < reference.size(); y++) {
			nodenumber = reference.get(y);
			/* Get the reference with their name*/
			String nameofTerror = new String();
			findName.setInt(1, nodenumber);
			ResultSet nameSet = findName.executeQuery();
			while (nameSet.next()) {
				nameofTerror = nameSet.getString("name");
				System.out.println("\n" + nameofTerror + "\t is one of the only\t" + reference.size() + "\treference people in the dataset (which contains 19 canditates)who has");
			}
			/*print the features in form of user friendly rules */
			for (int z = 0; z < featureList[nodenumber].size(); z++) {
				// Each id is looked up in featureslist. An id with no row there produces no output
				// rather than an error.
				findFeature.setInt(1, Integer.parseInt(featureList[nodenumber].get(z) + ""));
				ResultSet featureSet = findFeature.executeQuery();
				while (featureSet.next()) {
					String s2 = featureSet.getString("feature");
					ruleObj.rulePaster(s2, connDAN);
				}
			}
		}
		mysqlObj.doDisconnectMySql(connDAN);

	}
}
