package campaign.model;

import app.inapp.payload.CampaignEntity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * A campaign list with the sync interval and the global delay between in-apps (seconds). The list must be non-null but may be empty.
 */
public final class CampaignSnapshot {
    public final List<CampaignEntity> campaigns;

    public final long syncInterval;

    public final long globalDelay;

    public CampaignSnapshot(List<CampaignEntity> campaigns, long syncInterval, long globalDelay) {
        Intrinsics.checkNotNullParameter(campaigns, "campaigns");
        // The list is stored as given, so later changes by the caller show through.
        this.campaigns = campaigns;
        this.syncInterval = syncInterval;
        this.globalDelay = globalDelay;
    }

    public final List<CampaignEntity> getCampaigns() {
        return this.campaigns;
    }

    public final long getGlobalDelay() {
        return this.globalDelay;
    }

    public final long getSyncInterval() {
        return this.syncInterval;
    }
}
