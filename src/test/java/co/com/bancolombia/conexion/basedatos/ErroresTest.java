/*
 * Checks how connection failures reach the caller. A missing file and a refused login come back as
 * ConnectionExceptions that keep the original cause. An unknown user type escapes unwrapped as
 * IllegalArgumentException. ByteUtils.getByte returns null for text it cannot decrypt.
 */
package co.com.bancolombia.conexion.basedatos;

import static co.com.bancolombia.conexion.basedatos.Pruebas.propiedades;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import co.com.bancolombia.conexion.utilidades.ByteUtils;
import co.com.bancolombia.conexion.utilidades.exception.ConnectionExceptions;

import java.io.FileNotFoundException;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

class ErroresTest {

    /**
     * Shared PostgreSQL lines without PASS and TIPO_USUARIO, which each test appends with the
     * values it needs.
     */
    private static final String POSTGRESQL = "JDBC=jdbc:p6spy:postgresql://\nHOST=127.0.0.1\nPORT=5432\n"
            + "NAME_DATABASE=backend\nUSER=backend\nQUANTITY=1\n";

    @Test
    void sinArchivoDePropiedadesLanzaConnectionExceptions() {
        // The missing file shows up as the cause of the wrapper, not as a bare
        // FileNotFoundException.
        ConnectionManager.setMySqlPropertiesFile("./no-existe.properties");
        assertInstanceOf(FileNotFoundException.class,
                assertThrows(ConnectionExceptions.class, ConnectionManager::getMySqlConnection).getCause());
    }

    @Test
    void unaClaveErradaLanzaConnectionExceptionsConElSqlException() throws Exception {
        // The password is sent as written because of USUARIO_CALIDAD, so the server itself rejects
        // the login.
        ConnectionManager.setPostgreSqlPropertiesFile(propiedades(POSTGRESQL, "PASS=errada", "TIPO_USUARIO=USUARIO_CALIDAD"));
        ConnectionExceptions error = assertThrows(ConnectionExceptions.class, ConnectionManager::getPostgreSqlConnection);
        assertEquals("Error inesperado al conectase a la base de datos", error.getMessage());
        assertInstanceOf(SQLException.class, error.getCause());
    }

    @Test
    void unTipoDeUsuarioDesconocidoLanzaIllegalArgumentException() throws Exception {
        // The type name fails in UserType.valueOf before any pool is built, and only SQLException
        // is caught, so the exception is not wrapped.
        ConnectionManager.setPostgreSqlPropertiesFile(propiedades(POSTGRESQL, "PASS=backend", "TIPO_USUARIO=USUARIO_OTRO"));
        assertThrows(IllegalArgumentException.class, ConnectionManager::getPostgreSqlConnection);
    }

    @Test
    void getByteDevuelveNullSiNoPuedeDescifrar() {
        // Undecryptable input yields null rather than an exception.
        assertNull(ByteUtils.getByte("bm8gY2lmcmFkbw=="));
    }
}
