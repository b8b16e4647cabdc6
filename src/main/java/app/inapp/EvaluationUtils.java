/*
 * Static helper that records one PRT_ACTIVITY_NULL reason per campaign in the instance's delivery
 * logger, all with the same timestamp.
 */
package app.inapp;

import java.util.List;
import app.core.SdkInstance;
import model.TriggerCampaign;
import app.core.TimeUtils;

public final class EvaluationUtils {
    /**
     * Private, so the class is never instantiated.
     */
    private EvaluationUtils() {
    }

    /** Records that no campaign could be checked because no activity is in front. */
    public static void logActivityMissing(List<TriggerCampaign> campaigns, SdkInstance sdkInstance) {
        DeliveryLogger logger = ModuleRegistry.INSTANCE.getDeliveryLogger(sdkInstance);
        String now = TimeUtils.currentTimeString();
        for (TriggerCampaign campaign : campaigns) logger.trackFailureWithReason(campaign, "PRT_ACTIVITY_NULL", now);
    }
}
