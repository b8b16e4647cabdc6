package com.ralnevio.facesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cbd.mobile.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import app.liveness.AppServices;
import app.liveness.ViewIds;
import app.liveness2.FaceServer;

/** Face capture (job F2) through the facade, the capture screen, the camera shadows and the core stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FaceCaptureActivityTest {
    static final int WIDTH = 1280, HEIGHT = 720;
    MainActivity main;
    Application app;

    @Before
    public void setUp() throws Exception {
        FaceServer.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = 270;
        ShadowCamera.addCameraInfo(0, info);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(WIDTH, HEIGHT)).build());
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
        AppServices.getInstance().setServerUrl("http://127.0.0.1:" + FaceServer.PORT);
        AppServices.getInstance().initializeDefault(app, null);
        AppServices.getInstance().reset();
    }

    private FaceCaptureActivity start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onFaceCaptureClick(null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        FaceCaptureActivity activity = Robolectric.buildActivity(FaceCaptureActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String status() {
        return ((TextView) main.findViewById(com.cbd.mobile.R.id.status)).getText().toString();
    }

    @Test
    public void capturesOneFaceImage() throws Exception {
        FaceCaptureActivity activity = start();
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            for (int p = 0; p < frame.length; p++) frame[p] = (byte) ((p * 7 + i * 13) & 0xff);
            activity.camera.onFrameReceived(frame);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
