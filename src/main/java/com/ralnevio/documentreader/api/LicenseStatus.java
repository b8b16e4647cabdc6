/*
 * Holds the license state reported by the core and fills it from the top-level license reply. The
 * RFID flag comes from an "initialized" object, and the other fields come from a nested "license"
 * object. Fields keep their current values when the reply or the relevant object is absent.
 */
package com.ralnevio.documentreader.api;

import org.json.JSONObject;

public class LicenseStatus {
        public String message = "Not checked";
        public int errorCode = -1;
        public boolean rfidInitialized;
        public boolean showLogo = false;
        public boolean status = false;

        public void parse(JSONObject obj) {
            if (obj == null) {
                return;
            }

            JSONObject initialized = obj.optJSONObject("initialized");
            if (initialized != null) {
                // Changed only when the "initialized" object exists; otherwise it keeps its
                // default of false.
                rfidInitialized = initialized.optBoolean("rfid", false);
            }

            JSONObject json = obj.optJSONObject("license");
            if (json == null) {
                return;
            }

            // Fallbacks match the field initialisers, so a key missing from the license object
            // resets that field to its default.
            message = json.optString("message", "Not checked");
            showLogo = json.optBoolean("showLogo", false);
            status = json.optBoolean("status", false);
            errorCode = json.optInt("errorCode", -1);
        }

        public String getMessage() {
            return message;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public boolean isRfidInitialized() {
            return rfidInitialized;
        }

        public boolean isShowLogo() {
            return showLogo;
        }

        public boolean isStatus() {
            return status;
        }
    }
