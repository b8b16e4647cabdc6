/*
 * Focus result handler for captureWithFocus: a failed focus posts a RetryRunnable, which runs
 * captureWithFocus again, until more than MAX_FOCUS_ATTEMPTS failures are counted; success or
 * exhausted retries call takePictureInternal with the stored shutter callback.
 */
package app.camera;

import android.os.Handler;

/**
 * camera autofocus callback implementation
 */
public class FocusRetryCallback implements CameraFragment2.FocusCallback {
    public final CameraFragment2.ShutterCallback shutterCallback;
    public final CameraFragment2 fragment;

    @Override
    public void onFocusResult(boolean success) {
        if (!success && ++fragment.focusRetryCount <= CameraFragment2.MAX_FOCUS_ATTEMPTS) {
            new Handler().post(new RetryRunnable(this));
            return;
        }
        fragment.takePictureInternal(shutterCallback);
    }

    public FocusRetryCallback(CameraFragment2 fragment, CameraFragment2.ShutterCallback shutterCallback) {
        this.fragment = fragment;
        this.shutterCallback = shutterCallback;
    }
}
