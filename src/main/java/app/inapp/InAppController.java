/*
 * Central object of the in-app module for one SDK instance. It owns the view handler, the listener
 * sets, the app's contexts and a trigger handler that is made only when first asked for, and it
 * turns public calls into tasks on the instance's task handler. Showing waits on the campaign
 * sync: a showInApp call made before syncRemoteConfig has succeeded only sets a pending flag.
 * syncRemoteConfig stores the meta, reloads the cache, then clears that flag and shows the in-app.
 * The two volatile flags are the state shared between the caller's thread and the sync task.
 */
package app.inapp;

import android.content.Context;
import app.inapp.data.SelfHandledData;
import app.inapp.listeners.ActionListener;
import app.inapp.listeners.CampaignListener;
import app.inapp.listeners.InAppListener;
import app.inapp.listeners.SelfHandledListener;
import inapp.model.NudgePosition;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ScheduledExecutorService;
import app.campaign.EnrichedEvent;
import app.core.SdkInstance;
import model.TriggerCampaign;

/** The in-app module of one SDK instance: campaign sync, showing, contexts and listeners. */
public final class InAppController {
    public final SdkInstance sdkInstance;
    private final ViewHandler viewHandler;
    /**
     * Copy-on-write sets let listeners be added while ViewHandler iterates over them to call
     * onShown and onClosed, and a listener added twice is kept once.
     */
    private final Set<InAppListener> inAppListeners = new CopyOnWriteArraySet<>();
    private final Set<ActionListener> actionListeners = new CopyOnWriteArraySet<>();
    private SelfHandledListener selfHandledListener;
    private CampaignListener campaignListener;
    /**
     * setContexts replaces this set as a whole rather than changing it in place, and
     * InAppPresenter passes the current set to the Evaluator when it picks a campaign.
     */
    private Set<String> contexts = new LinkedHashSet<>();
    private ScheduledExecutorService scheduledExecutor;
    private volatile boolean metaSynced;
    private volatile boolean showInAppPending;
    private TriggeredInAppHandler triggeredInAppHandler;

    public InAppController(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
        this.viewHandler = new ViewHandler(sdkInstance);
    }

    public ViewHandler getViewHandler() {
        return viewHandler;
    }

    /**
     * Synchronized so that two threads asking at once share one handler, and it keeps the
     * application context, so an activity passed here is not held.
     */
    public synchronized TriggeredInAppHandler getTriggeredInAppHandler(Context context) {
        if (triggeredInAppHandler == null) triggeredInAppHandler = new TriggeredInAppHandler(context.getApplicationContext(), sdkInstance);
        return triggeredInAppHandler;
    }

    public boolean isMetaSynced() {
        return metaSynced;
    }

    /** App open: sync the campaigns in the background (the app-open task calls syncRemoteConfig). */
    public void onAppOpen(Context context) {
        sdkInstance.getTaskHandler().execute(InAppTasksKt.getFetchInAppMetaTask(context, sdkInstance));
    }

    /** Fetches the campaign meta from the server, keeps it and fills the cache; then shows an in-app asked for meanwhile. */
    public void syncRemoteConfig(Context context) {
        // A failed sync returns at once, so metaSynced stays as it was and any pending show keeps
        // waiting for a later sync.
        if (!ModuleRegistry.INSTANCE.getRepository(context, sdkInstance).syncMeta(context)) return;
        // The cache is refilled only after the new meta is stored, so by the time the flag below
        // is set, the cache already holds that meta.
        ModuleRegistry.INSTANCE.getCache(sdkInstance).loadFromRepository(ModuleRegistry.INSTANCE.getRepository(context, sdkInstance));
        metaSynced = true;
        getTriggeredInAppHandler(context).onMetaSyncCompleted();
        // Example: showInApp is called before the first sync and sets the flag, then this sync
        // clears it and shows once, and a second successful sync shows nothing more.
        if (showInAppPending) {
            showInAppPending = false;
            InAppTasksKt.showInApp(context, sdkInstance);
        }
    }

    /** Uploads the delivery stats kept since the last sync. */
    public void syncIntegrationValidation(Context context) {
        ModuleRegistry.INSTANCE.getStatsModule(sdkInstance).uploadStats(context);
    }

    public void showInApp(Context context) {
        // Before the first successful sync the request is only remembered, and repeated calls
        // still lead to a single show.
        if (!metaSynced) {
            showInAppPending = true;
            return;
        }
        sdkInstance.getTaskHandler().execute(InAppTasksKt.getShowInAppTask(context, sdkInstance));
    }

    public void showNudge(Context context, NudgePosition position) {
        sdkInstance.getTaskHandler().execute(InAppTasksKt.getShowNudgeTask(context, sdkInstance, position));
    }

    /** The eligible self-handled campaign goes to this listener (it becomes the module's self-handled listener). */
    public void getSelfHandledInApp(Context context, SelfHandledListener listener) {
        // The listener is stored before the task runs because InAppPresenter.showSelfHandledInApp
        // reads it from here and does nothing when it is null.
        selfHandledListener = listener;
        sdkInstance.getTaskHandler().execute(InAppTasksKt.getShowSelfHandledInAppTask(context, sdkInstance, null));
    }

    public void showTriggeredCampaigns(Context context, Map<TriggerCampaign, EnrichedEvent> campaigns) {
        sdkInstance.getTaskHandler().execute(InAppTasksKt.getCheckAndShowTriggerBasedTask(context, sdkInstance, campaigns, null));
    }

    /** A self-handled in-app the app showed was dismissed: its dismissal is tracked. */
    public void dismissSelfHandled(Context context, SelfHandledData data) {
        InAppEventTracker.trackDismiss(context, sdkInstance, data.getInAppData());
    }

    public Set<String> getContexts() {
        return contexts;
    }

    public void setContexts(Set<String> contexts) {
        this.contexts = contexts;
    }

    public Set<InAppListener> getInAppListeners() {
        return inAppListeners;
    }

    public Set<ActionListener> getActionListeners() {
        return actionListeners;
    }

    public SelfHandledListener getSelfHandledListener() {
        return selfHandledListener;
    }

    public void setSelfHandledListener(SelfHandledListener selfHandledListener) {
        this.selfHandledListener = selfHandledListener;
    }

    public CampaignListener getCampaignListener() {
        return campaignListener;
    }

    public void setCampaignListener(CampaignListener campaignListener) {
        this.campaignListener = campaignListener;
    }

    public ScheduledExecutorService getScheduledExecutor() {
        return scheduledExecutor;
    }

    public void setScheduledExecutor(ScheduledExecutorService scheduledExecutor) {
        this.scheduledExecutor = scheduledExecutor;
    }
}
