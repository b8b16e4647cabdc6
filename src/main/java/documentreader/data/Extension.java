/*
 * Reads an extension's Data and Type strings from JSON; null input gives null, and missing keys
 * give empty strings.
 */
package documentreader.data;

import org.json.JSONObject;

public class Extension {

    public String data;

    public String type;

    public static Extension fromJson(JSONObject rootJson) {
        Extension extension = null;
        if (rootJson != null) {
            extension = new Extension();
            extension.data = rootJson.optString("Data");
            extension.type = rootJson.optString("Type");
        }
        return extension;
    }

}
