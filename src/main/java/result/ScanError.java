/*
 * fromMessage parses a JSON text into a new result and reads only the "id" and "version" keys.
 */
package result;

import org.json.JSONObject;

/**
 * Database update check result: the newer database the server offers (id, version), or null when
 * there is none.
 */
public class ScanError {
    public String databaseId;
    public String version;

    public static ScanError fromMessage(String message) {
        // A null or unparsable message gives null, the same answer as when no newer database is
        // offered.
        if (message == null) return null;
        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (Exception e) {
            return null;
        }
        ScanError result = new ScanError();
        // optString with a null default leaves a field null when its key is missing, so a parsed
        // result can have both fields null.
        result.databaseId = json.optString("id", null);
        result.version = json.optString("version", null);
        return result;
    }
}
