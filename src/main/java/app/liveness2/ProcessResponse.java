/*
 * Result of parsing a JSON reply into a transaction id, tag and raw text, with an error source set
 * when parsing fails.
 */
package app.liveness2;

import app.liveness.AppServices;
import enums.LivenessErrorCode;
import document.ScanSource;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProcessResponse {

    public String rawJson;

    public ScanSource error = null;

    public String transactionId;

    public String tag;

    /**
     * Null or empty input sets API_CALL_FAILED and puts a plain message in rawJson; malformed JSON
     * sets the same error but leaves rawJson null; valid JSON leaves error null, and a missing
     * transactionId or tag becomes an empty string through optString.
     */
    public static ProcessResponse fromJson(String str) {
        ProcessResponse processResponse = new ProcessResponse();
        if (str == null || str.isEmpty()) {
            processResponse.error = new ScanSource(LivenessErrorCode.API_CALL_FAILED);
            processResponse.rawJson = "Response json is null or empty";
        } else {
            try {
                JSONObject jSONObject = new JSONObject(str);
                processResponse.transactionId = jSONObject.optString("transactionId");
                processResponse.tag = jSONObject.optString("tag");
                processResponse.rawJson = str;
            } catch (JSONException e) {
                AppServices.getInstance().logger.warn(e);
                processResponse.error = new ScanSource(LivenessErrorCode.API_CALL_FAILED);
            }
        }
        return processResponse;
    }
}
