/*
 * Exception carrying a numeric code plus a separately stored original exception beside its
 * message.
 */
package app.liveness2;

public final class CoreException extends Exception {
    public Exception cause;
    public int code;

    public CoreException(int code, String message) {
        super(message);
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    /**
     * Stores into this class's own field, not Throwable's cause, so getCause() still returns null.
     */
    public final void setCause(Exception exc) {
        this.cause = exc;
    }

    public final Exception getOriginalCause() {
        return this.cause;
    }
}
