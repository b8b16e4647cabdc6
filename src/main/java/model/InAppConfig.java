/*
 * Holds the current test in-app session as an immutable record. All four values are set by the
 * constructor and read through getters, and there are no setters, so a new session needs a new
 * object. The attributes JSONObject is returned as stored, not copied, so every caller shares it
 * and can change it.
 */
package model;

import org.json.JSONObject;

/** The test in-app session running on this device: its campaign, attributes, start time (ms) and version. */
public final class InAppConfig {
    private final String campaignId;
    private final JSONObject attributes;
    private final long sessionStartTime;
    private final String version;

    public InAppConfig(String campaignId, JSONObject attributes, long sessionStartTime, String version) {
        this.campaignId = campaignId;
        this.attributes = attributes;
        this.sessionStartTime = sessionStartTime;
        this.version = version;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public JSONObject getAttributes() {
        return attributes;
    }

    public long getSessionStartTime() {
        return sessionStartTime;
    }

    public String getVersion() {
        return version;
    }
}
