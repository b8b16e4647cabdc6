/*
 * Processing request that, when oneShot is TRUE, adds oneShotIdentification true to the serialised
 * params. In that case it also forces useFaceApi true in that JSON unless the params already say
 * true, while the ReaderParams object itself is left untouched. With oneShot null or false, the
 * base JSON passes through unchanged.
 */
package regula.json;

import app.valvono.JsonUtils;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import docreader.config.ReaderParams;

import org.json.JSONException;
import org.json.JSONObject;

public class OneShotProcessingRequest extends ProcessingRequest {
    public Boolean oneShot;

    public OneShotProcessingRequest(ImageCaptureParams imageInfo, ReaderParams processingParams) {
        super(imageInfo, processingParams);
    }

    @Override
    public String getProcessingParamsJson() {
        String processingParamsJson = super.getProcessingParamsJson();
        try {
            // The base JSON is parsed again here; if that fails, the error is logged and the
            // unmodified string is returned.
            JSONObject jsonParams = new JSONObject(processingParamsJson);
            if (oneShot != null && oneShot) {
                JsonUtils.putObject(jsonParams, "oneShotIdentification", Boolean.TRUE);
                if (processingParams.useFaceApi == null || !processingParams.useFaceApi) {
                    JsonUtils.putObject(jsonParams, "useFaceApi", Boolean.TRUE);
                }
            }
            return jsonParams.toString();
        } catch (JSONException e) {
            DocumentReaderManager.getInstance().helper.logError(e);
            return processingParamsJson;
        }
    }

    public OneShotProcessingRequest(ImageCaptureParams imageInfo, ReaderParams processingParams, Boolean oneShot) {
        super(imageInfo, processingParams);
        this.oneShot = oneShot;
    }

    /**
     * There is no capture info, so getImageInfo returns null and ImageRequestBuilder leaves out
     * imageInputParam and cameraType.
     */
    public OneShotProcessingRequest(ReaderParams processingParams, Boolean oneShot) {
        super(null, processingParams);
        this.oneShot = oneShot;
    }

    public Boolean getOneShot() {
        return oneShot;
    }
}
