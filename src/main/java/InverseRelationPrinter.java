/*
 * Reads every path from one table, where a path is a dotted run of node numbers, then a '-', then
 * dash-joined node numbers reached through inverse relations, and turns it into strings that
 * alternate node and relation numbers. Each hop's relations come from relMatrix as '|'-separated
 * lists. Once a hop reaches the inverse part, its matrix cell is read reversed and its relation is
 * marked with '-'. Hops leaving the start node seed whole paths, and the other hops are chained on
 * by matching end nodes. Only results of one fixed size are written to targetTbl, one batch per
 * source row.
 */
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class InverseRelationPrinter {
    /**
     * Each source row is handled on its own: the lists and node arrays are created inside the row
     * loop, so a batch written to targetTbl holds only paths built from that one row.
     */
    public void nodeRelationLinker(Connection conn,String[][] relMatrix,String tblName,String targetTbl) throws SQLException{
            String path="";
            MysqlConnect mysqlObj = new MysqlConnect();
            ResultSet pathRes = mysqlObj.selectDBInverse(conn,tblName);
            while(pathRes.next()){
                path=pathRes.getString("path");
                System.out.println("current path\t"+path);    
                ArrayList<String> allPathList = new ArrayList<String>();
                ArrayList<String> tempList = new ArrayList<String>();
                int nodesList[]=new int[100];
                int j=-1;
                String strDel1="",strDel2="";
                // Splits at the first '-': for ".1.2.3-5-6" strDel1 is ".1.2.3" and strDel2 is
                // "5-6"; a path with no '-' makes indexOf return -1 and substring throw.
                int inverseStart = path.indexOf('-');
                strDel1=path.substring(0, inverseStart);
                System.out.println("Strdel1\t"+strDel1);
                strDel2 = path.substring(inverseStart+1,path.length());
                StringTokenizer strDel1ST = new StringTokenizer(strDel1);
                StringTokenizer strDel2ST = new StringTokenizer(strDel2);
                StringTokenizer pathST = new StringTokenizer(path);
                pathST = new StringTokenizer(path);
                // The leading '.' is a delimiter and is skipped, so the first token is the start
                // node, 1 in that example.
                int start=Integer.parseInt(pathST.nextToken("."));
                System.out.println("starting\t"+start);
                // Forward nodes fill nodesList from index 0; ".1.2.3" puts 1, 2, 3 in slots 0-2
                // and leaves j at 2, so inverse becomes 3.
                while(strDel1ST.hasMoreTokens()){
                    j++;
                    nodesList[j]=Integer.parseInt(strDel1ST.nextToken("."));
                    System.out.println("node\t"+nodesList[j]);
                }
                // inverse is the index of the first inverse node; a hop whose destination index
                // j+1 reaches it is treated as reverse.
                int inverse = j+1;
                System.out.println("inverse start\t"+inverse);
                // Inverse nodes continue the same array, 5 and 6 going to slots 3 and 4, so
                // noOfNodes becomes 4.
                while(strDel2ST.hasMoreTokens()){
                    j++;
                    nodesList[j]=Integer.parseInt(strDel2ST.nextToken("-"));
                    System.out.println("node\t"+nodesList[j]);
                }
                int noOfNodes=j;    //index of the last node in nodesList
                int nodes=0;
                int flag=0;
                j=0;
                String newPath="";
                int finalLength=0;
                String endToken ="";
                String rsrcEndTkn ="";
                nodes=0;
                // Runs noOfNodes times, once per adjacent pair: in the example j goes 0 to 3,
                // giving hops 1-2, 2-3, 3-5 and 5-6.
                do{
                    System.out.println("j = \t"+j);
                    int src=nodesList[j];
                    int dst=nodesList[j+1];
                    System.out.println("possible relations between\t"+src+"\t"+dst+"\t are\t"+relMatrix[src][dst]);
                    StringTokenizer relST;
                    if((j+1)>=inverse){      //checking reverse relations
                        // A reverse hop reads the matrix transposed, so hop 3-5 uses
                        // relMatrix[5][3].
                        relST = new StringTokenizer(relMatrix[dst][src]);
                        System.out.println("looking at reverse \t"+dst+"\t"+src+"\t rel"+relMatrix[dst][src]);
                    }
                    else{
                        relST = new StringTokenizer(relMatrix[src][dst]);
                    }
                    String relList[]=new String[100];
                    int r=-1;
                    // "4|7" yields relList {"4","7"} and noOfRelations 1, the last index, so a
                    // cell with several relations gives one hop string each; an empty cell leaves
                    // r at -1 and adds no hop.
                    while(relST.hasMoreTokens()){
                        r++;
                        relList[r]=relST.nextToken("|");
                    }
                    int noOfRelations=r;
                    r=0;
                    for(int m=0;m<=noOfRelations;m++){
                        if((j+1)>=inverse){
                            // A reverse hop keeps the forward node order but marks the relation
                            // with '-', e.g. "3 -9 5".
                            newPath=src+" "+"-"+relList[m]+" "+dst;
                        }
                        else{
                            newPath = src+" "+relList[m]+" "+dst;
                        }
                        // Any hop whose source is the start node seeds allPathList; all others
                        // wait in tempList to be chained on.
                        if(src==start){
                            System.out.println("src start same");
                            allPathList.add(newPath);
                        }
                        else
                            tempList.add(newPath);
                    }
                    j++;
                }while(++nodes<noOfNodes);
                System.out.println("Resource paths with relations");
                for(int m=0;m<tempList.size();m++){
                    System.out.println(tempList.get(m));
                }
                System.out.println("Starting paths");
                for(int m=0;m<allPathList.size();m++){
                    System.out.println(allPathList.get(m));
                }
                // allPathList grows inside this loop and size() is read on each pass, so chained
                // paths are extended again later, "1 7 2" becoming "1 7 2 4 3" and then longer.
                for(int n=0;n<allPathList.size();n++){
                    StringTokenizer processingPath = new StringTokenizer(allPathList.get(n));
                    String processingStr=allPathList.get(n);
                    System.out.println("Currently processing\t"+processingStr);
                    while(processingPath.hasMoreTokens()){    //gets endtoken of each contents of al
                        endToken=processingPath.nextToken(" ");
                    }
                    System.out.println("Endtoken is \t"+endToken);
                    int endTokenLength=endToken.length();
                    for(int p=0;p<tempList.size();p++){
                        System.out.println("Currently processing the target \t"+tempList.get(p));    
                        String tempData = tempList.get(p);
                        StringTokenizer rsrcTkn = new StringTokenizer(tempData);
                        // The trailing space keeps end node 1 from matching a hop that starts at
                        // node 12.
                        if(tempData.startsWith(endToken+" ")){
                            if(!(processingStr.contains(tempData))){    //rsrc is not yet contained in the starting path
                                while(rsrcTkn.hasMoreTokens()){    //gets endtoken of the resource path
                                    rsrcEndTkn=rsrcTkn.nextToken(" ");
                                }
                                System.out.println("end of rscr\t"+rsrcEndTkn);
                                // The extension is kept only when this exact node pair is a hop of
                                // the route; the route stays whole, so every relation of the hop
                                // and every path ending at its first node can take it.
                                for(int h=0;h<=noOfNodes;h++){    //loop for checking source and destination
                                    if(nodesList[h]==Integer.parseInt(endToken) && (nodesList[h+1]==Integer.parseInt(rsrcEndTkn))){
                                        flag=1;
                                        System.out.println("matchs"+endToken+"\t"+rsrcEndTkn+"\t"+nodesList[h]+"\t"+nodesList[h+1]);
                                    }
                                }
                                if(flag==1){
                                    System.out.println("this contains resrc");
                                    String appender = tempList.get(p);
                                    // Dropping the first endTokenLength characters removes the
                                    // shared node, so "1 7 2" plus "2 4 3" gives "1 7 2 4 3".
                                    String newerPath=processingStr+appender.substring(endTokenLength);
                                    System.out.println("new path is\t"+newerPath);
                                    allPathList.add(newerPath);
                                }
                                // flag is reset after each candidate, so one match cannot carry
                                // over to the next hop string.
                                flag=0;
                            }//end of contains if
                        }
                    }
                }
                System.out.println("after processing");
                // finalLength ends up as the token count of the last entry, and that entry is the
                // longest-grown path; paths of any other token count are marked for removal.
                for(int n=0;n<allPathList.size();n++){            
                        String pathFinal = allPathList.get(n);
                        finalLength=new StringTokenizer(pathFinal).countTokens();
                    }
                System.out.println("final length is \t"+finalLength);
                System.out.println("after removing unwanted");
                // Entries whose token count differs are overwritten with "*" here and removed by
                // the next loop.
                for(int n=0;n<allPathList.size();n++){
                        String pathnew=allPathList.get(n);
                        int lengthOfThis=new StringTokenizer(pathnew).countTokens();
                        System.out.println("current length\t"+lengthOfThis);
                        if(lengthOfThis!=finalLength){
                            System.out.println("current length nt eql delete");
                            allPathList.set(n, "*");
                        }
                }
                // After each removal n is set to -1, so the scan restarts at index 0; a kept entry
                // must also have exactly nine tokens, five nodes and four relations, as in "1 7 2
                // 4 3 -9 5 -8 6".
                for(int n=0;n<allPathList.size();n++){
                    String pathFinal = allPathList.get(n);
                    if(pathFinal.contains("*")){
                        allPathList.remove(n);
                        n=-1;
                    }
                    else{
                        StringTokenizer chkTkn = new StringTokenizer(pathFinal);
                        int count=0;
                        while(chkTkn.hasMoreTokens()){
                            chkTkn.nextToken(" ");
                            count++;
                        }
                        if(count!=9){
                            allPathList.remove(n);
                            n=-1;
                        }
                    }
                }
                System.out.println("Paths to be written on db");
                for(int n=0;n<allPathList.size();n++){
                    String pathFinal = allPathList.get(n);
                    System.out.println(pathFinal);
                }
                // All kept paths of this source row are inserted before both lists are cleared.
                mysqlObj.insertNodesWithRelationIntoDB(conn,allPathList,targetTbl);
                tempList.clear();
                allPathList.clear();
            }
    }
}
