/*
 * A non-null JSON object gives an empty Validity, and null gives null.
 */
package documentreader.data;

import org.json.JSONObject;

public class Validity {

    public static Validity fromJson(JSONObject rootJson) {
        return rootJson != null ? new Validity() : null;
    }

}
