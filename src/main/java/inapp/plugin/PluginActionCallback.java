/*
 * Turns in-app click actions into tracked events. onClick chooses the event type from the action
 * type and sends a ClickEvent for the account carried by the click data, then returns true. Any
 * other action type is only logged at debug level through a lazily built message, and the method
 * returns false.
 */
package inapp.plugin;

import app.logging.PluginLogger;

import app.event.data.ClickEvent;

import app.event.EventTracker;

import events.EventType;

import logging.Logger;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.inapp.listeners.ActionListener;

import app.inapp.data.ClickData;

/**
 * An implementation of {@link ActionListener} to capture action and report accordingly.
 */
public class PluginActionCallback implements ActionListener {
    public final String tag;

    public PluginActionCallback() {
        this.tag = "PluginInAppActionCallback";
    }

    @Override
    public boolean onClick(ClickData clickData) {
        Intrinsics.checkNotNullParameter(clickData, "clickData");
        // CUSTOM_ACTION maps to INAPP_CUSTOM_ACTION and NAVIGATE maps to INAPP_NAVIGATION. Every
        // other action type falls to default.
        switch (clickData.getAction().actionType) {
            case CUSTOM_ACTION:
                EventTracker.trackEvent(clickData.getAccountMeta(), new ClickEvent(EventType.INAPP_CUSTOM_ACTION, clickData));
                break;
            case NAVIGATE:
                EventTracker.trackEvent(clickData.getAccountMeta(), new ClickEvent(EventType.INAPP_NAVIGATION, clickData));
                break;
            default:
                final class InvalidActionLog extends Lambda<String> implements Function0<String> {
                    @Override
                    public final String invoke() {
                        return getTag(PluginActionCallback.this) + " onClick() not a valid action override.";
                    }
                    public InvalidActionLog() {
                        super(0);
                    }
                }
                // The message class is evaluated only if the logger asks for the text. Returning
                // false marks the click as not handled by this callback, and no event is tracked.
                Logger.log(PluginLogger.getLogger(), 0, null, new InvalidActionLog(), 3, null);
                return false;
        }
        return true;
    }

    /**
     * This static accessor is how the local log class reads the tag when it builds its message.
     */
    public static final String getTag(PluginActionCallback callback) {
        return callback.tag;
    }
}
