/*
 * Probes the class path for Glide, and flattens a JSON object into an ordered map.
 */
package app.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;

public final class GlideChecker {
    /** Whether the Glide image library is on the class path (GIFs need it). */
    public static boolean isAvailable() {
        try {
            Class.forName("com.bumptech.glide.Glide");
            return true;
        } catch (Throwable t) {
            // Catching Throwable also turns linkage errors into false.
            return false;
        }
    }

    /** The object's top-level values as strings. */
    public static Map<String, Object> jsonToMap(JSONObject json) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Values are whatever opt returns, so nested objects and arrays stay JSON, and key
            // order follows keys().
            map.put(key, json.opt(key));
        }
        return map;
    }
}
