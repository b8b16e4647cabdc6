/*
 * Immutable trio set once in the constructor. The getters only return the values and no comparison
 * happens here, so the caller must supply all three in the same unit.
 */
package app.inapp.payload;

/** Times (seconds) the eligibility check compares: global delay, last in-app shown, now. */
public final class GlobalState {
    private final long globalDelay;
    private final long lastInAppShownTime;
    private final long currentDeviceTime;

    public GlobalState(long globalDelay, long lastInAppShownTime, long currentDeviceTime) {
        this.globalDelay = globalDelay;
        this.lastInAppShownTime = lastInAppShownTime;
        this.currentDeviceTime = currentDeviceTime;
    }

    public long getGlobalDelay() {
        return globalDelay;
    }

    public long getLastInAppShownTime() {
        return lastInAppShownTime;
    }

    public long getCurrentDeviceTime() {
        return currentDeviceTime;
    }
}
