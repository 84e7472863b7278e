/*
 * Turns a comma-separated pattern string into pairwise rules and prints, for each rule, the
 * explanations stored for matching rows of condenserulesall, prefixed by "has never " when the
 * pattern is negated. The caller supplies an open connection and keeps it; only the statement
 * prepared here is closed.
 */
package phase.ii.pkg19;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class RuleMakerNLP {
	
	
		
	public void rulePaster (String pt, Connection connDAN ) throws SQLException{
		String dbURL= "jdbc:mysql://localhost:3306/nlp";
		MysqlConnectNLP mysqlObj= new MysqlConnectNLP();
		
		String flag = "";
		ArrayList<String> tknList = new ArrayList();
		ArrayList<String> temp = new ArrayList();
		
		String preprocessing;
		
		
		
		// pt must hold at least two characters (three when negated), or substring throws; a
		// negated pattern loses its '!' and one more leading character, any other pattern loses
		// one, and both lose two trailing characters.
		if(pt.charAt(0)=='!')
		{
			preprocessing=pt.substring(2, pt.length()-2);
			flag="has never ";
		}
		else
		{preprocessing=pt.substring(1, pt.length()-2);
			
		}
		
		StringTokenizer tkn = new StringTokenizer(preprocessing,",");
		
		int count=0;
		
		while(tkn.hasMoreTokens())
			
			
		{
					
			StringBuffer paster =new StringBuffer();
			
			temp.add(tkn.nextToken());
			count++;
				// every two tokens are joined into one rule
				if(count%2==0)
				{
					
					
					// With two tokens in temp only h=0 gets ", " after it, so tokens a and b
					// become "a, b"; a lone last token is dropped.
					for(int h =0; h<temp.size();h++)
					{
						paster.append(temp.get(h));
						if(h%2==0)
						paster.append(", ");
						
						
					}
					
					temp.clear();
					tknList.add(paster.toString());
					
				}
				
			}
		
		
		
		PreparedStatement selectStmt =connDAN.prepareStatement("select explanation from condenserulesall where rule like ? ");
		// a negated pattern opens with "has never "
		System.out.print(flag);
		
		
		for(int l=0;l<tknList.size(); l++ )
		
		{
			// LIKE treats % and _ inside a rule as wildcards, so one rule can match several rows.
			selectStmt.setString(1, tknList.get(l));
			ResultSet expRs= selectStmt.executeQuery();
			
			while(expRs.next())
			{
				
				System.out.print(expRs.getString("explanation"));	
				
				// " and " is printed after explanations of every rule but the last.
				if(l<tknList.size()-1)
				{
					System.out.print(" and ");
				}
			}
		}
		selectStmt.close();
		System.out.println("\n");
	}

}
