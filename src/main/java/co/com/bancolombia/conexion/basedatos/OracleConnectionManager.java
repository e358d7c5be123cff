/*
 * Builds a pooled Oracle data source once and then returns connections from it. The settings come
 * from the path set through setPropertiesFilePath or from the default Oracle path, and the URL
 * uses either a SID format or a service-name format. The data source and pool are static and
 * shared, and creation runs under the class lock, so only the first successful call reads the
 * file. Since the path is read only while the data source is null, a path set after that has no
 * effect.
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

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * La clase <code>OracleConnectionManager</code> permite crear una conexion {@link Connection} a una base de datos
 * Oracle
 */
class OracleConnectionManager {

    private static final Logger LOGGER = LogManager.getRootLogger();
    private static ConnectionPoolManager connectionPoolManager = new ConnectionPoolManager();
    private static DataSource dataSource = null;
    /**
     * Read only when the data source is built. It is never reset to null here, so once the default
     * is filled in it stays.
     */
    private static String propertiesFilePath = null;

    private OracleConnectionManager() {
        throw new IllegalStateException(Constants.ILLEGAL_STATE);
    }

    /**
     * Metodo que genera la variable de la ruta del archivo properties
     *
     * @param propertiesFile Ruta del archivo properties
     */
    static void setPropertiesFilePath(String propertiesFile) {
        propertiesFilePath = propertiesFile;
    }

    /**
     * Metodo que permite establecer una conexion a una base de datos Oracle
     *
     * @return Connection conexion
     */
    static Connection getConnection() {

        // The default is applied before the lock is taken, and it only matters while the data
        // source is still null.
        if (propertiesFilePath == null) {
            propertiesFilePath = Constants.ORACLE_PATH;
        }

        try {
            // The null check runs under the class lock, so concurrent first calls build a single
            // pool.
            synchronized (OracleConnectionManager.class) {
                if (null == dataSource) {
                    String cadenaConexion;
                    String cadenaServicio;
                
                	final Properties dbProp = PropertiesManager.getDbProperties(propertiesFilePath);
            	
                    // The SID key must exist even when it is unused, because trim runs before the
                    // blank check. For example, SID "ORCL" selects the SID format with ORCL, while
                    // an empty or all-space SID selects the service format with the service
                    // property.
                    if (StringUtils.isBlank(dbProp.getProperty(Constants.SID_PROPERTY).trim())) {
                        cadenaConexion = Constants.FORMATO_CONEXION_ORACLE_SERVICE;
                        cadenaServicio = dbProp.getProperty(Constants.SERVICE_PROPERTY).trim();
                    }  else  {
                        cadenaConexion = Constants.FORMATO_CONEXION_ORACLE;
                        cadenaServicio = dbProp.getProperty(Constants.SID_PROPERTY).trim();
                    }
            	
                    // Both formats are given four values: the JDBC prefix, host and port, then the
                    // SID or the service name picked above.
                    String urlHost = String.format(cadenaConexion, dbProp.getProperty(Constants.JDBC_PROPERTY).trim(),
                            dbProp.getProperty(Constants.HOST_PROPERTY).trim(), dbProp.getProperty(Constants.PORT_PROPERTY).trim(),
                            cadenaServicio);
                    UserType tipoUsuario = UserType.valueOf(dbProp.getProperty(Constants.TIPO_USUARIO_PROPERTY).trim());
                    dataSource = connectionPoolManager.initConnection(urlHost,
                            dbProp.getProperty(Constants.USER_PROPERTY).trim(), dbProp.getProperty(Constants.PASS_PROPERTY).trim(),
                            dbProp.getProperty(Constants.QUANTITY_PROPERTY).trim(), tipoUsuario);
                }
            }
            // Once the data source exists, this runs outside the lock.
            Connection conexion = dataSource.getConnection();
            LOGGER.info(connectionPoolManager.connectionStatus());
            return conexion;
        } catch (SQLException ex) {
            LOGGER.error(ex.getMessage(), ex);
            throw new ConnectionExceptions(Constants.CONNECTION_FAILED, ex);
        }
    }

}
