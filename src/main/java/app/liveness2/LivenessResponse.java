/*
 * Holds the liveness server's reply parsed into a status and an optional estimated age, or, when
 * parsing fails, the error source.
 */
package app.liveness2;

import document.ScanSource;
import enums.LivenessErrorCode;
import org.json.JSONObject;
import status.ResultStatus;

/**
 * The liveness server's verdict on a frame package: {"code","status" (0 live),"estimatedAge"},
 * or why there is none.
 */
public final class LivenessResponse {
    public ResultStatus status = ResultStatus.UNKNOWN;
    public ScanSource source;
    public Integer payload;

    public LivenessResponse(ScanSource source) {
        this.source = source;
    }

    public static LivenessResponse fromJson(String json) {
        try {
            JSONObject reply = new JSONObject(json);
            LivenessResponse response = new LivenessResponse(null);
            // Only a numeric status of 0 gives PASSED. A missing status or any other value keeps
            // UNKNOWN, so {"status":1} stays UNKNOWN.
            if (reply.optInt("status", -1) == 0) response.status = ResultStatus.PASSED;
            // An estimatedAge of 31 becomes payload 31; without the key, payload stays null.
            if (reply.has("estimatedAge")) response.payload = reply.optInt("estimatedAge");
            return response;
        } catch (Exception e) {
            // Text that cannot be parsed gives UNKNOWN status with a non-null source, which a
            // parsed reply never has.
            return new LivenessResponse(new ScanSource(LivenessErrorCode.API_CALL_FAILED, "Invalid liveness response"));
        }
    }

    public ResultStatus getStatus() {
        return status;
    }

    public ScanSource getSource() {
        return source;
    }

    public Integer getPayload() {
        return payload;
    }
}
