/*
 * Null-tolerant helpers for reading and writing org.json objects. The put methods skip null or
 * empty values and log JSON errors through the document reader's helper instead of throwing.
 */
package app.valvono;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Returns null only when the key is absent; a present value that is not a number yields 0 from
     * optInt.
     */
    public static Integer optInteger(JSONObject json, String key) {
        return json.has(key) ? json.optInt(key) : null;
    }

    public static String optString(JSONObject json, String key) {
        return json.has(key) ? json.optString(key) : null;
    }

    public static void putObject(JSONObject json, String key, Object value) {
        if (json == null || value == null) return;
        try {
            json.put(key, value);
        } catch (JSONException e) {
            DocumentReaderManager.getInstance().helper.logError(e);
        }
    }

    public static void putArray(JSONObject json, String key, Object[] value) {
        // Null or empty arrays leave the key unset instead of writing an empty array.
        if (json == null || value == null || value.length <= 0) return;
        JSONArray array = new JSONArray();
        for (Object object : value) array.put(object);
        try {
            json.put(key, array);
        } catch (JSONException e) {
            DocumentReaderManager.getInstance().helper.logError(e);
        }
    }

    public static void putJsonOrString(JSONObject json, String key, String value) {
        if (json == null || key == null || value == null) return;
        try {
            // A value beginning with "{" is parsed and nested as an object; if parsing fails, the
            // exception is logged and the key is not written.
            if (value.startsWith("{"))
                json.put(key, new JSONObject(value));
            else
                json.put(key, value);
        } catch (Exception e) {
            DocumentReaderManager.getInstance().helper.logError(e);
        }
    }

    public static void putIntArray(JSONObject json, String key, int[] value) {
        if (json == null || value == null || value.length <= 0) return;
        JSONArray array = new JSONArray();
        // The Object loop variable boxes each int to Integer before it goes into the JSONArray.
        for (Object object : value) array.put(object);
        try {
            json.put(key, array);
        } catch (JSONException e) {
            DocumentReaderManager.getInstance().helper.logError(e);
        }
    }

    public static void putBoolean(JSONObject json, String key, boolean value) {
        // Only true is ever written; false leaves the key absent, so a reader must treat a missing
        // key as false.
        if (json == null || value == false) return;
        try {
            json.put(key, true);
        } catch (JSONException e) {
            DocumentReaderManager.getInstance().helper.logError(e);
        }
    }

    public static int[] getIntArray(JSONObject json, String key) {
        // json must not be null. A missing key or an empty array both give null, and elements that
        // are not numbers become 0.
        JSONArray values = json.optJSONArray(key);
        int[] result = null;
        if (values != null && values.length() > 0) {
            result = new int[values.length()];
            for (int i = 0; i < values.length(); i++) {
                result[i] = values.optInt(i);
            }
        }

        return result;
    }

}
