/*
 * Runs one RestRequest for an SDK instance by passing it through the request's interceptors,
 * starting from a RequestResponse without a response, and returns the response they produce. Any
 * throwable is caught and logged under a tag built from the URI's encoded path and the method,
 * unless the request has logging disabled. An ErrorResponse with status -100 and an empty message
 * is then returned instead.
 */
package app.network;

import network.interceptor.RealInterceptorChain;

import kotlin.jvm.internal.Intrinsics;

import app.core.SdkInstance;
public final class RestClient {
    public final RestRequest request;
    public final SdkInstance sdkInstance;
    public final String tag;

    public RestClient(RestRequest request, SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.request = request;
        this.sdkInstance = sdkInstance;
        this.tag = "Core_RestClient " + request.getUri().getEncodedPath() + " " + request.getRequestType();
    }

    public final Response call() {
        return execute();
    }

    public final Response execute() {
        try {
            RequestResponse requestResponse = new RequestResponse(this.request, null, 2, null);
            return new RealInterceptorChain(0, this.request.getInterceptors(), requestResponse, this.sdkInstance, 1, null).proceed(requestResponse).getResponse();
        } catch (Throwable throwable) {
            if (this.request.shouldLogRequest()) {
                this.sdkInstance.logger.log(1, throwable, () -> tag + " execute(): ");
            }
            return new ErrorResponse(-100, "");
        }
    }
}
