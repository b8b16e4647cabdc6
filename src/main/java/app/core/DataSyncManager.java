/*
 * Looks up the instance by id and queues its controller's syncData on the instance's task handler.
 * An unknown id is ignored, and the sync result is not reported back.
 */
package app.core;

import android.content.Context;

/** Sends an instance's pending data points to the server, off the calling thread. */
public final class DataSyncManager {
    public static final DataSyncManager INSTANCE = new DataSyncManager();

    public void syncData(Context context, String instanceId) {
        SdkInstance sdkInstance = InstanceRegistry.INSTANCE.getInstanceById(instanceId);
        if (sdkInstance == null) return;
        sdkInstance.getTaskHandler().execute(() -> SdkComponentProvider.INSTANCE.getCoreController(context, sdkInstance).syncData());
    }
}
