/*
 * Reads the JDBC prefix, host, credentials, quantity and user type from the iSeries properties
 * file, formats the URL and builds a pooled data source once, then returns a connection from it on
 * each call. The pool and data source are static and shared by all callers. Only the creation step
 * is locked, so the file is read just once per class load. A SQLException is logged and wrapped in
 * ConnectionExceptions.
 */
package co.com.bancolombia.conexion.basedatos;

import co.com.bancolombia.conexion.utilidades.constants.Constants;
import co.com.bancolombia.conexion.utilidades.enums.UserType;
import co.com.bancolombia.conexion.utilidades.exception.ConnectionExceptions;
import co.com.bancolombia.conexion.utilidades.properties.PropertiesManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * La clase permite crear una conexion tipo {@link Connection} a una base de datos ISERIES
 */
class IseriesConnectionManager {
    private static final Logger LOGGER = LogManager.getRootLogger();
    private static ConnectionPoolManager connectionPoolManager = new ConnectionPoolManager();
    private static DataSource dataSource = null;
    
    private IseriesConnectionManager() {
        throw new IllegalStateException(Constants.ILLEGAL_STATE);
    }
    
    /**
     * Metodo que permite establecer una conexion a una base de datos ISERIES
     *
     * @return Connection conexion
     */
    static Connection getConnection() {
        Connection conexion = null;
        try {
            // Holding the class lock while checking for null keeps two threads from both seeing
            // null and each building a pool.
            synchronized (IseriesConnectionManager.class) {
                if (null == dataSource) {
                	final Properties dbProp = PropertiesManager.getDbProperties(Constants.ISERIES_PATH);
                	// The JDBC and host values are trimmed before formatting. A key missing from
                	// the file makes trim throw NullPointerException, which is not caught here.
                	String urlHost = String.format(Constants.FORMATO_CONEXION_ISERIES,
                	        dbProp.getProperty(Constants.JDBC_PROPERTY).trim(), dbProp.getProperty(Constants.HOST_PROPERTY).trim());
                	UserType tipoUsuario = UserType.valueOf(dbProp.getProperty(Constants.TIPO_USUARIO_PROPERTY).trim());
                    dataSource = connectionPoolManager.initConnection(urlHost,
                            dbProp.getProperty(Constants.USER_PROPERTY).trim(), dbProp.getProperty(Constants.PASS_PROPERTY).trim(),
                            dbProp.getProperty(Constants.QUANTITY_PROPERTY).trim(), tipoUsuario);
                }
            }
            // This runs outside the lock, because once the data source exists it is only read, so
            // several threads can take connections at the same time.
            conexion = dataSource.getConnection();
            LOGGER.info(connectionPoolManager.connectionStatus());
            return conexion;
        } catch (SQLException ex) {
            LOGGER.error(ex.getMessage(), ex);
            throw new ConnectionExceptions(Constants.CONNECTION_FAILED, ex);
        }
    }
}
