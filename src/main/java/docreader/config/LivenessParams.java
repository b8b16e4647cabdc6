/*
 * Holds four optional liveness sub-check flags and serializes the ones that are set.
 */
package docreader.config;

import org.json.JSONObject;

import app.valvono.JsonUtils;

public class LivenessParams {
    public Boolean checkOVI;
    public Boolean checkMLI;
    public Boolean checkHolo;
    public Boolean checkED;

    public LivenessParams() {
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putObject(json, "checkOVI", checkOVI);
        JsonUtils.putObject(json, "checkMLI", checkMLI);
        JsonUtils.putObject(json, "checkHolo", checkHolo);
        JsonUtils.putObject(json, "checkED", checkED);
        // Returns null when no flag was written. DocumentCheckConfig still sets checkLiveness true
        // in that case, because it checks only that the params object exists.
        if (json.length() > 0) return json;
        return null;
    }

    public static LivenessParams create() {
        return new LivenessParams();
    }
}
