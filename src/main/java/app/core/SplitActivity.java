/*
 * Builds app-level values from the package manager and from fixed platform strings.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import app.user.PlatformInfo;

/** Builds the app-level state that SdkRegistry caches. */
public final class SplitActivity {
    public static InstanceState createInstanceState(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new InstanceState(info.versionName, info.getLongVersionCode());
        } catch (Exception e) {
            // Any lookup failure gives an empty version name and code 0 instead of an exception.
            return new InstanceState("", 0);
        }
    }

    public static PlatformInfo createPlatformInfo(Context context) {
        // The values are fixed; the context is not read.
        return new PlatformInfo("native", "ANDROID");
    }
}
