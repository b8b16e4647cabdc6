/*
 * Sets up a Robolectric device for the capture-screen tests and drives their camera. setUp starts
 * the local face server and tolerates a port that is already bound. It then registers one front
 * camera with sensor orientation 270 and a pass-through AVC encoder, points AppServices at the
 * local server and resets it. Each subclass sets main, and start then launches the screen that
 * MainActivity asked for. openCamera hands the fragment a surface and pumps the camera and main
 * loopers until the device opens, and frames then feeds synthetic preview frames while advancing
 * the main looper clock, so the three must be called in that order.
 */
package com.ralnevio.facesdk;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.util.SizeF;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.cbd.mobile.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import app.camera.Camera2Fragment;
import app.liveness.AppServices;
import app.liveness.BaseLivenessActivity;
import app.liveness2.FaceServer;

import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The device the capture screens run on: a front camera through the camera shadows, a video codec, the stand-ins. */
public abstract class CameraScreenTest {
    /**
     * The only preview resolution offered by the stream configuration map and the active array,
     * and the basis of the encoder buffer sizes in setUp.
     */
    static final int WIDTH = 1280, HEIGHT = 720;
    /**
     * Set by each subclass before start, which reads the intent this activity launched.
     */
    MainActivity main;
    Application app;

    /** The camera permission and one camera (Camera1 info and Camera2 characteristics) through the camera shadows. */
    public static void addCamera(Application app, int lensFacing, int orientation, boolean flash) {
        // Both permissions are granted up front; a test that needs a denial revokes CAMERA
        // afterwards, after setUp has run.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.INTERNET);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Camera1 only knows front or back, so any Camera2 facing other than front maps to back.
        info.facing = lensFacing == CameraCharacteristics.LENS_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = orientation;
        // Id 0 here and "0" in the Camera2 manager below, so both APIs find the same single
        // camera.
        ShadowCamera.addCameraInfo(0, info);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, lensFacing);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        shadow.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1);
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        // A compensation range of -6..6 in steps of 1/3 spans -2 to +2 EV.
        shadow.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(-6, 6));
        shadow.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, new Rational(1, 3));
        shadow.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, new float[]{3.5f});
        shadow.set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, new SizeF(4.8f, 3.6f));
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new android.graphics.Rect(0, 0, WIDTH, HEIGHT));
        // WIDTH x HEIGHT is the only output size, so any size choice made by the camera code
        // settles on 1280x720.
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(WIDTH, HEIGHT)).build());
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
    }

    @Before
    public void setUp() throws Exception {
        try {
            // Started for every test; a BindException means the port is already held, and the test
            // then talks to whatever already serves it there.
            FaceServer.start();
        } catch (BindException e) {
            // another test JVM on this machine already serves the stand-in on its port
        }
        app = RuntimeEnvironment.getApplication();
        addCamera(app, CameraCharacteristics.LENS_FACING_FRONT, 270, false);
        // The video encoder: the codec shadow passes each frame through.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(WIDTH * HEIGHT * 2, WIDTH * HEIGHT * 2,
                (in, out) -> out.put(in)));
        // The URL points at the local server on FaceServer.PORT and is set before
        // initializeDefault and reset run.
        AppServices.getInstance().setServerUrl("http://127.0.0.1:" + FaceServer.PORT);
        AppServices.getInstance().initializeDefault(app, null);
        AppServices.getInstance().reset();
    }

    /** Starts the screen the click opened; one that finished while starting is not resumed (as on a device). */
    <T extends BaseLivenessActivity> ActivityController<T> start(Class<T> screen) {
        // getNextStartedActivity pops the intent, so start is used once per click; assertNotNull
        // fails at once when the click launched nothing.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        // The finishing check comes after create, start and postCreate because a screen can finish
        // while it is being created, and resuming such a screen would not match a device.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create().start().postCreate(null);
        if (!controller.get().isFinishing()) controller.resume().visible();
        // Runs the main-thread work posted during startup before the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    void openCamera(BaseLivenessActivity activity) {
        // The cast assumes the screen's camera field holds a Camera2Fragment; any other type
        // throws ClassCastException.
        openCamera((Camera2Fragment) activity.camera);
    }

    /** The preview surface of a camera screen comes up (Robolectric draws none), and the camera shadows open the device. */
    public static void openCamera(Camera2Fragment camera) {
        // The listener is called by hand with texture name 0 and a portrait view size of
        // 1080x1920, because Robolectric creates no surface on its own.
        SurfaceTexture texture = new SurfaceTexture(0);
        camera.textureView.setSurfaceTexture(texture);
        camera.surfaceTextureListener.onSurfaceTextureAvailable(texture, 1080, 1920);
        // Three rounds let work be handed back and forth between the camera thread and the main
        // thread several times before the method returns.
        for (int i = 0; i < 3; i++) {
            shadowOf(camera.cameraThread.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Camera frames (a changing pattern, bright enough) until the screen finishes or stop says so. */
    void frames(BaseLivenessActivity activity, int max, BooleanSupplier stop) throws InterruptedException {
        // Width*height*3/2 is the size of a YUV 4:2:0 frame; at 1280x720 that comes to 1,382,400
        // bytes.
        byte[] frame = new byte[activity.camera.getVideoWidth() * activity.camera.getVideoHeight() * 3 / 2];
        // Checked before every frame, so the loop ends after max frames, once the screen finishes,
        // or as soon as stop returns true.
        for (int i = 0; i < max && !activity.isFinishing() && !stop.getAsBoolean(); i++) {
            // Each byte is (p*7 + i*13) mod 256, so the frame changes on every iteration; for
            // example, frame 1 starts 13, 20, 27. Because 7 is odd, every run of 256 bytes covers
            // all values, with an unsigned mean of 127.5.
            for (int p = 0; p < frame.length; p++) frame[p] = (byte) ((p * 7 + i * 13) & 0xff);
            activity.camera.onFrameReceived(frame);
            // The real sleep gives background threads time to process the frame; idleFor then
            // moves the main looper clock 200 ms ahead so that timed main-thread callbacks fire.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
