/*
 * Parses the core's finalisation reply into a package id and a size.
 */
package docreader.result;

import org.json.JSONObject;

/**
 * Result of finalising a backend package: its id and size in bytes, from the core's reply.
 */
public class PackageResult {
    public String id;
    public int size;

    public static PackageResult fromJson(String json) {
        // Null input, malformed JSON and a missing package object all yield null; a missing id
        // becomes null and a missing size becomes 0.
        if (json == null) return null;
        try {
            JSONObject object = new JSONObject(json).optJSONObject("package");
            if (object == null) return null;
            PackageResult result = new PackageResult();
            result.id = object.optString("id", null);
            result.size = object.optInt("size");
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
