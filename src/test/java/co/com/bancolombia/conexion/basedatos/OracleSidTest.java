/*
 * Checks that when SID is set the Oracle URL joins host, port and SID with colons, and that
 * SERVICE_NAME is not used then.
 */
package co.com.bancolombia.conexion.basedatos;

import static co.com.bancolombia.conexion.basedatos.Pruebas.propiedades;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import co.com.bancolombia.conexion.utilidades.exception.ConnectionExceptions;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.junit.jupiter.api.Test;

class OracleSidTest {

    @Test
    void laFormaSidUneHostPuertoYSidConDosPuntos() throws Exception {
        ConnectionManager.setOraclePropertiesFile(propiedades("JDBC=jdbc:p6spy:postgresql://", "HOST=127.0.0.1",
                "PORT=5432", "SID=ORCL", "SERVICE_NAME=backend", "USER=backend", "PASS=backend", "QUANTITY=1",
                "TIPO_USUARIO=USUARIO_CALIDAD"));
        // Ningun driver de aqui acepta la forma SID; el mensaje del driver muestra la URL que se armo.
        ConnectionExceptions error = assertThrows(ConnectionExceptions.class, ConnectionManager::getOracleConnection);
        // The root cause comes from the PostgreSQL driver, which sees the URL with P6Spy's p6spy:
        // part removed; the URL holds ORCL rather than backend.
        assertTrue(ExceptionUtils.getRootCauseMessage(error).contains("jdbc:postgresql://127.0.0.1:5432:ORCL"));
    }
}
