/*
 * A checked exception that carries a liveness server code; its message is the constant's name, so
 * LOW_QUALITY gives the message "LOW_QUALITY".
 */
package errors;

import enums.LivenessBackendErrorCode;

/**
 * An error the liveness server reported.
 */
public class LivenessBackendException extends Exception {
    public final LivenessBackendErrorCode errorCode;

    public LivenessBackendException(LivenessBackendErrorCode errorCode) {
        super(errorCode.name());
        this.errorCode = errorCode;
    }

    public LivenessBackendErrorCode getErrorCode() {
        return errorCode;
    }
}
