// Stand-in for the native face core (the face engine library is not available here): answers the
// commands the code sends with replies computed from the input, and refuses every licence.
package app.liveness2;

import android.content.Context;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Raw codes: 0 ok (CoreStatus 1), 2 running, 3 timeout, 4 failed.
 */
public class SharedService {
    static final int FRAMES_NEEDED = 8;

    private boolean initialized;
    private int frameWidth, frameHeight, numSectors, frames, scenario;
    private boolean quarterTurned;
    private long packageBytes;
    private byte[] lastFrame;

    public DetectorResponse execute(Context context, CoreCommand command, byte[] data, String json) {
        DetectorResponse response = new DetectorResponse();
        try {
            JSONObject params = json == null ? new JSONObject() : new JSONObject(json);
            switch (command) {
                case SetLicense: {
                    // Nothing can check a licence here: every one is refused.
                    JSONObject systemInfo = params.optJSONObject("systemInfo");
                    boolean present = systemInfo != null && !systemInfo.optString("license").isEmpty();
                    JSONObject license = new JSONObject().put("status", false).put("errorCode", 0)
                            .put("message", present ? "Licence not accepted by this core" : "Licence missing");
                    response.response = new JSONObject().put("license", license).toString();
                    break;
                }
                case Init:
                    // The resource data must be as long as the size sent with it.
                    response.code = json != null && (data == null || params.optInt("resourceDatSize", -1) != data.length) ? 4 : 0;
                    initialized = response.code == 0;
                    break;
                case Free:
                    response.code = initialized ? 0 : 4;
                    initialized = false;
                    break;
                case CompareFaces:
                    response.code = initialized ? 0 : 4;
                    if (initialized) response.response = compare(params).toString();
                    break;
                case StartNewSession:
                    response.code = startSession(params.optJSONObject("config"));
                    response.response = sessionReply().toString();
                    break;
                case Process:
                    if (params.optBoolean("abortSession")) {
                        frames = 0;
                        response.code = 0;
                        response.response = new JSONObject().put("status", 4).toString();
                    } else {
                        response.code = numSectors == 0 ? 4 : process(data, response);
                    }
                    break;
                case AddDataToPackage:
                    packageBytes += data == null ? 0 : data.length;
                    response.code = numSectors == 0 ? 4 : 0;
                    break;
                case FinalizePackage:
                    response.code = numSectors == 0 ? 4 : 0;
                    JSONObject reply = new JSONObject().put("images", new JSONArray().put(frameJpeg()))
                            .put("publicKey", Integer.toHexString(frames * 31 + (int) packageBytes));
                    response.response = reply.toString();
                    response.data = new JSONObject().put("frames", frames).put("videoBytes", packageBytes)
                            .toString().getBytes(StandardCharsets.UTF_8);
                    break;
            }
        } catch (Exception e) {
            response.code = 4;
            response.response = null;
        }
        return response;
    }

    static JSONObject compare(JSONObject request) throws Exception {
        JSONArray images = request.optJSONArray("images");
        if (images == null || images.length() == 0) return new JSONObject().put("code", 1);
        JSONArray detections = new JSONArray();
        List<int[]> faces = new ArrayList<>();
        List<double[]> grids = new ArrayList<>();
        for (int i = 0; images != null && i < images.length(); i++) {
            JSONObject image = images.getJSONObject(i);
            int index = image.optInt("index", i);
            BufferedImage img = FacePixels.decode(image.optString("data"));
            int[] roi = img == null ? null : FacePixels.roi(img);
            JSONObject detection = new JSONObject().put("imageIndex", index);
            if (roi == null) {
                detection.put("status", img == null ? 1 : 2);
            } else {
                detection.put("status", 0).put("faces", new JSONArray().put(face(roi)));
                faces.add(new int[]{index});
                grids.add(FacePixels.grid(img, roi));
            }
            detections.put(detection);
        }
        JSONArray results = new JSONArray();
        for (int a = 0; a < faces.size(); a++)
            for (int b = a + 1; b < faces.size(); b++) {
                double similarity = FacePixels.similarity(grids.get(a), grids.get(b));
                results.put(new JSONObject().put("firstIndex", faces.get(a)[0]).put("firstFaceIndex", 0)
                        .put("secondIndex", faces.get(b)[0]).put("secondFaceIndex", 0)
                        .put("similarity", similarity).put("score", similarity));
            }
        return new JSONObject().put("results", results).put("detections", detections);
    }

    static JSONObject face(int[] roi) throws Exception {
        JSONArray landmarks = new JSONArray();
        for (int[] p : FacePixels.landmarks(roi)) landmarks.put(new JSONArray().put(p[0]).put(p[1]));
        // rotationAngle is always 0.0 here, and the landmarks are fixed fractions of the region
        // rather than points found on a face, as a real core reports them.
        return new JSONObject().put("faceIndex", 0).put("rotationAngle", 0.0).put("landmarks", landmarks)
                .put("roi", new JSONArray().put(roi[0]).put(roi[1]).put(roi[2]).put(roi[3]));
    }

    private int startSession(JSONObject config) {
        if (config == null) return 4;
        frameWidth = config.optInt("frameWidth");
        scenario = config.optInt("scenario");
        frameHeight = config.optInt("frameHeight");
        quarterTurned = config.optInt("rotationAngle") % 180 != 0;
        frames = 0;
        packageBytes = 0;
        numSectors = frameWidth > 0 && frameHeight > 0 ? 4 : 0;
        return numSectors == 0 ? 4 : 0;
    }

    /** The ovals in the frame as shown: turned a quarter (rotationAngle 90 or -90), it is frameHeight wide. */
    private JSONObject sessionReply() throws Exception {
        int side = Math.min(frameWidth, frameHeight);
        int shownWidth = quarterTurned ? frameHeight : frameWidth, shownHeight = quarterTurned ? frameWidth : frameHeight;
        JSONArray ovals = new JSONArray();
        for (int percent : new int[]{30, 40}) {
            ovals.put(new JSONObject().put("axisX", side * percent / 100).put("axisY", side * percent * 13 / 1000)
                    .put("center", new JSONObject().put("x", shownWidth / 2).put("y", shownHeight / 2)));
        }
        return new JSONObject().put("ovals", ovals).put("numSectors", numSectors).put("numSteps", 1);
    }

    /** Counts the frames; a dark frame (mean of the luma plane) asks for more light. */
    private int process(byte[] frame, DetectorResponse response) throws Exception {
        if (frame == null || frame.length < frameWidth * frameHeight) return 4;
        long sum = 0;
        for (int i = 0; i < frameWidth * frameHeight; i += 16) sum += frame[i] & 255;
        boolean dark = sum * 16 / ((long) frameWidth * frameHeight) < 40;
        if (!dark) {
            frames++;
            lastFrame = frame;
        }
        boolean done = frames >= FRAMES_NEEDED;
        // The reported face position is always the centred square, and the frame's content only
        // decides whether it is dark. A real core locates and tracks the face, whereas here a
        // frame with no face in it is still counted.
        int side = Math.min(frameWidth, frameHeight) / 2;
        JSONObject reply = new JSONObject().put("message", dark ? 8 : 0).put("processingStage", done ? 1 : 0)
                .put("status", done ? 1 : 2).put("readiness", Math.min(1.0, frames / (double) FRAMES_NEEDED))
                .put("currSector", frames % numSectors).put("targetSector", (frames + 1) % numSectors)
                .put("facePosition", new JSONObject().put("x", (frameWidth - side) / 2).put("y", (frameHeight - side) / 2)
                        .put("width", side).put("height", side))
                .put("publicKey", "");
        // Face capture (scenario 1) has no sectors or stages: only liveness turns the head.
        if (scenario == 1) reply.put("processingStage", 0).put("targetSector", 0);
        response.response = reply.toString();
        return done ? 0 : 2;
    }

    /** The last frame's luma plane as a grey JPEG. */
    private String frameJpeg() {
        if (lastFrame == null) return null;
        BufferedImage img = new BufferedImage(frameWidth, frameHeight, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < frameHeight; y++)
            for (int x = 0; x < frameWidth; x++) {
                int v = lastFrame[y * frameWidth + x] & 255;
                img.setRGB(x, y, v << 16 | v << 8 | v);
            }
        return FacePixels.jpeg(img);
    }
}
