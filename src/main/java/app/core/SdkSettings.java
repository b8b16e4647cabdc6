/*
 * Immutable settings holder whose only flag says whether JavaScript is enabled;
 * Companion.getDefault() builds a new one with it enabled on every call.
 */
package app.core;

/** Process-wide settings of the marketing part. */
public final class SdkSettings {
    private final boolean javaScriptEnabled;

    public SdkSettings(boolean javaScriptEnabled) {
        this.javaScriptEnabled = javaScriptEnabled;
    }

    public boolean isJavaScriptEnabled() { return javaScriptEnabled; }

    public static final class Companion {
        public static SdkSettings getDefault() {
            return new SdkSettings(true);
        }
    }
}
