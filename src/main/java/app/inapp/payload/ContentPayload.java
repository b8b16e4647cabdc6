package app.inapp.payload;

import org.json.JSONObject;

/**
 * Class which holds the JSON payload of an in-app
 * together with its id and template type.
 */

@SuppressWarnings({"unused", "RedundantSuppression"})
public class ContentPayload {

    public final String id;

    @SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
    public final String templateType;

    public final JSONObject payload;

    // The argument order (id, payload, templateType) differs from the field order, so take care at
    // call sites.
    public ContentPayload(String id, JSONObject payload, String templateType) {
        this.id = id;
        this.payload = payload;
        this.templateType = templateType;
    }
}
