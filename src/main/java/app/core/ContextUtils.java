/*
 * Converts JSON arrays into ordered string sets, and offers a default-argument entry point for
 * callers that leave out the lowercase flag.
 */
package app.core;

import java.util.LinkedHashSet;
import java.util.Set;
import org.json.JSONArray;

/** JSON helpers. */
public final class ContextUtils {
    /** The array's strings as a set; lowercased when asked. A null array gives an empty set. */
    public static Set<String> jsonArrayToSet(JSONArray array, boolean toLowerCase) {
        Set<String> set = new LinkedHashSet<>();
        if (array == null) return set;
        for (int i = 0; i < array.length(); i++) {
            // optString turns numbers and booleans into their text. Duplicates collapse, and the
            // first occurrence keeps its position.
            String value = array.optString(i);
            set.add(toLowerCase ? value.toLowerCase() : value);
        }
        return set;
    }

    /** Default-argument form: mask bit 2 means toLowerCase = false. */
    public static Set<String> jsonArrayToSet$default(JSONArray array, boolean toLowerCase, int mask, Object marker) {
        // For example, mask 2 with toLowerCase true still gives false, while mask 0 passes the
        // flag through unchanged.
        return jsonArrayToSet(array, (mask & 2) == 0 && toLowerCase);
    }
}
