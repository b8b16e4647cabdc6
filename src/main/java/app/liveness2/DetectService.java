/*
 * Sends a face detection request: builds the JSON body from an EncodedImage, posts it to baseUrl +
 * "/api/detect" and hands the ApiResponse to DetectResultParser, which also parses errors.
 */
package app.liveness2;

import app.liveness.AppServices;
import app.scan.result.ResultSet;
import photo.validation.EncodedImage;
import info.InputException;
import java.util.Collections;
import org.json.JSONObject;

public final class DetectService extends ApiService implements RequestProcessor {
    @Override
    public final Exception parseError(JSONObject jSONObject) {
        return DetectResultParser.parseError(jSONObject);
    }

    public DetectService(ServiceBuilder serviceBuilder) {
        super(ServiceBuilder.getLabel(serviceBuilder), ServiceBuilder.getListener(serviceBuilder), ServiceBuilder.getConfig(serviceBuilder));
    }

    @Override
    public final ResultSet processRequest(EncodedImage detectRequest) {
        String str;
        try {
            str = RequestJsonBuilder.buildDetectRequest(detectRequest);
        } catch (InputException e) {
            // A request that cannot be serialized returns a ResultSet carrying the InputException
            // and makes no network call.
            return new ResultSet.Builder().setMetadata(e).build();
        }
        ApiResponse sendRequest = sendRequest("POST", this.baseUrl + "/api/detect", Collections.singletonMap("Content-Type", "application/json"), str.getBytes(), true);
        AppServices.getInstance().logger.debug("serviceResponse = " + sendRequest.body);
        return DetectResultParser.parseResult(sendRequest);
    }

    public DetectService(ServiceBuilder serviceBuilder, int i) {
        this(serviceBuilder);
    }

    /**
     * A body that has a "code" key yields no exception here; any other body becomes code 7 with
     * the whole JSON text as its message.
     */
    @Override
    public final CoreException parseBody(JSONObject jSONObject) {
        if (jSONObject.has("code")) {
            return null;
        }
        return new CoreException(7, jSONObject.toString());
    }
}
