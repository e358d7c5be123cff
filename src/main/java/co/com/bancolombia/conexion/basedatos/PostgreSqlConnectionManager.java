/*
 * Builds a PostgreSQL connection from a properties file. getConnection reads the file, either the
 * path given to setPropertiesFilePath or the default one. It then formats the JDBC URL and reads
 * the user type. Next it asks the shared ConnectionPoolManager for a new pool and borrows one
 * connection from it. A path that was set serves only one call: it is cleared only after a
 * connection is obtained, so a call that fails leaves it in place. Each success logs the pool
 * state at INFO, and each SQLException is logged and rethrown wrapped in ConnectionExceptions.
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
 * La clase permite crear una conexion tipo {@link Connection} a una base de datos PostgreSQL
 */
class PostgreSqlConnectionManager {

    /**
     * The root logger, so appenders attached to the root, such as the one in
     * ConnectionManagerTest, receive the pool-status line.
     */
    private static final Logger LOGGER = LogManager.getRootLogger();
    /**
     * One instance for all calls; each getConnection replaces its pool, so connectionStatus
     * reports only the pool made by the latest call.
     */
    private static ConnectionPoolManager connectionPoolManager = new ConnectionPoolManager();
    /**
     * Null means the next getConnection uses Constants.POSTGRESQL_PATH.
     */
    private static String propertiesFilePath = null;

    /**
     * Throws even when reached through reflection, so the class is used only through its static
     * methods.
     */
    private PostgreSqlConnectionManager() {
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
     * Metodo que permite establecer una conexion a una base de datos PostgreSQL
     *
     * @return Connection conexion
     */
    static Connection getConnection() {
        if (propertiesFilePath == null) {
            propertiesFilePath = Constants.POSTGRESQL_PATH;
        }

        try {
            // A key missing from the file makes the trim calls below throw NullPointerException,
            // which the catch does not handle.
            final Properties dbProp = PropertiesManager.getDbProperties(propertiesFilePath);
            String urlHost = String.format(Constants.FORMATO_CONEXION_POSTGRESQL,
                    dbProp.getProperty(Constants.JDBC_PROPERTY).trim(), dbProp.getProperty(Constants.HOST_PROPERTY).trim(),
                    dbProp.getProperty(Constants.PORT_PROPERTY).trim(),
                    dbProp.getProperty(Constants.NAME_DATABASE_PROPERTY).trim());
            // valueOf throws IllegalArgumentException for a name that is not a UserType constant,
            // and it reaches the caller unwrapped.
            UserType tipoUsuario = UserType.valueOf(dbProp.getProperty(Constants.TIPO_USUARIO_PROPERTY).trim());
            DataSource dataSource = connectionPoolManager.initConnection(urlHost,
                    dbProp.getProperty(Constants.USER_PROPERTY).trim(), dbProp.getProperty(Constants.PASS_PROPERTY).trim(),
                    dbProp.getProperty(Constants.QUANTITY_PROPERTY).trim(), tipoUsuario);
            Connection conexion = dataSource.getConnection();
            // Cleared only after the connection is borrowed, so a path set for one call falls back
            // to the default on the next call.
            propertiesFilePath = null;
            LOGGER.info(connectionPoolManager.connectionStatus());
            return conexion;
        } catch (SQLException ex) {
            LOGGER.error(ex.getMessage(), ex);
            throw new ConnectionExceptions(Constants.CONNECTION_FAILED, ex);
        }
    }

}
