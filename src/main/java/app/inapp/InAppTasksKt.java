/*
 * Wraps each in-app action (showing test, triggered, delayed, self-handled, nudge and regular
 * campaigns; syncing test events; starting and ending test sessions; updating campaign state;
 * uploading stats; fetching data on app open; re-rendering after a configuration change) in a
 * named Job. Each get...Task builder captures its arguments in a lambda that calls the matching
 * static worker, so nothing runs until a task manager executes the Job. Workers pass the call on
 * to a presenter, a handler, or a per-instance module looked up in ModuleRegistry. Only
 * scheduleReRenderInApp and scheduleShowNortaVan submit their Job themselves; the other builders
 * return it to the caller.
 */
package app.inapp;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import app.inapp.payload.CampaignPayload;
import app.inapp2.ImpressionType;
import app.inapp2.SessionTerminationMeta;

import app.core.Job;

import inapp.campaign.AppOpenHandler;
import handlers.TestInAppShowHandler;
import inapp.campaign.UpdateCampaignState;

import app.campaign.EnrichedEvent;
import app.core.SdkInstance;

import model.TriggerCampaign;

import nortavan.NortaVanData;

import org.json.JSONObject;

import app.inapp.listeners.InAppListener;

import inapp.model.NudgePosition;

public final class InAppTasksKt {
    /**
     * Builds the task that shows one test campaign by id. scheduleShowNortaVan below builds this
     * task and queues it on the instance's task manager.
     */
    public static final Job getShowNortaVanTask(final Context context, final SdkInstance sdkInstance, final String campaignId) {
        return new Job("INAPP_SHOW_TEST_INAPP_TASK", true, () -> showNortaVan(context, sdkInstance, campaignId));
    }

    /**
     * Runs directly on the calling thread; getShowNortaVanTask defers this same call.
     */
    public static final void showNortaVan(Context context, SdkInstance sdkInstance, String campaignId) {
        new TestInAppShowHandler(context, sdkInstance, campaignId).show();
    }

    /**
     * The map's keys are the triggered campaigns and its values the enriched events that matched
     * them; the presenter receives it unchanged.
     */
    public static final Job getCheckAndShowTriggerBasedTask(final Context context, final SdkInstance sdkInstance, final Map<TriggerCampaign, EnrichedEvent> eligibleTriggeredCampaigns, final InAppListener inAppListener) {
        return new Job("INAPP_CHECK_AND_SHOW_TRIGGER_BASED_TASK", false,
                () -> checkAndShowTriggerBased(context, sdkInstance, eligibleTriggeredCampaigns, inAppListener));
    }

    /**
     * Takes a raw Map, so any map reaches the presenter without a type check here.
     */
    public static final void checkAndShowTriggerBased(Context context, SdkInstance sdkInstance, Map eligibleTriggeredCampaigns, InAppListener inAppListener) {
        new InAppPresenter(context, sdkInstance).checkAndShowTriggerBased(eligibleTriggeredCampaigns, inAppListener);
    }

    /**
     * The lambda passes sdkInstance before context, matching the worker's parameter order.
     */
    public static final Job getNortaVanEventSyncTask(final Context context, final SdkInstance sdkInstance) {
        return new Job("TEST_IN_APP_EVENT_SYNC_TASK", false, () -> syncNortaVanEvents(sdkInstance, context));
    }

    /**
     * Sync is done by the session module registered for this SDK instance, so each instance syncs
     * only its own events.
     */
    public static final void syncNortaVanEvents(SdkInstance sdkInstance, Context context) {
        ModuleRegistry.INSTANCE.getSessionModule(sdkInstance).syncEvents(context);
    }

    /**
     * The campaign data and attributes are captured when the Job is built, not when it runs.
     */
    public static final Job getNortaVanSessionStartTask(final Context context, final SdkInstance sdkInstance, final NortaVanData nortaVanCampaignData, final JSONObject campaignAttributes) {
        return new Job("TEST_IN_APP_SESSION_START_TASK", true,
                () -> startNortaVanSession(sdkInstance, context, nortaVanCampaignData, campaignAttributes));
    }

    /**
     * Starting a test session means showing the test campaign through the instance's campaign
     * module.
     */
    public static final void startNortaVanSession(SdkInstance sdkInstance, Context context, NortaVanData nortaVanCampaignData, JSONObject campaignAttributes) {
        ModuleRegistry.INSTANCE.getCampaignModule(sdkInstance).showNortaVanCampaign(context, nortaVanCampaignData, campaignAttributes);
    }

    /**
     * The termination metadata is passed through unchanged to the session module.
     */
    public static final Job getNortaVanSessionTerminationTask(final Context context, final SdkInstance sdkInstance, final SessionTerminationMeta sessionTerminationMeta) {
        return new Job("TEST_IN_APP_SESSION_TERMINATION_TASK", true,
                () -> terminateNortaVanSession(sdkInstance, context, sessionTerminationMeta));
    }

    /**
     * The session module for this instance handles the termination.
     */
    public static final void terminateNortaVanSession(SdkInstance sdkInstance, Context context, SessionTerminationMeta sessionTerminationMeta) {
        ModuleRegistry.INSTANCE.getSessionModule(sdkInstance).handleTermination(context, sessionTerminationMeta);
    }

    /**
     * Uses the same tag as getFlaggedUpdateCampaignStateTask; the two Jobs differ only in the last
     * UpdateCampaignState argument.
     */
    public static final Job getUpdateCampaignStateTask(final Context context, final SdkInstance sdkInstance, final ImpressionType updateType, final String campaignId) {
        return new Job("INAPP_UPDATE_CAMPAIGN_STATE_TASK", false,
                () -> updateCampaignState(context, sdkInstance, updateType, campaignId));
    }

    /**
     * Passes false as the final UpdateCampaignState argument; updateCampaignStateFlagged passes
     * true.
     */
    public static final void updateCampaignState(Context context, SdkInstance sdkInstance, ImpressionType updateType, String campaignId) {
        new UpdateCampaignState(context, sdkInstance, updateType, campaignId, false).update();
    }

    public static final Job getFlaggedUpdateCampaignStateTask(final Context context, final SdkInstance sdkInstance, final ImpressionType updateType, final String campaignId) {
        return new Job("INAPP_UPDATE_CAMPAIGN_STATE_TASK", false,
                () -> updateCampaignStateFlagged(context, sdkInstance, updateType, campaignId));
    }

    /**
     * Identical to updateCampaignState except for the true final argument.
     */
    public static final void updateCampaignStateFlagged(Context context, SdkInstance sdkInstance, ImpressionType updateType, String campaignId) {
        new UpdateCampaignState(context, sdkInstance, updateType, campaignId, true).update();
    }

    public static final Job getUploadStatsTask(final Context context, final SdkInstance sdkInstance) {
        return new Job("INAPP_UPLOAD_STATS_TASK", true, () -> uploadStats(sdkInstance, context));
    }

    /**
     * Upload goes through the stats module tied to this SDK instance.
     */
    public static final void uploadStats(SdkInstance sdkInstance, Context context) {
        ModuleRegistry.INSTANCE.getStatsModule(sdkInstance).uploadStats(context);
    }

    /**
     * Takes an Activity rather than a Context because the re-render handler needs the current
     * screen.
     */
    public static final void scheduleReRenderInApp(Activity activity, SdkInstance sdkInstance) {
        sdkInstance.getTaskManager().execute(getReRenderInAppTask(activity, sdkInstance));
    }

    /**
     * Queues the Job at once, so the campaign is shown only when the task manager runs it.
     */
    public static final void scheduleShowNortaVan(Context context, SdkInstance sdkInstance, String campaignId) {
        sdkInstance.getTaskManager().execute(getShowNortaVanTask(context, sdkInstance, campaignId));
    }

    public static final Job getFetchInAppMetaTask(final Context context, final SdkInstance sdkInstance) {
        return new Job("FETCH_IN_APP_META_TASK", true, () -> fetchInAppMeta(context, sdkInstance));
    }

    /**
     * Fetching in-app data is treated as the app-open step handled by AppOpenHandler.
     */
    public static final void fetchInAppMeta(Context context, SdkInstance sdkInstance) {
        new AppOpenHandler(context, sdkInstance).onAppOpen();
    }

    /**
     * Both the campaign and its already built payload are captured, so the presenter shows them
     * without looking them up again.
     */
    public static final Job getShowDelayedInAppTask(final Context context, final SdkInstance sdkInstance, final TriggerCampaign campaign, final CampaignPayload payload, final InAppListener inAppListener) {
        return new Job("SHOW_DELAYED_IN_APP_TASK", false,
                () -> showDelayedInApp(context, sdkInstance, campaign, payload, inAppListener));
    }

    public static final void showDelayedInApp(Context context, SdkInstance sdkInstance, TriggerCampaign campaign, CampaignPayload payload, InAppListener inAppListener) {
        new InAppPresenter(context, sdkInstance).showDelayedInAppCampaign(campaign, payload, inAppListener);
    }

    /**
     * The tag names the orientation-change case this Job serves.
     */
    public static final Job getReRenderInAppTask(final Activity activity, final SdkInstance sdkInstance) {
        return new Job("RE_RENDER_INAPP_ON_ORIENTATION_CHANGE", false, () -> reRenderInApp(activity, sdkInstance));
    }

    /**
     * Uses the shared ConfigurationChangeHandler instance, so re-rendering state persists between
     * calls.
     */
    public static final void reRenderInApp(Activity activity, SdkInstance sdkInstance) {
        ConfigurationChangeHandler.Companion.getInstance().showInAppOnConfigurationChange(activity, sdkInstance);
    }

    public static final Job getShowSelfHandledInAppTask(final Context context, final SdkInstance sdkInstance, final InAppListener listener) {
        return new Job("INAPP_SHOW_SELF_HANDLED_TASk", true, () -> showSelfHandledInApp(context, sdkInstance, listener));
    }

    /**
     * Results reach the caller through the listener, not through a return value.
     */
    public static final void showSelfHandledInApp(Context context, SdkInstance sdkInstance, InAppListener listener) {
        new InAppPresenter(context, sdkInstance).showSelfHandledInApp(listener);
    }

    public static final Job getShowInAppTask(final Context context, final SdkInstance sdkInstance) {
        return new Job("INAPP_SHOW_TASK", true, () -> showInApp(context, sdkInstance));
    }

    /**
     * Each call builds a new presenter, so presenters share no state between calls.
     */
    public static final void showInApp(Context context, SdkInstance sdkInstance) {
        new InAppPresenter(context, sdkInstance).showInApp();
    }

    public static final Job getShowNudgeTask(final Context context, final SdkInstance sdkInstance, final NudgePosition inAppPosition) {
        return new Job("INAPP_SHOW_NUDGE_TASK", false, () -> showNudge(context, sdkInstance, inAppPosition));
    }

    /**
     * The position picks which nudge slot the presenter fills.
     */
    public static final void showNudge(Context context, SdkInstance sdkInstance, NudgePosition inAppPosition) {
        new InAppPresenter(context, sdkInstance).showNudge(inAppPosition);
    }
}
