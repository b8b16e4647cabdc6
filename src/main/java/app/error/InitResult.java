/*
 * Immutable failure result holding an error code and optional licence details; the one-argument
 * constructor leaves the details null, so callers must check for null before reading them.
 */
package app.error;

import app.enums.InitError;

/**
 * Why the face core's initialisation failed; licence details only for a refused licence.
 */
public class InitResult {
    public final InitError code;
    public final LicenseDetails licenseDetails;

    public InitResult(InitError code) {
        this(code, null);
    }

    public InitResult(InitError code, LicenseDetails licenseDetails) {
        this.code = code;
        this.licenseDetails = licenseDetails;
    }

    public InitError getCode() {
        return code;
    }

    public LicenseDetails getLicenseDetails() {
        return licenseDetails;
    }
}
