package app.network2;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the document processing server that app.network2.ProcessRequest posts to
 * (POST /api/process, on 127.0.0.1:18084). It keeps every request and answers from the images it
 * is sent: for each image it finds the region that stands out from the image's corner colour and
 * returns its position (result_type 85), the region cut out as the document image (37) and a
 * status (33) that is 1 when every image held such a region, else 0. It recognises no text.
 */
public final class ProcessingServer {
    public static final int PORT = 18084;
    public static final List<JSONObject> received = new ArrayList<>();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/api/process", exchange -> {
            int code = 200;
            String reply;
            try {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                synchronized (received) {
                    received.add(request);
                }
                reply = process(request).toString();
            } catch (Exception e) {
                code = 400;
                reply = "{\"code\":400,\"msg\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    static JSONObject process(JSONObject request) throws Exception {
        JSONArray images = request.getJSONArray("List");
        JSONArray containers = new JSONArray();
        int found = 0;
        for (int i = 0; i < images.length(); i++) {
            JSONObject data = images.getJSONObject(i).getJSONObject("ImageData");
            int page = data.optInt("page_idx", i);
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(data.getString("image"))));
            if (image == null) throw new IOException("image " + i + " is not a readable picture");
            int[] box = region(image);
            if (box == null) continue;
            found++;
            int w = box[2] - box[0] + 1, h = box[3] - box[1] + 1;
            JSONObject position = new JSONObject()
                    .put("Width", w).put("Height", h).put("Angle", 0).put("ResultStatus", 1)
                    .put("Center", point(box[0] + w / 2, box[1] + h / 2))
                    .put("LeftTop", point(box[0], box[1])).put("RightTop", point(box[2], box[1]))
                    .put("LeftBottom", point(box[0], box[3])).put("RightBottom", point(box[2], box[3]));
            containers.put(new JSONObject().put("result_type", 85).put("page_idx", page).put("DocumentPosition", position));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image.getSubimage(box[0], box[1], w, h), "png", png);
            JSONObject value = new JSONObject().put("value", Base64.getEncoder().encodeToString(png.toByteArray()))
                    .put("lightIndex", data.optInt("light", 6)).put("pageIndex", page);
            JSONObject field = new JSONObject().put("fieldType", 207).put("valueList", new JSONArray().put(value));
            containers.put(new JSONObject().put("result_type", 37).put("page_idx", page)
                    .put("Images", new JSONObject().put("fieldList", new JSONArray().put(field))));
        }
        int status = found == images.length() ? 1 : 0;
        containers.put(new JSONObject().put("result_type", 33).put("Status", new JSONObject()
                .put("overallStatus", status).put("optical", status)
                .put("detailsOptical", new JSONObject().put("overallStatus", status).put("docType", status)
                        .put("pagesCount", images.length()))));
        JSONObject transaction = new JSONObject().put("TransactionID", Integer.toHexString(request.toString().hashCode()));
        if (request.has("tag")) transaction.put("Tag", request.get("tag"));
        return new JSONObject().put("ProcessingFinished", 1).put("TransactionInfo", transaction)
                .put("ContainerList", new JSONObject().put("List", containers));
    }

    /** Bounding box {left, top, right, bottom} of the pixels more than 64 (R, G, B summed) off the top-left one's colour. */
    static int[] region(BufferedImage image) {
        int background = image.getRGB(0, 0);
        int left = image.getWidth(), top = image.getHeight(), right = -1, bottom = -1;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y), difference = 0;
                for (int shift = 0; shift < 24; shift += 8) difference += Math.abs((rgb >> shift & 255) - (background >> shift & 255));
                if (difference > 64) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        return right < 0 ? null : new int[]{left, top, right, bottom};
    }

    private static JSONObject point(int x, int y) throws Exception {
        return new JSONObject().put("x", x).put("y", y);
    }
}
