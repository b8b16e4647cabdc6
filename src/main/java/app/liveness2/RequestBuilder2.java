/*
 * Creates the four service clients for one session. Each client gets the session id, the shared
 * HttpTransport and, when set, the config listener.
 */
package app.liveness2;

import java.lang.ref.WeakReference;

import listener.Listener;

public final class RequestBuilder2 extends CoreApiClient {
    public final String sessionId;
    public Listener config;
    public HttpTransport httpClient;

    public RequestBuilder2(String sessionId) {
        this.sessionId = sessionId;
        // A single transport shared by every service this builder creates, while each create call
        // returns a new service instance.
        httpClient = new HttpTransport();
    }

    /**
     * Takes the referent now; a cleared reference leaves livenessCallback null.
     */
    public final void setOwnerRef(WeakReference listener) {
        livenessCallback = (LivenessListener) listener.get();
    }

    public final void setConfigRef(WeakReference value) {
        // A null reference is ignored, and the previous config is kept.
        if (value != null) {
            config = (Listener) value.get();
        }
    }

    /**
     * Drops both callbacks, while the config and the transport stay.
     */
    public final void clearRefs() {
        livenessCallback = null;
        detectionCallback = null;
    }

    @Override
    public final RequestProcessor createRecognizer() {
        ServiceBuilder builder = new ServiceBuilder(sessionId);
        // Without a config, the builder keeps its own listener value.
        if (config != null) {
            builder.listener = config;
        }
        builder.config = httpClient;

        return new DetectService(builder, 0);
    }

    @Override
    public final ResponseParser createSessionFactory() {
        ServiceParams params = new ServiceParams(sessionId);
        if (config != null) {
            params.listener = config;
        }
        params.config = httpClient;

        return new MatchService(params, 0);
    }

    @Override
    public final CoreEventHandler createResultFactory() {
        RequestConfig params = new RequestConfig(sessionId);
        if (config != null) {
            params.config = config;
        }
        params.client = httpClient;

        return new LivenessApiClient(params, 0);
    }

    @Override
    public final ErrorParser2 createCacheFactory() {
        RequestConfig config = new RequestConfig(sessionId);
        if (this.config != null) {
            config.config = this.config;
        }
        config.client = httpClient;

        return new ApiRequestHandler(config, 0);
    }
}
