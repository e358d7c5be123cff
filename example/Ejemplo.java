import co.com.bancolombia.conexion.basedatos.ConnectionManager;
import co.com.bancolombia.conexion.utilidades.consults.Consulta;

import java.sql.Connection;
import java.util.Map;

/**
 * Ejemplo de uso: toma una conexion del pool de PostgreSQL (./postgresql-bd.properties) y ejecuta una consulta
 * con un parametro con nombre. Se ejecuta con stubs/ como directorio de trabajo (ver README).
 */
public class Ejemplo {
    public static void main(String[] args) throws Exception {
        // Closing the connection at the end of the block hands it back to the pool instead of
        // leaving it active.
        try (Connection conexion = ConnectionManager.getPostgreSqlConnection()) {
            // The value for :plantilla is bound by name from the map, so only databases that are
            // not templates are listed.
            Consulta.ejecutar("SELECT datname AS base FROM pg_database WHERE datistemplate = :plantilla",
                    Map.of("plantilla", false), conexion).forEach(System.out::println);
        }
    }
}
