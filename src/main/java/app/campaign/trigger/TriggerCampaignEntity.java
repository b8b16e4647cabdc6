/*
 * Value holder describing one triggered campaign: its identity, module and path JSON, the times
 * that bound it, a job id and the last primary event seen. Every field except
 * lastPerformedPrimaryEvent is final, and equals, hashCode and toString all cover the same eight
 * fields.
 */
package app.campaign.trigger;

import app.campaign.SdkModule;

import app.campaign.EnrichedEvent;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class TriggerCampaignEntity {
    public final String campaignId;
    public final SdkModule campaignModule;
    public final JSONObject campaignPath;
    public final long primaryEventTime;
    public final long campaignExpiryTime;
    public final long allowedDurationForSecondaryCondition;
    public final int jobId;
    /**
     * This is the only non-final field and the only one without a null check, so it may be null
     * and may be replaced after construction. Because it feeds hashCode, replacing it while the
     * entity is a key in a hash-based collection leaves the entry under its old hash.
     */
    public EnrichedEvent lastPerformedPrimaryEvent;

    /**
     * Null checks cover only the id, module and path; the times, job id and event are taken as
     * given.
     */
    public TriggerCampaignEntity(String campaignId, SdkModule campaignModule, JSONObject campaignPath, long primaryEventTime, long campaignExpiryTime, long allowedDurationForSecondaryCondition, int jobId, EnrichedEvent analyticsEvent) {
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        Intrinsics.checkNotNullParameter(campaignModule, "campaignModule");
        Intrinsics.checkNotNullParameter(campaignPath, "campaignPath");
        this.campaignId = campaignId;
        this.campaignModule = campaignModule;
        this.campaignPath = campaignPath;
        this.primaryEventTime = primaryEventTime;
        this.campaignExpiryTime = campaignExpiryTime;
        this.allowedDurationForSecondaryCondition = allowedDurationForSecondaryCondition;
        this.jobId = jobId;
        this.lastPerformedPrimaryEvent = analyticsEvent;

    }

    public final long getAllowedDurationForSecondaryCondition() {
        return this.allowedDurationForSecondaryCondition;
    }

    public final long getCampaignExpiryTime() {
        return this.campaignExpiryTime;
    }

    public final String getCampaignId() {
        return this.campaignId;
    }

    public final SdkModule getCampaignModule() {
        return this.campaignModule;
    }

    public final JSONObject getCampaignPath() {
        return this.campaignPath;
    }

    public final int getJobId() {
        return this.jobId;
    }

    public final EnrichedEvent getLastPerformedPrimaryEvent() {
        return this.lastPerformedPrimaryEvent;
    }

    public final long getPrimaryEventTime() {
        return this.primaryEventTime;
    }

    /**
     * Checks the fields in declaration order and stops at the first difference. The module is
     * compared by reference, while id, path and event go through Intrinsics.areEqual, which treats
     * two nulls as equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TriggerCampaignEntity)) {
            return false;
        }
        TriggerCampaignEntity triggerCampaignEntity = (TriggerCampaignEntity) obj;
        if (!Intrinsics.areEqual(this.campaignId, triggerCampaignEntity.campaignId)) {
            return false;
        }
        if (this.campaignModule != triggerCampaignEntity.campaignModule) {
            return false;
        }
        if (!Intrinsics.areEqual(this.campaignPath, triggerCampaignEntity.campaignPath)) {
            return false;
        }
        if (this.primaryEventTime != triggerCampaignEntity.primaryEventTime) {
            return false;
        }
        if (this.campaignExpiryTime != triggerCampaignEntity.campaignExpiryTime) {
            return false;
        }
        if (this.allowedDurationForSecondaryCondition != triggerCampaignEntity.allowedDurationForSecondaryCondition) {
            return false;
        }
        if (this.jobId != triggerCampaignEntity.jobId) {
            return false;
        }

        if (Intrinsics.areEqual(this.lastPerformedPrimaryEvent, triggerCampaignEntity.lastPerformedPrimaryEvent)) {
            return true;
        }
        return false;
    }

    /**
     * Combines the fields with the usual multiply-by-31 scheme, and each long is folded to an int
     * as (int) (v ^ (v >>> 32)). For v = 4294967297 (2^32 + 1), the shift gives 1, the XOR gives
     * 2^32 and the cast yields 0.
     */
    public int hashCode() {
        long primaryTime = this.primaryEventTime;
        int hashCode = (((((this.campaignModule.hashCode() + (this.campaignId.hashCode() * 31)) * 31) + this.campaignPath.hashCode()) * 31) + ((int) (primaryTime ^ (primaryTime >>> 32)))) * 31;
        long expiryTime = this.campaignExpiryTime;
        int withExpiry = (hashCode + ((int) (expiryTime ^ (expiryTime >>> 32)))) * 31;
        long allowedDuration = this.allowedDurationForSecondaryCondition;
        int result = (((withExpiry + ((int) (allowedDuration ^ (allowedDuration >>> 32)))) * 31) + this.jobId) * 31;
        EnrichedEvent analyticsEvent = this.lastPerformedPrimaryEvent;

        // A null last event adds nothing to the hash, which matches equals, where two null events
        // count as equal.
        if (analyticsEvent == null) {
            return result;
        }
        return result + analyticsEvent.hashCode();
    }

    public String toString() {
        return "TriggerCampaignEntity(campaignId=" + this.campaignId + ", campaignModule=" + this.campaignModule + ", campaignPath=" + this.campaignPath + ", primaryEventTime=" + this.primaryEventTime + ", campaignExpiryTime=" + this.campaignExpiryTime + ", allowedDurationForSecondaryCondition=" + this.allowedDurationForSecondaryCondition + ", jobId=" + this.jobId + ", lastPerformedPrimaryEvent=" + this.lastPerformedPrimaryEvent + ")";
    }
}
