package app.push;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.core.SdkInstance;
import app.push2.NotificationData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import storage.StorageDataSource;

/**
 * Push data of one instance kept in its preferences: shown campaign ids, the last notification,
 * inbox ids, campaign payloads (as JSON) and the permission request count.
 */
public final class PushStorage {
    private final SharedPreferences preferences;
    private final SdkInstance sdkInstance;

    public PushStorage(StorageDataSource dataSource, SdkInstance sdkInstance) {
        this.preferences = dataSource.getPreferences();
        this.sdkInstance = sdkInstance;
    }

    public boolean isCampaignShown(String campaignId) {
        return preferences.getStringSet("shown_campaign_ids", new HashSet<>()).contains(campaignId);
    }

    public String getLastShownCampaignId() {
        return preferences.getString("last_notification_id", null);
    }

    public String getLastCampaignId() {
        return getLastShownCampaignId();
    }

    public String getLastNotificationTag() {
        String campaignId = getLastShownCampaignId();
        return campaignId == null ? "" : NotificationUtils.getNotificationTag(campaignId);
    }

    public void storeLastNotificationId(String campaignId) {
        Set<String> shown = new HashSet<>(preferences.getStringSet("shown_campaign_ids", new HashSet<>()));
        shown.add(campaignId);
        preferences.edit().putString("last_notification_id", campaignId).putStringSet("shown_campaign_ids", shown).apply();
    }

    public void storeInboxCampaignId(String campaignId) {
        Set<String> inbox = new HashSet<>(preferences.getStringSet("inbox_campaign_ids", new HashSet<>()));
        inbox.add(campaignId);
        preferences.edit().putStringSet("inbox_campaign_ids", inbox).apply();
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
        preferences.edit().putString("campaign_" + payload.getString("gcm_campaign_id", ""), json.toString()).apply();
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
            return null;
        }
        return bundle;
    }

    public NotificationData getCampaignData(String campaignId) {
        Bundle payload = getCampaignPayload(campaignId);
        return payload == null ? null : new NotificationDataParser(sdkInstance).parse(payload);
    }

    public List<Bundle> getCampaignPayloads() {
        List<Bundle> payloads = new ArrayList<>();
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith("campaign_")) {
                payloads.add(getCampaignPayload(key.substring("campaign_".length())));
            }
        }
        return payloads;
    }

    /** Milliseconds left of the delay counted from the campaign's received time, 0 when past. */
    public long getCampaignDelay(NotificationData payload, long delay) {
        long received = payload.getPayload().getLong("MOE_MSG_RECEIVED_TIME", System.currentTimeMillis());
        return Math.max(0L, received + delay - System.currentTimeMillis());
    }

    public int getPushPermissionRequestCount() {
        return preferences.getInt("push_permission_request_count", 0);
    }

    /** Adds the given number of requests to the stored count. */
    public void updatePushPermissionRequestCount(int requestCount) {
        preferences.edit().putInt("push_permission_request_count", getPushPermissionRequestCount() + requestCount).apply();
    }
}
