/*
 * Turns the face server's detect reply into a ResultSet. parseError checks the top-level code.
 * parseResult walks each detection and collects its quality items, attributes and landmarks into a
 * ScanResult, together with its crop and two rectangles. Any failure, whether a transport error or
 * a malformed body, is stored as the result set's metadata rather than thrown.
 */
package app.liveness2;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import app.scan.result.DocumentField;
import app.scan.result.ResultSet;
import app.scan.result.ScanResult;
import app.scan.result.TextElement;
import constants.ImageQualityResultStatus;
import enums.DetectErrorCode;
import info.InputException;
import org.json.JSONArray;
import org.json.JSONObject;
import photo.validation.Range;
import quality.QualityFlag;
import quality.QualityGroup;

/**
 * Reads the face server's detect reply: {"code","results":{"scenario","detections":[{"quality":
 * [{"groupId","name","status","range","value"}],"attributes":[{"name","value","confidence",
 * "range"}],"landmarks","roi","originalRect","crop"}]}}.
 */
public abstract class DetectResultParser {
    public static Exception parseError(JSONObject json) {
        // A missing code reads as 0, which counts as success and yields null. A nonzero code
        // without msg gets the text "Error code " followed by the code, for example "Error code
        // 3".
        int code = json.optInt("code");
        return code == 0 ? null : new InputException(DetectErrorCode.REQUEST_FAILED, json.optString("msg", "Error code " + code));
    }

    public static ResultSet parseResult(ApiResponse response) {
        ResultSet.Builder builder = new ResultSet.Builder();
        // A transport error ends parsing early: the error becomes the metadata and no results are
        // added.
        if (response.error != null) {
            return builder.setMetadata(new InputException(DetectErrorCode.API_CALL_FAILED, response.error.getMessage())).build();
        }
        // A single try covers the whole body, so a failure midway keeps the detections already
        // added and sets the metadata as well.
        try {
            JSONObject results = new JSONObject(response.body).getJSONObject("results");
            // scenario is optional; when it is absent the name is null.
            builder.setName(results.optString("scenario", null));
            JSONArray detections = results.getJSONArray("detections");
            for (int i = 0; i < detections.length(); i++) {
                JSONObject detection = detections.getJSONObject(i);
                List<TextElement> quality = new ArrayList<>();
                JSONArray items = detection.optJSONArray("quality");
                for (int j = 0; items != null && j < items.length(); j++) {
                    JSONObject item = items.getJSONObject(j);
                    // groupId is one-based, so the default 1 picks QualityGroup's first value,
                    // while 0 or a value past the end indexes outside the array and the catch ends
                    // the parse. status is used as a zero-based index and defaults to 2.
                    quality.add(new TextElement(QualityGroup.values()[item.optInt("groupId", 1) - 1], item.optString("name"),
                            ImageQualityResultStatus.values()[item.optInt("status", 2)], range(item), item.optDouble("value")));
                }
                List<DocumentField> attributes = new ArrayList<>();
                items = detection.optJSONArray("attributes");
                for (int j = 0; items != null && j < items.length(); j++) {
                    JSONObject item = items.getJSONObject(j);
                    // confidence becomes null, not NaN, when the key is missing, because optDouble
                    // on its own would return NaN.
                    attributes.add(new DocumentField(QualityFlag.fromString(item.optString("name")), item.optString("value"),
                            item.has("confidence") ? item.optDouble("confidence") : null, range(item)));
                }
                List<Point> landmarks = new ArrayList<>();
                items = detection.optJSONArray("landmarks");
                for (int j = 0; items != null && j < items.length(); j++) {
                    // Each landmark is an [x, y] array; a missing or non-integer coordinate throws
                    // and ends the parse.
                    landmarks.add(new Point(items.getJSONArray(j).getInt(0), items.getJSONArray(j).getInt(1)));
                }
                // crop stays a string and is null when absent; roi and originalRect are converted
                // by rect.
                builder.addResult(new ScanResult(quality, attributes, landmarks, detection.optString("crop", null),
                        rect(detection.optJSONArray("roi")), rect(detection.optJSONArray("originalRect"))));
            }
        } catch (Exception e) {
            builder.setMetadata(new InputException(DetectErrorCode.API_CALL_FAILED, "Invalid detect response: " + e.getMessage()));
        }
        return builder.build();
    }

    private static Range range(JSONObject item) {
        JSONArray range = item.optJSONArray("range");
        // Only an array of exactly two elements gives a Range; any other length, or a missing key,
        // gives null.
        return range == null || range.length() != 2 ? null : new Range(range.optDouble(0), range.optDouble(1));
    }

    /** [x, y, width, height] as a Rect. */
    private static Rect rect(JSONArray box) {
        // Converts x, y, width, height into left, top, right, bottom: [10, 20, 30, 40] becomes
        // Rect(10, 20, 40, 60). Any other length gives null.
        return box == null || box.length() != 4 ? null
                : new Rect(box.optInt(0), box.optInt(1), box.optInt(0) + box.optInt(2), box.optInt(1) + box.optInt(3));
    }
}
