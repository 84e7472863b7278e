/*
 * Holds the JDBC helpers of a path-processing pipeline: opening and closing a MySQL connection,
 * and steps that copy, flag, extend, truncate and merge rows of path strings between tables whose
 * names are passed in. Paths are node numbers each preceded by '.', or by '-' where a node was
 * joined through an inverse path, e.g. ".1.2.3-5-6". The class keeps no fields; methods share only
 * the Connection and the tables, so each step sees whatever earlier calls left in them. Table
 * names are concatenated into the SQL text.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MysqlConnect {
    /**
     * Loads the driver class by name, then connects with a fixed user name and the password from
     * the db.password system property; every failure is logged, and if connecting fails the conn
     * argument is returned as it was passed in.
     */
    public Connection doConnectMySql(Connection conn,String url){
                System.out.println("MySQL Connect Example.");
		String driver = "com.mysql.jdbc.Driver";
		String userName = "root";
		String password = System.getProperty("db.password", "YOUR_PASSWORD");
	
		try {
    		try {
				Class.forName(driver).newInstance();
			} catch (InstantiationException ex) {
				Logger.getLogger(MysqlConnect.class.getName()).log(Level.SEVERE, null, ex);
			} catch (IllegalAccessException ex) {
				Logger.getLogger(MysqlConnect.class.getName()).log(Level.SEVERE, null, ex);
			}
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(MysqlConnect.class.getName()).log(Level.SEVERE, null, ex);
		}
                try {
			conn = DriverManager.getConnection(url, userName, password);
		}
    		catch (SQLException ex) {
			Logger.getLogger(MysqlConnect.class.getName()).log(Level.SEVERE, null, ex);
		}
		System.out.println("Connected to the database");
                return conn;
    }
    public void doDisconnectMySql(Connection conn) {
                try{
                		conn.close();
                }
    		catch (SQLException ex) {
			Logger.getLogger(MysqlConnect.class.getName()).log(Level.SEVERE, null, ex);
		}
        	System.out.println("Disconnected from database");
    }

    /**
     * Inserts one positional (path, length, inlonger) row; an SQLException is caught with an empty
     * handler, so the caller is not told when the insert fails.
     */
    public void doInsertInMySql(Connection conn, StringBuffer path, int length,int inlonger,String tblName) {
    	String pathstr=path+"";
		try {
			PreparedStatement stmtInsert = conn.prepareStatement("insert into "+ tblName +" values (?,?,?)");
            stmtInsert.setString(1,pathstr);
            stmtInsert.setInt(2,length);
            stmtInsert.setInt(3,inlonger);
            stmtInsert.executeUpdate();
            stmtInsert.close();
        } catch (SQLException sqlExcept) {
        }
    }
    
    /**
     * The Statement stays open because closing it would also close the returned ResultSet that the
     * caller reads.
     */
    public ResultSet selectDB(Connection conn,String tblName) throws SQLException{
        Statement selectStmt =  conn.createStatement();
        ResultSet pathRes = selectStmt.executeQuery("select path from "+tblName);
        return pathRes;
    }
    
    /**
     * Runs the same query as selectDB; InverseRelationPrinter reads its path column row by row.
     */
    public ResultSet selectDBInverse(Connection conn,String tblName) throws SQLException{
        Statement selectStmt =  conn.createStatement();
        ResultSet pathRes = selectStmt.executeQuery("select path from "+tblName);
        return pathRes;
    }
    
     /**
      * Inserts each entry as a one-column row in list order; an empty list inserts nothing, and an
      * SQLException stops the remaining entries.
      */
     public void insertNodesWithRelationIntoDB(Connection conn,ArrayList<String> al,String tblName) throws SQLException{
        PreparedStatement insertPathStmt=  conn.prepareStatement("insert into "+tblName+" values(?) ");
        for(int i=0;i<al.size();i++){
            insertPathStmt.setString(1, al.get(i));
            insertPathStmt.executeUpdate();
        }
        
    }
     
    /**
     * For each start node 1..row, every path whose nodes begin another path is flagged
     * InLonger=1; LOCATE(concat(Path,'.'),x)=1 means x begins with Path and then goes on to a
     * further node, so ".1.2" is not taken to begin ".1.23".
     */
    public void splitData(Connection conn,int row,String tblName) throws SQLException {
        int count=0;
        PreparedStatement splitStmt = conn.prepareStatement("select * from "+ tblName +" where path like ? ");
    	for(int i=1;i<=row;i++){
    		// For i = 3 the pattern is ".3.%", the paths starting at node 3; the '.' after the
    		// number keeps ".31.5" from matching.
    		String start=".".concat(i+"").concat(".").concat("%");
    		splitStmt.setString(1,start);
    		ResultSet splitRes = splitStmt.executeQuery();
            // Prepared once per start node and closed with that node's result set; strcmp also
            // excludes a row whose path equals the checked one.
            PreparedStatement stmtUpdate = conn.prepareStatement("update "+tblName+" set InLonger=1 where locate(concat(Path,'.'),?)=1 AND strcmp(?,Path)!=0");
            while(splitRes.next()) { 
        	stmtUpdate.setString(1,splitRes.getString("Path"));
                stmtUpdate.setString(2,splitRes.getString("Path"));
        	System.out.println("Checking"+splitRes.getString("Path"));
        	stmtUpdate.executeUpdate();
             }
            splitRes.close();
            stmtUpdate.close();
        }
        splitStmt.close();
    }
    
    /**
     * Copies Path and Length of each row with InLonger = 0; prepareCall returns a
     * CallableStatement, which is a PreparedStatement, and Length is carried as a string.
     */
    public void createFilteredTable(Connection conn,String srcTbl,String targetTbl) throws SQLException{
        System.out.print("inside filter");
        String filterQry = "select Path,Length from "+srcTbl+" where InLonger = 0 ";
        PreparedStatement filterStmt = conn.prepareCall(filterQry);
        String insertQry = "insert into "+targetTbl+"(Path,Length) values(?,?) ";
        PreparedStatement insertStmt = conn.prepareCall(insertQry);
        ResultSet filteredRes = filterStmt.executeQuery();
        while(filteredRes.next()){
            String pathVal = filteredRes.getString(1);
            String lengthVal = filteredRes.getString(2);
            insertStmt.setString(1, pathVal);
            insertStmt.setString(2, lengthVal);
            insertStmt.executeUpdate();
        }
    }
    
    /**
     * One pass over uncovered paths shorter than pathLength: each is extended by every
     * InversePathTbl path that starts at its last node, each extension is inserted as a new
     * uncovered row and the original is deleted; a path with no extension is marked covered=1
     * instead.
     */
    public void addInverse(Connection conn,String pathTbl,String InversePathTbl,int pathLength) throws SQLException{
        int deleteFlag=0;
        System.out.println("Adding inverse path to those less in length compared to threashold");
        PreparedStatement flagStmt = conn.prepareStatement("update "+pathTbl+" set covered=1 where strcmp(path,?)=0");
        PreparedStatement inverseStmt = conn.prepareStatement("select * from "+pathTbl+" where length < ? and covered=0");
        PreparedStatement deleteStmt = conn.prepareStatement("delete from "+pathTbl+" where strcmp(path,?)=0 ");
        inverseStmt.setInt(1,pathLength);
        ResultSet inverseRes = inverseStmt.executeQuery();
        PreparedStatement inverseUpdateStmt = conn.prepareStatement("insert into "+pathTbl+"(path,length,covered) values(?,?,?)");
        PreparedStatement resrcPath = conn.prepareStatement("select * from "+InversePathTbl+" where path like ? ");
        while(inverseRes.next()){
            String lastTkn="";
            int processingLength = inverseRes.getInt("length");
            String processingStr = inverseRes.getString("path");
            StringTokenizer t = new StringTokenizer(processingStr);
            // The last node follows the last '.' or, on an already extended path, the last '-'.
            while(t.hasMoreElements()){
                lastTkn = t.nextToken(".-");
            }
            // For last node 6 the LIKE pattern is ".6.%", the inverse paths starting at node 6.
            String selectStr = new StringBuilder().append(".").append(lastTkn).append(".").append("%").toString();
            resrcPath.setString(1, selectStr);
            // startLength is the width of the shared node with its leading '.', 2 for ".6", so
            // substring(startLength) drops it from the appender.
            int startLength = lastTkn.length()+1;
            ResultSet feasibleRes = resrcPath.executeQuery();
            System.out.println("processing  string\n"+processingStr);
            while(feasibleRes.next()){
                int flag=0;
                String appender = feasibleRes.getString("path");
                StringTokenizer delimiter = new StringTokenizer(appender.substring(startLength));
                System.out.println("appender string\n"+appender.substring(startLength));
                deleteFlag=1;
                
                int newLength=processingLength+feasibleRes.getInt("length")-1;
                // Dots become dashes to mark the added nodes as inverse: ".1.2.3" with appender
                // ".3.5.6" gives ".1.2.3-5-6".
                String newappender = appender.replace('.', '-');
                System.out.println("after replacing . by -\t"+newappender);
                inverseUpdateStmt.setString(1,processingStr+newappender.substring(startLength));
                // The stored length is newLength+1, which equals the sum of both source lengths;
                // lengths 3 and 3 store 6.
                inverseUpdateStmt.setInt(2,newLength+1);
                inverseUpdateStmt.setInt(3,0);
                // The new row has covered=0, so repeatAddInverse can extend it again on a later
                // pass while it stays shorter than pathLength.
                inverseUpdateStmt.executeUpdate();
                System.out.println("no match found...so inserted\n");
            }
            // deleteFlag is set once any extension was inserted and cleared after each source row,
            // so a row with no match is only flagged.
            if(deleteFlag==1){
                deleteStmt.setString(1, processingStr);
                deleteStmt.executeUpdate();
                System.out.println("delted");
            }
            else{
                System.out.println("before flag");
                flagStmt.setString(1, processingStr);
                flagStmt.executeUpdate();
                System.out.println("after flag");
            }
            deleteFlag=0;
        }
        flagStmt.close();
        inverseStmt.close();
        deleteStmt.close();
        inverseUpdateStmt.close();
        resrcPath.close();
    }
    
    /**
     * Repeats addInverse until the select finds no uncovered row shorter than pathLength; last()
     * is false on an empty result. Each pass deletes or covers every row it read, so the loop ends
     * only when no new short uncovered paths appear.
     */
    public void repeatAddInverse(Connection conn,String pathTbl,String inversePathTbl,int pathLength) throws SQLException{
        boolean to_be_processed=false;
        PreparedStatement repeatStmt = conn.prepareStatement("select * from "+pathTbl+" where length < ? and covered=0");
        repeatStmt.setInt(1,pathLength);
        do{
            addInverse(conn,pathTbl,inversePathTbl,pathLength);
            ResultSet repeatRes = repeatStmt.executeQuery();
            to_be_processed = repeatRes.last();
        }while(to_be_processed);
    }
    
    /**
     * Copies each path with length >= lengthCut into targetTblName, cut down to its first
     * lengthCut+1 nodes.
     */
    public void cutShort(Connection conn,int lengthCut,String tblName,String targetTblName) throws SQLException{
        System.out.println("inside cutshort");
        int Count=0,length=0,letters=0,nodeCut=0;
        PreparedStatement cutStmt = conn.prepareStatement("select path from "+tblName+" where length >= ? ");
        cutStmt.setInt(1, lengthCut);
        nodeCut = lengthCut+1;
        int stmts=0;
        int exe=0;
        ResultSet selectdRes = cutStmt.executeQuery();
        while(selectdRes.next()){  
            stmts++;
            Count=0;
            letters=0;
            StringTokenizer t = new StringTokenizer(selectdRes.getString("path"));
            System.out.println("path is"+selectdRes.getString("path"));
            Boolean withinCut = Count<=nodeCut;
            // Count tallies nodes and letters their digits; a '.'-token longer than one character
            // is either a multi-digit node or a run like "3-5-6", so it is split on '-' and
            // counted one node at a time.
            while(t.hasMoreTokens() && Count<nodeCut){
                System.out.println("inside while loop");
                String word = t.nextToken(".");
                System.out.println("new token \t"+word);
                if(word.length()>1){
                    StringTokenizer wordTkn = new StringTokenizer(word);//breaks it
                    while(wordTkn.hasMoreTokens()&&Count<nodeCut){
                    String inverseTkn = wordTkn.nextToken("-");
                        System.out.println("inverse string\t"+inverseTkn);
                        letters+=inverseTkn.length();
                        Count++;
                    }
                }
                else{
                    letters+=word.length();
                    Count++;
                }
                System.out.println("no of nodes\t"+Count+"\t noof letters\t"+letters);
            }
            // Each node adds its digits plus one leading separator, so Count+letters is the prefix
            // width: ".1.2.3-5-6" with lengthCut 2 keeps 3 nodes, width 6, giving ".1.2.3".
            length=Count+letters;
            
            // A single-value insert is prepared and closed for every selected row.
            PreparedStatement updateStmt = conn.prepareStatement("insert into "+targetTblName+" values(?)");
            String newPath = selectdRes.getString("path");
            updateStmt.setString(1, newPath.substring(0, length));
            updateStmt.executeUpdate();
            updateStmt.close();
            exe++;
            System.out.println("old path is"+newPath+"new path is "+newPath.substring(0,length));
        }
            System.out.println("number if stmts selected\t"+stmts);
            System.out.println("number of execution updates\t"+exe);
    }
    
    public void removeDuplicates(Connection conn,String srcTbl,String targetTbl) throws SQLException{
        Statement removeDupStmt = conn.createStatement();
        // group by path copies each distinct path once.
        removeDupStmt.executeUpdate("insert into "+targetTbl+" select path from "+srcTbl+" group by path" );
    }
    
    /**
     * targetTbl receives the mainTbl paths of exactly frequentLength, then every path of
     * cuttedTbl.
     */
    public void clubFrequentLengths(Connection conn,String mainTbl,String cuttedTbl,String targetTbl,int frequentLength) throws SQLException{
        PreparedStatement selectStmt = conn.prepareStatement("insert into "+targetTbl+" select path from "+mainTbl+" where length = ? ") ;
        selectStmt.setInt(1, frequentLength);
        selectStmt.executeUpdate();
        Statement selctStmt = conn.createStatement();
        selctStmt.execute("insert into "+targetTbl+" select path from "+cuttedTbl);
    }
    
    /**
     * Copies paths shorter than frequentLength with a third value of 0, the covered=0 state that
     * addInverse selects.
     */
    public void moveShortPaths(Connection conn,String mainTbl,String newTbl,int frequentLength) throws SQLException{
        PreparedStatement selectStmt = conn.prepareCall("select path,length from "+mainTbl+" where length < ? ");
        PreparedStatement insertStmt = conn.prepareStatement("insert into "+newTbl+" values(?,?,?) ");
        selectStmt.setInt(1, frequentLength);
        ResultSet selectRes = selectStmt.executeQuery();
        while(selectRes.next()){
            insertStmt.setString(1, selectRes.getString("path"));
            insertStmt.setInt(2, selectRes.getInt("length"));
            insertStmt.setInt(3, 0);
            insertStmt.executeUpdate();
        }
    }
    /**
     * Forward paths are inserted before reverse ones; i counts both, so the printed total is the
     * number of rows inserted.
     */
    public void joinForwardReversePaths(Connection conn,String fwdTbl,String reverseTbl,String fwdRevTbl) throws SQLException{
        int i=0;
        Statement selectFwd=  conn.createStatement();
        Statement selectRev=  conn.createStatement();
        PreparedStatement insrt = conn.prepareStatement("insert into "+ fwdRevTbl+" values(?) ");
        ResultSet fwdRes = selectFwd.executeQuery("select path from "+fwdTbl);
        while(fwdRes.next()){
            i++;
            insrt.setString(1, fwdRes.getString("path"));
            insrt.executeUpdate();
        }
        ResultSet revRes = selectRev.executeQuery("select path from "+reverseTbl);
        while(revRes.next()){
            i++;
            insrt.setString(1, revRes.getString("path"));
            insrt.executeUpdate();
        }
        System.out.println("totaly processed\t"+i);
    }
}
