/*
 * Tests ConnectionManager against local databases. Each check reads current_user through
 * Pruebas.usuario, which also closes the connection. The temporary properties files here give
 * every manager a PostgreSQL JDBC prefix. So the one-shot path rule can be checked the same way
 * for MySQL, SQL Server and PostgreSQL. Some tests fix a path, and they rely on it being cleared,
 * or clear it themselves, so the default files serve later calls.
 */
package co.com.bancolombia.conexion.basedatos;

import static co.com.bancolombia.conexion.basedatos.Pruebas.BLOQUE;
import static co.com.bancolombia.conexion.basedatos.Pruebas.propiedades;
import static co.com.bancolombia.conexion.basedatos.Pruebas.usuario;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import co.com.bancolombia.conexion.utilidades.consults.Consulta;
import co.com.bancolombia.conexion.utilidades.exception.ConnectionExceptions;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.Test;

class ConnectionManagerTest {

    @Test
    void mySqlDaUnaConexionDelMariaDbLocal() throws Exception {
        assertTrue(usuario(ConnectionManager.getMySqlConnection()).startsWith("backend@"));
    }

    @Test
    void postgreSqlDaUnaConexionYRegistraElEstadoDelPool() throws Exception {
        List<String> info = new ArrayList<>();
        // Collects only the formatted INFO messages, so the test can compare the exact pool-status
        // line.
        AbstractAppender appender = new AbstractAppender("prueba", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent evento) {
                if (evento.getLevel() == Level.INFO) {
                    info.add(evento.getMessage().getFormattedMessage());
                }
            }
        };
        // Started so Log4j delivers events to it.
        appender.start();
        // LogManager returns the API Logger; the cast to the core Logger gives access to
        // addAppender and setLevel.
        Logger raiz = (Logger) LogManager.getRootLogger();
        raiz.addAppender(appender);
        raiz.setLevel(Level.INFO);

        assertEquals("backend", usuario(ConnectionManager.getPostgreSqlConnection()));
        // A fresh pool with the one borrowed connection still open at logging time gives 1 active
        // and 0 idle.
        assertEquals(List.of("Conexiones activas: 1, conexiones inactivas: 0"), info);
    }

    @Test
    void sqlServerDaUnaConexion() throws Exception {
        assertEquals("backend", usuario(ConnectionManager.getSqlServerConnection()));
    }

    @Test
    void consultaEnlazaLosParametrosConNombre() throws Exception {
        try (Connection conexion = ConnectionManager.getPostgreSqlConnection()) {
            // :numero is bound to 41, the query adds one, and the row comes back as a map keyed by
            // the column alias, here siguiente to 42.
            assertEquals(List.of(Map.of("siguiente", 42)), Consulta.ejecutar(
                    "SELECT CAST(:numero AS integer) + 1 AS siguiente", Map.of("numero", 41), conexion));
        }
    }

    @Test
    void laRutaFijadaSirveUnaLlamadaYLuegoVuelveLaDeOmision() throws Exception {
        // Shared lines without the port or database keys, which each manager needs in its own form
        // and which are appended below; USUARIO_CALIDAD makes BLOQUE the password exactly as
        // written.
        String comun = "JDBC=jdbc:p6spy:postgresql://\nHOST=127.0.0.1\nUSER=calidad\nPASS=" + BLOQUE
                + "\nQUANTITY=1\nTIPO_USUARIO=USUARIO_CALIDAD";
        ConnectionManager.setMySqlPropertiesFile(propiedades(comun, "PORT=5432", "SID=backend"));
        // The first call reads the temporary file and logs in as calidad; the second finds the
        // path cleared and uses the default file again.
        assertEquals("calidad", usuario(ConnectionManager.getMySqlConnection()));
        assertTrue(usuario(ConnectionManager.getMySqlConnection()).startsWith("backend@"));

        // Here the database name travels inside the PORT value, as 5432/backend.
        ConnectionManager.setSqlServerPropertiesFile(propiedades(comun, "PORT=5432/backend"));
        assertEquals("calidad", usuario(ConnectionManager.getSqlServerConnection()));
        assertEquals("backend", usuario(ConnectionManager.getSqlServerConnection()));

        ConnectionManager.setPostgreSqlPropertiesFile(propiedades(comun, "PORT=5432", "NAME_DATABASE=backend"));
        assertEquals("calidad", usuario(ConnectionManager.getPostgreSqlConnection()));
        assertEquals("backend", usuario(ConnectionManager.getPostgreSqlConnection()));
    }

    /**
     * With USUARIO_CALIDAD, BLOQUE is sent as written and the login works. With USUARIO_CONEXION
     * it is decrypted first, so a different password is sent and the login fails.
     */
    @Test
    void soloUsuarioConexionDescifraLaClave() throws Exception {
        String calidad = "JDBC=jdbc:p6spy:postgresql://\nHOST=127.0.0.1\nPORT=5432\nNAME_DATABASE=backend\n"
                + "USER=calidad\nPASS=" + BLOQUE + "\nQUANTITY=1\nTIPO_USUARIO=";
        ConnectionManager.setPostgreSqlPropertiesFile(propiedades(calidad + "USUARIO_CALIDAD"));
        assertEquals("calidad", usuario(ConnectionManager.getPostgreSqlConnection()));

        ConnectionManager.setPostgreSqlPropertiesFile(propiedades(calidad + "USUARIO_CONEXION"));
        assertThrows(ConnectionExceptions.class, ConnectionManager::getPostgreSqlConnection);
        // The failed call left the path set, so it is cleared here to keep later tests on the
        // default file.
        ConnectionManager.setPostgreSqlPropertiesFile(null);
    }
}
