/*
 * Immutable value with no checks: the constructor assigns each argument to a public final field,
 * so nulls pass straight through. The getters expose only campaign id, type, status, expiry,
 * payload and state, so the row id, template, priority and the other times are read directly from
 * the fields.
 */
package app.inapp.payload;

import model.CampaignState;

/** A campaign row as stored: ids, type, status, template, state, times and the server JSON. */
public final class CampaignEntity {
    public final long id;
    public final String campaignId;
    public final String campaignType;
    public final String status;
    public final String templateType;
    public final CampaignState state;
    public final long priority;
    public final long lastUpdatedTime;
    public final long expiryTime;
    public final long lastReceivedTime;
    public final String payload;

    /**
     * Five longs sit among the arguments, with priority, last updated, expiry and last received
     * following state in that order, so swapping two of them still compiles.
     */
    public CampaignEntity(long id, String campaignId, String campaignType, String status, String templateType, CampaignState state, long priority, long lastUpdatedTime, long expiryTime, long lastReceivedTime, String payload) {
        this.id = id;
        this.campaignId = campaignId;
        this.campaignType = campaignType;
        this.status = status;
        this.templateType = templateType;
        this.state = state;
        this.priority = priority;
        this.lastUpdatedTime = lastUpdatedTime;
        this.expiryTime = expiryTime;
        this.lastReceivedTime = lastReceivedTime;
        this.payload = payload;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getCampaignType() {
        return campaignType;
    }

    public String getStatus() {
        return status;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public String getPayload() {
        return payload;
    }

    public CampaignState getState() {
        return state;
    }
}
