/*
 * Builds a pooled data source from the URL, user, password and user type passed on the first call,
 * then hands out connections from it on every call. The pool and data source sit in static fields,
 * so every later call draws from that first pool and its arguments are not used. A SQLException
 * raised while getting a connection is logged and rethrown wrapped in ConnectionExceptions.
 */
package co.com.bancolombia.conexion.basedatos;

import co.com.bancolombia.conexion.utilidades.constants.Constants;
import co.com.bancolombia.conexion.utilidades.enums.UserType;
import co.com.bancolombia.conexion.utilidades.exception.ConnectionExceptions;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GenericConnection {

    private static final Logger LOGGER = LogManager.getRootLogger();
    /**
     * Shared by all calls; after each connection is taken, its status text is written to the log.
     */
    private static ConnectionPoolManager connectionPoolManager = new ConnectionPoolManager();
    private static DataSource dataSource = null;
    
    private GenericConnection() {
        throw new IllegalStateException(Constants.ILLEGAL_STATE);
    }
    
    public static Connection getConnection(String urlHost, String userConnection, String userPassword, String userType) {
    	Connection conexion = null;
        try {
            if (null == dataSource) {
            	// UserType.valueOf needs the exact constant name; an unknown name throws
            	// IllegalArgumentException and a null one throws NullPointerException, and neither
            	// is caught by the SQLException handler.
            	UserType tipoUsuario = UserType.valueOf(userType);
                // Constants.NUMERO_UNO is passed in the position where the other managers pass the
                // quantity property.
                dataSource = connectionPoolManager.initConnection(urlHost, userConnection, userPassword,
                        Constants.NUMERO_UNO, tipoUsuario);
            }
            conexion = dataSource.getConnection();
            LOGGER.info(connectionPoolManager.connectionStatus());
            return conexion;
        } catch (SQLException e) {
            LOGGER.error(e.getMessage(), e);
            throw new ConnectionExceptions(Constants.CONNECTION_FAILED, e);
        }
    }
    
}
