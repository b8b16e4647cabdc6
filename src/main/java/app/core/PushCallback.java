/*
 * A single no-argument callback that a host implements to hear of a push.
 */
package app.core;

/** A plugin host's callback for pushes of its app id. */
public interface PushCallback {
    void onPushReceived();
}
