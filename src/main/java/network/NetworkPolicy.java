/*
 * Network policy holding only a RetryConfig, fixed at construction and read through
 * getRetryConfig.
 */
package network;

public final class NetworkPolicy {
    private final RetryConfig retryConfig;

    public NetworkPolicy(RetryConfig retryConfig) {
        this.retryConfig = retryConfig;
    }

    public RetryConfig getRetryConfig() {
        return retryConfig;
    }
}
