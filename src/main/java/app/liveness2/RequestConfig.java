/*
 * Bundles the key, listener and client for a service constructor.
 */
package app.liveness2;

import listener.Listener;

public final class RequestConfig {
  public String apiKey;
  public Listener config;
  public HttpClient client;

  public RequestConfig(String key) {
    this.apiKey = key;
  }
}
