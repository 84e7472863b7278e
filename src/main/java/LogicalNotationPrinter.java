/*
 * Rewrites stored paths of alternating node and relation numbers, such as "1 7 2 4 3", into
 * conjunctions like "7(1,2)^4(2,3)". The numeric form is inserted into a second table, and a
 * labeled form, where nameArray and relArray map each number to its text, is printed. Both methods
 * read every path, split its tokens by position into 1-based node and relation arrays, then emit
 * one predicate per hop. The inverse variant swaps the arguments of the hops after the first '-'.
 */
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;

public class LogicalNotationPrinter {
    /**
     * Each path must hold a '-'; without one, indexOf gives -1 and the substring call throws.
     */
    public void logicalInverseNotationer(Connection conn, String tblName, String[] nameArray, String[] relArray,String logicalTbl) throws SQLException{
        Statement selectStmt =  conn.createStatement();
        ResultSet selectRes = selectStmt.executeQuery("select path from "+tblName);
        PreparedStatement insertStmt = conn.prepareStatement("insert into "+logicalTbl+" set path = ? ");
        while(selectRes.next()){
            String currentPath = selectRes.getString("path");
            StringTokenizer currentTkn = new StringTokenizer(currentPath);
            int i=0,rel=0,name=0,j=0,l=0,k=0,n=0,printed=0;
            int nameToken[] = new int[100];
            int inverseRel[]=new int[100];
            int inverseFlag=0;
            int inverseNodeLimit=0;
            int relToken[] = new int[100];
            int nodes[]=new int[100];
            inverseNodeLimit = currentPath.indexOf('-');
            StringBuffer inverseTokenPath = new StringBuffer();
            // n counts the tokens before the first '-', e.g. 5 for "1 7 2 4 3 -9 5 -8 6".
            String fwdStr = currentPath.substring(0,inverseNodeLimit);
            StringTokenizer fwdTkn = new StringTokenizer(fwdStr);
            while(fwdTkn.hasMoreTokens()){
                n++;
                fwdTkn.nextToken(" ");
            }
            while(currentTkn.hasMoreTokens()){
                i++;
                String tkn = currentTkn.nextToken(" ");
                // A leading '-' marks a reverse relation; it is stripped so the number parses, and
                // the relation still lands in relToken like any other.
                if(tkn.charAt(0)=='-'){
                    l++;
                    tkn=""+tkn.substring(1);
                    inverseRel[l]=Integer.parseInt(tkn);    //inverseREl has relations itself
                }
                // Odd positions are nodes and even ones relations, both stored from index 1, so
                // the example gives nodes 1,2,3,5,6 and relations 7,4,9,8.
                if(i%2==0){
                    rel++;                            //to get the count of rel
                    relToken[rel]=Integer.parseInt(tkn);
                }
                else{
                    name++;                            //to get count of name
                    nameToken[name]=Integer.parseInt(tkn);
                }
            }
            // After n-- the forward count is 4, and each forward hop below takes 2 off it, so the
            // example has two forward hops before n reaches 0.
            n--;
            StringBuffer logicalPath = new StringBuffer();
            StringBuffer logicalLabeledPath = new StringBuffer();
            // One predicate per hop while another node follows node j; five nodes give four
            // predicates.
            while(rel>=k&&(j+1)<name){
                k++;                    //contains the rel no
                j++;
                logicalPath.append("^");
                logicalLabeledPath.append("^");
                if(n==0){       //reverse start
                    // Once n is 0 the arguments swap, so hop 3-5 with relation 9 becomes 9(5,3).
                    logicalPath.append(relToken[k]+"("+nameToken[j+1]+","+nameToken[j]+")");
                    logicalLabeledPath.append(relArray[relToken[k]]+"("+nameArray[nameToken[j+1]]+","+nameArray[nameToken[j]]+")");
                }
                else{
                    n-=2;
                    logicalPath.append(relToken[k]+"("+nameToken[j]+","+nameToken[j+1]+")");
                    logicalLabeledPath.append(relArray[relToken[k]]+"("+nameArray[nameToken[j]]+","+nameArray[nameToken[j+1]]+")");    
                }
            }
            String logPath = new String(logicalPath);
            // Every predicate is preceded by '^', so the first character is dropped before
            // storing; the example stores 7(1,2)^4(2,3)^9(5,3)^8(6,5).
            if(logPath.charAt(0)=='^'){
                insertStmt.setString(1, logPath.substring(1));
            }
            else{
                insertStmt.setString(1, logPath);
            }  
            insertStmt.executeUpdate();
            String logLabeledPath = new String(logicalLabeledPath);
            if(logLabeledPath.charAt(0)=='^'){
                System.out.println(logLabeledPath.substring(1));
            }
            else{
                System.out.println(logLabeledPath);
            }
        }
        selectStmt.close();
        insertStmt.close();
    }
    
    /**
     * Forward-only form: every hop keeps its node order, and no token is checked for a '-'.
     */
    public void logicalNotationer(Connection conn,String tblName,String[] nameArray,String[] relArray,String logicalTbl) throws SQLException{
        Statement selectStmt =  conn.createStatement();
        ResultSet selectRes = selectStmt.executeQuery("select path from "+tblName);
        PreparedStatement insertStmt = conn.prepareStatement("insert into "+logicalTbl+" set path = ? ");
        while(selectRes.next()){
            String currentPath = selectRes.getString("path");
            StringTokenizer currentTkn = new StringTokenizer(currentPath);
            int i=0,rel=0,name=0,j=0,l=0,k=0;
            int nameToken[] = new int[100];
            int inverseRel[]=new int[100];
            int inverseFlag=0;
            int relToken[] = new int[100];
            while(currentTkn.hasMoreTokens()){
                i++;
                String tkn = currentTkn.nextToken(" ");
                if(i%2==0){
                    rel++;                            //to get the count of rel
                    relToken[rel]=Integer.parseInt(tkn);
                }
                else{
                    name++;                            //to get count of name
                    nameToken[name]=Integer.parseInt(tkn);
                }
            }
            StringBuffer logicalPath = new StringBuffer();
            StringBuffer logicalLabeledPath = new StringBuffer();
            // For "1 7 2 4 3" the loop runs for k = 1 and 2 and stops when j+1 reaches the node
            // count 3.
            while(rel>=k&&(j+1)<name){
                k++;                    //contains the rel no
                j++;
                // '^' goes only between predicates, so the first hop, k = 1, gets none.
                if(k!=1){
                    logicalPath.append("^");
                    logicalLabeledPath.append("^");
                }
                logicalPath.append(relToken[k]+"("+nameToken[j]+","+nameToken[j+1]+")");
                logicalLabeledPath.append(relArray[relToken[k]]+"("+nameArray[nameToken[j]]+","+nameArray[nameToken[j+1]]+")");
            }
            String logPath = new String(logicalPath);
            insertStmt.setString(1, logPath);
            insertStmt.executeUpdate();
            String logLabeledPath = new String(logicalLabeledPath);
            System.out.println(logLabeledPath);
        }
        selectStmt.close();
        insertStmt.close();
    }
}
