package co.com.bancolombia.conexion.basedatos;

import co.com.bancolombia.conexion.utilidades.ByteUtils;
import co.com.bancolombia.conexion.utilidades.constants.Constants;
import co.com.bancolombia.conexion.utilidades.enums.UserType;

import java.nio.charset.StandardCharsets;

import javax.sql.DataSource;

import org.apache.commons.dbcp2.BasicDataSource;

/**
 * La clase <code>ConnectionPoolManager</code> crea el pool de conexiones {@link BasicDataSource} que usan los
 * managers de cada base de datos
 */
class ConnectionPoolManager {

    /**
     * El ultimo pool creado; su estado es el que informa connectionStatus.
     */
    private BasicDataSource dataSource;

    /**
     * Metodo que crea un pool de conexiones con el driver generico
     *
     * @param urlHost     Url de conexion, con el prefijo jdbc:p6spy:
     * @param user        Usuario de la base de datos
     * @param pass        Clave del usuario; cifrada en Base64 si el tipo es USUARIO_CONEXION
     * @param quantity    Cantidad maxima de conexiones del pool
     * @param tipoUsuario Tipo de usuario que indica si la clave esta cifrada
     * @return DataSource pool de conexiones
     */
    DataSource initConnection(String urlHost, String user, String pass, String quantity, UserType tipoUsuario) {
        // Each call builds a new pool and the field then points at it, so connectionStatus reports
        // only the most recent pool.
        dataSource = new BasicDataSource();
        dataSource.setDriverClassName(Constants.GENERIC_DRIVER);
        dataSource.setUrl(urlHost);
        dataSource.setUsername(user);
        // Only USUARIO_CONEXION runs the stored value through ByteUtils.getByte and reads the
        // bytes as UTF-8. Any other type sends the value as written.
        dataSource.setPassword(UserType.USUARIO_CONEXION == tipoUsuario
                ? new String(ByteUtils.getByte(pass), StandardCharsets.UTF_8) : pass);
        // A quantity that is not a whole number throws NumberFormatException here.
        dataSource.setMaxTotal(Integer.parseInt(quantity));
        return dataSource;
    }

    /**
     * Metodo que informa el estado del pool de conexiones
     *
     * @return String conexiones activas e inactivas del pool
     */
    String connectionStatus() {
        // Needs initConnection to have run first, because until then dataSource is null.
        return String.format("Conexiones activas: %d, conexiones inactivas: %d", dataSource.getNumActive(),
                dataSource.getNumIdle());
    }
}
