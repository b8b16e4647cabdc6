/*
 * Hosts implement onEvent to receive each EventWrapper.
 */
package app.core;

import events.EventWrapper;

/** A plugin host's callback for the marketing events of its app id. */
public interface AppCallback {
    void onEvent(EventWrapper event);
}
