/*
 * Models a face database person parsed from server JSON, with a Builder that writes the create
 * body; getPayload reuses the Builder, so update bodies have the same shape.
 */
package database;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A person of the face database.
 */
public class Person {
    public final String id;
    public String name;
    public JSONObject metadata;
    public final String createdAt;

    public Person(String id, String name, JSONObject metadata, String createdAt) {
        this.id = id;
        this.name = name;
        this.metadata = metadata;
        this.createdAt = createdAt;
    }

    public static Person fromJson(JSONObject json) {
        // A missing id or name becomes an empty string, but createdAt falls back to null; metadata
        // is null when absent or not an object.
        return new Person(json.optString("id"), json.optString("name"), json.optJSONObject("metadata"),
                json.optString("createdAt", null));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The update body: name and metadata. */
    public String getPayload() {
        return new Builder().setName(name).setPayload(metadata).build();
    }

    public static class Builder {
        public String name;
        public JSONObject payload;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPayload(JSONObject payload) {
            this.payload = payload;
            return this;
        }

        /** The request body: {"name","metadata"}. */
        public String build() {
            try {
                JSONObject json = new JSONObject().put("name", name);
                // A null metadata is left out rather than written as JSON null, and a null name
                // makes put drop the key.
                if (payload != null) json.put("metadata", payload);
                return json.toString();
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
