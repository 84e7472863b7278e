import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

	/**
	 * Reads a semicolon separated 0/1 matrix into a caller supplied array using 1-based indices;
	 * row and column 0 stay untouched.
	 */
	public class CSVReaderIntoMatrix {
		int lineNumber=0;
		int tokenNumber=0;
		
		public int[][] matrixReturnFromCSV(String fileName,int[][] adj){
			
			BufferedReader br=null;
			
			String strLine=null;
			StringTokenizer st=null;
			
			int val=0;
			try{
				br=new BufferedReader(new FileReader(fileName));
				
				// The fileName parameter is reused to hold each read line.
				while((fileName=br.readLine())!=null){
					// Counter is a field, so a second call keeps counting from the previous total
					// and writes into later rows.
					lineNumber++;
					st=new StringTokenizer(fileName,";");
					while(st.hasMoreTokens()){
						tokenNumber++;
						String token=st.nextToken();
						// Any token other than "1" is stored as 0.
						if(token.equalsIgnoreCase("1"))
							val=1;
						else
							val=0;
						adj[lineNumber][tokenNumber]=val;
					}
					tokenNumber=0;
				}
					// Prints a square of lineNumber by lineNumber, assuming as many columns as
					// rows.
					for(int i=1;i<=lineNumber;i++){
						for(int j=1;j<=lineNumber;j++)	
							System.out.print(adj[i][j]);
						System.out.println();
					}
				
				}
	
		
			catch(FileNotFoundException e){
				e.printStackTrace();
			}
			catch(IOException e){
				e.printStackTrace();
			}
			return adj;
		}
	


		/**
		 * Returns the row count of the last read, which callers use as the matrix size.
		 */
		public int reportRowCol(){
			return lineNumber;
		}
		
	}
