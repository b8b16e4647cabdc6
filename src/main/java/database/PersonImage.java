/*
 * Read-only image record of the face database, built from server JSON.
 */
package database;

import org.json.JSONObject;

/**
 * An image of a person in the face database.
 */
public class PersonImage {
    public final String id;
    public final String contentType;
    public final String path;
    public final JSONObject metadata;

    public PersonImage(String id, String contentType, String path, JSONObject metadata) {
        this.id = id;
        this.contentType = contentType;
        this.path = path;
        this.metadata = metadata;
    }

    public static PersonImage fromJson(JSONObject json) {
        // Only id falls back to an empty string when missing; contentType and path fall back to
        // null, and metadata is null unless it is an object.
        return new PersonImage(json.optString("id"), json.optString("contentType", null), json.optString("path", null),
                json.optJSONObject("metadata"));
    }

    public String getId() {
        return id;
    }
}
