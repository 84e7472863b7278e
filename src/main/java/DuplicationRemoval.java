/*
 * Trims each row's list of path strings in place, one worker thread per row.
 * createThreadsForDupicationRemoval stores the row lists, then starts a DuplicationRemoval for
 * each row and waits for it to finish. Each worker's removeDuplicatePaths drops a path when a
 * longer matching path in the same list starts with it.
 */
import java.util.ArrayList;

public class DuplicationRemoval extends Thread{
	
	/**
	 * Only slots 1 to rows are used, so rows must be at most 99.
	 */
	ArrayList pathList[]=new ArrayList[100];
	private int number;
	private ArrayList pList;
	
	public DuplicationRemoval() {
	
	}
	
	public DuplicationRemoval(int i, ArrayList list) {
		number = i;
		pList=list;
	}
	
	public void createThreadsForDupicationRemoval(int rows, ArrayList pathArrayList[]) throws InterruptedException{
		
		for(int i=1;i<=rows;i++){
			pathList[i]=new ArrayList();
			pathList[i]=pathArrayList[i];
		}
		
		for(int i=1;i<=rows;i++){
			Thread thread = new DuplicationRemoval(i,pathList[i]);
		    thread.start();
		    // Joining right after start means each row finishes before the next thread begins, so
		    // rows are processed one at a time.
		    thread.join();
		}
	}
	
	public void run() {
		    removeDuplicatePaths();	
	}
	
	
	public void removeDuplicatePaths(){
		ArrayList lengthPathList=new ArrayList();
		ArrayList indexList=new ArrayList();
		String path=null;
		ArrayList allPathList=new ArrayList();
		int currentLength=0;
		int num=number;
		System.out.println("My name "+num+"\t my list size is\t"+pList.size());
		allPathList=pList;		
		for(int i=0;i<pList.size();i++){
			String currentPath=(String)pList.get(i);
			StringBuffer oldPath=new StringBuffer(currentPath);
			currentLength=currentPath.length();
			// An empty path string would throw here.
			char currentChar=currentPath.charAt(currentLength-1);
			for(int j=0;j<pList.size();j++){
				if(i==j)
					continue;
				else{
					path=(String)pList.get(j);
					// A candidate must be longer and have the current path's last character at
					// that same position; for "ab" and "abc", charAt(1) is 'b' in both.
					if(path.length()>currentLength){
						if(currentChar==path.charAt(currentLength-1))
							lengthPathList.add(path);
					}
				}
			}
			// removing duplicate paths
			int m=0;
			// Only the first collected candidate is tested; for "ab" against "abc" indexOf returns
			// 0, so "ab" is removed.
			if(m<lengthPathList.size()){
				String eligiblePath=(String)lengthPathList.get(m);
				if(eligiblePath.indexOf(currentPath)==0){
					// Removing shifts later entries left, so i steps back to check the entry
					// that moved into this slot.
					pList.remove(i);
					i--;
				}
			}
			lengthPathList.clear();
		}
		
		
			System.out.println("my name\t"+num+"\tended"+"\tmy list size is\t"+pList.size());
	}
}
