/*
 * Turns a core response string into an ApiResponse that pairs the response body with a
 * CoreException, or with none when nothing went wrong. Subclasses supply parseError, which is
 * consulted only when the core reports code 0 and its response text parses as JSON.
 */
package app.liveness2;

import app.liveness.AppServices;
import org.json.JSONObject;

public abstract class CoreResponseParser extends ErrorParser {
    /**
     * Codes chosen: 9 for no response object or any core code other than 0 and 5, 8 for code 5, 1
     * for unparsable JSON, 2 when parseError finds an error, 3 for an empty body.
     */
    public final ApiResponse parseResponse(String str) {
        DetectorResponse data = FaceSdkFacade.compareFaces(str);
        CoreException coreException = null;
        if (data == null) {
            return new ApiResponse(null, new CoreException(9, "Empty core response object"));
        }
        int code = data.code;
        if (code == 5) {
            return new ApiResponse(null, new CoreException(8, "something wrong with license"));
        }
        if (code != 3 && code == 0) {
            String response = data.response;
            if (response != null && !response.isEmpty()) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                } catch (Exception e) {
                    AppServices.getInstance().logger.error(e);
                    coreException = new CoreException(1, e.getMessage());
                }
                // After a parse failure jsonObject stays null, so parseError is skipped and code 1
                // is kept.
                if (jsonObject != null) {
                    Exception parsed = parseError(jsonObject);
                    if (parsed != null) {
                        coreException = new CoreException(2, parsed.getMessage());
                        coreException.setCause(parsed);
                    }
                }
            } else {
                coreException = new CoreException(3, "Empty core response");
            }
            return new ApiResponse(data.response, coreException);
        }
        // For example core code 4 with response "{}" yields body "{}" and code 9 with message
        // "error code from core: 4 with response: {}".
        CoreException codeException = new CoreException(9, "error code from core: " + data.code + " with response: " + data.response);
        String response = data.response;
        if (response != null && !response.isEmpty()) {
            return new ApiResponse(data.response, codeException);
        }
        return new ApiResponse(null, codeException);
    }

    public CoreResponseParser() {}

    public CoreResponseParser(int i) {}
}
