/*
 * A single boolean switch, set once in the constructor and read through isRetryEnabled; nothing
 * here counts or times retries.
 */
package network;

/** Whether failed requests of an instance are retried. */
public final class RetryConfig {
    private final boolean retryEnabled;

    public RetryConfig(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }
}
