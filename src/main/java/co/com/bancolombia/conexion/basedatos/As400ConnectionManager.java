package co.com.bancolombia.conexion.basedatos;

import co.com.bancolombia.conexion.utilidades.ByteUtils;
import co.com.bancolombia.conexion.utilidades.constants.Constants;
import co.com.bancolombia.conexion.utilidades.properties.PropertiesManager;

import com.ibm.as400.access.AS400;

import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * La clase permite crear una conexion tipo {@link AS400} a una base de datos AS400
 */
class As400ConnectionManager {

    /**
     * Created on the first call and reused after that, so every caller shares one AS400 object,
     * and changes to the properties file are not seen until the JVM restarts.
     */
    private static AS400 as400;

    private As400ConnectionManager() {
        throw new IllegalStateException(Constants.ILLEGAL_STATE);
    }

    /**
     * Metodo que permite establecer una conexion a una base de datos AS400
     *
     * @return AS400 conexion
     */
    static synchronized AS400 getConnection( ) {
        if (as400 == null) {
            // Reads the same file as the iSeries JDBC manager, so HOST, USER and PASS are shared
            // by both.
            final Properties dbProp = PropertiesManager.getDbProperties(Constants.ISERIES_PATH);
            as400 = new AS400(dbProp.getProperty(Constants.HOST_PROPERTY),
                    dbProp.getProperty(Constants.USER_PROPERTY),
                    new String(ByteUtils.getByte(dbProp.getProperty(Constants.PASS_PROPERTY)), StandardCharsets.UTF_8));
        }
        // This is a host connection object, not a java.sql.Connection.
        return as400;
    }
}
