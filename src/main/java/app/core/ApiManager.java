/*
 * Builds and runs one REST call for an instance. execute resolves the path against the configured
 * base URL, assembles a fresh interceptor chain and hands the built request to RestClient. The
 * authorization handler lives in a static map keyed by instance id, so every ApiManager of the
 * same instance reuses one token holder. Any exception from building or running the call is logged
 * and turned into an ErrorResponse, so callers only need to test the response type.
 */
package app.core;

import android.net.Uri;
import app.network.AuthorizationHandler;
import app.network.ErrorResponse;
import app.network.NetworkDataEncryptionKey;
import app.network.RequestBuilder;
import app.network.RequestType;
import app.network.Response;
import app.network.RestClient;
import java.util.ArrayList;
import java.util.List;
import network.interceptor.AuthorizationInterceptor;
import network.interceptor.AuthorizationRetryInterceptor;
import network.interceptor.CallServerInterceptor;
import network.interceptor.DecryptionInterceptor;
import network.interceptor.EncryptionInterceptor;
import network.interceptor.GzipInterceptor;
import network.interceptor.Interceptor;
import org.json.JSONObject;

/**
 * REST calls of one instance to the marketing server (the init config's base URL), through
 * gzip, authorization, retry after a 401, encryption when a key is set, the HTTP call, decryption.
 */
public final class ApiManager {
    private final SdkInstance sdkInstance;
    /** One token holder per instance, whatever ApiManager makes the call. */
    private static final java.util.Map<String, AuthorizationHandler> authorizationHandlers = new java.util.HashMap<>();

    public ApiManager(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    /**
     * Appends the path as already-encoded segments to the base URL, so the slash in a path like
     * v1/report separates segments and nothing is escaped a second time.
     */
    public Uri uri(String path) {
        return Uri.parse(sdkInstance.getInitConfig().getNetworkConfig().getBaseUrl()).buildUpon().appendEncodedPath(path).build();
    }

    private AuthorizationHandler authorizationHandler() {
        synchronized (authorizationHandlers) {
            String id = sdkInstance.getInstanceMeta().getInstanceId();
            AuthorizationHandler handler = authorizationHandlers.get(id);
            // The handler is created on first use under the map's lock, so two concurrent first
            // calls for one instance still end up with a single handler.
            if (handler == null) authorizationHandlers.put(id, handler = new AuthorizationHandler(sdkInstance, uri("v1/sdk/authorize")));
            return handler;
        }
    }

    public Response execute(String path, RequestType type, JSONObject body) {
        AuthorizationHandler authorizationHandler = authorizationHandler();
        NetworkDataEncryptionKey key = sdkInstance.getInitConfig().getNetworkConfig().getEncryptionKey();
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new GzipInterceptor());
        interceptors.add(new AuthorizationInterceptor(authorizationHandler));
        interceptors.add(new AuthorizationRetryInterceptor(authorizationHandler));
        // Encryption sits before the server call and decryption after it, and both are added only
        // when the key is enabled; with the key disabled the chain is gzip, authorization, retry,
        // call.
        if (key.isEnabled()) interceptors.add(new EncryptionInterceptor());
        interceptors.add(new CallServerInterceptor());
        if (key.isEnabled()) interceptors.add(new DecryptionInterceptor());
        try {
            return new RestClient(new RequestBuilder(uri(path), type).setRequestBody(body).setNetworkDataEncryptionKey(key)
                    .addHeader("App-Id", sdkInstance.getInstanceMeta().getInstanceId())
                    .addInterceptors(interceptors).build(), sdkInstance).execute();
        } catch (Exception e) {
            sdkInstance.logger.log(1, e, () -> "Core_ApiManager execute() : " + path);
            // Code -100 with an empty body marks a call that ended in an exception rather than in
            // a server reply.
            return new ErrorResponse(-100, "");
        }
    }
}
