/*
 * Serializes image quality thresholds and checks to JSON, with a nested glare section. Numeric
 * result codes in expectedPass are turned into names through CheckTextResolver before they are
 * written. toJson always returns an object, even when every field is null.
 */
package docreader.config;

import java.util.ArrayList;

import org.json.JSONObject;

import app.valvono.JsonUtils;
import app.labels.CheckTextResolver;

public class ImageQualityCheckParams {
    public Integer dpiThreshold;
    public Integer angleThreshold;
    public Boolean focusCheck;
    public Boolean glaresCheck;
    public Boolean colornessCheck;
    public GlaresParams glaresCheckParams;
    public Boolean moireCheck;
    public int[] expectedPass;
    public Integer documentPositionIndent;
    public Double brightnessThreshold;

    /**
     * A null input gives an empty array. Each code is looked up in order, and codes with no name
     * are dropped. For example, three codes where one resolves to null give a two-element array in
     * the original order.
     */
    public static String[] toResultNames(int[] res) {
        if (res == null) {
            return new String[0];
        }
        ArrayList<String> results = new ArrayList<>();
        for (int r : res) {
            String search = CheckTextResolver.getCheckName(r);
            if (search != null)
                results.add(search);
        }
        return results.toArray(new String[0]);
    }

    /**
     * Glare tuning values, written only when glaresCheckParams is set. Its toJson returns an
     * object even when both parts are null.
     */
    public static class GlaresParams {
        public Double imgMarginPart;
        public Double maxGlaringPart;

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            JsonUtils.putObject(json, "imgMarginPart", imgMarginPart);
            JsonUtils.putObject(json, "maxGlaringPart", maxGlaringPart);
            return json;
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        JsonUtils.putObject(json, "dpiThreshold", dpiThreshold);
        JsonUtils.putObject(json, "angleThreshold", angleThreshold);
        JsonUtils.putObject(json, "focusCheck", focusCheck);
        JsonUtils.putObject(json, "glaresCheck", glaresCheck);
        JsonUtils.putObject(json, "colornessCheck", colornessCheck);
        JsonUtils.putObject(json, "moireCheck", moireCheck);
        JsonUtils.putObject(json, "documentPositionIndent", documentPositionIndent);
        JsonUtils.putObject(json, "brightnessThreshold", brightnessThreshold);
        // A null expectedPass reaches putArray as an empty array, not null.
        JsonUtils.putArray(json, "expectedPass", toResultNames(expectedPass));
        if (glaresCheckParams != null) {
            JsonUtils.putObject(json, "glaresCheckParams", glaresCheckParams.toJson());
        }
        return json;
    }
}
