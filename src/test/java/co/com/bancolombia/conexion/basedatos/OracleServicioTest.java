/*
 * Checks that the Oracle service-name form connects and that the pool outlives a change of
 * properties file.
 */
package co.com.bancolombia.conexion.basedatos;

import static co.com.bancolombia.conexion.basedatos.Pruebas.usuario;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class OracleServicioTest {

    @Test
    void laFormaDeServicioConectaYElPoolSeGuardaParaLaJvm() throws Exception {
        // stubs/oracle-bd.properties: SID vacio, HOST:PORT/SERVICE_NAME
        assertEquals("backend", usuario(ConnectionManager.getOracleConnection()));
        // The file does not exist, yet the next call succeeds, so the pool from the first call is
        // reused and the file is not read again.
        ConnectionManager.setOraclePropertiesFile("./no-existe.properties");
        assertEquals("backend", usuario(ConnectionManager.getOracleConnection()));
    }
}
