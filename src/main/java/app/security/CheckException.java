/*
 * Exception that carries a numeric location id, a message and an optional cause up to
 * ValidationException.
 */
package app.security;

public class CheckException extends ValidationException {
    public CheckException(int locationId, String message) {
        super(locationId,message);
    }

    public CheckException(int locationId, String message, Throwable cause) {
        super(locationId, message, cause);
    }
}
