package callback;

import status.Message;

/**
 * Adds no-op message and reset hooks on top of AbstractCallback.
 */
public abstract class ExtendedCallback extends AbstractCallback {
    public void onMessage(Message message) {
    }

    public void onReset() {
    }
}
