/*
 * Collects the settings of an HTTP request through chained setters and turns them into a
 * RestRequest. A new builder starts with JSON content type, timeout 10, logging on, no headers or
 * interceptors, the default encryption key, and authentication taken from AuthenticationSettings.
 * The second constructor instead copies every setting from an existing RestRequest so it can be
 * altered. build rejects a GET with a body, and an enabled encryption key lacking key or version
 * text.
 */
package app.network;

import android.net.Uri;


import app.error.InvalidRequestException;
import network.interceptor.Interceptor;

import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;


import org.json.JSONObject;

public final class RequestBuilder {
    public String contentType;
    /**
     * Insertion-ordered map; a repeated key overwrites the earlier value.
     */
    public Map<String, String> headers;
    /**
     * Kept in the order added, which is the order handed to the built request.
     */
    public List<Interceptor> interceptors;
    public NetworkDataEncryptionKey networkDataEncryptionKey;
    public JSONObject requestBody;
    public final RequestType requestType;
    public boolean shouldAuthenticateRequest;
    public boolean shouldCloseConnectionAfterRequest;
    public boolean shouldLogRequest;
    /**
     * No setter method here changes it; apart from direct field access, only the copy constructor
     * does.
     */
    public int timeOut;
    public final Uri uri;

    public RequestBuilder(Uri uri, RequestType requestType) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(requestType, "requestType");
        this.uri = uri;
        this.requestType = requestType;
        this.headers = new LinkedHashMap();
        this.contentType = "application/json";
        this.timeOut = 10;
        this.shouldLogRequest = true;
        this.interceptors = new ArrayList();
        this.networkDataEncryptionKey = NetworkDataEncryptionKey.Companion.getDefault();
        // Read once at construction; a later change in AuthenticationSettings does not affect this
        // builder unless setShouldAuthenticateRequest is called.
        this.shouldAuthenticateRequest = AuthenticationSettings.isAuthenticationRequired();
    }

    /**
     * Null means no body; a non-null body on a GET makes build fail.
     */
    public final RequestBuilder setRequestBody(JSONObject requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public final RequestBuilder addHeader(String headerKey, String headerValue) {
        Intrinsics.checkNotNullParameter(headerKey, "headerKey");
        Intrinsics.checkNotNullParameter(headerValue, "headerValue");
        this.headers.put(headerKey, headerValue);
        return this;
    }

    public final RequestBuilder addInterceptor(Interceptor interceptor) {
        Intrinsics.checkNotNullParameter(interceptor, "interceptor");
        this.interceptors.add(interceptor);
        return this;
    }

    /**
     * Appends in the given list's order after any interceptors already added.
     */
    public final RequestBuilder addInterceptors(List<? extends Interceptor> interceptors) {
        Intrinsics.checkNotNullParameter(interceptors, "interceptors");
        this.interceptors.addAll(interceptors);
        return this;
    }

    public final RequestBuilder setShouldCloseConnectionAfterRequest(boolean shouldCloseConnectionAfterRequest) {
        this.shouldCloseConnectionAfterRequest = shouldCloseConnectionAfterRequest;
        return this;
    }

    /**
     * No method here turns logging back on once it is disabled.
     */
    public final RequestBuilder disableLogging() {
        this.shouldLogRequest = false;
        return this;
    }

    public final RequestBuilder setNetworkDataEncryptionKey(NetworkDataEncryptionKey networkDataEncryptionKey) {
        Intrinsics.checkNotNullParameter(networkDataEncryptionKey, "networkDataEncryptionKey");
        this.networkDataEncryptionKey = networkDataEncryptionKey;
        return this;
    }

    public final RequestBuilder setShouldAuthenticateRequest(boolean shouldAuthenticateRequest) {
        this.shouldAuthenticateRequest = shouldAuthenticateRequest;
        return this;
    }

    /**
     * Validates, then passes every field to RestRequest. The headers map and interceptor list are
     * passed by reference, so adding headers or interceptors to this builder after build also
     * changes the built request.
     */
    public final RestRequest build() throws InvalidRequestException, InvalidKeyException {
        boolean shouldAuthenticate = false;
        if (this.requestType == RequestType.GET && this.requestBody != null) {
            throw new InvalidRequestException("GET request cannot have a body.");
        } else if (this.networkDataEncryptionKey.isEnabled() && (this.networkDataEncryptionKey.getEncryptionKey().length() == 0 || this.networkDataEncryptionKey.getEncryptionVersion().length() == 0)) {
            throw new InvalidKeyException("Encryption key & version cannot be null.");
        } else {
            RequestType type = this.requestType;
            Map<String, String> headerMap = this.headers;
            JSONObject body = this.requestBody;
            String type2 = this.contentType;
            Uri requestUri = this.uri;
            int timeout = this.timeOut;
            boolean shouldLog = this.shouldLogRequest;
            List<Interceptor> interceptorList = this.interceptors;
            NetworkDataEncryptionKey encryptionKey = this.networkDataEncryptionKey;
            boolean shouldCloseConnection = this.shouldCloseConnectionAfterRequest;
            if (this.shouldAuthenticateRequest) {
                shouldAuthenticate = true;
            }
            return new RestRequest(type, headerMap, body, type2, requestUri, timeout, shouldLog, interceptorList, encryptionKey, shouldCloseConnection, shouldAuthenticate);
        }
    }

    /**
     * The primary constructor runs first and sets defaults, including reading
     * AuthenticationSettings, then each one is overwritten from the request. Headers and
     * interceptors go into new mutable copies, so edits here leave the source request's
     * collections unchanged.
     */
    public RequestBuilder(RestRequest request) {
        this(request.getUri(), request.getRequestType());
        Intrinsics.checkNotNullParameter(request, "request");
        this.headers = MapsKt.toMutableMap(request.getHeaders());
        this.requestBody = request.getRequestBody();
        this.contentType = request.getContentType();
        this.timeOut = request.getTimeOut();
        this.shouldLogRequest = request.shouldLogRequest();
        this.interceptors = CollectionsKt.toMutableList(request.getInterceptors());
        this.networkDataEncryptionKey = request.getNetworkDataEncryptionKey();
        this.shouldAuthenticateRequest = request.shouldAuthenticateRequest();
        this.shouldCloseConnectionAfterRequest = request.shouldCloseConnectionAfterRequest();
    }
}
