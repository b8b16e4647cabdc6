/*
 * Keeps one test in-app session per SdkInstance, held in both the module registry's repository and
 * its cache. A push starts the session: it is stored in both places and its campaign is shown.
 * syncEvents then sends the events collected meanwhile. handleTermination sends them one last time
 * and clears both stores. syncEvents reads the session from the cache, so nothing is uploaded
 * unless it is there, and terminationInProgress is raised only while termination runs.
 */
package inapp;

import android.content.Context;
import app.core.SdkInstance;
import app.inapp.ModuleRegistry;
import app.inapp.mapper.InAppCache;
import app.inapp2.SessionTerminationMeta;
import handlers.TestInAppShowHandler;
import model.InAppConfig;
import model.TestInAppEvent;
import nortavan.NortaVanData;
import org.json.JSONArray;
import org.json.JSONObject;

/** The test in-app session of one instance: start (from a push), its events, their upload and the end. */
public final class SessionHandler {
    /** A test session runs for at most an hour. */
    public static final long SESSION_DURATION_MILLIS = 3600_000L;
    public final SdkInstance sdkInstance;
    /**
     * Volatile, so a thread polling isTerminationInProgress sees the change made by the thread
     * that runs handleTermination.
     */
    private volatile boolean terminationInProgress;

    public SessionHandler(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    public boolean isTerminationInProgress() {
        return terminationInProgress;
    }

    public boolean isSessionExpired(InAppConfig session) {
        // Expired only strictly after the hour. A session started at 1,000 ms expires once the
        // clock passes 3,601,000, and at exactly that time it is still live.
        return session.getSessionStartTime() + SESSION_DURATION_MILLIS < System.currentTimeMillis();
    }

    /** Starts a test session for the campaign a push named, and shows that campaign. */
    public void showNortaVanCampaign(Context context, NortaVanData data, JSONObject attributes) {
        // The start time is taken here, so the hour counted by isSessionExpired begins when the
        // push is handled.
        InAppConfig session = new InAppConfig(data.getCampaignId(), attributes, System.currentTimeMillis(), data.getNortaVanVersion());
        // Stored in the repository and in the cache alike, so the cached copy that syncEvents
        // reads matches the stored one.
        ModuleRegistry.INSTANCE.getRepository(context, sdkInstance).saveTestInAppSession(session);
        ModuleRegistry.INSTANCE.getCache(sdkInstance).setInAppConfig(session);
        ModuleRegistry.INSTANCE.getNortaVanEventProcessor(sdkInstance).flushCache();
        new TestInAppShowHandler(context, sdkInstance, data.getCampaignId()).show();
    }

    /** Uploads the kept test events of the session; they are dropped once the server took them. */
    public void syncEvents(Context context) {
        InAppCache cache = ModuleRegistry.INSTANCE.getCache(sdkInstance);
        InAppConfig session = cache.getInAppConfig();
        // Nothing is sent when there is no session to name the campaign or when no events are
        // kept.
        if (session == null || cache.getNortaVanEvents().isEmpty()) return;
        try {
            JSONArray events = new JSONArray();
            for (TestInAppEvent event : cache.getNortaVanEvents()) events.put(event.toJson());
            JSONObject body = new JSONObject().put("campaignId", session.getCampaignId()).put("moe_cid_attr", session.getAttributes()).put("events", events);
            // Events are cleared only when the upload reports success. After a failure or an
            // exception they stay in the cache for the next call.
            if (ModuleRegistry.INSTANCE.getRepository(context, sdkInstance).uploadTestEvents(body)) cache.clearNortaVanEvents();
        } catch (Exception e) {
            // Errors from building the JSON or from uploading are logged at level 1 and never
            // reach the caller.
            sdkInstance.logger.log(1, e, () -> "InApp_SessionHandler syncEvents() : ");
        }
    }

    /** Ends the session: its events are uploaded, then the session is forgotten. */
    public void handleTermination(Context context, SessionTerminationMeta meta) {
        // Raised before the upload and lowered in finally, so the flag also drops back if clearing
        // the session throws.
        terminationInProgress = true;
        try {
            // Must run before the session is cleared, because syncEvents returns at once when the
            // cache holds no session.
            syncEvents(context);
            ModuleRegistry.INSTANCE.getRepository(context, sdkInstance).saveTestInAppSession(null);
            ModuleRegistry.INSTANCE.getCache(sdkInstance).setInAppConfig(null);
        } finally {
            terminationInProgress = false;
        }
        // Runs only when the steps above completed. An exception from them leaves after the
        // finally block and skips this flush.
        ModuleRegistry.INSTANCE.getNortaVanEventProcessor(sdkInstance).flushCache();
    }
}
