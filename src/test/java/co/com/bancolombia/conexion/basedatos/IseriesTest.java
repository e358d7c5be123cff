/*
 * Checks the iSeries manager and the AS400 object. The iSeries manager sends the stored password
 * unchanged. The AS400 object is built from the file's host and user and returned again on later
 * calls.
 */
package co.com.bancolombia.conexion.basedatos;

import static co.com.bancolombia.conexion.basedatos.Pruebas.usuario;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ibm.as400.access.AS400;

import org.junit.jupiter.api.Test;

class IseriesTest {

    @Test
    void iseriesConectaConLaClaveTalComoEsta() throws Exception {
        // USUARIO_CALIDAD: el usuario calidad tiene como clave el texto cifrado que guarda el archivo
        assertEquals("calidad", usuario(ConnectionManager.getIseriesConnection()));
    }

    @Test
    void as400UsaHostYUsuarioDelArchivoYSeGuardaParaLaJvm() {
        AS400 as400 = ConnectionManager.getAS400Connection();
        assertEquals("//127.0.0.1:5432/backend", as400.getSystemName());
        // The user from the file comes back upper-cased, so calidad becomes CALIDAD.
        assertEquals("CALIDAD", as400.getUserId());
        // The same instance comes back, not a new AS400.
        assertSame(as400, ConnectionManager.getAS400Connection());
    }
}
