/*
 * Records, per campaign id and reason, the times a campaign was evaluated or failed to show, and
 * sends the whole record to the in-app repository. All writes go through the synchronized
 * trackFailureWithReason, and uploadStats holds the same lock, so tracking waits while an upload
 * runs.
 */
package app.inapp;

import android.content.Context;
import app.inapp.payload.CampaignPayload;
import app.inapp2.DeliveryResult;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import app.core.SdkInstance;
import model.TriggerCampaign;
import org.json.JSONArray;
import org.json.JSONObject;
import app.core.TimeUtils;

/** Keeps why campaigns were evaluated or not shown (reason to times, per campaign) and uploads them. */
public final class DeliveryLogger {
    public final SdkInstance sdkInstance;
    /**
     * Insertion-ordered at both levels, so the JSON keys follow first-seen order; repeated times
     * are all kept.
     */
    private final Map<String, Map<String, List<String>>> stats = new LinkedHashMap<>();

    public DeliveryLogger(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    public synchronized void trackFailureWithReason(String campaignId, String reason, String time) {
        Map<String, List<String>> reasons = stats.get(campaignId);
        if (reasons == null) stats.put(campaignId, reasons = new LinkedHashMap<>());
        List<String> times = reasons.get(reason);
        if (times == null) reasons.put(reason, times = new ArrayList<>());
        // Example: tracking c1 with PRT_EVAL at t1 and then at t2 gives {c1: {PRT_EVAL: [t1,
        // t2]}}.
        times.add(time);
    }

    public void trackFailureWithReason(TriggerCampaign campaign, String reason, String time) {
        trackFailureWithReason(campaign.getCampaignMeta().campaignId, reason, time);
    }

    public void trackEvaluation(List<TriggerCampaign> campaigns) {
        // One timestamp for the whole batch, so all campaigns evaluated together share the same
        // time.
        String now = TimeUtils.currentTimeString();
        for (TriggerCampaign campaign : campaigns) trackFailureWithReason(campaign, "PRT_EVAL", now);
    }

    public void trackFailure(TriggerCampaign campaign, DeliveryResult result) {
        // The reason is the result's enum name with a PRT_ prefix.
        trackFailureWithReason(campaign, "PRT_" + result.name(), TimeUtils.currentTimeString());
    }

    public void trackFailure(CampaignPayload payload, String reason) {
        trackFailureWithReason(payload.getCampaignId(), reason, TimeUtils.currentTimeString());
    }

    public void logCampaignFailures(List<TriggerCampaign> campaigns, DeliveryResult result) {
        for (TriggerCampaign campaign : campaigns) trackFailure(campaign, result);
    }

    public synchronized Map<String, Map<String, List<String>>> getStats() {
        // Returns the live map, so a caller sees later tracking, and changes made through it reach
        // the logger.
        return stats;
    }

    /** The kept reasons as JSON {campaignId: {reason: [times]}}, then cleared once the server took them. */
    public synchronized void uploadStats(Context context) {
        // An empty record sends nothing.
        if (stats.isEmpty()) return;
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Map<String, List<String>>> campaign : stats.entrySet()) {
                JSONObject reasons = new JSONObject();
                for (Map.Entry<String, List<String>> reason : campaign.getValue().entrySet()) reasons.put(reason.getKey(), new JSONArray(reason.getValue()));
                json.put(campaign.getKey(), reasons);
            }
            // Cleared only when the repository reports success; on false or an exception the
            // entries stay and go out with the next upload.
            if (ModuleRegistry.INSTANCE.getRepository(context, sdkInstance).uploadStats(json)) stats.clear();
        } catch (Exception e) {
            sdkInstance.logger.log(1, e, () -> "InApp_DeliveryLogger uploadStats() : ");
        }
    }
}
