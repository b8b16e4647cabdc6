// Stand-in for the face server (match, detect, liveness, persons and groups), which can't be had
// here. Loopback only; the app finds it through app.properties (face.serverUrl).
package app.liveness2;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import photo.validation.Requirement;

/**
 * Keeps what it is sent (persons, their images, groups, liveness transactions, videos) and answers
 * from it; similarities and detections are computed from the images' pixels (FacePixels), like the
 * core stand-in does.
 */
public final class FaceServer {
    public static final int PORT = 18082;
    public static final List<String> requests = new ArrayList<>();
    static final Map<String, JSONObject> persons = new LinkedHashMap<>();
    static final Map<String, JSONObject> groups = new LinkedHashMap<>();
    static final Map<String, Map<String, String>> images = new HashMap<>();
    static final Map<String, List<String>> members = new HashMap<>();
    static final Map<String, JSONObject> transactions = new HashMap<>();
    static final Map<String, Integer> videos = new HashMap<>();
    private static HttpServer server;
    private static int nextId;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (java.net.BindException e) {
            return; // already serving, started from another class loader of this JVM
        }
        server.createContext("/api/", FaceServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        URI uri = exchange.getRequestURI();
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 200;
        String reply;
        synchronized (FaceServer.class) {
            requests.add(method + " " + uri);
            try {
                reply = answer(method, uri.getPath(), query(uri), body);
                if (reply == null) {
                    status = 404;
                    reply = error(404, "Not found: " + uri.getPath());
                }
            } catch (Exception e) {
                status = 400;
                reply = error(400, String.valueOf(e.getMessage()));
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String answer(String method, String path, Map<String, String> query, byte[] body) throws Exception {
        String[] p = path.substring(1).split("/");
        String text = new String(body, StandardCharsets.UTF_8);
        switch (p[1]) {
            case "match":
                // Match similarities here are the correlation of grey values in the central
                // squares (through SharedService.compare), not the output of a face-recognition
                // model as on a real server, so two different people photographed alike can score
                // high.
                return SharedService.compare(new JSONObject(text)).put("code", new JSONObject(text).optJSONArray("images") == null
                        || new JSONObject(text).getJSONArray("images").length() == 0 ? 1 : 0).toString();
            case "detect":
                return detect(new JSONObject(text)).toString();
            case "v2":
            case "liveness":
                return liveness(p, query, body);
            case "search":
                return search(new JSONObject(text)).toString();
            case "persons":
                return persons(method, p, query, text);
            case "groups":
                return groups(method, p, query, text);
            default:
                return null;
        }
    }

    // ---- liveness ----

    private static String liveness(String[] p, Map<String, String> query, byte[] body) throws Exception {
        if (p[1].equals("liveness") || p.length > 3 && p[3].equals("video")) {
            // Unlike a real server, nothing here looks at the video's content: the bytes are
            // dropped and only their count is kept under the transaction id.
            videos.put(query.getOrDefault("transactionId", query.get("id")), body.length);
            return new JSONObject().put("code", 0).toString();
        }
        if (p.length > 3 && p[3].equals("start")) {
            JSONObject start = new JSONObject(new String(body, StandardCharsets.UTF_8));
            String id = "t" + (++nextId);
            transactions.put(id, start);
            return new JSONObject().put("code", 0).put("transactionId", id).put("tag", start.optString("tag"))
                    .put("config", new JSONObject()).toString();
        }
        // The package the core made: the frames it took, counted.
        JSONObject transaction = transactions.get(query.get("transactionId"));
        if (transaction == null) return error(404, "No transaction");
        JSONObject pack = new JSONObject(new String(body, StandardCharsets.UTF_8));
        boolean live = pack.optInt("frames") >= SharedService.FRAMES_NEEDED;
        transaction.put("package", pack).put("status", live ? 0 : 1);
        return new JSONObject().put("code", 0).put("transactionId", query.get("transactionId"))
                .put("tag", transaction.optString("tag")).put("status", live ? 0 : 1).toString();
    }

    // ---- detect ----

    private static JSONObject detect(JSONObject request) throws Exception {
        BufferedImage img = FacePixels.decode(request.optString("image"));
        if (img == null) return new JSONObject().put("code", 2).put("msg", "No image");
        JSONObject params = request.optJSONObject("processParam");
        params = params == null ? new JSONObject() : params;
        JSONArray detections = new JSONArray();
        int[] roi = FacePixels.roi(img);
        // Every decodable image of at least 32 by 32 pixels yields exactly one detection, at the
        // centred square, whether or not a face is there. A real detector can return none or
        // several, and would return none for a blank picture.
        if (roi != null) {
            JSONObject detection = SharedService.face(roi);
            JSONArray quality = new JSONArray();
            JSONObject config = params.optJSONObject("quality");
            JSONArray asked = config == null ? null : config.optJSONArray("config");
            for (int i = 0; asked != null && i < asked.length(); i++) {
                JSONObject item = asked.getJSONObject(i);
                quality.put(quality(img, roi, item.getString("name"), item.optJSONArray("range")));
            }
            detection.put("quality", quality).put("attributes", new JSONArray());
            JSONObject output = params.optJSONObject("outputImageParams");
            if (output != null && output.has("crop")) {
                detection.put("crop", FacePixels.crop(img, roi));
                if (output.getJSONObject("crop").optBoolean("returnOriginalRect")) detection.put("originalRect", detection.get("roi"));
            }
            detections.put(detection);
        }
        JSONObject results = new JSONObject().put("detections", detections);
        if (params.has("scenario")) results.put("scenario", params.get("scenario"));
        return new JSONObject().put("code", 0).put("results", results);
    }

    /** A quality attribute measured on the image; status 2 where this server can't measure it. */
    private static JSONObject quality(BufferedImage img, int[] roi, String name, JSONArray range) throws Exception {
        double mean = FacePixels.meanLuma(img);
        Double value;
        switch (name) {
            case "ImageWidth": value = (double) img.getWidth(); break;
            case "ImageHeight": value = (double) img.getHeight(); break;
            case "ImageWidthToHeight": value = img.getWidth() / (double) img.getHeight(); break;
            // The channel count is fixed at 3 and OtherFaces at 0 for every image here, whereas a
            // real server measures them from the picture, so a greyscale image or a group photo
            // still passes these checks.
            case "ImageChannelsNumber": value = 3.0; break;
            case "TooDark": value = 1 - mean / 255; break;
            case "TooLight": value = mean / 255; break;
            case "HeadWidthRatio": value = roi[2] / (double) img.getWidth(); break;
            case "HeadHeightRatio": value = roi[3] / (double) img.getHeight(); break;
            case "FaceMidPointHorizontalPosition": value = (roi[0] + roi[2] / 2.0) / img.getWidth(); break;
            case "FaceMidPointVerticalPosition": value = (roi[1] + roi[3] / 2.0) / img.getHeight(); break;
            case "OtherFaces": value = 0.0; break;
            default: value = null;
        }
        int status = value == null || range == null ? 2
                : value >= range.getDouble(0) && value <= range.getDouble(1) ? 1 : 0;
        JSONObject result = new JSONObject().put("name", name).put("groupId", groupOf(name)).put("status", status)
                .put("value", value == null ? 0 : value);
        if (range != null) result.put("range", range);
        return result;
    }

    private static Map<String, Integer> groupIds;

    /** The group of a quality attribute, from the face part's catalogue of requirements. */
    private static int groupOf(String name) throws Exception {
        if (groupIds == null) {
            groupIds = new HashMap<>();
            for (String type : new String[]{"Background", "Eyes", "FaceQuality", "HeadOcclusion", "HeadSize", "Image",
                    "Lighting", "PoseExpression"}) {
                Class<?> catalogue = Class.forName("photo.validation." + type + "Requirements");
                for (Method all : catalogue.getMethods()) {
                    if (!all.getName().startsWith("getAll") || all.getParameterCount() != 0) continue;
                    for (Object requirement : (List<?>) all.invoke(null)) {
                        Requirement r = (Requirement) requirement;
                        groupIds.put(r.getAttribute().getName(), r.group.ordinal() + 1);
                    }
                }
            }
        }
        return groupIds.getOrDefault(name, 1);
    }

    // ---- persons, images, groups, search ----

    private static String persons(String method, String[] p, Map<String, String> query, String text) throws Exception {
        if (p.length == 2) {
            if (method.equals("POST")) return create(persons, "p", new JSONObject(text)).toString();
            return page(new ArrayList<>(persons.values()), query);
        }
        String id = p[2];
        JSONObject person = persons.get(id);
        if (person == null) return null;
        if (p.length == 3) {
            switch (method) {
                case "PUT": update(person, new JSONObject(text)); return "{}";
                case "DELETE":
                    persons.remove(id);
                    images.remove(id);
                    for (List<String> list : members.values()) list.remove(id);
                    return "{}";
                default: return person.toString();
            }
        }
        Map<String, String> own = images.computeIfAbsent(id, k -> new LinkedHashMap<>());
        if (p[3].equals("groups")) {
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<String, List<String>> group : members.entrySet())
                if (group.getValue().contains(id)) list.add(groups.get(group.getKey()));
            return page(list, query);
        }
        if (p.length == 4) {
            if (method.equals("POST")) {
                String imageId = "i" + (++nextId);
                String data = new JSONObject(text).getString("image");
                if (FacePixels.decode(data) == null) return error(400, "Not an image");
                own.put(imageId, data);
                return image(id, imageId).toString();
            }
            List<JSONObject> list = new ArrayList<>();
            for (String imageId : own.keySet()) list.add(image(id, imageId));
            return page(list, query);
        }
        String data = own.get(p[4]);
        if (data == null) return null;
        if (method.equals("DELETE")) {
            own.remove(p[4]);
            return "{}";
        }
        return data;
    }

    private static JSONObject image(String personId, String imageId) throws Exception {
        return new JSONObject().put("id", imageId).put("contentType", "image/jpeg")
                .put("path", "/api/persons/" + personId + "/images/" + imageId);
    }

    private static String groups(String method, String[] p, Map<String, String> query, String text) throws Exception {
        if (p.length == 2) {
            if (method.equals("POST")) return create(groups, "g", new JSONObject(text)).toString();
            return page(new ArrayList<>(groups.values()), query);
        }
        String id = p[2];
        JSONObject group = groups.get(id);
        if (group == null) return null;
        List<String> list = members.computeIfAbsent(id, k -> new ArrayList<>());
        if (p.length == 3) {
            switch (method) {
                case "PUT": update(group, new JSONObject(text)); return "{}";
                case "DELETE": groups.remove(id); members.remove(id); return "{}";
                default: return group.toString();
            }
        }
        if (method.equals("PUT")) {
            JSONObject edit = new JSONObject(text);
            JSONArray add = edit.optJSONArray("addItems"), remove = edit.optJSONArray("removeItems");
            for (int i = 0; add != null && i < add.length(); i++) {
                if (!persons.containsKey(add.getString(i))) return error(400, "No person " + add.getString(i));
                if (!list.contains(add.getString(i))) list.add(add.getString(i));
            }
            for (int i = 0; remove != null && i < remove.length(); i++) list.remove(remove.getString(i));
            return "{}";
        }
        List<JSONObject> found = new ArrayList<>();
        for (String personId : list) found.add(persons.get(personId));
        return page(found, query);
    }

    /** The persons (of the named groups, or all) whose best image is at least as similar as the threshold. */
    private static JSONObject search(JSONObject request) throws Exception {
        BufferedImage img = FacePixels.decode(request.getJSONObject("image").optString("content"));
        int[] roi = img == null ? null : FacePixels.roi(img);
        if (roi == null) return new JSONObject(error(400, "No face on the image"));
        double[] face = FacePixels.grid(img, roi);
        JSONArray groupIds = request.optJSONArray("groupIds");
        List<JSONObject> found = new ArrayList<>();
        for (String personId : persons.keySet()) {
            boolean inGroups = groupIds == null;
            for (int i = 0; !inGroups && i < groupIds.length(); i++)
                inGroups = members.getOrDefault(groupIds.getString(i), List.of()).contains(personId);
            if (!inGroups) continue;
            double best = -1;
            String bestImage = null;
            for (Map.Entry<String, String> image : images.getOrDefault(personId, Map.of()).entrySet()) {
                BufferedImage other = FacePixels.decode(image.getValue());
                int[] otherRoi = FacePixels.roi(other);
                if (otherRoi == null) continue;
                double similarity = FacePixels.similarity(face, FacePixels.grid(other, otherRoi));
                if (similarity > best) {
                    best = similarity;
                    bestImage = image.getKey();
                }
            }
            if (bestImage != null && best >= request.optDouble("threshold", 0)) {
                found.add(new JSONObject(persons.get(personId).toString()).put("imageId", bestImage).put("similarity", best));
            }
        }
        found.sort((a, b) -> Double.compare(b.optDouble("similarity"), a.optDouble("similarity")));
        JSONArray results = new JSONArray();
        for (int i = 0; i < found.size() && i < request.optInt("limit", Integer.MAX_VALUE); i++) results.put(found.get(i));
        return new JSONObject().put("results", results);
    }

    private static JSONObject create(Map<String, JSONObject> store, String prefix, JSONObject request) throws Exception {
        if (request.optString("name").isEmpty()) throw new IllegalArgumentException("A name is needed");
        String id = prefix + (++nextId);
        JSONObject item = new JSONObject().put("id", id).put("name", request.getString("name"))
                .put("createdAt", java.time.Instant.now().toString());
        if (request.has("metadata")) item.put("metadata", request.get("metadata"));
        store.put(id, item);
        return item;
    }

    private static void update(JSONObject item, JSONObject request) throws Exception {
        if (request.has("name")) item.put("name", request.get("name"));
        if (request.has("metadata")) item.put("metadata", request.get("metadata"));
    }

    private static String page(List<JSONObject> all, Map<String, String> query) throws Exception {
        int size = Integer.parseInt(query.getOrDefault("size", String.valueOf(Math.max(all.size(), 1))));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) items.put(all.get(i));
        return new JSONObject().put("items", items).put("page", page)
                .put("totalPages", Math.max(1, (all.size() + size - 1) / size)).toString();
    }

    private static String error(int code, String message) {
        return "{\"status_code\":" + code + ",\"code\":" + code + ",\"msg\":" + JSONObject.quote(message) + "}";
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
