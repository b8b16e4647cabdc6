package trigger;

import app.campaign.SdkModule;

import app.campaign.trigger.TriggerCampaignEntity;

import java.util.List;

/**
 * Storage for trigger campaign paths, addressed by campaign id or grouped by SdkModule.
 */
public interface TriggeredCampaignPathDao {
    int getCount();

    void updatePath(TriggerCampaignEntity path);

    void updateTimestamp(String campaignId, long triggerTime);

    void deletePathsFor(String campaignId);

    void insertPath(TriggerCampaignEntity path);

    void deletePaths(int ids);

    boolean hasPath(String campaignId);

    void deletePathsBy(SdkModule sdkModule);

    List<TriggerCampaignEntity> getPaths(SdkModule sdkModule);

    List<Integer> getPathIds(SdkModule sdkModule);
}
