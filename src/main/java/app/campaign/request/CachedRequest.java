/*
 * Wraps an existing BaseRequest with a duration in milliseconds and its own cacheable flag. The
 * base request and a separate baseCacheable flag go to the superclass constructor, while the two
 * new values stay on this wrapper and are read through the getters.
 */
package app.campaign.request;

import app.network.BaseRequest;

import kotlin.jvm.internal.Intrinsics;

public final class CachedRequest extends BaseRequest {
    public final long durationMillis;
    public final boolean cacheable;


    public CachedRequest(BaseRequest baseRequest, long durationMillis, boolean cacheable, boolean baseCacheable) {
        super(baseRequest, baseCacheable);
        Intrinsics.checkNotNullParameter(baseRequest, "baseRequest");
        this.durationMillis = durationMillis;
        this.cacheable = cacheable;
    }

    public final long getDurationMillis() {
        return this.durationMillis;
    }

    public final boolean getCacheable() {
        return this.cacheable;
    }
}
