/*
 * Shows a small Swing window for picking a CSV file, and on Submit runs a path-mining pipeline
 * against a MySQL database. The chosen file becomes an adjacency matrix and its inverse, and paths
 * between node pairs are written into tables. A chain of table steps then cuts the paths to the
 * most frequent length, pads shorter ones with inverse paths and removes duplicates. Names and
 * relation labels from further CSV files turn the numeric paths into text and logical notation,
 * after which pattern grouping, duplicate removal, top-k matching and two random experiments run.
 * Results pass between steps through instance fields and database tables.
 */
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class PathHomePage extends JFrame {

    private JButton ChooseBtn;
    private JLabel jLabel1;
    private JButton exitBtn;
    private JFileChooser fileChooser;
    private JTextField fileNameText;
    private JButton submitBtn;
    public static final int START = 1, END = 1;
    /**
     * Fixed 1000x1000 buffers handed to the CSV reader and the inverse builder, then replaced by
     * what those calls return.
     */
    int[][] matrix = new int[1000][1000], inverseMatrix = new int[1000][1000];
    int[] lengthStorage = new int[1000];
    String fileName = "";
    String[] rel = new String[1000];
    String[] name = new String[1000];
    int rows, cols, graphMax, frequentLength, unique = 1458;
    int[] nodeOccurence = new int[100], relOccurence = new int[100];
    String dbURL = "jdbc:mysql://localhost:3306/review4";
    String[][] relMatrix = new String[100][100];
    ArrayList<Integer> minNd = new ArrayList<Integer>();
    ArrayList<Integer> maxNd = new ArrayList<Integer>();
    ArrayList<Integer> minRl = new ArrayList<Integer>();
    ArrayList<Integer> maxRl = new ArrayList<Integer>();
    ArrayList<String> listOfPaths = new ArrayList<String>();
    ArrayList<Integer> listOfNodes = new ArrayList<Integer>();
    ArrayList[] pathArrayList = new ArrayList[100]; // packing lists of 19 paths for 19 bins
    ArrayList<Integer> startersInfoList = new ArrayList<Integer>();
    int minNode, maxNode, minRel, maxRel, n, pathCount = 0;
    HashMap<String, Double>[] semanticProfiles = new HashMap[100];
    ArrayList<String> patternList = new ArrayList<String>(); // pattern list created for all the path type patterns
    ArrayList<String> topKPaternList = new ArrayList<String>(); // pattern list created for all the path type patterns
    /**
     * Shared by every pipeline step. It is opened inside Submit and closed either at the end of
     * the pipeline or in its catch block.
     */
    Connection connDAN = null;

    public PathHomePage() {
        initComponents();
    }

    /**
     * Creates the controls and wires each button to its handler. They are placed with a
     * GroupLayout of fixed gaps and preferred sizes, and pack() sizes the frame to fit. Closing
     * the window ends the JVM, just as the Exit button does.
     */
    private void initComponents() {

        fileChooser = new JFileChooser();
        jLabel1 = new JLabel();
        fileNameText = new JTextField();
        submitBtn = new JButton();
        ChooseBtn = new JButton();
        exitBtn = new JButton();

        fileChooser.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                fileChooserActionPerformed(evt);
            }
        });

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        jLabel1.setText("FILE NAME");

        submitBtn.setText("SUBMIT");
        submitBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                submitBtnActionPerformed(evt);
            }
        });

        ChooseBtn.setText("CHOOSE");
        ChooseBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                ChooseBtnActionPerformed(evt);
            }
        });

        exitBtn.setText("EXIT");
        exitBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                exitBtnActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(
                layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(submitBtn, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE)).addGroup(GroupLayout.Alignment.LEADING,
                layout.createSequentialGroup().addContainerGap().addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE).addGap(44, 44, 44).addComponent(ChooseBtn, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE).addGap(53, 53, 53).addComponent(fileNameText, GroupLayout.PREFERRED_SIZE, 237, GroupLayout.PREFERRED_SIZE))).addContainerGap(126, Short.MAX_VALUE)).addGroup(GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup().addContainerGap(532, Short.MAX_VALUE).addComponent(exitBtn).addGap(63, 63, 63)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(68, 68, 68).addGroup(
                layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(fileNameText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(ChooseBtn)).addGap(128, 128, 128).addComponent(submitBtn).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 152, Short.MAX_VALUE).addComponent(exitBtn).addGap(30, 30, 30)));

        pack();
    }

    /**
     * Only an approved choice updates fileName. Cancelling keeps the earlier value, which is the
     * empty string until a file is picked. Submit reads fileName, not the text field, so typing a
     * path into the field has no effect.
     */
    private void ChooseBtnActionPerformed(ActionEvent evt) {
        int returnVal = fileChooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            fileName = file.getAbsolutePath();
            fileNameText.setText(fileName);
            System.out.println(fileName);
        } else {
            System.out.println("No file is choosen");
        }
    }

    private void fileChooserActionPerformed(ActionEvent evt) {
    }

    /**
     * Runs every stage in a fixed order, and each stage reads tables or fields written by earlier
     * ones. Helper objects are new on each click, but instance fields are not reset. A second
     * Submit therefore reuses earlier contents; for example, listOfNodes gains another copy of
     * 1..rows.
     */
    private void submitBtnActionPerformed(ActionEvent evt) {

        try {

            CSVReaderIntoMatrix csvObj = new CSVReaderIntoMatrix();
            InversePathDataCreator inverseDataObj = new InversePathDataCreator();
            Graph graphObj = new Graph();
            Search searchObj = new Search();
            FrequentFinder freqObj = new FrequentFinder();
            MysqlConnect mysqlObj = new MysqlConnect();
            CSVRelationIntoMatrix relReaderObj = new CSVRelationIntoMatrix();
            RelationPrinter printerObj = new RelationPrinter();
            RelationNameReader relationObj = new RelationNameReader();
            RelationNameReader nameObj = new RelationNameReader();
            InverseRelationPrinter inversePrinterObj = new InverseRelationPrinter();
            LogicalNotationPrinter logicalObj = new LogicalNotationPrinter();
            Namer namerObj = new Namer();
            GroupPattern grpObj = new GroupPattern();


            matrix = csvObj.matrixReturnFromCSV(fileName, matrix);
            rows = csvObj.reportRowCol();
            cols = csvObj.reportRowCol();
            inverseMatrix = inverseDataObj.doInverseMatrix(matrix, inverseMatrix, rows, cols); // creating the inverse of the matrix also

            // If this call throws, connDAN stays null and the catch block skips the disconnect.
            connDAN = mysqlObj.doConnectMySql(connDAN, dbURL); // creating a connection to the MySQL server

            // all paths of every node pair, forward and on the reversed graph, counted by length
            graphObj = searchObj.createGraph(matrix, rows, cols);
            Graph inverseGraphObj = searchObj.createGraph(inverseMatrix, rows, cols);
            // setValues is called for each (i,j) before both searches run. lengthStorage is passed
            // in and reassigned from each call, so results from the forward and reversed graphs
            // flow into one array.
            for (int i = 1; i <= rows; i++) {
                for (int j = 1; j <= cols; j++) {
                    searchObj.setValues(i, j);
                    lengthStorage = searchObj.searchFn(graphObj, lengthStorage, connDAN, "path_table");
                    lengthStorage = searchObj.searchFn(inverseGraphObj, lengthStorage, connDAN, "inverse_path_table");
                }
            }
            // cutShort, clubFrequentLengths, moveShortPaths and repeatAddInverse below all take
            // frequentLength, so it must be computed first.
            frequentLength = freqObj.finder(lengthStorage, rows, cols);

            // forward paths cut to the frequent length
            mysqlObj.splitData(connDAN, rows, "path_table");
            // The table names chain the steps: path_table, then filtered_path_table,
            // cutshort_path_table, clubbed_path_table and unique_4length_table. The padded branch
            // below also starts from filtered_path_table and draws on inverse_path_table, which
            // the search loop filled.
            mysqlObj.createFilteredTable(connDAN, "path_table", "filtered_path_table");
            mysqlObj.cutShort(connDAN, frequentLength, "filtered_path_table", "cutshort_path_table");
            mysqlObj.clubFrequentLengths(connDAN, "filtered_path_table", "cutshort_path_table", "clubbed_path_table", frequentLength);
            mysqlObj.removeDuplicates(connDAN, "clubbed_path_table", "unique_4length_table");

            // shorter paths padded with inverse paths, then cut
            mysqlObj.moveShortPaths(connDAN, "filtered_path_table", "padded_path_table", frequentLength);
            mysqlObj.repeatAddInverse(connDAN, "padded_path_table", "inverse_path_table", frequentLength);
            mysqlObj.cutShort(connDAN, frequentLength, "padded_path_table", "cutshort_padded_path_table");
            mysqlObj.removeDuplicates(connDAN, "cutshort_padded_path_table", "unique_cutshort_padded_path_table");

            //csv to matrix reading

            relMatrix = relReaderObj.RelationMatrixReturnFromCSV(System.getProperty("relation.matrix.file", "C:\\Users\\pathuser\\Desktop\\9-11-csv-19-rel.csv"), relMatrix); // relation code not frequent pattern code


            // MANUAL CREATION OF THE NODE_RELATION_JOINER TABLE

            // printing forward relation
            printerObj.nodeRelationLinker(connDAN, relMatrix, "unique_4length_table", "node_relation_table");

            // printing inverse relation
            inversePrinterObj.nodeRelationLinker(connDAN, relMatrix, "unique_cutshort_padded_path_table", "node_inverse_relation_table");

            // Separate reader instances load node names and relation names, and the returned
            // arrays are passed to every labelling step. This file path, and those for the
            // relation matrix and relation names, can be overridden with the names.file,
            // relation.matrix.file and relation.names.file system properties.
            name = nameObj.RelationNameReaderFromCSV(System.getProperty("names.file", "C:\\Users\\pathuser\\Desktop\\names.csv"), name, 59);
            rel = relationObj.RelationNameReaderFromCSV(System.getProperty("relation.names.file", "C:\\Users\\pathuser\\Desktop\\relation-csv.csv"), rel, 36);

            System.out.println("Printing the forward relation\n");
            // Reads the path column of node_relation_table, which the forward linker above
            // produced.
            namerObj.numberToNameConverter(connDAN, "node_relation_table", name, rel);


            System.out.println("Printing the inverse included relation\n");
            namerObj.numberToInverseNameConverter(connDAN, "node_inverse_relation_table", name, rel);

            //doing logical notation

            logicalObj.logicalNotationer(connDAN, "node_relation_table", name, rel, "logical_path_table");
            // Both notations go into logical_path_table. That table later feeds pattern grouping,
            // relation counting, top-k matching and both random experiments.
            logicalObj.logicalInverseNotationer(connDAN, "node_inverse_relation_table", name, rel, "logical_path_table");

            // pattern joining

            mysqlObj.joinForwardReversePaths(connDAN, "node_relation_table", "node_inverse_relation_table", "node_forward_reverse_relation_table");

            //grouping the patterns and populating in database

            grpObj.patternMatcher(connDAN, "logical_path_table", "node_forward_reverse_relation_table", "modified_ssort", rel, 4, "modified_pupt");

            // Each grouping step passes modified_pupt as its last table, and both random
            // experiments read modified_pupt afterwards.
            grpObj.loopMetaConstraint(connDAN, "logical_path_table", "modified_lt", name, 19, "modified_pupt");

            grpObj.singleRelationMetaConstraint(connDAN, "logical_path_table", "modified_srt", rel, 19, 4, "modified_pupt");

            // Node occurrences are counted on the joined forward-reverse table and relation
            // occurrences on logical_path_table. Minimum lists drive the selection steps and
            // maximum lists drive the exclusion steps.
            nodeOccurence = grpObj.occurenceOfNode(connDAN, "node_forward_reverse_relation_table", 19, nodeOccurence);
            minNd = grpObj.findMin(nodeOccurence, 19, minNd);
            maxNd = grpObj.findMax(nodeOccurence, 19, maxNd);


            relOccurence = grpObj.occurenceOfRelation(connDAN, "logical_path_table", 36, relOccurence);
            minRl = grpObj.findMin(relOccurence, 36, minRl);
            maxRl = grpObj.findMax(relOccurence, 36, maxRl);

            grpObj.selectionNode(connDAN, "logical_path_table", "modified_snt", name, minNd, "modified_pupt");
            grpObj.selectionRelation(connDAN, "logical_path_table", "modified_sert", rel, minRl, "modified_pupt");
            grpObj.exclusionNode(connDAN, "logical_path_table", "modified_ent", name, maxNd, "modified_pupt");


            grpObj.exclusionRelation(connDAN, "logical_path_table", "modified_ert", rel, maxRl, "modified_pupt");

            FastStringSearcher dupObj = new FastStringSearcher();
            pathArrayList = dupObj.doPackInArrayList(connDAN, "path_table", 19, pathArrayList);
            DuplicationRemoval rmvObj = new DuplicationRemoval();
            // An interrupt here is only logged, and the pipeline carries on to top-k matching.
            try {
                rmvObj.createThreadsForDupicationRemoval(19, pathArrayList);
            } catch (InterruptedException ex) {
                Logger.getLogger(PathHomePage.class.getName()).log(Level.SEVERE, null, ex);
            }

            TopKMatches topkObj = new TopKMatches();
            // Failures here are only logged, and the random experiments still run afterwards.
            try {
                topkObj.putIntoList(connDAN, "modified_ssort", "logical_path_table", topKPaternList, 4, 8);
                topkObj.putIntoListForSRT(connDAN, "modified_srt", "logical_path_table", patternList, 4, 9);
            } catch (SQLException ex) {
                Logger.getLogger(PathHomePage.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InterruptedException ex) {
                Logger.getLogger(PathHomePage.class.getName()).log(Level.SEVERE, null, ex);
            }

            // random experiments over the logical paths
            PathWiseRandomExperiment pathWiseObj = new PathWiseRandomExperiment();
            // pathCount and startersInfoList come first because the path experiment needs both,
            // and startersInfoList also decides which nodes the node experiment scores.
            pathCount = pathWiseObj.doAnalysisOnNumberOfPaths(connDAN, "logical_path_table", pathCount);
            startersInfoList = pathWiseObj.doAnalysisOfStartersOnPaths(connDAN, startersInfoList, "logical_path_table", rows);
            listOfPaths = pathWiseObj.moveToList(connDAN, "logical_path_table", listOfPaths);
            listOfPaths = pathWiseObj.doRandom(listOfPaths);
            pathWiseObj.doPathRandomExperiment(listOfPaths, connDAN, "modified_pupt", startersInfoList, pathCount, semanticProfiles, name, rel);
            NodeWiseRandomExperiment nodeWiseObj = new NodeWiseRandomExperiment();
            // rows fixes how many node numbers, 1 through rows, are appended and shuffled.
            listOfNodes = nodeWiseObj.shuffleNodeList(listOfNodes, rows);
            nodeWiseObj.doNodeRandomExperiment(listOfNodes, connDAN, "modified_pupt", startersInfoList);

            // This is reached only when no earlier step threw. Any exception jumps to the catch
            // block, which logs it and closes the connection.
            mysqlObj.doDisconnectMySql(connDAN);


        } catch (Exception ex) {
            Logger.getLogger(PathHomePage.class.getName()).log(Level.SEVERE, null, ex);
            if (connDAN != null) {
                new MysqlConnect().doDisconnectMySql(connDAN);
            }
        }




    }

    private void exitBtnActionPerformed(ActionEvent evt) {

        System.exit(0);
    }

    public static void main(String args[]) {
        // Builds and shows the frame on the Swing event dispatch thread, where Swing components
        // are meant to be created.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new PathHomePage().setVisible(true);
            }
        });

    }
}
