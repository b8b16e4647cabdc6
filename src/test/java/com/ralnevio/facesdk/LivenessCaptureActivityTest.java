package com.ralnevio.facesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cbd.mobile.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.liveness.AppServices;
import app.liveness.ViewIds;
import listener.ResultListener;
import listeners.CallbackListener;
import app.style.ExtendedSettings;

/**
 * Liveness (job F3): MainActivity's button, the liveness screen, the core stand-in (sectors, stages)
 * and the liveness server stand-in (start, package, video).
 */
@RunWith(RobolectricTestRunner.class)
public class LivenessCaptureActivityTest extends CameraScreenTest {

    private ActivityController<LivenessCaptureActivity> start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onLivenessClick(null);
        return start(LivenessCaptureActivity.class);
    }

    private boolean retryShown(LivenessCaptureActivity activity) {
        return activity.binding.resultLayer.getVisibility() == View.VISIBLE
                && activity.findViewById(ViewIds.retryContainer).getVisibility() == View.VISIBLE;
    }

    /** The host's listener for the video upload. */
    static final class VideoListener implements CallbackListener, ResultListener {
        volatile String uploaded;

        @Override
        public void onComplete(String transactionId, boolean ok) {
            if (ok) uploaded = transactionId;
        }
    }

    @Test
    public void passesAndUploadsTheVideo() throws Exception {
        VideoListener video = new VideoListener();
        AppServices.getInstance().setCallbackListener(video);
        LivenessCaptureActivity activity = start().get();
        openCamera(activity);
        frames(activity, 80, () -> false);
        assertEquals("Liveness PASSED", status());
        String transaction = activity.getSessionId();
        for (int i = 0; i < 50 && video.uploaded == null; i++) Thread.sleep(100);
        assertEquals(transaction, video.uploaded);
    }

    @Test
    public void interruptedSessionShowsRetryAndRetryPasses() throws Exception {
        ActivityController<LivenessCaptureActivity> controller = start();
        LivenessCaptureActivity activity = controller.get();
        openCamera(activity);
        frames(activity, 3, () -> false);
        controller.pause();
        frames(activity, 20, () -> retryShown(activity));
        assertTrue(retryShown(activity));
        controller.resume();
        activity.findViewById(ViewIds.retryButton).performClick();
        frames(activity, 80, () -> false);
        assertEquals("Liveness PASSED", status());
    }

    @Test
    public void noRetryLeftDeliversTheInterruption() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] delivered = new String[1];
        AppServices.getInstance().startLiveness(main, new ExtendedSettings.Builder().setCount(1).build(),
                result -> delivered[0] = result.getStatus() + ": " + result.getExtra().getCallStatus(), null);
        ActivityController<LivenessCaptureActivity> controller = start(LivenessCaptureActivity.class);
        openCamera(controller.get());
        frames(controller.get(), 3, () -> false);
        controller.pause();
        frames(controller.get(), 20, () -> false);
        assertEquals("UNKNOWN: APPLICATION_INACTIVE", delivered[0]);
    }

    @Test
    public void closeCancels() throws Exception {
        LivenessCaptureActivity activity = start().get();
        openCamera(activity);
        activity.findViewById(ViewIds.closeButton).performClick();
        frames(activity, 20, () -> false);
        assertEquals("Liveness UNKNOWN: CANCELLED", status());
    }
}
