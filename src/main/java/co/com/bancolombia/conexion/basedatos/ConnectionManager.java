package co.com.bancolombia.conexion.basedatos;

import co.com.bancolombia.conexion.utilidades.constants.Constants;

import com.ibm.as400.access.AS400;

import java.sql.Connection;

/**
 * La clase <code>ConnectionManager</code> se encarga de acceder a los diferentes conectores de acuerdo al tipo de
 * base de datos solicitada
 */
public class ConnectionManager {

    /**
     * Static facade only; the constructor throws so that no instance is created by reflection or
     * by mistake.
     */
    private ConnectionManager() {
        throw new IllegalStateException(Constants.ILLEGAL_STATE);
    }

    /**
     * Retorna la conexion a un base de datos ISERIES usando <code>IseriesConnectionManager</code>
     * @return un conexion utilizable a la base de datos iSeries
     */
    public static Connection getIseriesConnection() {
        // Each manager below keeps its own state. iSeries and Oracle cache a DataSource after the
        // first call. MySQL and SQL Server build a new one on every call.
        return IseriesConnectionManager.getConnection();
    }

    /**
     * Retorna la conexion a una base de datos ORACLE usando <code>OracleConnectionManager</code>
     * @return un conexion utilizable a la base de datos Oracle
     */
    public static Connection getOracleConnection() {
        return OracleConnectionManager.getConnection();
    }

    /**
     * Retorna la conexion a una base de datos SQL Server usando <code>SqlServerConnectionManager</code>
     * @return un conexion utilizable a la base de datos SQL Server
     */
    public static Connection getSqlServerConnection() {
        return SqlServerConnectionManager.getConnection();
    }

    /**
     * Retorna la conexion a una base de datos MySQL usando <code>MySqlConnectionManager</code>
     * @return una conexion utilizable a la base de datos MySQL
     */
    public static Connection getMySqlConnection() {
        return MySqlConnectionManager.getConnection();
    }

    /**
     * Retorna la conexion a una base de datos AS400 usando <code>As400ConnectionManager</code>
     * @return una conexion utilizable a la base de datos AS400
     */
    public static AS400 getAS400Connection() {
        // Returns an AS400 object rather than a JDBC Connection, so callers can't treat it like
        // the other getters.
        return As400ConnectionManager.getConnection();
    }

    /**
     * Retorna la conexion a una base de datos PostgreSQL usando <code>PostgreSqlConnectionManager</code>
     * @return una conexion utilizable a la base de datos PostgreSQL
     */
    public static Connection getPostgreSqlConnection() {
        return PostgreSqlConnectionManager.getConnection();
    }

    /**
     * Metodo que envia la ruta del archivo de propiedades para crear una conexion a MySql
     *
     * @param propertiesFile Ruta del archivo de propiedades con el que se creara la conexion
     */
    public static void setMySqlPropertiesFile(String propertiesFile) {
        // The path is read on the next getMySqlConnection call and then reset, so it must be set
        // again before each call that should use it.
        MySqlConnectionManager.setPropertiesFilePath(propertiesFile);
    }

    /**
     *  Metodo que envia la ruta del archivo de propiedades para crear una conexion a Sql Server
     *
     * @param propertiesFile Ruta del archivo de propiedades con el que se creara la conexion
     */
    public static void setSqlServerPropertiesFile(String propertiesFile) {
        // The same one-call lifetime applies here: after a successful getSqlServerConnection the
        // default path comes back.
        SqlServerConnectionManager.setPropertiesFilePath(propertiesFile);
    }

    /**
     * Metodo que envia la ruta del archivo de propiedades para crear una conexion a Oracle
     *
     * @param propertiesFile Ruta del archivo de propiedades con el que se creara la conexion
     */
    public static void setOraclePropertiesFile(String propertiesFile) {
        // For Oracle the path is read only while the DataSource is still null. After the first
        // connection, setting it has no effect.
        OracleConnectionManager.setPropertiesFilePath(propertiesFile);
    }

    /**
     * Metodo que envia la ruta del archivo de propiedades para crear una conexion a PostgreSql
     *
     * @param propertiesFile Ruta del archivo de propiedades con el que se creara la conexion
     */
    public static void setPostgreSqlPropertiesFile(String propertiesFile) {
        // The path is passed through as given, without a null or existence check.
        PostgreSqlConnectionManager.setPropertiesFilePath(propertiesFile);
    }
}
