/*
 * Collects an event's attributes in one JSONObject, plus an interactive flag, both set through
 * chained calls.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/** Attributes of a tracked event; non-interactive events do not count as user activity. */
public final class Properties {
    public final JSONObject attributes = new JSONObject();
    /**
     * Starts true; only setNonInteractive turns it off.
     */
    public boolean isInteractive = true;

    public Properties addAttribute(String name, Object value) {
        try {
            // A null value removes the name rather than storing it.
            attributes.put(name, value);
        } catch (JSONException ignored) {
            // an invalid number (NaN) is left out
        }
        return this;
    }

    public Properties setNonInteractive() {
        isInteractive = false;
        return this;
    }
}
