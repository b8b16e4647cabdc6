package com.ralnevio.facesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.cbd.mobile.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.liveness.ViewIds;

/** Face capture (job F2): MainActivity's button, the capture screen, the camera shadows and the core stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FaceCaptureActivityTest extends CameraScreenTest {

    private FaceCaptureActivity start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onFaceCaptureClick(null);
        return start(FaceCaptureActivity.class).get();
    }

    @Test
    public void capturesOneFaceImage() throws Exception {
        FaceCaptureActivity activity = start();
        openCamera(activity);
        frames(activity, 40, () -> false);
        assertTrue(activity.isFinishing());
        assertTrue(status(), status().matches("Face image \\d+x\\d+"));
    }

    @Test
    public void closeGivesCancel() {
        FaceCaptureActivity activity = start();
        activity.findViewById(ViewIds.closeButton).performClick();
        assertEquals("Face capture: CANCEL", status());
    }

    @Test
    public void noCameraPermissionGivesError() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        start();
        assertEquals("Face capture: CAMERA_NO_PERMISSION", status());
    }
}
