/*
 * Retries a capture: clears the fragment's capturing flag, which would otherwise make
 * captureWithFocus return at once, then starts focusing and capturing again with the same shutter
 * callback.
 */
package app.camera;

/**
 * implements runnable interface for camera autofocus functionality
 */
public class RetryRunnable implements Runnable{
    public final FocusRetryCallback callback;

    @Override
    public void run() {
        callback.fragment.capturing = false;
        callback.fragment.captureWithFocus(callback.shutterCallback);

    }

    public RetryRunnable(FocusRetryCallback focusRetryCallback) {
        this.callback = focusRetryCallback;

    }
}
