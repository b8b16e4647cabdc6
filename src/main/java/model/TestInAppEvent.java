/*
 * Builds one test in-app event and turns it into JSON for upload. The second constructor converts
 * epoch milliseconds into ISO-8601 UTC text with Instant and delegates to the first, so both
 * constructors store the time as a string. toJson writes the session attributes' own JSON under
 * "currentState" and the time under "timestamp".
 */
package model;

import org.json.JSONObject;
import testmodel.TestInAppSessionAttributes;

/** A test in-app event kept for upload: name, attributes, screen and time. */
public final class TestInAppEvent {
    public final String name;
    public final JSONObject attributes;
    public final TestInAppSessionAttributes sessionAttributes;
    public final String time;

    public TestInAppEvent(String name, JSONObject attributes, TestInAppSessionAttributes sessionAttributes, String time) {
        this.name = name;
        this.attributes = attributes;
        this.sessionAttributes = sessionAttributes;
        this.time = time;
    }

    public TestInAppEvent(String name, JSONObject attributes, TestInAppSessionAttributes sessionAttributes, long timeMillis) {
        // Example: 0 ms gives "1970-01-01T00:00:00Z", and 1500 ms gives
        // "1970-01-01T00:00:01.500Z"; Instant drops the fraction only when it is zero.
        this(name, attributes, sessionAttributes, java.time.Instant.ofEpochMilli(timeMillis).toString());
    }

    public JSONObject toJson() throws org.json.JSONException {
        // A null sessionAttributes throws NullPointerException here, while a null attributes or
        // time makes JSONObject.put leave that key out.
        return new JSONObject().put("name", name).put("attributes", attributes).put("currentState", sessionAttributes.toJson()).put("timestamp", time);
    }
}
