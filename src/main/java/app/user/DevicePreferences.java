/*
 * Immutable holder of one flag, fixed in the constructor and read through isTokenPushEnabled.
 */
package app.user;

public final class DevicePreferences {
    private final boolean tokenPushEnabled;

    public DevicePreferences(boolean tokenPushEnabled) {
        this.tokenPushEnabled = tokenPushEnabled;
    }

    public boolean isTokenPushEnabled() { return tokenPushEnabled; }
}
