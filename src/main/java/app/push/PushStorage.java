/*
 * Stores push data as strings and ints in one KeyValueStore. Id lists are JSON arrays that addId
 * appends to without duplicates, and each campaign payload is stored under "campaign_" plus its
 * campaign id. saveCampaign turns a Bundle into JSON, getCampaignPayload turns it back, and
 * getCampaignData then parses the result into NotificationData. Read failures are logged and give
 * empty lists or null rather than exceptions.
 */
package app.push;

import android.os.Bundle;

import app.core.SdkInstance;
import app.push2.NotificationData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import storage.DataAccessor;
import storage.KeyValueStore;

/**
 * Push data of one instance kept in its preferences: shown campaign ids, the last notification,
 * inbox ids, campaign payloads (as JSON) and the permission request count. Id lists are JSON
 * arrays.
 */
public final class PushStorage {
    private final KeyValueStore preferences;
    private final SdkInstance sdkInstance;

    public PushStorage(DataAccessor dataSource, SdkInstance sdkInstance) {
        this.preferences = dataSource.getPreferences();
        this.sdkInstance = sdkInstance;
    }

    public boolean isCampaignShown(String campaignId) {
        // Reads and parses the whole id list on every call.
        return ids("shown_campaign_ids").contains(campaignId);
    }

    public String getLastShownCampaignId() {
        return preferences.getString("last_notification_id", null);
    }

    public String getLastCampaignId() {
        return getLastShownCampaignId();
    }

    public String getLastNotificationTag() {
        String campaignId = getLastShownCampaignId();
        // When nothing has been stored yet, the null id becomes the empty tag.
        return campaignId == null ? "" : NotificationUtils.getNotificationTag(campaignId);
    }

    public void storeLastNotificationId(String campaignId) {
        // The id is added to the shown list only once, while last_notification_id is overwritten
        // every time.
        addId("shown_campaign_ids", campaignId);
        preferences.putString("last_notification_id", campaignId);
    }

    public void storeInboxCampaignId(String campaignId) {
        addId("inbox_campaign_ids", campaignId);
    }

    public void saveCampaign(Bundle payload) {
        JSONObject json = new JSONObject();
        try {
            for (String key : payload.keySet()) {
                json.put(key, JSONObject.wrap(payload.get(key)));
            }
        } catch (Exception e) {
            sdkInstance.logger.log(1, e, () -> "PushBase_8.0.2_PushStorage saveCampaign() : ");
        }
        // Saving the same campaign id again overwrites the stored payload, while the id list keeps
        // a single entry.
        addId("campaign_ids", payload.getString("gcm_campaign_id", ""));
        preferences.putString("campaign_" + payload.getString("gcm_campaign_id", ""), json.toString());
    }

    public Bundle getCampaignPayload(String campaignId) {
        String text = preferences.getString("campaign_" + campaignId, null);
        if (text == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        try {
            JSONObject json = new JSONObject(text);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = json.get(key);
                // Types come back narrowed. Booleans stay booleans, and every number becomes a
                // long, so 5 stays 5 and 2.5 becomes 2. Everything else, including nested JSON,
                // becomes its string form.
                if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof Number) {
                    bundle.putLong(key, ((Number) value).longValue());
                } else {
                    bundle.putString(key, String.valueOf(value));
                }
            }
        } catch (Exception e) {
            sdkInstance.logger.log(1, e, () -> "PushBase_8.0.2_PushStorage getCampaignPayload() : ");
            // A corrupt stored string gives null, just like a missing one.
            return null;
        }
        return bundle;
    }

    public NotificationData getCampaignData(String campaignId) {
        Bundle payload = getCampaignPayload(campaignId);
        // Returns null when nothing is stored; otherwise the payload is re-parsed with the same
        // defaults as a fresh payload.
        return payload == null ? null : new NotificationDataParser(sdkInstance).parse(payload);
    }

    public List<Bundle> getCampaignPayloads() {
        List<Bundle> payloads = new ArrayList<>();
        for (String campaignId : ids("campaign_ids")) {
            // A listed id whose payload is missing or unreadable adds a null entry, so the list
            // can hold nulls.
            payloads.add(getCampaignPayload(campaignId));
        }
        return payloads;
    }

    /** Milliseconds left of the delay counted from the campaign's received time, 0 when past. */
    public long getCampaignDelay(NotificationData payload, long delay) {
        // Without a stored received time, the delay counts from now. Example: received at 1000 ms
        // with delay 5000 gives 2000 at 4000, and 0 at 7000.
        long received = payload.getPayload().getLong("MOE_MSG_RECEIVED_TIME", System.currentTimeMillis());
        return Math.max(0L, received + delay - System.currentTimeMillis());
    }

    public int getPushPermissionRequestCount() {
        return preferences.getInt("push_permission_request_count", 0);
    }

    /** Adds the given number of requests to the stored count. */
    public void updatePushPermissionRequestCount(int requestCount) {
        // Adds rather than sets: a stored 2 plus a requestCount of 1 becomes 3.
        preferences.putInt("push_permission_request_count", getPushPermissionRequestCount() + requestCount);
    }

    private List<String> ids(String key) {
        List<String> ids = new ArrayList<>();
        try {
            // A missing key reads as an empty array. Malformed JSON is logged and yields only the
            // ids read before the error.
            JSONArray array = new JSONArray(preferences.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.getString(i));
            }
        } catch (Exception e) {
            sdkInstance.logger.log(1, e, () -> "PushBase_8.0.2_PushStorage ids() : ");
        }
        return ids;
    }

    private void addId(String key, String id) {
        List<String> ids = ids(key);
        // A duplicate id is skipped and nothing is written, so the list keeps the order of first
        // insertion.
        if (!ids.contains(id)) {
            ids.add(id);
            preferences.putString(key, new JSONArray(ids).toString());
        }
    }
}
