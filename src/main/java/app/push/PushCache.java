/*
 * Starts with the default listener, so getPushListener returns non-null unless null is set.
 */
package app.push;

/**
 * Per-instance push state held in memory: the app's listener.
 */
public final class PushCache {
    private PushMessageListener pushListener = new PushMessageListener();

    public PushMessageListener getPushListener() { return pushListener; }

    public void setPushListener(PushMessageListener pushListener) { this.pushListener = pushListener; }
}
