/*
 * Serializes as an empty JSON object, a new one on each toJson call.
 */
package rfid;

import org.json.JSONObject;

/**
 * Options of the chip reading step, sent as processParam "rfid".
 */
public class RfidParams {

    public JSONObject toJson() {
        return new JSONObject();
    }
}
