/*
 * Looks the callback up by the event's app id on every call; when none is registered, the event is
 * dropped silently.
 */
package app.event;

import app.core.AppCallback;
import app.core.SdkRegistry;
import app.user.AccountMeta;
import events.EventWrapper;

/** Hands a plugin event to the host callback registered for the event's app id (SdkRegistry.appCallbacks). */
public final class EventTracker {
    public static void trackEvent(AccountMeta accountMeta, EventWrapper event) {
        AppCallback callback = SdkRegistry.INSTANCE.getAppCallback(accountMeta.getAppId());
        if (callback != null) callback.onEvent(event);
    }
}
