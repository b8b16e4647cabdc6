/*
 * Checked exception that carries an integer code with an optional message or cause; constructors
 * that take no code leave it at zero, which getCode returns.
 */
package app.error2;

public class CodedException extends Exception {
    public int code;

    public CodedException() {
    }

    public CodedException(int code) {
        this.code = code;
    }

    public CodedException(int code, String message) {
        super(message);
        this.code = code;
    }

    public CodedException(String message) {
        super(message);
    }

    public CodedException(Throwable cause) {
        super(cause);
    }

    public int getCode() {
        return code;
    }
}
