/*
 * Collects a label, listeners and a fresh HttpTransport, then hands itself to the VideoUploader
 * constructor in build().
 */
package app.liveness2;

import listener.Listener;
import listener.ResultListener;

public final class RequestBuilder {
    public String label;
    public HttpTransport sessionParams;
    public ResultListener resultListener;
    public Listener listener;

    public RequestBuilder(String str) {
        this.label = str;
        // Each builder starts with its own new transport, so sessionParams is non-null unless
        // reassigned.
        this.sessionParams = new HttpTransport();
    }

    public final VideoUploader build() {
        return new VideoUploader(this, 0);
    }

    public final void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }
}
