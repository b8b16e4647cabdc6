/*
 * Adds an outputImageParams object to a request JSON from a CropResult, taking the background
 * color from getScore and the crop settings from getCropSpec through RequestJsonBuilder.
 */
package app.liveness2;

import org.json.JSONException;
import org.json.JSONObject;

import photo.validation.CropResult;

public abstract class OutputParamsWriter {
    public static void addOutputParams(JSONObject o, CropResult out) {
        if (out == null) {
            return;
        }
        try {
            JSONObject outputImageParams = new JSONObject();
            RequestJsonBuilder.putColorArray(outputImageParams, "backgroundColor", out.getScore());
            RequestJsonBuilder.addCropParams(outputImageParams, out.getCropSpec());
            // The key is added only when a helper wrote something, so a result with neither
            // setting leaves the request unchanged.
            if (outputImageParams.length() != 0) {
                o.put("outputImageParams", outputImageParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
