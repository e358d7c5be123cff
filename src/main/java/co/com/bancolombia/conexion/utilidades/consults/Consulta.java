/*
 * Runs a SQL query on an existing JDBC Connection through Jdbi and returns each result row as a
 * map from column name to value.
 */
package co.com.bancolombia.conexion.utilidades.consults;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import org.jdbi.v3.core.Jdbi;

public class Consulta {

    /**
     * Each named parameter in the query is filled from the map entry with the same key.
     */
    public static List<Map<String, Object>> ejecutar(String consulta, Map<String, Object> datosConsulta, Connection connection){
        return Jdbi.create(connection).withHandle(handle ->handle.createQuery(consulta)
                .bindMap(datosConsulta).mapToMap().list());
    }

    public static List<Map<String, Object>> ejecutar(String consulta, Connection connection){
        return Jdbi.create(connection).withHandle(handle ->handle.createQuery(consulta).mapToMap().list());
    }

}
