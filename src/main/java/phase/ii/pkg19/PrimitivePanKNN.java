/*
 * Flags reference nodes for a query node q, using feature data read from a local MySQL database.
 * It loads the 71 feature values of the notinBlist=1 row as Q, and those of every other example
 * (ids 1..13) into one list per node. For each dimension it takes each non-q node's difference
 * from Q, has SorterPAN rank these into KSL, and records in B which nodes fall among the first
 * K=2. Every node named anywhere in KSL gets a score in pan and is then marked type 'R' in
 * typeofnodes. The arrays are filled in that order, so each stage reads what the stage before it
 * built.
 */
package phase.ii.pkg19;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

public class PrimitivePanKNN {

	public void panKnn(int q) throws SQLException {
		MysqlConnectNLP mysqlObj= new MysqlConnectNLP();
		Connection connDAN =null;
		
		String dbURL= "jdbc:mysql://localhost:3306/19outliers";
		connDAN=mysqlObj.doConnectMySql(connDAN , dbURL);
		// Slot 0 and slots past the loop bounds stay null; only indices 1..number (nodes, delI, B)
		// and 1..d (KSL, sl) get lists below.
		ArrayList<Double>[] nodes = new ArrayList[100];
		ArrayList<Double> Q = new ArrayList<Double>();
		
		ArrayList<String> GS = new ArrayList<String>();
		HashMap pan = new HashMap();
		ArrayList<Double>  delI[] = new ArrayList[100];
		ArrayList<String>  KSL[] = new ArrayList[100];
		HashMap  B[] = new HashMap[100];
		ArrayList<String>  sl[] = new ArrayList[100];
		
		
		
		PreparedStatement selectQ=connDAN.prepareStatement("select * from features_table where notinBlist=1");
		PreparedStatement selectNames=connDAN.prepareCall("select * from features_table where notinBlist=0");
		PreparedStatement selectNodes=connDAN.prepareStatement("select * from features_table where notinBlist=0 and example like ? ");
		 ResultSet qSet=selectQ.executeQuery();
		
		int d=71;
		// Node ids run 1..number, and q is skipped in every per-node loop.
		int number= 13;
		 double value=0;
		
		 //d = number of dimensions/columns
		 
		 
		 
		 for(int i=1;i<=number;i++){
			 nodes[i]= new ArrayList<Double>() ;
			 delI[i]= new ArrayList<Double>();
			 B[i]=new HashMap<String, Double>();	
		 }
		 for(int i=1;i<=d;i++){
			 KSL[i]= new ArrayList<String>() ;
			 sl[i]= new ArrayList<String>() ;
		 }
		
		// Q receives feature1..feature71 of each notinBlist=1 row in turn; only its first d values
		// are compared later.
		while(qSet.next()){
				for(int l=1; l<=d; l++){
					String feature= "feature"+l;
					value=Double.parseDouble(qSet.getString(feature));
					Q.add(value);
					
			}
		}//while ends
		 
		ResultSet namesSet=selectNames.executeQuery();
		 while(namesSet.next()){
				String name=namesSet.getString("example");
				selectNodes.setString(1, name);
		   ResultSet nodesSet=selectNodes.executeQuery();
				 while(nodesSet.next()){
						// The example name must parse to an int from 1 to number, since only those
						// slots hold lists.
						int node=Integer.parseInt(name);
					 for(int l=1; l<=d; l++){
							String feature= "feature"+l;
							
						 String newv=nodesSet.getString(feature);
						 value=Double.parseDouble(newv);
						 nodes[node].add(value);
					 }
				 }
		}
		 
		 for(int g=1; g<=number;g++)
		 {
			 if(q!=g)
		 System.out.println("Node number:\t"+g+"\tSize:\t"+nodes[g].size());
		 } 
		PreparedStatement onrStmt =connDAN.prepareStatement("update typeofnodes set type='R' where example like ? ");
	
		 
		 	int K=2;
		 	// The walk is sized by the node after q, or node 1 when q is the last, so that node
		 	// must hold at least as many values as every other non-q node.
		 	int q1=q%number+1;
		 // Row h of sl holds the h-th value of every non-q node, in node order.
		 for(int h=0; h< nodes[q1].size(); h++)
		 {
			 int g=h+1;
			
			
			 for(int i=1;i<=number;i++)
			 {
				 if(q!=i)
				 {
					String v= (nodes[i].get(h))+"";
					sl[g].add(v); 
				 }
			 }
		 }
		 
		 
		 Hashtable nodeValue=new Hashtable();  
		 
		 for(int i=1;i<=number;i++)
		 {
			 if(i!=q)
			 { System.out.println("Differences of node:"+i+"\tand Q's dimensional values.. "); 
			 for(int j=0;j<d;j++ )
			 {
				int m=j+1;
				
				// Each non-q node needs at least d values here, so delI[i] ends with exactly d
				// differences.
				double difference=(nodes[i].get(j)-Q.get(j));
				delI[i].add(difference);
			 }
			 }
		 }
		 
		 
				// Instance,atrribute ->  KNN algo SST -> K nearest neighbors...
				
		SorterPAN sorterObj = new SorterPAN();
		
		 for(int l=1;l<=d;l++)
			 
		 { 
			 for(int j=1;j<=number;j++)
				{
					 if(j!=q)
					 {
						 double v= delI[j].get(l-1);
						// The same non-q keys are written for every l, so this pass fully replaces
						// the previous dimension's values before sorting.
						nodeValue.put(j+"", v);
						
					
					}
				}
			
			// The loop below reads the first K entries of KSL[l] as node id strings, so doSort
			// must leave at least K of them there.
			sorterObj.doSort(nodeValue,KSL[l],K);
		 }
		 
		 
		 
		 for(int i=1;i<=number;i++)
		 {
			 if(i!=q)
			
				 for(int j=1;j<=d;j++)
				 {
					 // Every dimension starts at 0; the entries are Integers, which is why the
					 // score loop goes through a string to get a double.
					 B[i].put(j+"",0);
					 
				 }	
			 }
		
		int nodeNumber;
		for(int l=1;l<=d;l++)
		 
		 { 
			for(int u=0; u< K; u++)
			{
				nodeNumber =Integer.parseInt(KSL[l].get(u));
				B[nodeNumber].remove(l+"");
				// Flag 1 means the node is among the first K for dimension l; a node can be
				// flagged in many dimensions.
				B[nodeNumber].put(l+"",1);
			}
		}
		 for(int l=1;l<=d;l++)
		 {
				 for(int j=0;j< KSL[l].size();j++)
				 {
					 // GS keeps each node id once, drawn from the full KSL lists rather than only
					 // their first K entries.
					 if(GS.contains(KSL[l].get(j)))
						{
							System.out.println("already there\n");
							 
						}
					 else
						
					 	{
						 	GS.add(KSL[l].get(j));
						 }
					 
				 }
		 }
		 
		 for(int h=0; h< GS.size(); h++)
		 {
			 double delb=0, bil=0,bd=0;
			 
			 nodeNumber=Integer.parseInt(GS.get(h));
			 for(int f=0;f<d;f++)
			 {
				 int m=f+1;
				 double del =delI[nodeNumber].get(f);
				 String i=m+"";
				 bd=Double.parseDouble(B[nodeNumber].get(i)+"");
				 delb=delb+(del*bd);
				 bil=bil+bd;
			 }
			 bil=Math.pow(bil,2);
			 
			 // distance is the sum of differences over flagged dimensions divided by the square of
			 // the flag count: flags in dimensions 3 and 7 with differences 0.5 and -0.1 give
			 // 0.4/4 = 0.1, while a node never flagged gives 0/0, which is NaN.
			 double distance = delb/bil;
			 pan.put(nodeNumber+"", distance);
			
			 
		 }
		 
		 System.out.println("REFERENCE NODES OF "+q+"\n");
		 	// Each node in pan is marked R; HashMap iteration order is unspecified, so the updates
		 	// run in no fixed order.
		 	Iterator it = pan.keySet().iterator();
		 	while(it.hasNext())
		 	{				 	
		 	Object key =it.next();
		 		System.out.println("key\t"+key);
		 		onrStmt.setString(1,key+"");
		 		onrStmt.executeUpdate();
		 	}
		 	selectQ.close();
		 	selectNames.close();
		 	selectNodes.close();
		 	onrStmt.close();
		 	mysqlObj.doDisconnectMySql(connDAN);
	}
}
