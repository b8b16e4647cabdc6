/*
 * Wraps a JSONObject and fills it through chained typed put calls, which all go through one
 * private put; build then hands back that same object.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds a JSON payload; put calls chain. */
public final class PayloadBuilder {
    private final JSONObject json;

    public PayloadBuilder(JSONObject json) {
        this.json = json;
    }

    public PayloadBuilder() {
        this(new JSONObject());
    }

    /** Default-argument form: mask bit 1 starts from an empty object. */
    public PayloadBuilder(JSONObject json, int mask, Object marker) {
        // Example: mask 1 starts a fresh object even when json is given; mask 0 keeps json, and a
        // null json also gets a fresh object.
        this((mask & 1) != 0 || json == null ? new JSONObject() : json);
    }

    public PayloadBuilder putString(String key, String value) {
        return put(key, value);
    }

    public PayloadBuilder putInt(String key, int value) {
        return put(key, value);
    }

    public PayloadBuilder putLong(String key, long value) {
        return put(key, value);
    }

    public PayloadBuilder putJsonObject(String key, JSONObject value) {
        return put(key, value);
    }

    private PayloadBuilder put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // only a null key fails, which callers never pass
        }
        // Returns this even when the put failed, so a chain of calls never breaks.
        return this;
    }

    public JSONObject build() {
        // Returns the wrapped object itself, not a copy, so puts made after build still change it.
        return json;
    }
}
