/*
 * Declares persistence for triggered-campaign paths, keyed by campaign id and grouped by SDK
 * module, along with the id of the last scheduled job.
 */
package trigger;

import app.campaign.SdkModule;

import app.campaign.trigger.TriggerCampaignEntity;

import java.util.List;

public interface TriggeredCampaignPathDao {
    /**
     * Pairs with saveLastScheduledJobId, which stores the value this method reads.
     */
    int getLastScheduledJobId();

    void updateCampaign(TriggerCampaignEntity path);

    void updateExpiryTime(String campaignId, long expiryTime);

    void deleteCampaign(String campaignId);

    void saveCampaign(TriggerCampaignEntity path);

    void saveLastScheduledJobId(int jobId);

    boolean isCampaignPathExist(String campaignId);

    void deleteAllCampaignsForModule(SdkModule sdkModule);

    List<TriggerCampaignEntity> getActiveCampaignsForModule(SdkModule sdkModule);

    List<Integer> getJobIdsForModule(SdkModule sdkModule);
}
