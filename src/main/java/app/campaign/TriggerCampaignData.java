/*
 * Carries one campaign's id, its trigger definition as JSON and its expiry time as an immutable
 * value. Equality and hashing use all three fields.
 */
package app.campaign;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class TriggerCampaignData {
  public final String campaignId;
  public final JSONObject triggerJson;
  public final long expiryTime;

  /**
   * The id and the JSON must be non-null, or the checks throw; the expiry is any long value with
   * no range check.
   */
  public TriggerCampaignData(String campaignId, JSONObject triggerJson, long expiryTime) {
    Intrinsics.checkNotNullParameter(campaignId, "campaignId");
    Intrinsics.checkNotNullParameter(triggerJson, "triggerJson");

    this.campaignId = campaignId;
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
    if (!Intrinsics.areEqual(this.campaignId, triggerCampaignData.campaignId)) {
      return false;
    }

    if (!Intrinsics.areEqual(this.triggerJson, triggerCampaignData.triggerJson)) {
      return false;
    }
    // Expiry is compared as a raw long, so two records that differ only in expiry are unequal.
    if (this.expiryTime != triggerCampaignData.expiryTime) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    // Computes ((id * 31) + json) * 31 + Long.hashCode(expiry). Long.hashCode folds the value as
    // (int) (v ^ (v >>> 32)), so an expiry of 5 contributes 5.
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
