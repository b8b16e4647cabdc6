/*
 * A checked exception carrying a numeric status code alongside its message, readable by field or
 * getter.
 */
package app.error;

/**
 * An error the face database reported: {"status_code","msg"}.
 */
public class ApiErrorException extends Exception {
    public final int statusCode;

    public ApiErrorException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
