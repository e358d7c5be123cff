/*
 * Unchecked exception for connection and configuration failures, so callers need not declare it.
 * Each constructor passes its arguments straight to the matching RuntimeException constructor, and
 * PropertiesManager throws it with a cause when a file cannot be read.
 */
package co.com.bancolombia.conexion.utilidades.exception;

public class ConnectionExceptions extends RuntimeException {
    public ConnectionExceptions() {
        super();
    }

    public ConnectionExceptions(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public ConnectionExceptions(String message, Throwable cause) {
        super(message, cause);
    }

    public ConnectionExceptions(String message) {
        super(message);
    }

    public ConnectionExceptions(Throwable cause) {
        super(cause);
    }
}
