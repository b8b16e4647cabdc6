/*
 * Tests the face capture screen, from MainActivity's button to the result its callback receives.
 * start clicks the button, wraps the registered capture callback so that the payload is kept in a
 * field, and launches the screen. Each test then drives the screen with frames, the close button
 * or a denied permission, and checks that payload.
 */
package com.ralnevio.facesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.cbd.mobile.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.liveness.AppServices;
import app.liveness.ViewIds;
import app.result.ResultPayload;
import completion.ChallengeProcessor;
import enums.FaceCaptureErrorCode;

/** Face capture: MainActivity's button, the capture screen, the camera shadows and the core stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FaceCaptureActivityTest extends CameraScreenTest {
    /**
     * Written by the wrapping callback and left null if the screen never completes.
     */
    ResultPayload payload;

    private FaceCaptureActivity start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onFaceCaptureClick(null);
        // What the button's callback gets (the main screen's text is shared with the other parts).
        ChallengeProcessor shown = AppServices.getInstance().captureCallback;
        // The original callback still runs after the payload is recorded, so the main screen
        // behaves as it would without the test.
        AppServices.getInstance().captureCallback = p -> shown.onComplete(payload = p);
        return start(FaceCaptureActivity.class).get();
    }

    @Test
    public void capturesOneFaceImage() throws Exception {
        FaceCaptureActivity activity = start();
        openCamera(activity);
        // 40 frames at 200 ms of looper time each give the screen 8 s of simulated time to capture
        // a face.
        frames(activity, 40, () -> false);
        assertTrue(activity.isFinishing());
        // A null info marks success; the failure tests read an error code from it.
        assertNull(payload.getInfo());
        assertTrue(payload.getExtra().getImage().getWidth() > 0);
    }

    @Test
    public void closeGivesCancel() {
        FaceCaptureActivity activity = start();
        activity.findViewById(ViewIds.closeButton).performClick();
        assertEquals(FaceCaptureErrorCode.CANCEL, payload.getInfo().getErrorCode());
    }

    @Test
    public void noCameraPermissionGivesError() {
        // Revoked after setUp granted it and before the screen starts, so the screen finds the
        // permission missing when it is created.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        start();
        assertEquals(FaceCaptureErrorCode.CAMERA_NO_PERMISSION, payload.getInfo().getErrorCode());
    }
}
