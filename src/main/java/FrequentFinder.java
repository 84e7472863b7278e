/**
 * Picks a most common path length: findFrequent tallies lengths stored in a three-level occurrence
 * table and returns the length with the highest tally, while finder scans a frequency array for
 * rises.
 */
public class FrequentFinder {
	
	public int findFrequent(int occurence[][][], int r, int c,int max){
		
		int frequency=0;
		int frequentLength=0;
		int frequenceCollection[]= new int[1000];
		int k=1;
		for(int i=1;i<=r;i++){
			for(int j=1;j<=c;j++){
				System.out.println("Now u r seeing the details of \t"+i+"\tand\t"+j);
				do{
					if(occurence[i][j][k]!=0){

						System.out.println(occurence[i][j][k]);
						int val=occurence[i][j][k];
						// Stored lengths must stay below 1000.
						frequenceCollection[val]++;
					}
					k++;
				}while(occurence[i][j][k]!=0);
						// Later cells start scanning at index 0, not 1.
						k=0;
			}
		}
		
		frequency=frequenceCollection[1];
		frequentLength=1;
			
		for(int m=1;m<=max;m++){
			System.out.println("frequent of "+m+"is\t"+frequenceCollection[m]);
			// Strict comparison keeps the smaller length on ties.
			if(frequenceCollection[m]>frequency){
				frequency=frequenceCollection[m];
				frequentLength=m;
			}
		}
		return frequentLength;
	}
	
	public int finder(int[] frequencies, int r,int c){
		int fre=0;
		for(int i=1;i<r+c;i++){
			System.out.println("Frequency of path length \t"+i+"\tis\t"+frequencies[i]);
			if(frequencies[i]<frequencies[i+1]){
				// A rise from i=2 is ignored; for frequencies 2,4 at indices 1,2 the result is 2,
				// and 0 when no rise counts.
				if(i!=2)
					fre=i+1;
			}
		}
		return fre;
	}

}
