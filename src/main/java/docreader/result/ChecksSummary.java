/*
 * Holds a parsed summary of verification statuses: top-level integers plus two nested groups of
 * finer statuses. ChecksSummary.fromJson reads the top-level keys and hands the objects under
 * "detailsOptical" and "detailsRFID" to the nested fromJson methods, so one call builds the whole
 * tree. Every status field starts at 2, and every parser falls back to 2 for a missing status key,
 * so a null or partial JSON still yields an object whose details are not null.
 */
package docreader.result;

import org.json.JSONObject;

public class ChecksSummary {
    /**
     * These defaults of 2 match the fallback used in fromJson, so a default-built instance and one
     * parsed from an empty JSON object hold the same values.
     */
    public int rfidStatus = 2;
    public int portraitStatus = 2;
    public OpticalDetails opticalDetails = new OpticalDetails();
    public RfidDetails rfidDetails = new RfidDetails();
    public int overallStatus = 2;
    public int opticalStatus = 2;
    public int stopListStatus = 2;

    public static class OpticalDetails {
        public int overallStatus = 2;
        public int mrzStatus = 2;
        public int textStatus = 2;
        public int docTypeStatus = 2;
        public int securityStatus = 2;
        public int imageQaStatus = 2;
        public int expiryStatus = 2;
        public int vdsStatus = 2;
        /**
         * Unlike the status fields, pagesCount starts at 0, and fromJson reads it with optInt and
         * no fallback, which also gives 0 when the key is missing.
         */
        public int pagesCount;


        /**
         * Returns a default instance for null input, so callers always get a non-null object; a
         * key whose value optInt cannot convert also falls back to 2.
         */
        public static OpticalDetails fromJson(JSONObject json) {
            if (json == null) {
                return new OpticalDetails();
            }

            OpticalDetails details = new OpticalDetails();
            // Most JSON keys are short forms that differ from the field names, e.g. "mrz" fills
            // mrzStatus and "imageQA" fills imageQaStatus; only "overallStatus" and "pagesCount"
            // match their fields.
            details.overallStatus = json.optInt("overallStatus", 2);
            details.mrzStatus = json.optInt("mrz", 2);
            details.textStatus = json.optInt("text", 2);
            details.docTypeStatus = json.optInt("docType", 2);
            details.securityStatus = json.optInt("security", 2);
            details.imageQaStatus = json.optInt("imageQA", 2);
            details.expiryStatus = json.optInt("expiry", 2);
            details.vdsStatus = json.optInt("vds", 2);
            details.pagesCount = json.optInt("pagesCount");
            return details;
        }

        public int getPagesCount() {
            return pagesCount;
        }

        public int getMrzStatus() {
            return mrzStatus;
        }

        public int getTextStatus() {
            return textStatus;
        }

        public int getDocTypeStatus() {
            return docTypeStatus;
        }

        public int getImageQaStatus() {
            return imageQaStatus;
        }

        public int getSecurityStatus() {
            return securityStatus;
        }

        public int getVdsStatus() {
            return vdsStatus;
        }

        public int getExpiryStatus() {
            return expiryStatus;
        }

        public int getOverallStatus() {
            return overallStatus;
        }
    }

    public static class RfidDetails {
        public int paStatus = 2;
        public int caStatus = 2;
        public int aaStatus = 2;
        public int taStatus = 2;
        public int bacStatus = 2;
        public int paceStatus = 2;
        public int overallStatus = 2;

        /**
         * Works like OpticalDetails.fromJson: null gives a default instance, and each upper-case
         * key and "overallStatus" falls back to 2 when absent. Keys are case-sensitive, so a
         * lower-case "pa" would be ignored.
         */
        public static RfidDetails fromJson(JSONObject json) {
            if (json == null)
                return new RfidDetails();

            RfidDetails details = new RfidDetails();
            details.paStatus = json.optInt("PA", 2);
            details.caStatus = json.optInt("CA", 2);
            details.aaStatus = json.optInt("AA", 2);
            details.taStatus = json.optInt("TA", 2);
            details.bacStatus = json.optInt("BAC", 2);
            details.paceStatus = json.optInt("PACE", 2);
            details.overallStatus = json.optInt("overallStatus", 2);
            return details;
        }

        public int getPaStatus() {
            return this.paStatus;
        }

        public int getPaceStatus() {
            return this.paceStatus;
        }

        public int getBacStatus() {
            return this.bacStatus;
        }

        public int getTaStatus() {
            return this.taStatus;
        }

        public int getAaStatus() {
            return this.aaStatus;
        }

        public int getCaStatus() {
            return this.caStatus;
        }

        public int getOverallStatus() {
            return this.overallStatus;
        }
    }

    /**
     * Reads the top-level status keys and delegates the two detail objects; optJSONObject returns
     * null when a key is missing or is not an object, and the nested parsers turn that null into
     * default details.
     */
    public static ChecksSummary fromJson(JSONObject json) {
        if (json == null) {
            return new ChecksSummary();
        }

        ChecksSummary result = new ChecksSummary();
        result.overallStatus = json.optInt("overallStatus", 2);
        result.opticalStatus = json.optInt("optical", 2);
        result.opticalDetails = OpticalDetails.fromJson(json.optJSONObject("detailsOptical"));
        result.rfidStatus = json.optInt("rfid", 2);
        result.rfidDetails = RfidDetails.fromJson(json.optJSONObject("detailsRFID"));
        result.portraitStatus = json.optInt("portrait", 2);
        result.stopListStatus = json.optInt("stopList", 2);
        return result;
    }

    public int getOverallStatus() {
        return this.overallStatus;
    }

    public int getOpticalStatus() {
        return this.opticalStatus;
    }

    public OpticalDetails getOpticalDetails() {
        return this.opticalDetails;
    }

    public int getRfidStatus() {
        return this.rfidStatus;
    }

    public RfidDetails getRfidDetails() {
        return this.rfidDetails;
    }

    public int getPortraitStatus() {
        return this.portraitStatus;
    }

    public int getStopListStatus() {
        return this.stopListStatus;
    }
}
