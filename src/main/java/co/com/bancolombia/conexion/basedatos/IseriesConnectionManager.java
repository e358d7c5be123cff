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
 * La clase permite crear una conexion tipo {@link Connection} a una base de datos ISERIES
 */
class IseriesConnectionManager {
    private static final Logger LOGGER = LogManager.getRootLogger();
    /**
     * Pool manager and DataSource are kept for the life of the class, so the properties file is
     * read only once.
     */
    private static ConnectionPoolManager connectionPoolManager = new ConnectionPoolManager();
    private static DataSource dataSource = null;
    
    private IseriesConnectionManager() {
        throw new IllegalStateException("No se debe instanciar la clase");
    }
    
    /**
     * Metodo que permite establecer una conexion a una base de datos ISERIES
     *
     * @return Connection conexion
     */
    static Connection getConnection() {
        Connection conexion = null;
        try {
            synchronized (IseriesConnectionManager.class) {
                if (null == dataSource) {
                	final Properties dbProp = PropertiesManager.getDbProperties("./iseries-bd.properties");
                	// Joined with a colon between them, e.g. JDBC "jdbc:as400" and HOST "srv1" give
                	// "jdbc:as400:srv1".
                	String urlHost = String.format("%s:%s", dbProp.getProperty("JDBC").trim(), dbProp.getProperty("HOST").trim());
                	// TIPO_USUARIO must name a UserType constant. Trimming allows trailing spaces in
                	// the file.
                	UserType tipoUsuario = UserType.valueOf(dbProp.getProperty("TIPO_USUARIO").trim());
                    // Every key read here must exist, because trim() on a missing property throws
                    // NullPointerException before the pool is created.
                    dataSource = connectionPoolManager.initConnection(urlHost, dbProp.getProperty("USER").trim(),
                            dbProp.getProperty("PASS").trim(), dbProp.getProperty("QUANTITY").trim(),
                            tipoUsuario);
                }
            }
            conexion = dataSource.getConnection();
            LOGGER.info(connectionPoolManager.connectionStatus());
            return conexion;
        } catch (SQLException ex) {
            // Only SQLException is logged and wrapped. Property or enum errors propagate
            // unchanged.
            LOGGER.error(ex.getMessage(), ex);
            throw new ConnectionExceptions("Error inesperado al conectase a la base de datos", ex);
        }
    }
}
