package trigger;

import app.campaign.SdkModule;

import app.campaign.trigger.TriggerCampaignEntity;

import java.util.List;

/**
 * Storage for trigger campaign paths, addressed by campaign id or grouped by SdkModule.
 */
public interface TriggeredCampaignPathDao {
    int getLastScheduledJobId2();

    void updateCampaign(TriggerCampaignEntity path);

    void updateExpiryTime(String campaignId, long expiryTime);

    void deleteCampaign2(String campaignId);

    void saveCampaign(TriggerCampaignEntity path);

    void saveLastScheduledJobId2(int jobId);

    boolean isCampaignPathExist2(String campaignId);

    void deleteAllCampaignsForModule2(SdkModule sdkModule);

    List<TriggerCampaignEntity> getActiveCampaignsForModule2(SdkModule sdkModule);

    List<Integer> getJobIdsForModule(SdkModule sdkModule);
}
