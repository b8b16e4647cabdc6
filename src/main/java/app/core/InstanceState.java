/*
 * The app's version name and version code, both fixed at construction; the code is a long.
 */
package app.core;

/** The app's own state that requests carry: its version. */
public final class InstanceState {
    private final String appVersionName;
    private final long appVersionCode;

    public InstanceState(String appVersionName, long appVersionCode) {
        this.appVersionName = appVersionName;
        this.appVersionCode = appVersionCode;
    }

    public String getAppVersionName() { return appVersionName; }
    public long getAppVersionCode() { return appVersionCode; }
}
