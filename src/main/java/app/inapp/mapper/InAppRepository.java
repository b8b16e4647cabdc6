/*
 * Per-instance store of in-app campaigns. Server calls go through DefaultCampaignRepository and
 * ApiManager, and the local copy is one JSON object in the instance's preferences under
 * "campaigns", keyed by campaign id. syncMeta replaces that object with the server's list while
 * keeping each campaign's stored state. select reads it back, filters by active status, type and
 * template, and sorts by priority, and the public getters are fixed filters over it. The same
 * preferences also hold the global delay, the last shown time, the cache clear time and a test
 * session.
 */
package app.inapp.mapper;

import android.content.Context;
import android.content.SharedPreferences;
import app.core.SdkInstance;
import app.core.Success;
import app.core.TimeUtils;
import app.inapp.ModuleRegistry;
import app.inapp.parser.ApiManager;
import app.inapp.parser.CampaignRepository;
import app.inapp.parser.DefaultCampaignRepository;
import app.inapp.payload.CampaignEntity;
import app.inapp.payload.CampaignPayload;
import app.inapp.payload.GlobalState;
import app.inapp.payload.StoredPayload;
import campaign.model.CampaignDataRequest;
import campaign.model.CampaignSnapshot;
import campaign.model.CampaignSyncRequest;
import campaign.model.StatRequest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import model.CampaignState;
import model.InAppConfig;
import model.TriggerCampaign;
import org.json.JSONObject;

/**
 * The in-app campaigns of one instance: the server side (through CampaignRepository) and the local
 * side, kept in the instance's preferences as campaign id to stored entity.
 */
public final class InAppRepository {
    public final Context context;
    public final SdkInstance sdkInstance;
    public final CampaignRepository remote;
    private final ApiManager apiManager;
    private final SharedPreferences preferences;
    private final CampaignMapper mapper = new CampaignMapper();

    public InAppRepository(Context context, SdkInstance sdkInstance) {
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.apiManager = new ApiManager(context, sdkInstance);
        this.remote = new DefaultCampaignRepository(sdkInstance, apiManager);
        // There is one preferences file per instance id, so two SDK instances never share
        // campaigns or times.
        this.preferences = context.getSharedPreferences("inapp_" + sdkInstance.getInstanceMeta().getInstanceId(), Context.MODE_PRIVATE);
    }

    /** Fetches the campaign meta; the stored campaigns become the server's list, each keeping its display state. */
    public boolean syncMeta(Context context) {
        try {
            Object result = remote.fetchCampaignMeta(new CampaignSyncRequest(ApiManager.baseRequest(sdkInstance), sdkInstance.getInstanceMeta().getInstanceId(), app.sdk.DeviceType.MOBILE));
            if (!(result instanceof Success)) return false;
            // A Success must carry a CampaignSnapshot, because any other data makes the cast
            // throw, which the catch turns into false.
            CampaignSnapshot snapshot = (CampaignSnapshot) ((Success<?>) result).getData();
            JSONObject stored = stored();
            JSONObject updated = new JSONObject();
            // Campaigns missing from the snapshot are not copied into the new object, so they
            // leave storage at the save below.
            for (CampaignEntity entity : snapshot.getCampaigns()) {
                JSONObject old = stored.optJSONObject(entity.getCampaignId());
                // A campaign already stored keeps its local state across syncs, and only a
                // campaign new to storage takes the server's state. A stored entry with no state
                // throws, which fails the whole sync.
                CampaignState state = old == null ? entity.getState() : mapper.campaignStateFromJson(old.getJSONObject("state"));
                updated.put(entity.getCampaignId(), toJson(entity, state));
            }
            // The parser puts min_delay_btw_inapps (the global delay) in endTime and sync_interval in startTime.
            preferences.edit().putString("campaigns", updated.toString()).putLong("global_delay", snapshot.getEndTime()).putLong("sync_interval", snapshot.getStartTime()).apply();
            // The new values are already in the in-memory preferences even though apply() writes
            // to disk later, so the cache reload in syncRemoteConfig sees them.
            return true;
        } catch (Exception e) {
            sdkInstance.logger.log(1, e, () -> "InApp_InAppRepository syncMeta() : ");
            return false;
        }
    }

    /** The payload of a campaign from the server; null (and a failure kept for stats) when it can't be had. */
    public CampaignPayload fetchCampaignPayload(TriggerCampaign campaign) {
        String campaignId = campaign.getCampaignMeta().campaignId;
        Object result = remote.fetchCampaign(new CampaignDataRequest(ApiManager.baseRequest(sdkInstance), campaignId));
        if (result instanceof Success) return (CampaignPayload) ((Success<?>) result).getData();
        // Any result other than Success is recorded as a DLV_API_FLR failure, with the current
        // time string, before null is returned.
        ModuleRegistry.INSTANCE.getDeliveryLogger(sdkInstance).trackFailureWithReason(campaign, "DLV_API_FLR", TimeUtils.currentTimeString());
        return null;
    }

    public boolean uploadStats(JSONObject stats) {
        // Stats are wrapped in a StoredPayload stamped with the current seconds, and the result is
        // true only for a Success.
        return remote.fetchCampaignStatus(new StatRequest(ApiManager.baseRequest(sdkInstance), new StoredPayload(TimeUtils.currentSeconds(), "stats", stats))) instanceof Success;
    }

    /** A test campaign's payload from the server's test route; null when it can't be had. */
    public CampaignPayload fetchTestCampaign(String campaignId) {
        try {
            Object result = remote.fetchCampaignsFromScreenNameForNuDeep(new CampaignDataRequest(ApiManager.baseRequest(sdkInstance), campaignId));
            return result instanceof Success ? (CampaignPayload) ((Success<?>) result).getData() : null;
        } catch (Exception e) {
            sdkInstance.logger.log(1, e, () -> "InApp_InAppRepository fetchTestCampaign() : ");
            return null;
        }
    }

    public boolean uploadTestEvents(JSONObject events) {
        return apiManager.uploadTestEvents(events) instanceof app.network.SuccessResponse;
    }

    public GlobalState getGlobalState() {
        // Missing keys read as 0, so before any sync or show both the delay and the last shown
        // time are 0.
        return new GlobalState(preferences.getLong("global_delay", 0), preferences.getLong("last_shown_time", 0), TimeUtils.currentSeconds());
    }

    private JSONObject stored() {
        try {
            // An absent or unreadable value gives an empty object, so it behaves like having no
            // campaigns.
            return new JSONObject(preferences.getString("campaigns", "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * The keys written here must be the ones fromJson reads, because renaming one on only one side
     * makes every stored campaign unreadable.
     */
    private JSONObject toJson(CampaignEntity entity, CampaignState state) throws Exception {
        return new JSONObject().put("id", entity.id).put("campaign_id", entity.campaignId).put("type", entity.campaignType)
                .put("status", entity.status).put("template_type", entity.templateType).put("state", mapper.campaignStateToJson(state))
                .put("priority", entity.priority).put("updated", entity.lastUpdatedTime).put("expiry", entity.expiryTime)
                .put("received", entity.lastReceivedTime).put("payload", entity.payload);
    }

    private CampaignEntity fromJson(JSONObject json) throws Exception {
        // A missing key throws here: getCampaignById then returns null, and select ends its scan.
        return new CampaignEntity(json.getLong("id"), json.getString("campaign_id"), json.getString("type"), json.getString("status"),
                json.getString("template_type"), mapper.campaignStateFromJson(json.getJSONObject("state")), json.getLong("priority"),
                json.getLong("updated"), json.getLong("expiry"), json.getLong("received"), json.getString("payload"));
    }

    /** Stored campaigns that match, highest priority first, then the latest updated. */
    private List<CampaignEntity> select(boolean active, String type, String template, boolean templateMatches) {
        List<CampaignEntity> entities = new ArrayList<>();
        JSONObject stored = stored();
        long now = TimeUtils.currentSeconds();
        try {
            for (Iterator<String> keys = stored.keys(); keys.hasNext(); ) {
                CampaignEntity entity = fromJson(stored.getJSONObject(keys.next()));
                // Active means status ACTIVE and not yet expired. With now = 1000, an expiry of
                // 1000 is still active and 999 is not, and every other case counts as inactive.
                boolean isActive = "ACTIVE".equals(entity.status) && entity.expiryTime >= now;
                if (isActive != active) continue;
                if (type != null && !type.equals(entity.campaignType)) continue;
                // templateMatches sets the sense of the filter: true keeps only that template,
                // false keeps every other template, and a null template skips the filter.
                if (template != null && template.equals(entity.templateType) != templateMatches) continue;
                entities.add(entity);
            }
        } catch (Exception e) {
            // A bad entry ends the whole scan, but the entities gathered so far are still sorted
            // and returned.
            sdkInstance.logger.log(1, e, () -> "InApp_InAppRepository select() : ");
        }
        // Example: priorities 5, 9 and 9, with update times 100 and 200 on the two nines, are
        // ordered as 9/200, 9/100, 5.
        entities.sort((a, b) -> a.priority != b.priority ? Long.compare(b.priority, a.priority) : Long.compare(b.lastUpdatedTime, a.lastUpdatedTime));
        return entities;
    }

    /** Active general campaigns the SDK shows itself (not nudges, not self-handled). */
    public List<CampaignEntity> getCampaigns() {
        List<CampaignEntity> entities = select(true, "general", "SELF_HANDLED", false);
        // Nudges are removed here as well because the select call can exclude only one template.
        entities.removeIf(entity -> "NON_INTRUSIVE".equals(entity.templateType));
        return entities;
    }

    public List<CampaignEntity> getExpiredCampaigns() {
        // Type and template are null, so both filters are off and every stored campaign that is
        // not active is returned.
        return select(false, null, null, false);
    }

    /** Active general nudges (each has a position). */
    public List<CampaignEntity> getPositionCampaigns() {
        return select(true, "general", "NON_INTRUSIVE", true);
    }

    /** Active campaigns with a trigger ("smart"). */
    public List<CampaignEntity> getNudgeCampaigns() {
        return select(true, "smart", null, false);
    }

    public List<CampaignEntity> getActiveSelfHandledCampaign() {
        return select(true, "general", "SELF_HANDLED", true);
    }

    public CampaignEntity getCampaignById(String campaignId) {
        JSONObject json = stored().optJSONObject(campaignId);
        try {
            return json == null ? null : fromJson(json);
        } catch (Exception e) {
            return null;
        }
    }

    public CampaignEntity getCampaign(String campaignId) {
        return getCampaignById(campaignId);
    }

    /**
     * Synchronized so that two calls cannot both read the same stored object and lose one write.
     * It returns 1 when the campaign exists and was updated, and 0 otherwise.
     */
    public synchronized int updateCampaignState(CampaignState state, String campaignId) {
        JSONObject stored = stored();
        JSONObject json = stored.optJSONObject(campaignId);
        if (json == null) return 0;
        try {
            json.put("state", mapper.campaignStateToJson(state));
            preferences.edit().putString("campaigns", stored.toString()).apply();
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The cache's copies of the campaign states are read again from storage. */
    public void clearCampaignStates() {
        // Nothing in storage is removed, because the cache is rebuilt from what is stored.
        ModuleRegistry.INSTANCE.getCache(sdkInstance).loadFromRepository(this);
    }

    public long getCacheLastClearTime() {
        return preferences.getLong("html_cache_clear_time", 0);
    }

    public void updateCacheUpdateTime(long time) {
        preferences.edit().putLong("html_cache_clear_time", time).apply();
    }

    /** The time the last in-app was shown; the global delay counts from it. */
    public void saveAppStatUpdateTime(long time) {
        preferences.edit().putLong("last_shown_time", time).apply();
    }

    public void setWebViewDisabled(boolean disabled) {
        preferences.edit().putBoolean("web_view_disabled", disabled).apply();
    }

    public InAppConfig getTestInAppSession() {
        try {
            JSONObject json = new JSONObject(preferences.getString("test_session", "{}"));
            // A session without campaign_id, including the empty object written for null, reads
            // back as no session.
            return json.has("campaign_id") ? new InAppConfig(json.getString("campaign_id"), json.getJSONObject("attributes"), json.getLong("start_time"), json.getString("version")) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public void saveTestInAppSession(InAppConfig session) {
        try {
            // Passing null stores an empty object, which getTestInAppSession reads back as null.
            preferences.edit().putString("test_session", session == null ? "{}" : new JSONObject().put("campaign_id", session.getCampaignId())
                    .put("attributes", session.getAttributes()).put("start_time", session.getSessionStartTime()).put("version", session.getVersion()).toString()).apply();
        } catch (Exception e) {
            sdkInstance.logger.log(1, e, () -> "InApp_InAppRepository saveTestInAppSession() : ");
        }
    }
}
