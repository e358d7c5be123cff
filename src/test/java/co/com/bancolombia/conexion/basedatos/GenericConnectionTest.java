/*
 * Sets the local role conexion's password to the decrypted BLOQUE. It then checks that
 * GenericConnection decrypts the password for USUARIO_CONEXION. It also checks that a second call
 * keeps the pool from the first call.
 */
package co.com.bancolombia.conexion.basedatos;

import static co.com.bancolombia.conexion.basedatos.Pruebas.BLOQUE;
import static co.com.bancolombia.conexion.basedatos.Pruebas.usuario;
import static org.junit.jupiter.api.Assertions.assertEquals;

import co.com.bancolombia.conexion.utilidades.ByteUtils;
import co.com.bancolombia.conexion.utilidades.consults.Consulta;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Map;

import org.junit.jupiter.api.Test;

class GenericConnectionTest {

    @Test
    void conUsuarioConexionEntraConLaClaveDescifradaYGuardaElPool() throws Exception {
        // El usuario local conexion recibe como clave el texto que descifra BLOQUE.
        String clave = new String(ByteUtils.getByte(BLOQUE), StandardCharsets.UTF_8);
        try (Connection conexion = ConnectionManager.getPostgreSqlConnection();
                Statement sentencia = conexion.createStatement()) {
            // format with %L quotes the bound value as an SQL literal, so the ALTER ROLE text can
            // be built from a parameter and then run as plain SQL.
            sentencia.execute((String) Consulta.ejecutar("SELECT format('ALTER ROLE conexion PASSWORD %L', :clave) AS orden",
                    Map.of("clave", clave), conexion).get(0).get("orden"));
        }

        String url = "jdbc:p6spy:postgresql://127.0.0.1:5432/backend";
        assertEquals("conexion", usuario(GenericConnection.getConnection(url, "conexion", BLOQUE, "USUARIO_CONEXION")));
        // These backend credentials still yield user conexion, so the pool from the first call
        // serves this call and its arguments are not used.
        assertEquals("conexion", usuario(GenericConnection.getConnection(url, "backend", "backend", "USUARIO_CALIDAD")));
    }
}
