import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class GroupPattern {

	
	public void patternMatcher(
			Connection conn, 
			String table, 
			String patternTbl, 
			String targetTbl, 
			String[] rel, 
			int frequent, 
			String pathTbl) throws SQLException
	{	
		int countValue = 0;
		int i = 0;
		int ptNumber = 1;   // pattern number
		int number = 0;      // number of such paths
		
		Statement selectStmt = conn.createStatement();
		ResultSet patternList = selectStmt.executeQuery("select path from "+patternTbl);
		
		// Table names are joined into the SQL text; only the LIKE pattern is bound as a parameter.
		PreparedStatement matchStmt = conn.prepareStatement("select path from "+table+" where path like ? ");
		
		PreparedStatement insertPatternStmt = conn.prepareStatement("insert into "+targetTbl+" values(?,?,?) ");
		
		// The fourth column of the path table is always written as 0 by every method here.
		PreparedStatement insertObeyedPathStmt = conn.prepareStatement("insert into "+pathTbl+" values(?,?,?,0) ");
		
		while(patternList.next()){
			
			StringTokenizer patternTkn = new StringTokenizer(patternList.getString("path"));
			StringBuffer pattern = new StringBuffer();
			i = 0;
			
			while(patternTkn.hasMoreTokens()){
				// i counts the tokens of this path, so even positions are its relations.
				++i;
				String tkn = patternTkn.nextToken(" ");
		
				// Only tokens at even positions of i go into the pattern, each followed by "(%^".
				// For example, the path "1 5 2 7 3" builds "5(%^7(%^".
				if(i%2 == 0){
					pattern.append(tkn+"(%^");
				}
			
			}/*while ends*/
		
			// This drops the trailing separator, so "1(%^2(%^" becomes "1(%^2(%". If no token was
			// appended, lastIndexOf returns -1 and deleteCharAt throws.
			int index = pattern.lastIndexOf("^"); 
			pattern.deleteCharAt(index);
		
			System.out.println("tkn\t"+ pattern);
			String patternStr = new String(pattern);
			
			matchStmt.setString(1, patternStr);
			
			ResultSet  matchedRes = matchStmt.executeQuery();
			// Same counting idiom as in the other methods: last() moves to the final row and
			// getRow() is the row count, or 0 when nothing matched.
			matchedRes.last();
			countValue = matchedRes.getRow();
			
			System.out.println("Pattern:\t"+patternStr+"\tMatched:\t"+countValue);
			
			// The pattern counter grows only for patterns with at least one match, so stored
			// numbers run 1, 2, 3 without gaps.
			if(countValue > 0 ){
				++number;	
				insertPatternStmt.setString(1, patternStr);
				insertPatternStmt.setInt(2, ptNumber);
				insertPatternStmt.setInt(3, number);
				insertPatternStmt.executeUpdate();		
			}
			
			//move the cursor to start position from end observed by last()
			matchedRes.beforeFirst();
			while(matchedRes.next()){
				insertObeyedPathStmt.setString(1, matchedRes.getString("path"));
				insertObeyedPathStmt.setInt(2, ptNumber);
				insertObeyedPathStmt.setInt(3, number);
				insertObeyedPathStmt.executeUpdate();
			}
		
		}/*while patterList.next() ends*/
	
		/***************************************************************/
		/** Now read back each stored pattern 
		 */

		PreparedStatement selectPathStmt = conn.prepareStatement("select * from "+targetTbl);
		ResultSet res = selectPathStmt.executeQuery();
	
		while(res.next()){
			
			int numberOfTkn = 0;
			String resStmt = res.getString("path");
			// These reads require the target table to have columns named path, pathtypenumber and
			// number.
			int ptNo = res.getInt("pathtypenumber"); //pathtypenumber
			int ptCount = res.getInt("number");//pathtypecount
			
			System.out.println("Path is\t"+resStmt);
			// Each % in the stored pattern widens into a (%,%) pair.
			String replacedStr = resStmt.replaceAll("%", "(%,%)");
			
			StringBuffer searchStr = new StringBuffer();
			StringTokenizer stk = new StringTokenizer(replacedStr);
			
		}
		selectStmt.close();
		matchStmt.close();
		insertPatternStmt.close();
		insertObeyedPathStmt.close();
		selectPathStmt.close();
		/* Select of target table ends  */
	}

	
	/** loop metaconstraints are applied */
	public void loopMetaConstraint(
			Connection conn, 
			String patternTbl, 
			String resultPTTbl, 
			String[] name, 
			int rows, 
			String pathTbl) throws SQLException
	{
		System.out.println("inside loop metacoinstraints\n");
		
		int ptNumber = 2; /* pattern no 2 */
		int number = 0;   /* number of such paths */
		
		PreparedStatement selectStmt = conn.prepareStatement("select path from "+patternTbl+" where path like ? ");
		PreparedStatement insertStmt = conn.prepareStatement("insert into "+resultPTTbl+" values(?,?,?) ");
		PreparedStatement insertPathStmt = conn.prepareStatement("insert into "+pathTbl+" values(?,?,?,0) ");
		
		
		for(int i = 1; i<=rows; i++){
			
			/* first and last relation both start from node i */
			String constraint = "%("+i+",%)^"+"%(%,%)^"+"%(%,%)^"+"%("+i+",%)";
			System.out.println(constraint);
			
			selectStmt.setString(1, constraint);
			ResultSet selectSet = selectStmt.executeQuery();
			
			// Counting with last() then getRow() relies on the result set allowing backward
			// scrolling. When the query returns no rows, getRow() gives 0, so count stays 0 and
			// nothing is inserted.
			selectSet.last();
			int count = selectSet.getRow();
			
			if(count >= 1){
				++number;
				System.out.println("count");
				insertStmt.setString(1, constraint);
				insertStmt.setInt(2, ptNumber);
				insertStmt.setInt(3, number);
				insertStmt.executeUpdate();
				
				// The cursor was left on the last row by the count above, so it has to go back
				// before the first row or the loop would copy nothing.
				selectSet.beforeFirst();  /* bring select cursor to front from last() used in above step */
				/*add into ObeyedPathList*/
				while(selectSet.next()){
					insertPathStmt.setString(1, selectSet.getString("path"));
					insertPathStmt.setInt(2, ptNumber);
					insertPathStmt.setInt(3, number);
					insertPathStmt.executeUpdate();
				}
			}
			
		}/*for ends*/
	}/* loop constraint ends */
	
	
	public void singleRelationMetaConstraint(
			Connection conn, 
			String patternTbl, 
			String resultPTTbl, 
			String[] rel, 
			int rows, 
			int frequent, 
			String pathTbl) throws SQLException
	{
		PreparedStatement selectStmt = conn.prepareStatement("select path from "+patternTbl+" where path like ? ");
		PreparedStatement insertStmt = conn.prepareStatement("insert into "+resultPTTbl+" values(?,?,?) ");
		PreparedStatement insertPathStmt = conn.prepareStatement("insert into "+pathTbl+" values(?,?,?,0) ");
		
		int ptNumber = 3; //pattern no 3
		int number   = 0;   
		
		for(int i = 1; i<=rows; i++){
			
			StringBuffer singleRel = new StringBuffer();
			// The loop adds frequent-1 copies and the line after it adds the last one, so i=2 and
			// frequent=3 give "2(%,%)^2(%,%)^2(%,%)". When frequent is 1 or less, only the single
			// final copy is used.
			for(int j = 1; j<frequent; j++){
				singleRel.append(""+i+"(%,%)^");
			}
			
			singleRel.append(""+i+"(%,%)");
			
			String singleRelStr = new String(singleRel);
			selectStmt.setString(1,singleRelStr);
			
			System.out.println("currenly matching \t"+singleRelStr);
			ResultSet selectSet = selectStmt.executeQuery();
			selectSet.last();
			int count = selectSet.getRow();
			System.out.println("count\t"+count);
			
			if(count >= 1){
				++number;
				// rel is indexed by the relation id i, so it needs more than rows entries.
				System.out.println("single relationpPattern\t"+rel[i]+"\tcount\t"+count);
				// The result of replaceAll is not assigned, so singleRelStr is stored unchanged.
				singleRelStr.replaceAll("%", "?");
				insertStmt.setString(1, singleRelStr);
				insertStmt.setInt(2,ptNumber);
				insertStmt.setInt(3, number);
				insertStmt.executeUpdate();
				/*add into ObeyedPathList*/
				selectSet.beforeFirst();
				
				while(selectSet.next()){
					insertPathStmt.setString(1, selectSet.getString("path"));
					insertPathStmt.setInt(2, ptNumber);
					insertPathStmt.setInt(3, number);
					insertPathStmt.executeUpdate();
				}
			}
			
		}
	}/*single relation meta constraint ends*/
	
	/** function to count the occurrence of each node so that we could select node based on
	 * selection meta constraint
	 */
	public int[] occurenceOfNode(Connection conn, String tbl, int totalNodes, int[] nodeOccurence ) throws SQLException
	{
		System.out.println("total number of nodes\t"+totalNodes);
		PreparedStatement selectStmt = conn.prepareStatement("select path from "+tbl+" where path like ? or path like ?");
		
		for(int i = 1; i<=totalNodes; i++){
			// Node ids sit between spaces in the path text. "5 %" matches a path that starts with
			// node 5, and "% 5 %" matches node 5 anywhere later, so 15 or 50 do not count as 5.
			String searchStr1 = new StringBuilder().append(i).append(" ").append("%").toString();
			String searchStr2 = new StringBuilder().append("% ").append(i).append(" ").append("%").toString();
			selectStmt.setString(1, searchStr1);
			selectStmt.setString(2, searchStr2);
			ResultSet selectRes = selectStmt.executeQuery();
			
			selectRes.last();
			int count = selectRes.getRow();
			
			// A path is counted once even if the node appears several times in it.
			nodeOccurence[i] = count;
			
			System.out.println("Occurence of "+i +"\tis\t"+nodeOccurence[i]);
			
		}
		return nodeOccurence;
	}/*occurence of node ends */
	
	
	/**function to count and return the relation occurence */
	
	public int[] occurenceOfRelation(Connection conn, String tbl, int totalRelations, int relOccurence[] ) throws SQLException
	{
		System.out.println("total number of nodes\t"+totalRelations);
		PreparedStatement selectStmt = conn.prepareStatement("select path from "+tbl+" where path like ? or path like ?");
		
		for(int i = 1; i<=totalRelations; i++){
			//relation at the start of the path, of the form 1(%
			String searchStr1 = new StringBuilder().append(i).append("(").append("%").toString();
			//relation following a ^, of the form %^1(%
			String searchStr2 = new StringBuilder().append("%^").append(i).append("(").append("%").toString();
			
			selectStmt.setString(1,searchStr1);
			selectStmt.setString(2, searchStr2);
			
			ResultSet selectRes = selectStmt.executeQuery();
			selectRes.last();
			int count = selectRes.getRow();
			
			// As with nodes, relOccurence must hold more than totalRelations entries, and slot 0
			// is unused.
			relOccurence[i] = count;
			System.out.println("Occurence of "+i +"\tis\t"+relOccurence[i]);
			
		}
		return relOccurence;
	}/*occurence relation ends*/
	
	/**
	 * function to return a list of minimum occurred nodes or relations,
	 * ignoring those that do not occur at all
	*/
	
	public ArrayList<Integer> findMin(int[] occurence, int total, ArrayList<Integer> min){
		
		// minVal starts at the first non-zero count so that zero counts cannot win the comparison
		// below.
		int minVal = 0;
		for(int i =1; i<=total; i++){
			//set the minVal initially to any value from the array
			if( occurence[i] != 0){
				minVal = occurence[i];
				break;
			}
		}/* for ends*/
		
		for(int i=1; i<=total; i++){
			if( occurence[i] != 0 && occurence[i] < minVal){
				minVal = occurence[i];
			}
			
		}/*for ends*/
		
		int j = 1;
		// Zero counts are skipped, so all-zero counts give an empty list. With counts
		// {_,3,0,1,1}, the result is [3,4].
		for(int i=1; i<= total; i++){
			if(occurence[i] != 0 && occurence[i] == minVal){
				min.add(i);
				System.out.println(i+"\t"+occurence[i]);
			}
		}
		return min;
	}/*minimum node occurence ends*/
	
	/* function to return a list of maximum occurred nodes or relations  */
	public ArrayList<Integer> findMax(int[] occurence, int total, ArrayList<Integer> max){
		
		// Same seeding as findMin, and as there zero counts are never added.
		int maxVal = 0;
		for( int i=1; i<=total; i++){

			/*set maxVal to the first non zero value for checking */
			if( occurence[i] != 0){
				maxVal = occurence[i];
				break;
			}
		}
		
		for( int i=1; i<=total; i++){
			if( occurence[i] != 0 && occurence[i] > maxVal){
				maxVal = occurence[i];
			}
		}/*for ends*/
		
		for( int i=1; i<=total; i++){
			if(occurence[i] != 0 && occurence[i] == maxVal){
				max.add(i);
				System.out.println(i+"\t"+occurence[i]);
			}
		}
		
		return max;
	}

	/**
	 * selection meta constraint on nodes: for each minimum occurring node the
	 * paths having it at any of the eight node positions are included,
	 * for example for node 2
	 * %(2,%)^%(%,%)^%(%,%)^%(%,%)
	 * %(%,2)^%(%,%)^%(%,%)^%(%,%)
	 * %(%,%)^%(2,%)^.......
	 * %(%,%)^%(%,2)......
	 */
	
	public void selectionNode(Connection conn, String srcTbl, String resTbl, String[] name, ArrayList<Integer> minNd, String pathTbl) throws SQLException
	{
		PreparedStatement selectStmt = conn.prepareStatement("select path from "+srcTbl+" where path like ? ");
		PreparedStatement insertStmt = conn.prepareStatement("insert into "+resTbl+" values(?,?,?) ");
		PreparedStatement insertPathStmt = conn.prepareStatement("insert into "+pathTbl+" values(?,?,?,0) ");
		
		int sizeOfMinNd = minNd.size();
		int ptNumber = 4;//pattern no 4
		int number = 0;
		
		/* perform the selection constraints want to search minimum node*/
		for(int i = 0; i<sizeOfMinNd; i++){			
			int node = minNd.get(i);
		
			// A four-relation path has eight node slots, two per relation, and each k checks one
			// of them. Each matching slot gets its own pattern number, so a path holding the node
			// in two slots is copied twice.
			for(int k = 1; k<=8; k++){
		
				String pathType = "";
				
				switch(k){
				
				case 1: 
					pathType = "%("+node+",%)^%(%,%)^%(%,%)^%(%,%)";
					break;
					
					
				case 2:
					pathType = "%(%,"+node+")^%(%,%)^%(%,%)^%(%,%)";
					break;
					
					
				case 3: 
					pathType = "%(%,%)^%("+node+",%)^%(%,%)^%(%,%)";
					break;
					
					
					
				case 4:
					pathType = "%(%,%)^%(%,"+node+")^%(%,%)^%(%,%)";
					break;
					
					
				case 5:
					pathType = "%(%,%)^%(%,%)^%("+node+",%)^%(%,%)";
					break;
					
					
				case 6:
					pathType = "%(%,%)^%(%,%)^%(%,"+node+")^%(%,%)";
					break;
					
					
				case 7:
					pathType = "%(%,%)^%(%,%)^%(%,%)^%("+node+",%)";
					break;
					
				
				case 8: 
					pathType = "%(%,%)^%(%,%)^%(%,%)^%(%,"+node+")";
				
				}/*switch ends*/
						
			
				selectStmt.setString(1, pathType);
				ResultSet selectedSet = selectStmt.executeQuery();
				int count = 0;
			
				selectedSet.last();
				count = selectedSet.getRow();
				// The cursor is reset before the count check, so the copy loop below starts from
				// the first row.
				selectedSet.beforeFirst();
				if(count > 0){
					++number;
					insertStmt.setString(1, pathType);
					insertStmt.setInt(2, ptNumber);
					insertStmt.setInt(3, number);
					insertStmt.executeUpdate();
					
					while(selectedSet.next()){
						insertPathStmt.setString(1,selectedSet.getString("path"));
						insertPathStmt.setInt(2, ptNumber);
						insertPathStmt.setInt(3, number);
						insertPathStmt.executeUpdate();
					}				
				}/*if count ends */
			}/*for inner loop ends*/	
		}/*for outer loop ends*/
	}/*select constraint on node takes minNd ends*/
		
	
	
	/**
	 * selection meta constraint implementation for relations
	 * for each minimum occurring relation the paths having it at any of the
	 * four relation positions are included, for example for relation 2
	 * 2(%,%)^%(%,%)^%(%,%)^%(%,%)
	 * %(%,%)^2(%,%)^.......
	 * %(%,%)^%(%,%)^2(%,%).......
	 * %(%,%)^%(%,%)^%(%,%)^2(%,%)
	 * 
	 */
	
	public void selectionRelation(Connection conn, String srcTbl, String resTbl, String[] relArray, ArrayList<Integer> minRl, String pathTbl) throws SQLException
	{
		
		PreparedStatement selectStmt = conn.prepareStatement("select path from "+srcTbl+" where path like ?  ");
		PreparedStatement insertStmt = conn.prepareStatement("insert into "+resTbl+" values(?,?,?) ");
		PreparedStatement insertPathStmt = conn.prepareStatement("insert into "+pathTbl+" values(?,?,?,0) ");
		
		int ptNumber = 5;
		int number = 0;
		int sizeOfMinRl = minRl.size();
		
		for(int i=0; i<sizeOfMinRl; i++){
			
			int rel = minRl.get(i);
			
			// Each of the four relation positions is tried separately, and each position that
			// matches gets its own number.
			for(int k = 1; k<=4; k++){
				
				String pathType = "";
				
				switch(k){
				
				// A relation id that opens the path has no leading %, because the path starts with
				// it.
				case 1:  pathType = ""+rel+"(%,%)^%(%,%)^%(%,%)^%(%,%)";
						 break;
						 
				case 2: pathType = "%(%,%)^"+rel+"(%,%)^%(%,%)^%(%,%)";
						break;
						
				case 3: pathType = "%(%,%)^%(%,%)^"+rel+"(%,%)^%(%,%)";
						break;
						
				case 4: pathType = "%(%,%)^%(%,%)^%(%,%)^"+rel+"(%,%)";
				
				}/*switch ends*/

				selectStmt.setString(1,pathType);
				ResultSet selectedSet = selectStmt.executeQuery();
				int count = 0;
				selectedSet.last();
				count = selectedSet.getRow();
				selectedSet.beforeFirst();
				
				if(count > 0){
					++number;
					insertStmt.setString(1, pathType);
					insertStmt.setInt(2, ptNumber);
					insertStmt.setInt(3, number);
					insertStmt.executeUpdate();
					while(selectedSet.next()){
						insertPathStmt.setString(1, selectedSet.getString("path"));
						insertPathStmt.setInt(2, ptNumber);
						insertPathStmt.setInt(3, number);
						insertPathStmt.executeUpdate();
					}
				}
				
			}/*for k ends*/
			
		}/*for sizeOfMinRl ends */
	}/*selection constraint on relation ends*/
	
	/**
	 * exclusion constraint on node
	 * for each maximum occurring node the paths not having it at any of the
	 * eight node positions are included.
	 * ! refers to anything except the element preceded by this, so for node 1
	 * the stored pattern is
	 * %(!1,!1)^%(!1,!1)^%(!1,!1)^%(!1,!1)
	* 
	*/
	
	public void exclusionNode(Connection conn, String srcTbl, String resTbl, String[] name, ArrayList<Integer> maxNd, String pathTbl) throws SQLException 
	{
		// A path is kept only when it fails all eight LIKE patterns, meaning the node is in none
		// of the eight slots of a four-relation path.
		PreparedStatement selectStmt = conn.prepareStatement("select path from "+srcTbl+
				" where path NOT like ? AND path NOT like ? AND path NOT like ? AND path NOT like ? AND path NOT like ? AND path NOT like ? AND path NOT like ? AND path NOT like ?  ");
		
		PreparedStatement insertStmt = conn.prepareStatement("insert into "+resTbl+" values(?,?,?) ");
		PreparedStatement insertPathStmt = conn.prepareStatement("insert into "+pathTbl+" values(?,?,?,0) ");
		
		int sizeOfMaxNd = maxNd.size();
		int ptNumber = 6;//pattern no 6
		int number = 0;
		String pathType1;
		String pathType2;
		String pathType3;
		String pathType4;
		String pathType5;
		String pathType6;
		String pathType7;
		String pathType8;
		
		/*perform the exclusion constraints want to exclude maximum occurring node*/
		for(int i=0; i<sizeOfMaxNd; i++){
			
			int node = maxNd.get(i);
			
			/**
			 * Execute prepared statement once for each node occurrence, the pattern is stored as pathType
			 */
			
			String pathType = "%(!"+node+",!"+node+")^%(!"+node+
					",!"+node+")^%(!"+node+",!"+node+")^%(!"+node+",!"+node+")";
			
			 pathType1 = "%("+node+",%)^%(%,%)^%(%,%)^%(%,%)";
			 pathType2 = "%(%,"+node+")^%(%,%)^%(%,%)^%(%,%)";
			 pathType3 = "%(%,%)^%("+node+",%)^%(%,%)^%(%,%)";
			 pathType4 = "%(%,%)^%(%,"+node+")^%(%,%)^%(%,%)";
			 pathType5 = "%(%,%)^%(%,%)^%("+node+",%)^%(%,%)";
			 pathType6 = "%(%,%)^%(%,%)^%(%,"+node+")^%(%,%)";
			 pathType7 = "%(%,%)^%(%,%)^%(%,%)^%("+node+",%)";
			 pathType8 = "%(%,%)^%(%,%)^%(%,%)^%(%,"+node+")";
			
		
			selectStmt.setString(1, pathType1);
			selectStmt.setString(2, pathType2);
			selectStmt.setString(3, pathType3);
			selectStmt.setString(4, pathType4);
			selectStmt.setString(5, pathType5);
			selectStmt.setString(6, pathType6);
			selectStmt.setString(7, pathType7);
			selectStmt.setString(8, pathType8);
			
			ResultSet selectedSet = selectStmt.executeQuery();
			int count = 0;
		
			selectedSet.last();
			count = selectedSet.getRow();
			selectedSet.beforeFirst();
			/* if there are such paths add them along with pattern */
			if(count > 0){
				++number;
				// The pattern row holds the ! form, and the path rows record which paths passed
				// the NOT LIKE filter.
				insertStmt.setString(1, pathType);
				insertStmt.setInt(2, ptNumber);
				insertStmt.setInt(3, number);
				insertStmt.executeUpdate();
				
				while(selectedSet.next()){
					insertPathStmt.setString(1,selectedSet.getString("path"));
					insertPathStmt.setInt(2, ptNumber);
					insertPathStmt.setInt(3, number);
					insertPathStmt.executeUpdate();
				}				
			}/*if count ends */

		}/*for outer loop ends */

	}/*exclusion constraint on node takes maxNd ends*/
	
	
	/**
	 * exclusion constraint on relation
	 * for each maximum occurring relation the paths not having it at any of the
	 * four relation positions are included, for example for relation 1 the
	 * excluded patterns are
	 * 1(%,%)^%(%,%)^%(%,%)^%(%,%)
	 * %(%,%)^1(%,%)^%(%,%)^%(%,%)
	 * %(%,%)^%(%,%)^1(%,%)^%(%,%)
	 * %(%,%)^%(%,%)^%(%,%)^1(%,%)
	 */
	
	public void exclusionRelation(Connection conn, String srcTbl, String resTbl, String[] relArray, ArrayList<Integer> maxRl, String pathTbl) throws SQLException
	{
		// A path is kept only when the relation is at none of its four positions.
		PreparedStatement selectStmt = conn.prepareStatement("select path from "+srcTbl+
				" where path NOT like ? AND path NOT like ? AND path NOT like ? AND path NOT like ? ");
		
		PreparedStatement insertStmt = conn.prepareStatement("insert into "+resTbl+" values(?,?,?) ");
		PreparedStatement insertPathStmt = conn.prepareStatement("insert into "+pathTbl+" values(?,?,?,0) ");
		
		int sizeOfMaxRl = maxRl.size();
		int ptNumber = 7; /*pattern no 7 */
		int number = 0;
		
		/*perform the exception constraint on excluding relation maximum appearing*/
		
		for(int i=0; i<sizeOfMaxRl; i++){
			/* obtain the relation  from the list*/
			int rel = maxRl.get(i);
			String pathType = "!"+rel+"(%,%)^!"+rel+"(%,%)^!"+rel+"(%,%)^!"+rel+"(%,%)"; 
			
			String pathType1 = ""+rel+"(%,%)^%(%,%)^%(%,%)^%(%,%)";
			String pathType2 = "%(%,%)^"+rel+"(%,%)^%(%,%)^%(%,%)";
			String pathType3 = "%(%,%)^%(%,%)^"+rel+"(%,%)^%(%,%)";
			String pathType4 = "%(%,%)^%(%,%)^%(%,%)^"+rel+"(%,%)";
			
			selectStmt.setString(1, pathType1);
			selectStmt.setString(2, pathType2);
			selectStmt.setString(3, pathType3);
			selectStmt.setString(4, pathType4);
			
			ResultSet selectedSet = selectStmt.executeQuery();
			
			int count = 0;
			selectedSet.last();
			count = selectedSet.getRow();
			selectedSet.beforeFirst();
			
			if(count > 0){
				++number;
				insertStmt.setString(1, pathType);
				insertStmt.setInt(2, ptNumber);
				insertStmt.setInt(3, number);
				insertStmt.executeUpdate();
				while(selectedSet.next()){
					insertPathStmt.setString(1, selectedSet.getString("path"));
					insertPathStmt.setInt(2, ptNumber);
					insertPathStmt.setInt(3, number);
					insertPathStmt.executeUpdate();
				}
			}
	
		}/*for ends*/
	}/*exclusion on relation ends*/
	
	
}
