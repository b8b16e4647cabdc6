/*
 * Shows one in-app campaign at a time over the activity in front and takes it away again.
 * showInApp posts to the main thread, finds the current activity, builds the view through
 * buildInApp and passes it to addInAppToViewHierarchy, which tags the view with the campaign id,
 * sets ActivityTracker's shared showing flag and saves what ConfigurationChangeHandler needs for a
 * rotation. When the view is first shown, it also tracks the impression and notifies listeners.
 * removeViewFromHierarchy, the optional timer and dismissOnConfigurationChange all clear that
 * flag, and only removeViewFromHierarchy tracks a dismissal and tells listeners.
 */
package app.inapp;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import app.core.ThreadHelper;
import app.inapp.data.InAppData;
import app.inapp.listeners.InAppListener;
import app.inapp.payload.CampaignPayload;
import app.inapp.payload.HtmlCampaignPayload;
import app.inapp.payload.NativeCampaignPayload;
import app.inapp.payload.ViewContext;
import app.inapp2.ContentType;
import app.inapp2.ImpressionType;
import app.user.AccountMeta;
import campaign.CampaignData;
import cache.ConfigCache;
import inapp.view.HtmlInAppView;
import inapp.view.InAppViewEngine;
import java.util.HashMap;
import java.util.Map;
import meta.InAppConfigMeta;
import app.core.SdkInstance;
import model.TriggerCampaign;

/** Builds in-app views and puts them over the activity in front, or takes them away. */
public final class ViewHandler {
    public final SdkInstance sdkInstance;
    /**
     * Maps an activity's class name to the last campaign id registered for it, so a later campaign
     * on the same activity replaces the earlier entry.
     */
    private final Map<String, String> campaignsByActivity = new HashMap<>();

    public ViewHandler(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    /**
     * Returns null when no activity is tracked. HTML content goes to HtmlInAppView and every other
     * type to InAppViewEngine, so the payload must be the subclass that matches its type, or the
     * cast throws ClassCastException.
     */
    public View buildInApp(CampaignPayload payload, ViewContext viewContext) {
        Activity activity = ActivityTracker.INSTANCE.getCurrentActivity();
        if (activity == null) return null;
        if (payload.getInAppType() == ContentType.HTML) {
            return new HtmlInAppView(activity, sdkInstance, (HtmlCampaignPayload) payload, viewContext).createInAppView();
        }
        return new InAppViewEngine(activity, sdkInstance, (NativeCampaignPayload) payload, viewContext).createInAppView();
    }

    /** On the main thread: builds the in-app and adds it over the activity in front. */
    public void showInApp(Context context, TriggerCampaign campaign, CampaignPayload payload) {
        // Views may only be touched on the main thread, and the activity is looked up inside the
        // runnable, so it is the one in front when the post runs rather than when showInApp was
        // called.
        ThreadHelper.INSTANCE.getMainHandler().post(() -> {
            Activity activity = ActivityTracker.INSTANCE.getCurrentActivity();
            // The showing flag keeps a single in-app on screen: a second call while one is shown
            // does nothing, and the flag is set again only in addInAppToViewHierarchy.
            if (activity == null || ActivityTracker.INSTANCE.isShowingInApp()) return;
            View view = buildInApp(payload, InAppUtils.getDisplayMeta(activity));
            if (view != null) addInAppToViewHierarchy(activity, view, payload, false);
        });
    }

    public void addInAppToViewHierarchy(Activity activity, View view, CampaignPayload payload, boolean isReRender) {
        // The campaign id tag is what dismissOnConfigurationChange later uses to find this view
        // with findViewWithTag.
        view.setTag(payload.getCampaignId());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        ActivityTracker.INSTANCE.setShowingInApp(true);
        registerCampaignForActivity(activity.getClass().getName(), payload.getCampaignId());
        // The saved payload and activity let the configuration-change handler show the same
        // campaign again after a rotation.
        ConfigurationChangeHandler configurationChangeHandler = ConfigurationChangeHandler.Companion.getInstance();
        configurationChangeHandler.saveLastInAppShownData(payload, sdkInstance);
        configurationChangeHandler.updateActivityData(activity);
        Context context = activity.getApplicationContext();
        // A re-render passes true, so a view shown again after a rotation is not tracked, counted
        // in the campaign state or reported to onShown a second time.
        if (!isReRender) {
            InAppEventTracker.trackShown(context, sdkInstance, campaignData(payload));
            sdkInstance.getTaskHandler().execute(InAppTasksKt.getUpdateCampaignStateTask(context, sdkInstance, ImpressionType.SHOWN, payload.getCampaignId()));
            for (InAppListener listener : ModuleRegistry.INSTANCE.getController(sdkInstance).getInAppListeners()) listener.onShown(inAppData(payload));
        }
        // A view shown again after a rotation gets its own timer, as the earlier view's has left the screen.
        if (payload.getDismissInterval() > 0) {
            // The interval is in seconds and is turned into milliseconds: an interval of 5 fires
            // after 5000 ms.
            ThreadHelper.INSTANCE.getMainHandler().postDelayed(() -> {
                // A null parent means the view already left the screen, closed by the user or by a
                // rotation, so the timer then neither removes nor tracks anything.
                if (view.getParent() == null) return;
                removeViewFromHierarchy(context, view, payload);
                // This runs after removeViewFromHierarchy, so a timed close records both the
                // general dismissal and this auto-dismiss, whose last argument is "timer".
                InAppEventTracker.trackAutoDismiss(context, sdkInstance, new InAppConfigMeta(sdkInstance.getInstanceMeta().getInstanceId(), payload.getCampaignId(), payload.getSupportedOrientations(), payload.getCampaignName(), payload.getInAppType(), payload.getTemplateType(), payload.getCampaignContext(), payload.getCampaignSubType(), null), "timer");
            }, payload.getDismissInterval() * 1000);
        }
    }

    /** The in-app was closed: it leaves the screen, its dismissal is tracked and listeners are told. */
    public void removeViewFromHierarchy(Context context, View view, CampaignPayload payload) {
        // A view with no parent fails the instanceof test and is skipped, but the flag, cache,
        // tracking and listeners below still run.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        ActivityTracker.INSTANCE.setShowingInApp(false);
        ConfigCache.INSTANCE.setGeneralMeta(null);
        InAppEventTracker.trackDismiss(context, sdkInstance, campaignData(payload));
        for (InAppListener listener : ModuleRegistry.INSTANCE.getController(sdkInstance).getInAppListeners()) listener.onClosed(inAppData(payload));
    }

    /** On rotation the in-app on screen is taken away without tracking; it is shown again when its meta says so. */
    public void dismissOnConfigurationChange(Activity activity, InAppConfigMeta meta) {
        // The search starts at the decor view, so it finds the tagged in-app wherever it sits in
        // the window.
        View view = activity.getWindow().getDecorView().findViewWithTag(meta.getCampaignId());
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        // The flag is cleared even when no view was found, so a later show is not blocked.
        ActivityTracker.INSTANCE.setShowingInApp(false);
    }

    public void registerCampaignForActivity(String activityName, String campaignId) {
        campaignsByActivity.put(activityName, campaignId);
    }

    /**
     * Listeners receive the instance id as account meta, together with the same campaign data that
     * tracking uses.
     */
    private InAppData inAppData(CampaignPayload payload) {
        return new InAppData(new AccountMeta(sdkInstance.getInstanceMeta().getInstanceId()), campaignData(payload));
    }

    private static CampaignData campaignData(CampaignPayload payload) {
        return new CampaignData(payload.getCampaignId(), payload.getCampaignName(), payload.getCampaignContext());
    }
}
