/*
 * Final-field description of one HTTP request as produced by RequestBuilder.build: method,
 * headers, optional JSON body, content type, URI, timeout, logging flag, interceptors, encryption
 * key, and the connection-close and authentication flags. The fields cannot be reassigned, but the
 * headers map and interceptor list are the very objects the caller passed, so their contents can
 * still change. equals, hashCode and toString all cover the same eleven fields.
 */
package app.network;

import android.net.Uri;

import network.interceptor.Interceptor;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;


import org.json.JSONObject;

public final class RestRequest {
    public final String contentType;
    public final Map<String, String> headers;
    public final List<Interceptor> interceptors;
    public final NetworkDataEncryptionKey networkDataEncryptionKey;
    /**
     * The only field that may be null; equals and hashCode both handle the null case.
     */
    public final JSONObject requestBody;
    public final RequestType requestType;
    public final boolean shouldAuthenticateRequest;
    public final boolean shouldCloseConnectionAfterRequest;
    public final boolean shouldLogRequest;
    public final int timeOut;
    public final Uri uri;

    @SuppressWarnings("unchecked")
    public RestRequest(RequestType requestType, Map<String, String> headers, JSONObject requestBody, String contentType, Uri uri, int timeOut, boolean shouldLogRequest, List<? extends Interceptor> interceptors, NetworkDataEncryptionKey networkDataEncryptionKey, boolean shouldCloseConnectionAfterRequest, boolean shouldAuthenticateRequest) {
        Intrinsics.checkNotNullParameter(requestType, "requestType");
        Intrinsics.checkNotNullParameter(headers, "headers");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(interceptors, "interceptors");
        Intrinsics.checkNotNullParameter(networkDataEncryptionKey, "networkDataEncryptionKey");
        this.requestType = requestType;
        this.headers = headers;
        this.requestBody = requestBody;
        this.contentType = contentType;
        this.uri = uri;
        this.timeOut = timeOut;
        this.shouldLogRequest = shouldLogRequest;
        // The unchecked cast only narrows the declared element type, and the same list object is
        // kept.
        this.interceptors = (List<Interceptor>) interceptors;
        this.networkDataEncryptionKey = networkDataEncryptionKey;
        this.shouldCloseConnectionAfterRequest = shouldCloseConnectionAfterRequest;
        this.shouldAuthenticateRequest = shouldAuthenticateRequest;
    }

    public final String getContentType() {
        return this.contentType;
    }

    public final Map<String, String> getHeaders() {
        return this.headers;
    }

    public final List<Interceptor> getInterceptors() {
        return this.interceptors;
    }

    public final NetworkDataEncryptionKey getNetworkDataEncryptionKey() {
        return this.networkDataEncryptionKey;
    }

    public final JSONObject getRequestBody() {
        return this.requestBody;
    }

    public final RequestType getRequestType() {
        return this.requestType;
    }

    public final boolean shouldAuthenticateRequest() {
        return this.shouldAuthenticateRequest;
    }

    public final boolean shouldCloseConnectionAfterRequest() {
        return this.shouldCloseConnectionAfterRequest;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RestRequest)) {
            return false;
        }
        RestRequest restRequest = (RestRequest) obj;
        if (this.requestType != restRequest.requestType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.headers, restRequest.headers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.requestBody, restRequest.requestBody)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentType, restRequest.contentType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uri, restRequest.uri)) {
            return false;
        }
        if (this.timeOut != restRequest.timeOut) {
            return false;
        }
        if (this.shouldLogRequest != restRequest.shouldLogRequest) {
            return false;
        }
        if (!Intrinsics.areEqual(this.interceptors, restRequest.interceptors)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.networkDataEncryptionKey, restRequest.networkDataEncryptionKey)) {
            return false;
        }
        if (this.shouldCloseConnectionAfterRequest != restRequest.shouldCloseConnectionAfterRequest) {
            return false;
        }
        return this.shouldAuthenticateRequest == restRequest.shouldAuthenticateRequest;
    }

    public final boolean shouldLogRequest() {
        return this.shouldLogRequest;
    }

    public final int getTimeOut() {
        return this.timeOut;
    }

    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold over the same eleven fields and order as equals, so equal requests
        // hash equally; int overflow simply wraps. Booleans add 1 or 0, and a null body adds 0.
        // Example of the last step: with hashCode3 = 62, authentication true gives 63 and false
        // gives 62.
        int hashCode = ((this.requestType.hashCode() * 31) + this.headers.hashCode()) * 31;
        JSONObject body = this.requestBody;
        int i = 0;
        int hashCode2 = (((((((((hashCode + (body == null ? 0 : body.hashCode())) * 31) + this.contentType.hashCode()) * 31) + this.uri.hashCode()) * 31) + this.timeOut) * 31) + (this.shouldLogRequest ? 1 : 0)) * 31;
        int hashCode3 = (((((hashCode2 + this.interceptors.hashCode()) * 31) + this.networkDataEncryptionKey.hashCode()) * 31) + (this.shouldCloseConnectionAfterRequest ? 1 : 0)) * 31;
        if (this.shouldAuthenticateRequest) {
            i = 1;
        }
        return hashCode3 + i;
    }

    @Override
    public String toString() {
        // Includes the full headers and body, so any log of a request shows their contents.
        return "Request(requestType=" + this.requestType + ", headers=" + this.headers + ", requestBody=" + this.requestBody + ", contentType=" + this.contentType + ", uri=" + this.uri + ", timeOut=" + this.timeOut + ", shouldLogRequest=" + this.shouldLogRequest + ", interceptors=" + this.interceptors + ", networkDataEncryptionKey=" + this.networkDataEncryptionKey + ", shouldCloseConnectionAfterRequest=" + this.shouldCloseConnectionAfterRequest + ", shouldAuthenticateRequest=" + this.shouldAuthenticateRequest + ')';
    }
}
