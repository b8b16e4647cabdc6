/*
 * An exception that pairs a DetectErrorCode with its message; the code is fixed at construction
 * and read back through getErrorCode.
 */
package info;

import enums.DetectErrorCode;

/**
 * Why a face detection failed; carried by the ResultSet of the detection.
 */
public class InputException extends Exception {
    public final DetectErrorCode errorCode;

    public InputException(DetectErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public DetectErrorCode getErrorCode() {
        return errorCode;
    }
}
