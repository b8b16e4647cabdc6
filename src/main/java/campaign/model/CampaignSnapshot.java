/*
 * Holds a list of campaign entities together with a start time and an end time, all set once at
 * construction.
 */
package campaign.model;

import app.inapp.payload.CampaignEntity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CampaignSnapshot {
    public final List<CampaignEntity> campaigns;

    public final long startTime;

    public final long endTime;

    public CampaignSnapshot(List<CampaignEntity> campaigns, long startTime, long endTime) {
        Intrinsics.checkNotNullParameter(campaigns, "campaigns");
        // The caller's list is stored as given, so any later change the caller makes to it is
        // visible through getCampaigns.
        this.campaigns = campaigns;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public final List<CampaignEntity> getCampaigns() {
        return this.campaigns;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }
}
