/*
 * Drives the liveness capture screen under Robolectric and checks what result each session
 * delivers. start() opens the screen through MainActivity's liveness button and wraps the
 * registered callback, so every result is also kept in the shared result field. The tests then
 * feed camera frames through the inherited openCamera and frames helpers and assert the outcome. A
 * full run must pass and upload its video, and a pause mid-session must show the retry layer. With
 * a count of one, that pause must instead deliver APPLICATION_INACTIVE, and the close button must
 * deliver CANCELLED. One test only round-trips the settings through a Parcel.
 */
package com.ralnevio.facesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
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
import app.result.ScanResult;
import app.style.ExtendedSettings;
import completion.ChallengeCallback;
import enums.LivenessErrorCode;
import enums.UploadMode;
import status.ResultStatus;

/**
 * Liveness: MainActivity's button, the liveness screen, the core stand-in (sectors, stages)
 * and the liveness server stand-in (start, package, video).
 */
@RunWith(RobolectricTestRunner.class)
public class LivenessCaptureActivityTest extends CameraScreenTest {
    /**
     * Last result seen by the wrapped callback, read after the frames a test feeds; it stays null
     * until a result arrives.
     */
    ScanResult result;

    private ActivityController<LivenessCaptureActivity> start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The callback is read only after the click, so what gets wrapped is whatever the button
        // left registered.
        main.onLivenessClick(null);
        // What the button's callback gets (the main screen's text is shared with the other parts).
        ChallengeCallback shown = AppServices.getInstance().livenessCallback;
        // Assigning result inside the argument records the value first and then forwards that same
        // value, so the main screen still receives it.
        AppServices.getInstance().livenessCallback = r -> shown.onComplete(result = r);
        return start(LivenessCaptureActivity.class);
    }

    /**
     * Both the result layer and the retry container must be visible; the interruption test uses
     * this as the stop condition while feeding frames.
     */
    private boolean retryShown(LivenessCaptureActivity activity) {
        return activity.binding.resultLayer.getVisibility() == View.VISIBLE
                && activity.findViewById(ViewIds.retryContainer).getVisibility() == View.VISIBLE;
    }

    /** The host's listener for the video upload. */
    static final class VideoListener implements CallbackListener, ResultListener {
        /**
         * The upload callback writes this field while the test thread polls it in a sleep loop;
         * volatile makes that write visible to the loop.
         */
        volatile String uploaded;

        @Override
        public void onComplete(String transactionId, boolean ok) {
            // A failed upload leaves the field null, so the poll runs out and the assertion
            // compares the session id with null.
            if (ok) uploaded = transactionId;
        }
    }

    @Test
    public void passesAndUploadsTheVideo() throws Exception {
        VideoListener video = new VideoListener();
        AppServices.getInstance().setCallbackListener(video);
        LivenessCaptureActivity activity = start().get();
        openCamera(activity);
        // Eighty frames with a stop condition that never fires, so the session is not cut short.
        frames(activity, 80, () -> false);
        assertEquals(ResultStatus.PASSED, result.getStatus());
        String transaction = activity.getSessionId();
        // Polls up to 50 times at 100 ms, about 5 seconds, because the upload completes after the
        // PASSED result; the uploaded id must equal the session id.
        for (int i = 0; i < 50 && video.uploaded == null; i++) Thread.sleep(100);
        assertEquals(transaction, video.uploaded);
    }

    @Test
    public void interruptedSessionShowsRetryAndRetryPasses() throws Exception {
        ActivityController<LivenessCaptureActivity> controller = start();
        LivenessCaptureActivity activity = controller.get();
        openCamera(activity);
        frames(activity, 3, () -> false);
        // Pausing after only 3 frames interrupts the capture; the following frames stop as soon as
        // the retry layer is shown.
        controller.pause();
        frames(activity, 20, () -> retryShown(activity));
        assertTrue(retryShown(activity));
        // Resumed before the retry click, so the new attempt runs on an active screen.
        controller.resume();
        activity.findViewById(ViewIds.retryButton).performClick();
        frames(activity, 80, () -> false);
        assertEquals(ResultStatus.PASSED, result.getStatus());
    }

    @Test
    public void noRetryLeftDeliversTheInterruption() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Started directly with a count of 1 and a callback that only records the result, so one
        // interruption must end in a delivered error rather than a retry.
        AppServices.getInstance().startLiveness(main, new ExtendedSettings.Builder().setCount(1).build(),
                r -> result = r, null);
        ActivityController<LivenessCaptureActivity> controller = start(LivenessCaptureActivity.class);
        openCamera(controller.get());
        frames(controller.get(), 3, () -> false);
        controller.pause();
        frames(controller.get(), 20, () -> false);
        assertEquals(LivenessErrorCode.APPLICATION_INACTIVE, result.getExtra().getCallStatus());
    }

    /** The settings reach the liveness screen through a parcel, their upload mode too. */
    @Test
    public void theUploadModeGoesThroughTheParcel() {
        ExtendedSettings settings = new ExtendedSettings.Builder().build();
        // Set on the field after build(), so the check covers that field being written to and read
        // back from the parcel.
        settings.uploadMode = UploadMode.NOT_UPLOAD;
        Parcel parcel = Parcel.obtain();
        settings.writeToParcel(parcel, 0);
        // Rewinds to the start so createFromParcel reads what was just written.
        parcel.setDataPosition(0);
        assertEquals(UploadMode.NOT_UPLOAD, ((ExtendedSettings) ExtendedSettings.CREATOR.createFromParcel(parcel)).getUploadMode());
    }

    @Test
    public void closeCancels() throws Exception {
        LivenessCaptureActivity activity = start().get();
        openCamera(activity);
        activity.findViewById(ViewIds.closeButton).performClick();
        // Twenty more frames give the cancellation time to reach the callback before result is
        // read.
        frames(activity, 20, () -> false);
        assertEquals(LivenessErrorCode.CANCELLED, result.getExtra().getCallStatus());
    }
}
