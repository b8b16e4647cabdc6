/*
 * Holds a campaign context in three forms: the formatted id, the raw JSON payload and the same
 * data as a map.
 */
package campaigncontext;

import java.util.Map;
import org.json.JSONObject;

/** The campaign context the server sends: its id, the JSON and the same as a map. */
public final class CampaignContext {
    public final String formattedCampaignId;
    public final JSONObject payload;
    public final Map<String, Object> attributes;

    public CampaignContext(String formattedCampaignId, JSONObject payload, Map<String, Object> attributes) {
        this.formattedCampaignId = formattedCampaignId;
        this.payload = payload;
        this.attributes = attributes;
    }

    public String getFormattedCampaignId() {
        return formattedCampaignId;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        // String.valueOf prints the JSON, or "null" when there is none.
        return String.valueOf(payload);
    }
}
