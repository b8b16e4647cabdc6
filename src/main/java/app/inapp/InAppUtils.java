/*
 * Stateless static helpers for the in-app module: the module switch check, matching the current
 * orientation against a campaign's orientations, the screen size with the status bar height, and
 * adding campaign attributes to event properties.
 */
package app.inapp;

import android.content.Context;
import android.util.DisplayMetrics;
import app.inapp.payload.CampaignPayload;
import app.inapp.payload.ViewContext;
import app.inapp2.ScreenOrientation;
import app.core.Dimensions;
import campaigncontext.CampaignContext;
import app.core.Properties;
import java.util.Set;
import app.core.SdkInstance;

/** Small rules the in-app module shares: orientation, screen size, event attributes. */
public final class InAppUtils {
    private InAppUtils() {
    }

    /** In-apps run when the SDK instance has the in-app module switched on. */
    public static boolean isModuleEnabled(Context context, SdkInstance sdkInstance) {
        // Both the in-app module status and the app-wide switch must be on, so either one being
        // off stops in-apps.
        return sdkInstance.getInitConfig().getModuleStatus().isInAppEnabled() && sdkInstance.getInitConfig().isAppEnabled();
    }

    /** The orientation (Configuration.ORIENTATION_*) is supported when one of the campaign's orientations has its code. */
    public static boolean isSupportedOrientation(int orientation, Set<ScreenOrientation> supportedOrientations) {
        for (ScreenOrientation screenOrientation : supportedOrientations) {
            // Matching is by code. Example: with entries whose codes are 1 and 2, a current
            // orientation of 2 returns true, and an empty set returns false for every orientation.
            if (screenOrientation.code == orientation) return true;
        }
        return false;
    }

    public static boolean canShowInAppInOrientation(int orientation, Set<ScreenOrientation> supportedOrientations) {
        return isSupportedOrientation(orientation, supportedOrientations);
    }

    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static Set<ScreenOrientation> getSupportedOrientations(CampaignPayload payload) {
        return payload.getSupportedOrientations();
    }

    public static ViewContext getDisplayMeta(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The status bar height is looked up as a platform dimension resource, and when the
        // identifier is not found (0) the height is taken as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return new ViewContext(new Dimensions(metrics.widthPixels, metrics.heightPixels), id > 0 ? context.getResources().getDimensionPixelSize(id) : 0);
    }

    public static void addCampaignAttributes(Properties properties, String campaignId, String campaignName, CampaignContext campaignContext) {
        properties.addAttribute("campaign_id", campaignId).addAttribute("campaign_name", campaignName);
        // The id and name are always passed on, but campaign_context is added only when a context
        // exists.
        if (campaignContext != null) properties.addAttribute("campaign_context", campaignContext.payload);
    }
}
