package co.com.bancolombia.conexion.basedatos;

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
    /**
     * Cached after the first success. Later path changes don't rebuild it.
     */
    private static DataSource dataSource = null;
    private static String propertiesFilePath = null;

    private OracleConnectionManager() {
        throw new IllegalStateException("No se debe instanciar la clase");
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

        // Unlike MySQL and SQL Server, the path is never reset here.
        if (propertiesFilePath == null) {
            propertiesFilePath = "./oracle-bd.properties";
        }

        try {
            synchronized (OracleConnectionManager.class) {
                if (null == dataSource) {
                    String cadenaConexion;
                    String cadenaServicio;
                
                	final Properties dbProp = PropertiesManager.getDbProperties(propertiesFilePath);
            	
                    // SID must be present, even if empty: trim() on a missing key throws before the
                    // blank check. A blank SID switches to the service-name form.
                    if (StringUtils.isBlank(dbProp.getProperty("SID").trim())) {
                        // The service form uses a slash, e.g. "jdbc:oracle:thin:@" + "h" + "1521" +
                        // "SVC" gives "jdbc:oracle:thin:@h:1521/SVC".
                        cadenaConexion = "%s%s:%s/%s";
                        cadenaServicio = dbProp.getProperty("SERVICE_NAME").trim();
                    }  else  {
                        // The SID form uses a colon, giving "...@h:1521:ORCL".
                        cadenaConexion = "%s%s:%s:%s";
                        cadenaServicio = dbProp.getProperty("SID").trim();
                    }
            	
                    String urlHost = String.format(cadenaConexion, dbProp.getProperty("JDBC").trim(),
                            dbProp.getProperty("HOST").trim(), dbProp.getProperty("PORT").trim(), cadenaServicio);
                    // Must match a UserType constant after trimming, or IllegalArgumentException
                    // escapes uncaught.
                    UserType tipoUsuario = UserType.valueOf(dbProp.getProperty("TIPO_USUARIO").trim());
                    dataSource = connectionPoolManager.initConnection(urlHost, dbProp.getProperty("USER").trim(),
                            dbProp.getProperty("PASS").trim(), dbProp.getProperty("QUANTITY").trim(), tipoUsuario);
                }
            }
            Connection conexion = dataSource.getConnection();
            LOGGER.info(connectionPoolManager.connectionStatus());
            return conexion;
        } catch (SQLException ex) {
            LOGGER.error(ex.getMessage(), ex);
            throw new ConnectionExceptions("Error inesperado al conectase a la base de datos", ex);
        }
    }

}
