/*
 * ViewHandler calls each listener in the controller's set through this pair of callbacks.
 */
package app.inapp.listeners;

import app.inapp.data.InAppData;

/** Told when an in-app is shown and when it is closed. */
public interface InAppListener {
    void onShown(InAppData inAppData);

    void onClosed(InAppData inAppData);
}
