package co.com.bancolombia.conexion.basedatos;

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
     * Null selects the default file. Cleared after each successful connection.
     */
    private static String propertiesFilePath = null;

    private SqlServerConnectionManager() {
        throw new IllegalStateException("No se debe instanciar la clase");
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

        if (propertiesFilePath == null) {
            propertiesFilePath = "./sqlserver-bd.properties";
        }

        try {
            final Properties dbProp = PropertiesManager.getDbProperties(propertiesFilePath);
            String urlHost = String.format("%s%s:%s", dbProp.getProperty("JDBC").trim(),
                    dbProp.getProperty("HOST").trim(), dbProp.getProperty("PORT").trim());
            UserType tipoUsuario = UserType.valueOf(dbProp.getProperty("TIPO_USUARIO").trim());
            // A new DataSource is built on every call and the properties file is read again each
            // time.
            DataSource dataSource = connectionPoolManager.initConnection(urlHost, dbProp.getProperty("USER").trim(),
                    dbProp.getProperty("PASS").trim(), dbProp.getProperty("QUANTITY").trim(), tipoUsuario);
            Connection conexion = dataSource.getConnection();
            // Cleared only after success, so a failed call leaves the custom or default path in
            // place.
            propertiesFilePath = null;
            LOGGER.info(connectionPoolManager.connectionStatus());
            return conexion;
        } catch (SQLException ex) {
            // Only SQLException is wrapped. A missing key fails earlier with NullPointerException.
            LOGGER.error(ex.getMessage(), ex);
            throw new ConnectionExceptions("Error inesperado al conectase a la base de datos", ex);
        }
    }

}
