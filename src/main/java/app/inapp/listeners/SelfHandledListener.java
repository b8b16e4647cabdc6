/*
 * InAppPresenter calls it on the main thread once for each self-handled request.
 */
package app.inapp.listeners;

import app.inapp.data.SelfHandledData;

/** Gets the self-handled in-app to show, or null when there is none. */
public interface SelfHandledListener {
    void onSelfHandledAvailable(SelfHandledData data);
}
