/*
 * Immutable holder of the fields every request shares. The copy constructors let one request reuse
 * another's values, changing at most the connection-closing flag.
 */
package app.network;

import org.json.JSONObject;

/** What every request to the marketing server carries: the app id and the default parameters. */
public class BaseRequest {
    public final String appId;
    public final JSONObject defaultParams;
    public final String uniqueId;
    public final boolean shouldCloseConnectionAfterRequest;

    public BaseRequest(String appId, JSONObject defaultParams, String uniqueId, boolean shouldCloseConnectionAfterRequest) {
        this.appId = appId;
        this.defaultParams = defaultParams;
        this.uniqueId = uniqueId;
        this.shouldCloseConnectionAfterRequest = shouldCloseConnectionAfterRequest;
    }

    public BaseRequest(BaseRequest request) {
        this(request, request.shouldCloseConnectionAfterRequest);
    }

    /**
     * Copies the field references, so both requests share one defaultParams JSONObject and a
     * change to it shows in both.
     */
    public BaseRequest(BaseRequest request, boolean shouldCloseConnectionAfterRequest) {
        this(request.appId, request.defaultParams, request.uniqueId, shouldCloseConnectionAfterRequest);
    }
}
