package inapp.error;

import kotlin.jvm.internal.Intrinsics;

/**
 * Custom exception class for handling in-app related errors.
 */
public final class InAppException extends IllegalStateException {
    /**
     * The message must not be null; a null message makes construction throw.
     */
    public InAppException(String exception) {
        super(exception);
        Intrinsics.checkNotNullParameter(exception, "exception");
    }
}
