/*
 * Decides whether a push for an app id is dropped, using the instance registry and that instance's
 * init config.
 */
package app.core;

public final class PushAppFilter {
    /** Pushes of an app id with no initialised, enabled instance are filtered out. */
    public static boolean isFiltered(String appId) {
        SdkInstance sdkInstance = InstanceRegistry.INSTANCE.getInstanceForAppId(appId);
        return sdkInstance == null || !sdkInstance.getInitConfig().isAppEnabled();
    }
}
