/*
 * Loads a java.util.Properties set from a file path. If the file cannot be opened or read, the
 * error is logged at SEVERE and rethrown as an unchecked ConnectionExceptions, so a returned
 * object is never null.
 */
package co.com.bancolombia.conexion.utilidades.properties;

import co.com.bancolombia.conexion.utilidades.exception.ConnectionExceptions;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PropertiesManager {
    private static final Logger LOGGER = Logger.getLogger(PropertiesManager.class.getName());

    /**
     * Throws so the class is used only through its static method.
     */
    private PropertiesManager() {
        throw new IllegalStateException("Clase de lectura de propiedades");
    }

    public static Properties getDbProperties(String path) {
        Properties bdProperties = new Properties();
        // The try-with-resources closes the stream after loading, including when load throws.
        try (FileInputStream file = new FileInputStream(path)) {
            bdProperties.load(file);
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            throw new ConnectionExceptions(ex.getMessage(), ex);
        }
        return bdProperties;
    }
}
