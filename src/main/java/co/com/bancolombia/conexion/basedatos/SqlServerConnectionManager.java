/*
 * Reads SQL Server settings from a properties file, either the path set earlier through
 * setPropertiesFilePath or the default SQL Server path. It builds a new pooled data source on
 * every call and returns one connection from it. The path is kept in a static field and cleared
 * after a successful connection, so a custom path affects only the next getConnection call.
 * Nothing is cached or synchronized, and a SQLException is logged and wrapped in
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
 * La clase <code>SqlServerConnectionManager</code> permite crear una conexion {@link Connection} a una base de datos
 * SQL Server
 */
class SqlServerConnectionManager {

    private static final Logger LOGGER = LogManager.getRootLogger();
    private static ConnectionPoolManager connectionPoolManager = new ConnectionPoolManager();
    /**
     * Null means the default SQL Server path is used. The field is set by setPropertiesFilePath
     * and reset to null after each successful connection.
     */
    private static String propertiesFilePath = null;

    private SqlServerConnectionManager() {
        throw new IllegalStateException(Constants.ILLEGAL_STATE);
    }

    /**
     *
     * Metodo que genera la variable de la ruta del archivo properties
     *
     * @param propertiesFile Ruta del arhivo properties
     */
    static void setPropertiesFilePath(String propertiesFile) {
        propertiesFilePath = propertiesFile;
    }

    /**
     * Metodo que permite establecer una conexion a una base de datos SQL Server
     *
     * @return Connection conexion
     */
    static Connection getConnection() {

        // When no path was set, the default path is stored in the field, so the later reset also
        // clears it.
        if (propertiesFilePath == null) {
            propertiesFilePath = Constants.SQLSERVER_PATH;
        }

        try {
            final Properties dbProp = PropertiesManager.getDbProperties(propertiesFilePath);
            // Only three values go into this format: the trimmed JDBC prefix, host and port. Any
            // database or SID property in the file is not part of the URL.
            String urlHost = String.format(Constants.FORMATO_CONEXION_SQLSERVER,
                    dbProp.getProperty(Constants.JDBC_PROPERTY).trim(), dbProp.getProperty(Constants.HOST_PROPERTY).trim(),
                    dbProp.getProperty(Constants.PORT_PROPERTY).trim());
            // An unknown or missing user type throws from valueOf or trim, outside the
            // SQLException handler.
            UserType tipoUsuario = UserType.valueOf(dbProp.getProperty(Constants.TIPO_USUARIO_PROPERTY).trim());
            // A new pool is requested on every call, so pools from earlier calls are not reused.
            DataSource dataSource = connectionPoolManager.initConnection(urlHost,
                    dbProp.getProperty(Constants.USER_PROPERTY).trim(), dbProp.getProperty(Constants.PASS_PROPERTY).trim(),
                    dbProp.getProperty(Constants.QUANTITY_PROPERTY).trim(), tipoUsuario);
            Connection conexion = dataSource.getConnection();
            // The reset happens only after a connection is obtained. On failure, the custom path
            // stays set for the next attempt.
            propertiesFilePath = null;
            LOGGER.info(connectionPoolManager.connectionStatus());
            return conexion;
        } catch (SQLException ex) {
            LOGGER.error(ex.getMessage(), ex);
            throw new ConnectionExceptions(Constants.CONNECTION_FAILED, ex);
        }
    }

}
