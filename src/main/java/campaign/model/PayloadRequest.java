/*
 * Request that carries a JSON payload, query parameters, a meta object and a request id on top of
 * a base request. All five constructor arguments must be non-null.
 */
package campaign.model;

import app.network.BaseRequest;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class PayloadRequest extends BaseRequest {
    public final JSONObject payload;

    public final JSONObject queryParams;

    public final JSONObject meta;

    public final String requestId;

    public PayloadRequest(BaseRequest baseRequest, JSONObject payload, JSONObject queryParams, JSONObject meta, String requestId) {
        super(baseRequest);
        // super has already received baseRequest by the time this check runs.
        Intrinsics.checkNotNullParameter(baseRequest, "baseRequest");
        Intrinsics.checkNotNullParameter(payload, "payload");
        Intrinsics.checkNotNullParameter(queryParams, "queryParams");
        Intrinsics.checkNotNullParameter(meta, "meta");
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        this.payload = payload;
        this.queryParams = queryParams;
        this.meta = meta;
        // The JSONObjects are stored by reference, so mutating them after construction changes
        // what the getters return.
        this.requestId = requestId;
    }

    public final JSONObject getPayload() {
        return this.payload;
    }

    public final JSONObject getQueryParams() {
        return this.queryParams;
    }

    public final JSONObject getMeta() {
        return this.meta;
    }

    public final String getRequestId() {
        return this.requestId;
    }
}
