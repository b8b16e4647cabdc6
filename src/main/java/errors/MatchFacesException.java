/*
 * A checked exception that carries a match error code and, when one is given, the error's text as
 * its message.
 */
package errors;

import enums.MatchFacesErrorCode;

/**
 * A failed match, or a failed image or pair within one.
 */
public class MatchFacesException extends Exception {
    public final MatchFacesErrorCode errorCode;

    public MatchFacesException(MatchFacesErrorCode errorCode, ErrorMessage message) {
        // A null ErrorMessage leaves the exception's message null, while the code is still kept.
        super(message == null ? null : message.message);
        this.errorCode = errorCode;
    }

    public MatchFacesErrorCode getErrorCode() {
        return errorCode;
    }
}
