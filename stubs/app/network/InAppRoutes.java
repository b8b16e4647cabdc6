package app.network;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the marketing server's in-app routes (MarketingServer hands them the decrypted
 * body): campaign meta sync (v1/inapp/live), a campaign's payload (v1/inapp/live/ID), a test
 * campaign (v1/inapp/test/ID) and test in-app events (v1/inapp/test/events). It answers from the
 * campaigns put in and keeps the test events it is sent.
 */
public final class InAppRoutes {
    /** Campaign meta by app id, payloads and test payloads by campaign id. */
    public static final Map<String, List<JSONObject>> meta = new LinkedHashMap<>();
    public static final Map<String, JSONObject> payloads = new LinkedHashMap<>();
    public static final Map<String, JSONObject> testPayloads = new LinkedHashMap<>();
    public static final List<JSONObject> testEvents = new ArrayList<>();
    /** Seconds between two in-apps, sent with each meta sync. */
    public static long globalDelay;

    private InAppRoutes() {
    }

    public static synchronized void addCampaign(String appId, JSONObject campaignMeta, JSONObject payload) {
        meta.computeIfAbsent(appId, k -> new ArrayList<>()).add(campaignMeta);
        payloads.put(campaignMeta.optString("campaign_id"), payload);
    }

    public static synchronized void clear() {
        meta.clear();
        payloads.clear();
        testPayloads.clear();
        testEvents.clear();
        globalDelay = 0;
    }

    static synchronized JSONObject route(String path, JSONObject body) throws Exception {
        if (path.endsWith("/v1/inapp/live")) {
            return new JSONObject().put("campaigns", new JSONArray(meta.getOrDefault(body.optString("app_id"), new ArrayList<>())))
                    .put("sync_interval", 3600).put("min_delay_btw_inapps", globalDelay);
        }
        if (path.endsWith("/v1/inapp/test/events")) {
            testEvents.add(body);
            return new JSONObject().put("status", "ok");
        }
        if (path.contains("/v1/inapp/live/")) return payloads.get(path.substring(path.lastIndexOf('/') + 1));
        if (path.contains("/v1/inapp/test/")) return testPayloads.get(path.substring(path.lastIndexOf('/') + 1));
        return null;
    }
}
