/*
 * Turns the core's JSON text into Java result objects: one parser builds a FrameResult for each
 * processed frame, and the other builds an ImageBatch holding the two oval areas. Both return null
 * on null, empty or unparseable text. Both read fields with org.json's opt methods, so missing
 * keys take defaults (0, NaN or an empty string) instead of throwing.
 */
package app.liveness2;

import android.graphics.Point;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.liveness.AppServices;

public abstract class ResponseParser2 {
    public static FrameResult parseFrameResult(String json) {
        // Initialised here because both are filled only inside the debugOutput branch.
        FaceResult[] faces = null;
        ImageItemList debugOutput = null;
        if (json != null && !json.isEmpty()) {
            JSONObject jsonData;
            try {
                jsonData = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            FrameResult result = new FrameResult();
            FeedbackMessage message;
            // Codes 0 to 8 map to feedback messages in order; any other code, such as 9, gives a
            // null message, and a missing key reads as 0, giving the empty message.
            switch (jsonData.optInt("message")) {
                case 0:
                    message = FeedbackMessage.eFL_Message_Empty;
                    break;
                case 1:
                    message = FeedbackMessage.eFL_Message_FitFaceIntoOval;
                    break;
                case 2:
                    message = FeedbackMessage.eFL_Message_LookStraight;
                    break;
                case 3:
                    message = FeedbackMessage.eFL_Message_MoveCloser;
                    break;
                case 4:
                    message = FeedbackMessage.eFL_Message_MoveAway;
                    break;
                case 5:
                    message = FeedbackMessage.eFL_Message_HoldStill;
                    break;
                case 6:
                    message = FeedbackMessage.eFL_Message_ShowOnlyOneFace;
                    break;
                case 7:
                    message = FeedbackMessage.eFL_Message_FollowTheArrow;
                    break;
                case 8:
                    message = FeedbackMessage.eFL_Message_lowBrightness;
                    break;
                default:
                    message = null;
                    break;
            }
            result.message = message;
            jsonData.optInt("processCommandRes");
            int stage = jsonData.optInt("processingStage");
            // Stage 0, which is also the value for a missing key, maps to normal, 1 maps to near,
            // and anything else gives null.
            result.processingStage = stage != 0
                    ? stage != 1 ? null : ProcessingStage.eFL_ProcessingStage_Near
                    : ProcessingStage.eFL_ProcessingStage_Normal;
            // The integer status code, 0 when absent, is resolved by CoreStatus.fromCode.
            result.status = CoreStatus.fromCode(jsonData.optInt("status"));
            // A missing readiness reads as NaN, which survives the cast to float.
            result.readiness = (float) jsonData.optDouble("readiness");
            result.currentSector = jsonData.optInt("currSector");
            result.targetSector = jsonData.optInt("targetSector");
            // optString gives an empty string, not null, when publicKey is absent.
            result.publicKey = jsonData.optString("publicKey");

            JSONObject positionObject = jsonData.optJSONObject("facePosition");
            if (positionObject != null) {
                float x = (float) positionObject.optDouble("x");
                float y = (float) positionObject.optDouble("y");
                float width = (float) positionObject.optDouble("width");
                float height = (float) positionObject.optDouble("height");
                // The JSON gives origin and size, which are converted to edges; e.g. x 10, y 20,
                // width 100, height 120 gives left 10, top 20, right 110, bottom 140.
                result.facePosition = new RectF(x, y, width + x, height + y);
            }

            JSONArray imagesArray = jsonData.optJSONArray("images");
            // An empty or missing images array leaves result.images untouched instead of setting a
            // zero-length array.
            if (imagesArray != null && imagesArray.length() > 0) {
                result.images = new String[imagesArray.length()];
                // Each entry is read with optString, so non-string values become their string
                // form.
                for (int i = 0; i < imagesArray.length(); i++) {
                    result.images[i] = imagesArray.optString(i);
                }
            }

            JSONObject debugObject = jsonData.optJSONObject("debugOutput");
            if (debugObject != null) {
                debugOutput = new ImageItemList();
                debugObject.optBoolean("cft");
                JSONObject frameObject = debugObject.optJSONObject("frameResult");
                if (frameObject != null) {
                    JSONArray facesArray = frameObject.optJSONArray("faces");
                    if (facesArray != null) {
                        // The array matches the JSON length, but an entry stays null when its JSON
                        // item is not an object or has no orientation object.
                        faces = new FaceResult[facesArray.length()];
                        for (int i = 0; i < facesArray.length(); i++) {
                            JSONObject faceObject = facesArray.optJSONObject(i);
                            if (faceObject != null) {
                                FaceResult face = new FaceResult();
                                JSONObject shapeObject = faceObject.optJSONObject("orientation");
                                if (shapeObject != null) {
                                    FaceShape shape = new FaceShape();
                                    shapeObject.optDouble("pitch");
                                    shapeObject.optDouble("roll");
                                    shapeObject.optDouble("yaw");
                                    face.shape = shape;
                                    faces[i] = face;
                                }
                            }
                        }
                    }
                }
                // Without a frameResult or faces array, items is set to null while debugOutput
                // itself is still returned non-null.
                debugOutput.items = faces;
            }
            result.debugOutput = debugOutput;
            return result;
        }
        return null;
    }

    public static ImageBatch parseOvalResult(String json) {
        ArrayList<OvalArea> areas = null;
        if (json != null && !json.isEmpty()) {
            JSONObject jsonData;
            try {
                jsonData = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            // The batch is created before the ovals check, so a batch is returned even when no
            // areas were read.
            ImageBatch batch = new ImageBatch();
            JSONArray ovals = jsonData.optJSONArray("ovals");
            // A missing ovals array leaves areas null, which the later check reports again.
            if (ovals == null) {
                AppServices.getInstance().logger.logError("empty ovals coordinates array object");
            } else {
                areas = new ArrayList<>();
                for (int i = 0; i < ovals.length(); i++) {
                    JSONObject areaObject = ovals.optJSONObject(i);
                    if (areaObject != null) {
                        int axisX = areaObject.optInt("axisX");
                        int axisY = areaObject.optInt("axisY");
                        Point axis = new Point(axisX, axisY);
                        JSONObject centerObject = areaObject.optJSONObject("center");
                        // An oval without a center object is skipped, so the list can be shorter
                        // than the JSON array.
                        if (centerObject != null) {
                            int centerX = centerObject.optInt("x");
                            int centerY = centerObject.optInt("y");
                            Point center = new Point(centerX, centerY);
                            OvalArea area = new OvalArea();
                            area.axis = axis;
                            area.center = center;
                            areas.add(area);
                        }
                    }
                }
                // exactly two oval areas are expected
                if (areas.size() != 2) {
                    AppServices.getInstance().logger.logError("Ovals areas size is incorrect");
                }
            }
            batch.images = areas;
            // numSectors becomes the batch count, 0 when absent.
            batch.count = jsonData.optInt("numSectors");
            jsonData.optInt("numSteps");

            List<?> images = batch.images;
            // This check logs again whenever the list is not exactly two long, including when it
            // is null; the batch is returned anyway.
            if (images == null || images.size() != 2) {
                AppServices.getInstance().logger.logError("Oval area didn't receive from Core");
            }
            return batch;
        }
        return null;
    }
}
