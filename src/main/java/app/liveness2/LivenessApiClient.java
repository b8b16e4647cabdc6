/*
 * Client for the liveness backend: createSession posts a JSON start request and returns a
 * ProcessResponse, and createPackage posts a frame for a transaction and returns a
 * LivenessResponse. Both call the inherited sendRequest, whose failures arrive as a CoreException
 * on the ApiResponse and become ScanSource errors on the returned object instead of being thrown.
 * parseError and parseBody are overrides for reading backend JSON: parseError builds a backend
 * exception from a nonzero code, and parseBody flags bodies that have neither config nor code.
 */
package app.liveness2;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.liveness.AppServices;
import app.util.DeviceInfo;
import enums.LabelMode;
import enums.LivenessBackendErrorCode;
import enums.LivenessErrorCode;
import errors.LivenessBackendException;
import document.ScanSource;

public final class LivenessApiClient extends ApiService implements CoreEventHandler {
    public LivenessApiClient(RequestConfig parameters) {
        super(parameters.apiKey, parameters.config, parameters.client);
    }

    public LivenessApiClient(RequestConfig parameters, int mode) {
        this(parameters);
    }

    @Override
    public final ProcessResponse createSession(String tag, LabelMode livenessType, int faceImageWidth, int faceImageHeight) {
        final String path = "/api/v2/liveness/start";
        String url = String.format("%s%s", baseUrl, path);

        // form deviceinfo
        JSONObject metadata = DeviceInfo.fillDeviceInfo(faceImageWidth, faceImageHeight, null, AppServices.getInstance().getVersion());

        // form request body
        JSONObject body = new JSONObject();
        try {

            // A null liveness type falls back to ACTIVE, and the value sent is the enum ordinal,
            // so reordering LabelMode constants changes what the server receives.
            LabelMode finalLivenessType = livenessType;
            if (livenessType == null) {
                finalLivenessType = LabelMode.ACTIVE;
            }

            // A null tag is sent as an empty string, so the tag key is always present.
            String finalTag = tag == null ? "" : tag;
            body.put("type", finalLivenessType.ordinal());
            body.put("tag", finalTag);

            body.put("metadata", metadata);
        } catch (JSONException e) {
            AppServices.getInstance().logger.error(e);
        }
        // If a put failed, the error is only logged and the partly filled body is still sent.
        String bodyString = body.toString();
        byte[] bodyBytes = bodyString.getBytes();

        // form headers
        Map<String, String> headers = Collections.singletonMap("Content-Type", "application/json");

        // request from api
        ApiResponse response = sendRequest("POST", url, headers, bodyBytes, true);

        // A failed call yields a ProcessResponse that carries only an API_CALL_FAILED error with
        // the failure message.
        if (response.error == null) {
            return ProcessResponse.fromJson(response.body);
        } else {
            ProcessResponse res = new ProcessResponse();
            res.error = new ScanSource(LivenessErrorCode.API_CALL_FAILED, response.error.getMessage());
            return res;
        }
    }

    @Override
    public final LivenessResponse createPackage(ProcessRequest request) {
        final String path = "/api/v2/liveness";
        // The request's scenario value is inserted as the transactionId query parameter.
        String url = String.format("%s%s?transactionId=%s", baseUrl,
                path,
                request.scenario);

        // Headers are derived from the request, and the raw frame bytes form the body.
        ApiResponse response = sendRequest("POST", url, new RequestHeaders(request), request.frame, true);
        CoreException error = response.error;
        if (error == null) {
            return LivenessResponse.fromJson(response.body);
        } else {
            ScanSource exception = null;
            // Ordinals 0 and 2–6 map to API_CALL_FAILED, and 1 is a backend error whose cause is
            // unwrapped; any other ordinal leaves the exception null, so the response carries no
            // error.
            switch (CoreExceptionCode.ordinal(error.getCode())) {
                case 0:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    exception = new ScanSource(LivenessErrorCode.API_CALL_FAILED, response.error.getMessage());
                    break;
                case 1:
                    // The cast expects the original cause to be a LivenessBackendException, the
                    // type parseError returns; only NO_LICENSE keeps its own code, and every other
                    // backend code becomes PROCESSING_FAILED.
                    LivenessBackendException e = (LivenessBackendException) error.getOriginalCause();
                    LivenessErrorCode errorCode = LivenessErrorCode.PROCESSING_FAILED;
                    LivenessBackendErrorCode backendErrorCode = e.getErrorCode();
                    if (backendErrorCode == LivenessBackendErrorCode.NO_LICENSE) {
                        errorCode = LivenessErrorCode.NO_LICENSE;
                    }
                    exception = new ScanSource(errorCode, response.error.getMessage(), e);
                    break;
                default:
                    break;
            }

            return new LivenessResponse(exception);
        }
    }

    @Override
    public final Exception parseError(JSONObject errorBody) {
        // optInt yields 0 when code is absent or not numeric, so such bodies and an explicit 0
        // both count as no error; for example, {"code":5} gives a LivenessBackendException built
        // from fromCode(5).
        int backendErrorCode = errorBody.optInt("code");
        if (backendErrorCode == 0) {
            return null;
        } else {
            LivenessBackendErrorCode errorCode = LivenessBackendErrorCode.fromCode(backendErrorCode);
            return new LivenessBackendException(errorCode);
        }
    }

    @Override
    public final CoreException parseBody(JSONObject body) {
        // A body is rejected only when it has neither key: {"config":{}} and {"code":3} both pass,
        // while {"x":1} yields a CoreException with code 7 and the body text as its message.
        if (body.has("config")) {
            return null;
        } else if (!body.has("code")) {
            return new CoreException(7, body.toString());
        }
        return null;
    }
}
