package app.campaign;

import org.json.JSONObject;

import wg.l_2;

/**
 * Value holder for a campaign id, its trigger JSON and expiry time. All fields are final.
 */
public final class TriggerCampaignData {
  public final String campaignId;
  public final JSONObject triggerJson;
  public final long expiryTime;

  public TriggerCampaignData(String campaignId, JSONObject triggerJson, long expiryTime) {
    l_2.e(campaignId, "campaignId");
    l_2.e(triggerJson, "triggerJson");

    this.campaignId = campaignId;
    // The JSONObject reference is kept as given, so later edits to the caller's object show
    // through here.
    this.triggerJson = triggerJson;
    this.expiryTime = expiryTime;
  }

  public String getCampaignId() {
    return this.campaignId;
  }

  public JSONObject getTriggerJson() {
    return this.triggerJson;
  }

  public long getExpiryTime() {
    return this.expiryTime;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof TriggerCampaignData)) {
      return false;
    }
    TriggerCampaignData triggerCampaignData = (TriggerCampaignData) other;
    if (!l_2.a(this.campaignId, triggerCampaignData.campaignId)) {
      return false;
    }

    if (!l_2.a(this.triggerJson, triggerCampaignData.triggerJson)) {
      return false;
    }
    if (this.expiryTime != triggerCampaignData.expiryTime) {
      return false;
    }
    return true;
  }

  /**
   * Combines id, JSON and expiry with multiplier 31. The JSON part uses JSONObject's identity
   * hash, so equal content in two objects still hashes differently.
   */
  public int hashCode() {
    return ((((this.campaignId.hashCode() * 31) + this.triggerJson.hashCode()) * 31) + Long.hashCode(this.expiryTime));
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("TriggerCampaignData(campaignId=");
    sb.append(this.campaignId);
    sb.append(", triggerJson=");
    sb.append(this.triggerJson);
    sb.append(", expiryTime=");
    sb.append(this.expiryTime);
    sb.append(")");
    return sb.toString();
  }


}
