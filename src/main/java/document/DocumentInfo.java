/*
 * Exception carrying a FaceCaptureErrorCode; its message is the code's enum name, and a null code
 * throws NullPointerException in the constructor.
 */
package document;

import enums.FaceCaptureErrorCode;

/**
 * Why a face capture failed.
 */
public class DocumentInfo extends Exception {
    public final FaceCaptureErrorCode errorCode;

    public DocumentInfo(FaceCaptureErrorCode errorCode) {
        super(errorCode.name());
        this.errorCode = errorCode;
    }

    public FaceCaptureErrorCode getErrorCode() {
        return errorCode;
    }
}
