/*
 * Wraps a campaign's trigger JSON as received; toJson hands out that same JSONObject with no copy,
 * so edits through it change this object.
 */
package model;

import org.json.JSONObject;

/** The trigger of a campaign, kept as the JSON the server sent. */
public final class CampaignMeta {
    public final JSONObject trigger;

    public CampaignMeta(JSONObject trigger) {
        this.trigger = trigger;
    }

    public JSONObject toJson() {
        return trigger;
    }

    @Override
    public String toString() {
        // String.valueOf prints "null" when no trigger was given instead of throwing.
        return String.valueOf(trigger);
    }
}
