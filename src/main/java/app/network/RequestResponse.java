/*
 * Pairs a request with the response produced for it, which may be null. RestClient creates one
 * with no response before running the interceptor chain, and returns the response of the pair the
 * chain gives back.
 */
package app.network;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RequestResponse {
    public final RestRequest request;
    public final Response response;

    // Kotlin default-argument constructor: bit 2 of the mask leaves the response null.
    public RequestResponse(RestRequest request, Response response, int mask, DefaultConstructorMarker marker) {
        this(request, (mask & 2) != 0 ? null : response);
    }

    public RequestResponse(RestRequest request, Response response) {
        Intrinsics.checkNotNullParameter(request, "request");
        this.request = request;
        this.response = response;
    }

    public final RestRequest getRequest() {
        return this.request;
    }

    public final Response getResponse() {
        return this.response;
    }
}
