import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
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
			lineNumber=0;
			try{
				br=new BufferedReader(new FileReader(fileName));
				
				// The fileName parameter is reused to hold each read line.
				while((fileName=br.readLine())!=null){
					// Counter is a field, reset at the start of each call, so every file fills
					// rows from 1.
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
					br.close();
				
				}
	
		
			// A missing or unreadable file reaches the caller, which must not go on with no matrix.
			catch(FileNotFoundException e){
				throw new UncheckedIOException(e);
			}
			catch(IOException e){
				throw new UncheckedIOException(e);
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
