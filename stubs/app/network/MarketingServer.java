package app.network;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the marketing server (the real one can't be had): a loopback HTTP server that hands
 * out bearer tokens (POST v1/sdk/authorize) and refuses other calls without a valid one (401),
 * reads gzipped and AES-256-GCM encrypted bodies ({"data": Base64(IV + ciphertext + tag)}, key from
 * the app's settings) and answers encrypted requests encrypted. It keeps what it is sent: devices
 * and their push tokens (v1/device), events (v1/report, .../inapp/test/events), campaign syncs and
 * stats (.../inapp/live, .../inapp/stats), and answers campaign syncs and campaign requests
 * (.../inapp/live/ID, .../inapp/test/ID) from the campaigns put in (addCampaign). The app id comes
 * from the body's app_id or the App-Id header. start() loads the campaigns of campaigns.json (beside
 * this file) into InAppRoutes: one for each of the app's in-app jobs.
 */
public final class MarketingServer {
    private final HttpServer server;
    private final byte[] key;
    private final Set<String> validTokens = new HashSet<>();
    /** Tokens handed out, by app id. */
    public final Map<String, Integer> tokensIssued = new LinkedHashMap<>();
    public final Map<String, JSONObject> devices = new LinkedHashMap<>();
    public final Map<String, String> pushTokens = new LinkedHashMap<>();
    public final List<JSONObject> events = new ArrayList<>();
    public final List<JSONObject> campaignSyncs = new ArrayList<>();
    public final List<JSONObject> stats = new ArrayList<>();
    public final Map<String, JSONArray> campaigns = new LinkedHashMap<>();
    /** What the in-app config call answers. */
    public JSONObject inAppConfig = new JSONObject();
    /** By app id (App-Id header): the last body as it came over the wire, before decryption, and its Content-Encoding. */
    public final Map<String, String> lastRawBody = new LinkedHashMap<>();
    public final Map<String, String> lastContentEncoding = new LinkedHashMap<>();

    /** The server started last in this class loader. */
    public static MarketingServer running;

    public static synchronized MarketingServer start(int port, String base64Key) throws Exception {
        running = new MarketingServer(port, base64Key);
        try (InputStream in = MarketingServer.class.getResourceAsStream("campaigns.json")) {
            JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONArray live = data.getJSONArray("live");
            for (int i = 0; i < live.length(); i++) {
                InAppRoutes.addCampaign(data.getString("app_id"), live.getJSONObject(i).getJSONObject("meta"),
                        live.getJSONObject(i).getJSONObject("payload"));
            }
            JSONObject test = data.getJSONObject("test");
            for (java.util.Iterator<String> ids = test.keys(); ids.hasNext(); ) {
                String id = ids.next();
                InAppRoutes.testPayloads.put(id, test.getJSONObject(id));
            }
        }
        return running;
    }

    public MarketingServer(int port, String base64Key) throws IOException {
        key = Base64.getDecoder().decode(base64Key);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The session's tokens stop being valid (the next call gets a 401). */
    public synchronized void expireTokens() {
        validTokens.clear();
    }

    public synchronized void addCampaign(String appId, JSONObject campaign) {
        campaigns.computeIfAbsent(appId, k -> new JSONArray()).put(campaign);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            respond(exchange);
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    private void respond(HttpExchange exchange) throws Exception {
        int status = 200;
        JSONObject answer;
        boolean encrypted = exchange.getRequestHeaders().containsKey("MOE-PAYLOAD-ENC-ALGO");
        try {
            InputStream in = exchange.getRequestBody();
            String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
            if ("gzip".equals(encoding)) in = new GZIPInputStream(in);
            String raw = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String appIdHeader = exchange.getRequestHeaders().getFirst("App-Id");
            if (appIdHeader != null && !raw.isEmpty()) {
                synchronized (this) {
                    lastRawBody.put(appIdHeader, raw);
                    lastContentEncoding.put(appIdHeader, encoding);
                }
            }
            JSONObject body = raw.isEmpty() ? new JSONObject() : new JSONObject(raw);
            if (encrypted && body.has("data")) body = new JSONObject(cipher(Cipher.DECRYPT_MODE, body.getString("data")));
            String path = exchange.getRequestURI().getPath();
            synchronized (this) {
                if (path.endsWith("/v1/sdk/authorize")) {
                    String token = UUID.randomUUID().toString();
                    validTokens.add(token);
                    tokensIssued.merge(body.optString("app_id"), 1, Integer::sum);
                    answer = new JSONObject().put("token", token);
                } else if (!validTokens.contains(bearer(exchange))) {
                    status = 401;
                    answer = new JSONObject().put("description", "unauthorised");
                } else {
                    answer = route(path, body, appIdHeader);
                    if (answer == null) {
                        status = 404;
                        answer = new JSONObject().put("description", "no such endpoint " + path);
                    }
                }
            }
        } catch (Exception e) {
            status = 400;
            answer = new JSONObject().put("description", String.valueOf(e.getMessage()));
        }
        String text = answer.toString();
        if (encrypted && status != 401) text = new JSONObject().put("data", cipher(Cipher.ENCRYPT_MODE, text)).toString();
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(bytes);
            }
            bytes = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject route(String path, JSONObject body, String appIdHeader) throws Exception {
        String appId = body.optString("app_id", appIdHeader);
        JSONObject inApp = InAppRoutes.route(path, body);
        if (inApp != null) return inApp;
        if (path.endsWith("/v1/sdk/config")) {
            return new JSONObject().put("data_tracking", true).put("storage_encryption", true)
                    .put("sync_interval", 3600).put("background_sync_interval", 3600)
                    .put("periodic_sync_interval", 900).put("periodic_sync", true);
        }
        if (path.endsWith("/v1/device")) {
            devices.put(appId, body);
            String token = body.optString("push_id");
            if (!token.isEmpty()) pushTokens.put(appId, token);
            return new JSONObject().put("status", "ok");
        }
        if (path.endsWith("/v1/report")) {
            JSONArray list = body.getJSONArray("events");
            for (int i = 0; i < list.length(); i++) events.add(list.getJSONObject(i).put("app_id", appId));
            return new JSONObject().put("status", "ok").put("received", list.length());
        }
        if (path.endsWith("/inapp/live")) {
            campaignSyncs.add(body);
            return new JSONObject().put("campaigns", campaigns.getOrDefault(appId, new JSONArray())).put("sync_interval", 900);
        }
        if (path.endsWith("/inapp/stats")) {
            stats.add(body);
            return new JSONObject().put("status", "ok");
        }
        if (path.endsWith("/inapp/test/events")) {
            events.add(body.put("app_id", appId));
            return new JSONObject().put("status", "ok");
        }
        if (path.endsWith("/inapp/config")) {
            return inAppConfig;
        }
        if (path.contains("/inapp/live/") || path.contains("/inapp/test/")) {
            String id = path.substring(path.lastIndexOf('/') + 1);
            JSONArray list = campaigns.getOrDefault(appId, new JSONArray());
            for (int i = 0; i < list.length(); i++) {
                if (id.equals(campaignId(list.getJSONObject(i)))) return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** The campaign_id of a campaign, at its top level or in one of its objects. */
    private static String campaignId(JSONObject campaign) {
        if (campaign.has("campaign_id")) return campaign.optString("campaign_id");
        for (java.util.Iterator<String> keys = campaign.keys(); keys.hasNext(); ) {
            JSONObject inner = campaign.optJSONObject(keys.next());
            String id = inner == null ? null : campaignId(inner);
            if (id != null) return id;
        }
        return null;
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
    }

    private String cipher(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        if (mode == Cipher.ENCRYPT_MODE) {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] all = Arrays.copyOf(iv, 12 + out.length);
            System.arraycopy(out, 0, all, 12, out.length);
            return Base64.getEncoder().encodeToString(all);
        }
        byte[] in = Base64.getDecoder().decode(text);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, in, 0, 12));
        return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
    }
}
