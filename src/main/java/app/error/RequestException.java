/*
 * Checked exception that carries only a caller-supplied detail message.
 */
package app.error;

public final class RequestException extends Exception {
    public RequestException(String detailMessage) {
        super(detailMessage);
    }
}
