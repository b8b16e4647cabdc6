/*
 * Callers put values into the mutable params object, and toJson serializes its contents at the
 * moment of the call.
 */
package tcc;

import org.json.JSONObject;

/**
 * TCC parameters passed to the core as a JSON object.
 */
public class TccParams {
    public final JSONObject params = new JSONObject();

    public String toJson() {
        return params.toString();
    }
}
