package co.com.bancolombia.conexion.basedatos;

import co.com.bancolombia.conexion.utilidades.consults.Consulta;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Ayudas de las pruebas, que corren con stubs/ como directorio de trabajo.
 */
final class Pruebas {

    /** Bloque que ByteUtils.getByte descifra sin error; el usuario local calidad lo tiene como clave. */
    static final String BLOQUE = "AAAAAAAAAAAAAAAAAAAAfA==";

    private Pruebas() {
    }

    /** Escribe un archivo de propiedades temporal y devuelve su ruta. */
    static String propiedades(String... lineas) throws IOException {
        Path archivo = Files.createTempFile("prueba", "-bd.properties");
        // The file is removed when the JVM exits, not at the end of the test.
        archivo.toFile().deleteOnExit();
        // Lines are joined with newlines, and getBytes uses the platform charset.
        return Files.write(archivo, String.join("\n", lineas).getBytes()).toString();
    }

    /** El usuario con el que la conexion entro a la base de datos; la cierra. */
    static String usuario(Connection conexion) throws SQLException {
        // The connection is closed once the query returns, which hands it back to its pool.
        try (conexion) {
            return (String) Consulta.ejecutar("SELECT current_user AS usuario", conexion).get(0).get("usuario");
        }
    }
}
