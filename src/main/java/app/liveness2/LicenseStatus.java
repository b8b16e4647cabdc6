/*
 * Reads the license JSON returned by the core into an error code, a validity flag and a message.
 * Until parseLicenseResponse finds a "license" object, the defaults stand: LICENSE_CORRUPTED,
 * invalid, and "Not checked".
 */
package app.liveness2;

import app.enums.LicenseError;

import org.json.JSONException;
import org.json.JSONObject;

public final class LicenseStatus {
    public LicenseError licenseErrorCode = LicenseError.LICENSE_CORRUPTED;
    public boolean licenseValid = false;
    public String licenseMessage = "Not checked";

    public final String getLicenseMessage() {
        return this.licenseMessage;
    }

    /**
     * Null, empty or non-JSON text, and JSON without a license object, leave all three fields
     * unchanged.
     */
    public final void parseLicenseResponse(String licFile) {
        if (licFile == null || licFile.isEmpty()) {
            return;
        }
        JSONObject licFileJson;
        try {
            licFileJson = new JSONObject(licFile);
        } catch (JSONException e) {
            return;
        }
        JSONObject licinfoJson = licFileJson.optJSONObject("license");
        if (licinfoJson == null) {
            return;
        }
        this.licenseMessage = licinfoJson.optString("message", "Not checked");
        this.licenseValid = licinfoJson.optBoolean("status", false);
        LicenseError[] values = LicenseError.values();
        // errorCode is an enum ordinal, so 0 maps to the first LicenseError constant; a missing
        // errorCode falls back to LICENSE_CORRUPTED.
        int errorCodeVal = licinfoJson.optInt("errorCode", LicenseError.LICENSE_CORRUPTED.ordinal());
        // Codes outside the enum keep the previous value.
        if (errorCodeVal >= 0 && errorCodeVal < values.length) {
            this.licenseErrorCode = LicenseError.values()[errorCodeVal];
        }
    }

    public final LicenseError getLicenseErrorCode() {
        return this.licenseErrorCode;
    }


    public final boolean isLicenseValid() {
        return this.licenseValid;
    }
}
