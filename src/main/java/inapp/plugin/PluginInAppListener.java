/*
 * Forwards in-app lifecycle callbacks to the event tracker. Each of onShown and onClosed wraps the
 * given data in an InAppEvent with its own event type. It tracks that event under the account
 * taken from the same data, and keeps no state of its own.
 */
package inapp.plugin;

import app.event.EventTracker;

import app.event.data.InAppEvent;

import events.EventType;

import kotlin.jvm.internal.Intrinsics;

import app.inapp.listeners.InAppListener;

import app.inapp.data.InAppData;

/**
 * An implementation of {@link InAppListener} to capture in-app events and report accordingly.
 */
public class PluginInAppListener implements InAppListener {
    @Override
    public void onShown(InAppData inAppData) {
        Intrinsics.checkNotNullParameter(inAppData, "inAppData");
        EventTracker.trackEvent(inAppData.getAccountMeta(), new InAppEvent(EventType.INAPP_SHOWN, inAppData));
    }

    @Override
    public void onClosed(InAppData inAppData) {
        Intrinsics.checkNotNullParameter(inAppData, "inAppData");
        EventTracker.trackEvent(inAppData.getAccountMeta(), new InAppEvent(EventType.INAPP_CLOSED, inAppData));
    }
}
