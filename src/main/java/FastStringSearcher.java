/*
 * Loads paths from a database table into one list per start node; each node i from 1 to rows gets
 * the paths beginning with ".i.".
 */
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class FastStringSearcher {

	public ArrayList[] doPackInArrayList(Connection conn, String tblName, int rows,
			ArrayList  pathArrayList[]) throws SQLException{
				
				String pathQuery=null;
				// The table name is concatenated into the SQL, while the pattern is bound per
				// node.
				PreparedStatement selectStmt=conn.prepareStatement("select path from "+tblName+" where path like ? ");
				
				// 	putting all paths starting with same node into a arrayList	
				for(int i=1;i<=rows;i++){
					
					pathArrayList[i]=new ArrayList();
					
					// For i=3 this gives ".3.%", which matches ".3.5." but not ".31.2.".
					pathQuery=".".concat(String.valueOf(i)).concat(".").concat("%");
					selectStmt.setString(1,pathQuery);
					
					ResultSet selectedPaths=selectStmt.executeQuery();
					while(selectedPaths.next())
						pathArrayList[i].add(selectedPaths.getString("path"));
				selectedPaths.close();
					
					System.out.println("No of paths in list "+i+" is "+pathArrayList[i].size());
				}
				selectStmt.close();
				
		return pathArrayList;
	}

	
}
