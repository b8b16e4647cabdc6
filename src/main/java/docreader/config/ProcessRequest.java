/*
 * Immutable processing request built through RequestBuilder. The builder starts with defaults: API
 * version 1, threshold 0.8, and a fresh ReaderParams whose scenario comes from the constructor and
 * whose Y-axis flip is off. build copies the builder's fields into final fields. The listener is
 * the exception: it is wrapped in a WeakReference and can be collected.
 */
package docreader.config;

import app.net.HttpConfigurer;

import java.lang.ref.WeakReference;

public class ProcessRequest {
    public final String serverUrl;
    public final int processType;
    public final ReaderParams config;

    public float getThreshold() {
        return threshold;
    }

    public int getProcessType() {
        return processType;
    }

    public WeakReference<HttpConfigurer> getListener() {
        return listener;
    }

    public final int apiVersion;
    public ReaderParams getConfig() {
        return config;
    }
    public WeakReference<HttpConfigurer> listener;
    public final float threshold;



    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Copies the builder field by field. config is the same ReaderParams object the builder holds,
     * so later edits to it through either side show in the request.
     */
    private ProcessRequest(ProcessRequest.RequestBuilder builder) {
        this.serverUrl = builder.serverUrl;
        this.processType = builder.processType;
        this.config = builder.config;
        this.apiVersion = builder.apiVersion;
        this.threshold = builder.threshold;
        // Without a builder listener, listener stays null, so callers of getListener must check
        // for null before calling get().
        if (builder.listener != null) {
            this.listener = new WeakReference<>(builder.listener);
        }

    }

    public static final class RequestBuilder {
        public String serverUrl = "https://api.regulaforensics.com";
        public int processType;
        public ReaderParams config;
        public int apiVersion = 1;
        public float threshold = 0.8F;
        /**
         * There is no setter; callers assign this public field directly before build.
         */
        public HttpConfigurer listener;

        public RequestBuilder(int processType) {
            // The one-argument form uses the scenario "FullProcess".
            this(processType, "FullProcess");
        }

        public RequestBuilder(int processType, String scenario) {
            this.processType = processType;
            // Each builder gets its own ReaderParams, so two builders never share a config unless
            // setConfig hands them the same object.
            this.config = new ReaderParams();
            this.config.scenario = scenario;
            this.config.doFlipYAxis = false;
        }

        public ProcessRequest.RequestBuilder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public ProcessRequest.RequestBuilder setConfig(ReaderParams config) {
            // A null config is ignored and keeps the default built in the constructor.
            if (config != null) {
                this.config = config;
            }

            return this;
        }

        public ProcessRequest.RequestBuilder setApiVersion(int apiVersion) {
            this.apiVersion = apiVersion;
            return this;
        }

        public ProcessRequest.RequestBuilder setThreshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public ProcessRequest build() {
            return new ProcessRequest(this);
        }
    }
}
