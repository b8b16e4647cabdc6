/*
 * Looks an instance up by id and passes the event on to DataTrackingUtils for that instance.
 */
package app.core;

import android.content.Context;

/** Tracks an event for the instance with the given id; an unknown id is ignored. */
public final class SdkEventDispatcher {
    public static final SdkEventDispatcher INSTANCE = new SdkEventDispatcher();
    /**
     * A second name for the same object; both fields refer to INSTANCE.
     */
    public static final SdkEventDispatcher instance = INSTANCE;

    public void trackEvent(Context context, String eventName, Properties properties, String instanceId) {
        SdkInstance sdkInstance = InstanceRegistry.INSTANCE.getInstanceById(instanceId);
        if (sdkInstance != null) DataTrackingUtils.INSTANCE.trackEvent(context, sdkInstance, eventName, properties);
    }
}
