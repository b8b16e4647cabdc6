/*
 * Plain holder read by MatchService's constructor; config and listener start null.
 */
package app.liveness2;

import listener.Listener;

public final class ServiceParams {

    public String label;

    public HttpClient config;

    public Listener listener;

    public ServiceParams(String str) {
        this.label = str;
    }
}
