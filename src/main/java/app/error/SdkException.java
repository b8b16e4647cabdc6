/*
 * Checked exception, closed to subclassing, that just passes its message upward.
 */
package app.error;

public final class SdkException extends Exception {
    public SdkException(String detailMessage) {
        super(detailMessage);
    }
}
