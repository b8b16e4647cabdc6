/*
 * Final checked exception whose only state is the supplied detail message.
 */
package app.error;

public final class ResponseException extends Exception {
    public ResponseException(String detailMessage) {
        super(detailMessage);
    }
}
