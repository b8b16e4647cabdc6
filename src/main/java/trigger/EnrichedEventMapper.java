/*
 * Converts an enriched event to and from the JSON object stored as a campaign's last primary
 * event. toJson writes the name and the attributes, or an empty object for null. fromJson returns
 * null when the name key is absent and substitutes an empty object when the attributes are
 * missing.
 */
package trigger;

import app.campaign.EnrichedEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class EnrichedEventMapper {

    public static JSONObject toJson(EnrichedEvent event) throws JSONException {
        if (event == null) {
            return new JSONObject();
        }
        return new JSONObject()
                .put("enrichedEventName", event.getName())
                .put("enrichedEventAttribute", event.getAttributes());
    }

    public static EnrichedEvent fromJson(JSONObject event) throws JSONException {
        if (!event.has("enrichedEventName")) {
            return null;
        }

        String eventName = event.getString("enrichedEventName");
        JSONObject eventAttributes = event.optJSONObject("enrichedEventAttribute");
        if (eventAttributes == null) {
            eventAttributes = new JSONObject();
        }

        return new EnrichedEvent(eventName, eventAttributes);
    }
}
