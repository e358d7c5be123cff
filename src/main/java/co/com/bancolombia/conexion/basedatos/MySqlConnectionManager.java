/*
 * Reads MySQL settings from a properties file, either the path set earlier through
 * setPropertiesFilePath or the default MySQL path. It builds a new pooled data source on every
 * call and returns one connection from it. The chosen path lives in a static field and is cleared
 * after a successful connection, so a custom path applies to one getConnection call only. No data
 * source is cached and no step is synchronized.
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
 * La clase permite crear una conexion tipo {@link Connection} a una base de datos MySQL
 */
class MySqlConnectionManager {

    private static final Logger LOGGER = LogManager.getRootLogger();
    private static ConnectionPoolManager connectionPoolManager = new ConnectionPoolManager();
    /**
     * Null means the default path is used. setPropertiesFilePath sets it, and getConnection resets
     * it to null after each successful connection.
     */
    private static String propertiesFilePath = null;

    private MySqlConnectionManager() {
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
     * Metodo que permite establecer una conexion a una base de datos MySQL
     *
     * @return Connection conexion
     */
    static Connection getConnection() {
        // When no path was set, the default path is stored in the field, so the reset further down
        // clears it as well.
        if (propertiesFilePath == null) {
            propertiesFilePath = Constants.MYSQL_PATH;
        }

        try {
            final Properties dbProp = PropertiesManager.getDbProperties(propertiesFilePath);
            // The URL is built from the trimmed JDBC prefix, host, port and SID values, in that
            // order.
            String urlHost = String.format(Constants.FORMATO_CONEXION_MYSQL,
                    dbProp.getProperty(Constants.JDBC_PROPERTY).trim(), dbProp.getProperty(Constants.HOST_PROPERTY).trim(),
                    dbProp.getProperty(Constants.PORT_PROPERTY).trim(), dbProp.getProperty(Constants.SID_PROPERTY).trim());
            // This value is not trimmed, unlike the others, so spaces around the user type in the
            // file make valueOf throw IllegalArgumentException.
            UserType tipoUsuario = UserType.valueOf(dbProp.getProperty(Constants.TIPO_USUARIO_PROPERTY));
            // A fresh pool is requested on every call, so nothing from an earlier call is reused.
            DataSource dataSource = connectionPoolManager.initConnection(urlHost,
                    dbProp.getProperty(Constants.USER_PROPERTY).trim(), dbProp.getProperty(Constants.PASS_PROPERTY).trim(),
                    dbProp.getProperty(Constants.QUANTITY_PROPERTY).trim(), tipoUsuario
            );
            Connection conexion = dataSource.getConnection();
            // The reset happens only after a connection is obtained. If getConnection throws, the
            // custom path stays set for the next call.
            propertiesFilePath = null;
            LOGGER.info(connectionPoolManager.connectionStatus());
            return conexion;
        } catch (SQLException ex) {
            LOGGER.error(ex.getMessage(), ex);
            throw new ConnectionExceptions(Constants.CONNECTION_FAILED, ex);
        }
    }

}
