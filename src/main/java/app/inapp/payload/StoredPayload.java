/*
 * Immutable holder of an id, a timestamp, a type string and a JSON object. The three-argument
 * constructor delegates to the four-argument one with -1 as the id.
 */
package app.inapp.payload;

import org.json.JSONObject;

/**
 * Immutable holder for a stored payload together with
 * its id, timestamp and type.
 */

@SuppressWarnings({"unused", "RedundantSuppression"})
public class StoredPayload {


    public final long id;
    public final long timestamp;

    public final String type;
    public final JSONObject payload;

    public StoredPayload(long timestamp,
                         String type,
                         JSONObject payload) {
        // A caller that knows no id gets -1 stored, so the id is always a long value and never
        // missing.
        this(-1, timestamp, type, payload);
    }

    public StoredPayload(final long id,
                         final long timestamp,
                         final String type,
                         final JSONObject payload) {

        this.id = id;
        this.timestamp = timestamp;
        this.type = type;
        this.payload = payload;
    }
}
