/*
 * Opens and closes MySQL connections through DriverManager, logging each failure instead of
 * throwing it.
 */
package phase.ii.pkg19;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class to connect to MySQL database
 *
 */
public class MysqlConnectNLP {

    /** Connection Object
     * @param conn Connection Object
     * @param url Database name with required url
     * @return Connection object
     */
    public Connection doConnectMySql(Connection conn, String url) {
        String driver = "com.mysql.jdbc.Driver";
        String userName = "root";
        // The password comes from the db.password system property, with a fixed default when that
        // property is unset.
        String password = System.getProperty("db.password", "DB_PASSWORD_PLACEHOLDER");
        try {
            try {
                // Loads and instantiates the driver class; failures are only logged, and the
                // connection attempt still follows.
                Class.forName(driver).newInstance();
            } catch (InstantiationException ex) {
                Logger.getLogger(MysqlConnectNLP.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(MysqlConnectNLP.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(MysqlConnectNLP.class.getName()).log(Level.SEVERE, null, ex);
        }
       
        try {
            // On failure the exception is logged and the connection passed in is returned
            // unchanged, so a caller passing null gets null back.
            conn = DriverManager.getConnection( url, userName, password );
        } catch (SQLException ex) {
            Logger.getLogger(MysqlConnectNLP.class.getName()).log(Level.SEVERE, null, ex);
        }
        return conn;
    }
/**Close Connection
 * @param conn 
 */
    public void doDisconnectMySql(Connection conn) {
        try {
            // Expects a non-null connection; an SQLException on close is logged, not rethrown.
            conn.close();
        } catch (SQLException ex) {
            Logger.getLogger(MysqlConnectNLP.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
