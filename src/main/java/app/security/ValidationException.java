/*
 * Checked exception that carries an integer code alongside its message and optional cause. The
 * code is fixed at construction and read through getCode.
 */
package app.security;

public class ValidationException extends Exception {

    public final int code;

    public ValidationException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ValidationException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
