/*
 * Holds the shared literals for the database-connection utilities: algorithm names for password
 * decryption, user-type values, paths of the properties files, the property keys read from them,
 * and format strings for JDBC URLs. The URL formats take their arguments positionally through
 * String.format, so the argument order must match the placeholders. The private constructor
 * throws, so the class is never instantiated.
 */
package co.com.bancolombia.conexion.utilidades.constants;

public class Constants {
    public static final String NUMERO_UNO = "1";
    public static final String AES_CBC_PKCS_5_PADDING = "AES/CBC/PKCS5Padding";
    public static final String SHA256 = "SHA-256";
    /**
     * A byte count, not a bit count: ByteUtils passes it to Arrays.copyOf, and 16 bytes make a
     * 128-bit AES key.
     */
    public static final int CANTKEYBITS = 16;
    public static final String AES = "AES";
    public static final String CONNECTION_FAILED = "Error inesperado al conectase a la base de datos";
    public static final String ILLEGAL_STATE = "No se debe instanciar la clase";
    public static final String USUARIO_CONEXION = "USUARIO_CONEXION";
    public static final String USUARIO_CALIDAD = "USUARIO_CALIDAD";
    /**
     * Relative paths resolve against the process working directory when opened with
     * FileInputStream.
     */
    public static final String ISERIES_PATH = "./iseries-bd.properties";
    public static final String ORACLE_PATH = "./oracle-bd.properties";
    public static final String SQLSERVER_PATH = "./sqlserver-bd.properties";
    public static final String MYSQL_PATH = "./mysql-bd.properties";
    public static final String POSTGRESQL_PATH = "./postgresql-bd.properties";
    public static final String HOST_PROPERTY = "HOST";
    public static final String JDBC_PROPERTY = "JDBC";
    public static final String TIPO_USUARIO_PROPERTY = "TIPO_USUARIO";
    public static final String USER_PROPERTY = "USER";
    public static final String PASS_PROPERTY = "PASS";
    public static final String QUANTITY_PROPERTY = "QUANTITY";
    public static final String PORT_PROPERTY = "PORT";
    public static final String SID_PROPERTY = "SID";
    public static final String SERVICE_PROPERTY = "SERVICE_NAME";
    public static final String GENERIC_DRIVER = "com.p6spy.engine.spy.P6SpyDriver";
    /**
     * Four placeholders in order; for example, prefix P, host h, port 1521 and SID s format to
     * "Ph:1521:s".
     */
    public static final String FORMATO_CONEXION_ORACLE = "%s%s:%s:%s";
    public static final String FORMATO_CONEXION_MYSQL = "%s%s:%s/%s";
    /**
     * Only two placeholders, unlike the other URL formats, which take three or four.
     */
    public static final String FORMATO_CONEXION_ISERIES = "%s:%s";
    public static final String FORMATO_CONEXION_SQLSERVER = "%s%s:%s";
    public static final String FORMATO_CONEXION_ORACLE_SERVICE = "%s%s:%s/%s";
    public static final String FORMATO_CONEXION_POSTGRESQL = "%s%s:%s/%s";
    public static final String NAME_DATABASE_PROPERTY = "NAME_DATABASE";
    /**
     * The %s receives the name of the empty property.
     */
    public static final String BD_CONEXION_PROPERTY_EMPTY = "En el archivo de propiedades esta vacio el campo %s";

    private Constants() {
        throw new IllegalStateException(ILLEGAL_STATE);
    }

}
