/*
 * Describes a captured frame, meaning its size, type, crop frame, rotation and optional sensor
 * readings, and writes it as a JSON string for the processing request. Numeric sensor values use
 * -1 for "not set" and boxed fields use null, and toJson leaves such fields out, while frame,
 * size, type, rotation, resolutionType and light are always written. cameraFacing, flashMode and
 * disableFrameShiftIR are not written here; ImageRequestBuilder reads them from this object
 * directly.
 */
package regula.json;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import org.json.JSONObject;

public class ImageCaptureParams {
    public int dpi;
    public int frameBottom;
    public int frameLeft;
    public int frameRight;
    public int frameTop;

    public int height;
    public String cameraFacing = "back";
    /**
     * Only values greater than -1 are written, so -1 or anything lower is left out.
     */
    public double exposureTime = -1.0d;
    public double frameDuration = -1.0d;
    public int sensorSensitivity = -1;
    public int light = 6;
    public Float brightnessValue = null;
    public Boolean flashMode = null;
    public int rotation;
    public Integer ppmIn;
    public boolean disableFrameShift;
    public boolean disableFrameShiftIR;
    public int resolutionType = 0;
    public int type;

    public int width;

    public ImageCaptureParams(int width, int height, int type) {
        this.width = width;
        this.height = height;
        this.type = type;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("rotation", this.rotation);
            json.put("frameLeft", this.frameLeft);
            json.put("frameBottom", this.frameBottom);
            json.put("frameRight", this.frameRight);
            json.put("frameTop", this.frameTop);
            json.put("type", this.type);
            json.put("height", this.height);
            json.put("width", this.width);
            if (this.exposureTime > -1.0d) {
                json.put("exposureTime", this.exposureTime);
            }
            if (this.frameDuration > -1.0d) {
                json.put("frameDuration", this.frameDuration);
            }
            if (this.sensorSensitivity > -1) {
                json.put("sensorSensitivity", this.sensorSensitivity);
            }
            json.put("resolutionType", this.resolutionType);
            json.put("light", this.light);
            if (this.ppmIn != null) {
                json.put("ppmIn", this.ppmIn);
            }
            if (this.disableFrameShift) {
                json.put("disableFrameShiftIR", true);
            }
            if (this.brightnessValue != null) {
                json.put("brightnessValue", this.brightnessValue);
            }
            return json.toString();
        } catch (Exception e) {
            DocumentReaderManager.getInstance().helper.logError(e);
            return "";
        }
    }
}
