/*
 * Collects a label, HTTP client and listener for DetectService, whose constructor reads them
 * through the static getters. Config and listener stay null until their setters run.
 */
package app.liveness2;

import listener.Listener;

public final class ServiceBuilder {
    public final String label;
    public HttpClient config;
    public Listener listener;

    public ServiceBuilder(String label) {
        this.label = label;
    }

    public static String getLabel(ServiceBuilder serviceBuilder) {
        return serviceBuilder.label;
    }

    public static Listener getListener(ServiceBuilder serviceBuilder) {
        return serviceBuilder.listener;
    }

    public static HttpClient getConfig(ServiceBuilder serviceBuilder) {
        return serviceBuilder.config;
    }

    /**
     * Accepts an HttpTransport and stores it in the HttpClient field.
     */
    public final void setConfig(HttpTransport httpTransport) {
        this.config = httpTransport;
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }
}
