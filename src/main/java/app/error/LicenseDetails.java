/*
 * Immutable pair of a LicenseError and its message, readable by public field or getter; both are
 * stored as given, so either may be null.
 */
package app.error;

import app.enums.LicenseError;

/**
 * The core's answer to a licence: its error and message.
 */
public class LicenseDetails {
    public final LicenseError error;
    public final String message;

    public LicenseDetails(LicenseError error, String message) {
        this.error = error;
        this.message = message;
    }

    public LicenseError getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
