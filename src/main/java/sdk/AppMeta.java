/*
 * Holds the app's version code and name, both immutable after construction.
 */
package sdk;

/** The app's version. */
public final class AppMeta {
    private final int versionCode;
    private final String versionName;

    public AppMeta(int versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
