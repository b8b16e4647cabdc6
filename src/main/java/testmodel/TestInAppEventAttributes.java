/*
 * Collects attributes into one JSONObject. put returns this for chaining, and getValues hands out
 * that same object rather than a copy.
 */
package testmodel;

import org.json.JSONException;
import org.json.JSONObject;

/** Attributes of a test in-app event. */
public final class TestInAppEventAttributes {
    private final JSONObject values = new JSONObject();

    public TestInAppEventAttributes put(String key, Object value) {
        try {
            // A null value removes the key rather than storing a null.
            values.put(key, value);
        } catch (JSONException ignored) {
            // a null key is the only failure; nothing to keep then
        }
        return this;
    }

    public JSONObject getValues() {
        return values;
    }
}
