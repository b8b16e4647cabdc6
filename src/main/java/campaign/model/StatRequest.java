/*
 * Request that wraps one stored statistics payload and a fixed SDK version string on top of a base
 * request.
 */
package campaign.model;

import app.inapp.payload.StoredPayload;

import app.network.BaseRequest;

import kotlin.jvm.internal.Intrinsics;

public final class StatRequest extends BaseRequest {
    public final StoredPayload stat;

    public final String sdkVersion;

    public StatRequest(BaseRequest request, StoredPayload stat) {
        super(request);
        Intrinsics.checkNotNullParameter(request, "request");
        // Both arguments must be non-null; the check on request runs only after super has already
        // used it.
        Intrinsics.checkNotNullParameter(stat, "stat");
        this.stat = stat;
        this.sdkVersion = "8.2.0";
    }

    public final StoredPayload getStat() {
        return this.stat;
    }

    public final String getSdkVersion() {
        return this.sdkVersion;
    }
}
