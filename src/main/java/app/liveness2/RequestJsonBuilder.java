/*
 * Serializes an EncodedImage into a detect request: processParam holds scenario, central-face
 * flag, attribute names, quality ranges and output settings, then the base64 image and optional
 * tag are added. The helpers write into the object they are given and catch JSONException
 * themselves, so a failure loses that piece instead of aborting. Only buildDetectRequest turns
 * failure into an InputException.
 */
package app.liveness2;

import android.graphics.Color;
import android.util.Size;
import photo.validation.IntRequirement;
import photo.validation.CropSpec;
import photo.validation.EncodedImage;
import photo.validation.ValidationResult;
import photo.validation.Requirement;
import photo.validation.Range;
import quality.QualityFlag;
import enums.DetectErrorCode;
import info.InputException;
import java.util.Iterator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.liveness.AppServices;

/**
 * Builds the JSON bodies for detect requests from EncodedImage parameters.
 */
public abstract class RequestJsonBuilder {
    /**
     * A null request, or any exception while building, leaves json null and ends in InputException
     * with REQUEST_FAILED.
     */
    public static String buildDetectRequest(EncodedImage request) throws InputException {
        String json = null;
        if (request != null) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("processParam", buildProcessParams(request));
                // Logged before the image is added, so the log shows processParam without the
                // base64 data.
                AppServices.getInstance().logger.debug("detectFacesRequest = " + jSONObject);
                jSONObject.put("image", request.toBase64());
                String tag = request.getName();
                if (tag != null) {
                    jSONObject.put("tag", tag);
                }
                json = jSONObject.toString();
            } catch (Exception e) {
                AppServices.getInstance().logger.error(e);
            }
        }
        if (json != null) {
            return json;
        }
        throw new InputException(DetectErrorCode.REQUEST_FAILED, "Input request error");
    }

    /**
     * Keys are added only for non-null values; a JSONException stops further keys, but the partly
     * filled object is still returned, never null.
     */
    public static JSONObject buildProcessParams(EncodedImage request) {
        JSONObject jSONObject = new JSONObject();
        try {
            if (request.getType() != null) {
                jSONObject.put("scenario", request.getType());
            }
            if (request.getValidation() != null) {
                ValidationResult processConfig = request.getValidation();
                if (processConfig.getCompliant() != null) {
                    jSONObject.put("onlyCentralFace", processConfig.getCompliant());
                }
                addAttributeParams(jSONObject, processConfig.getFlags());
                addQualityParams(jSONObject, processConfig.getRequirements());
                OutputParamsWriter.addOutputParams(jSONObject, processConfig.getFaceInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Writes {"attributes": {"config": [{"name": n}, ...]}} with one entry per flag in list order;
     * a null or empty list adds no "attributes" key.
     */
    public static void addAttributeParams(JSONObject jsonObject, List list) {
        if (list != null && !list.isEmpty()) {
            JSONObject jSONObject = new JSONObject();
            try {
                JSONArray jSONArray = new JSONArray();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    JSONObject entry = new JSONObject();
                    entry.put("name", ((QualityFlag) it.next()).getName());
                    jSONArray.put(entry);
                }
                jSONObject.put("config", jSONArray);
                jsonObject.put("attributes", jSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes {"quality": {"config": [...]}} with one name-and-range entry per non-null
     * requirement; null elements are skipped, and a null or empty list adds no "quality" key.
     */
    public static void addQualityParams(JSONObject jsonObject, List list) {
        if (list != null && !list.isEmpty()) {
            JSONObject jSONObject = new JSONObject();
            try {
                JSONArray jSONArray = new JSONArray();
                Iterator it = list.iterator();
                while (true) {
                    // Reset on each pass so one requirement's range never carries over to the
                    // next.
                    Range valueRange = null;
                    if (!it.hasNext()) {
                        break;
                    }
                    Requirement qualityParam = (Requirement) it.next();
                    if (qualityParam != null) {
                        // A JSONException inside this block loses only the current entry; the loop
                        // goes on with the next requirement.
                        try {
                            JSONObject entry = new JSONObject();
                            entry.put("name", qualityParam.getAttribute().getName());
                            // The explicit range wins over the default; with range null and a
                            // default of min 0.5, max 1.0 the entry gets "range": [0.5, 1.0].
                            if (qualityParam.getRange() != null) {
                                valueRange = qualityParam.getRange();
                            } else if (qualityParam.getDefaultRange() != null) {
                                valueRange = qualityParam.getDefaultRange();
                            }
                            // The range is written only when both bounds are present; otherwise
                            // the entry carries just the name.
                            if (!(valueRange == null || valueRange.getMin() == null || valueRange.getMax() == null)) {
                                try {
                                    JSONArray rangeArray = new JSONArray();
                                    rangeArray.put(valueRange.getMin());
                                    rangeArray.put(valueRange.getMax());
                                    entry.put("range", rangeArray);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            jSONArray.put(entry);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The colour goes on the shared quality object, not the entry, so with several
                    // IntRequirement items the last non-null value is kept.
                    if (qualityParam instanceof IntRequirement) {
                        putColorArray(jSONObject, "backgroundMatchColor", ((IntRequirement) qualityParam).getValue());
                    }
                }
                jSONObject.put("config", jSONArray);
                jsonObject.put("quality", jSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only with a non-null aspect ratio; writes padColor from getLimit, size, type and
     * returnOriginalRect under "crop".
     */
    public static void addCropParams(JSONObject jsonObject, CropSpec cropParams) {
        if (cropParams != null && cropParams.getAspectRatio() != null) {
            try {
                JSONObject jSONObject = new JSONObject();
                putColorArray(jSONObject, "padColor", cropParams.getLimit());
                Size size = cropParams.getSize();
                if (size != null) {
                    try {
                        JSONArray jSONArray = new JSONArray();
                        // Height goes first, so a size 640 wide and 480 high becomes [480, 640].
                        jSONArray.put(size.getHeight());
                        jSONArray.put(size.getWidth());
                        jSONObject.put("size", jSONArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                jSONObject.put("type", cropParams.getAspectRatio().getValue());
                if (cropParams.getStrict() != null) {
                    jSONObject.put("returnOriginalRect", cropParams.getStrict());
                }
                jsonObject.put("crop", jSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Splits an ARGB int into [red, green, blue] and drops alpha, so 0xFF336699 becomes [51, 102,
     * 153]; a null colour adds nothing.
     */
    public static void putColorArray(JSONObject jsonObject, String key, Integer color) {
        if (color != null) {
            try {
                JSONArray jSONArray = new JSONArray();
                jSONArray.put(Color.red(color.intValue()));
                jSONArray.put(Color.green(color.intValue()));
                jSONArray.put(Color.blue(color.intValue()));
                jsonObject.put(key, jSONArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
