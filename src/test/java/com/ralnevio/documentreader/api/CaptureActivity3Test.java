package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Looper;
import android.widget.TextView;

import app.camera.Camera2Fragment;
import com.ralnevio.facesdk.CameraScreenTest;
import app.network2.ProcessingServer;

import com.cbd.mobile.MainActivity;
import com.cbd.mobile.R;
import com.ralnevio.common.CameraPermissionsActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** MainActivity's Scan button, the camera permission screen, the scanner, the processing server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivity3Test {
    MainActivity main;
    TextView status;

    /** A back camera through the camera shadows, the camera permission allowed, the processing server stand-in. */
    @Before
    public void setUp() throws Exception {
        ProcessingServer.start();
        // The reader instance and the view listener are static, so both are cleared to keep state
        // from an earlier test out of this one.
        DocumentReaderManager.instance = null;
        ViewUtils.listener = null;
        Application app = RuntimeEnvironment.getApplication();
        // Adds a back-facing camera through CameraScreenTest's helper, so the scanner has a camera
        // to open.
        CameraScreenTest.addCamera(app, CameraCharacteristics.LENS_FACING_BACK, 90, true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        status = main.findViewById(R.id.status);
    }

    /** MainActivity's Scan button, the permission screen, then the scanner with its camera open. */
    ActivityController<CaptureActivity3> openScanner() {
        DocumentReaderManagerTest.button((android.view.ViewGroup) main.getWindow().getDecorView(), "Scan").performClick();
        return startScanner();
    }

    /** The permission screen the reader started, then the scanner with its camera open. */
    ActivityController<CaptureActivity3> startScanner() {
        Intent permissions = shadowOf(main).getNextStartedActivity();
        // Each screen is built from the intent the previous one queued. The class name is checked
        // at every step, so a skipped screen fails here and not later.
        assertEquals(CameraPermissionsActivity.class.getName(), permissions.getComponent().getClassName());
        CameraPermissionsActivity asking = Robolectric.buildActivity(CameraPermissionsActivity.class, permissions).setup().get();
        Intent scanner = shadowOf(asking).getNextStartedActivity();
        assertEquals(CaptureActivity3.class.getName(), scanner.getComponent().getClassName());
        ActivityController<CaptureActivity3> controller = Robolectric.buildActivity(CaptureActivity3.class, scanner).setup();
        // Idling the main looper lets the scanner's posted setup run before the camera is opened.
        shadowOf(Looper.getMainLooper()).idle();
        CameraScreenTest.openCamera((Camera2Fragment) controller.get().cameraFragment);
        return controller;
    }

    /** Preview frames as the camera hands them over (Robolectric's camera session delivers no images). */
    static void frames(CaptureActivity3 scanner, int count) throws InterruptedException {
        Camera2Fragment camera = (Camera2Fragment) scanner.cameraFragment;
        // A frame takes width × height × 3 / 2 bytes; at 640 by 480 that would be 460,800 bytes.
        byte[] frame = new byte[camera.getVideoWidth() * camera.getVideoHeight() * 3 / 2];
        for (int i = 0; i < count; i++) {
            // The fill depends on the frame index i, so consecutive frames differ. For example,
            // byte 1 of frame 1 is 1*7 + 1*13 = 20.
            for (int p = 0; p < frame.length; p++) frame[p] = (byte) ((p * 7 + i * 13) & 0xff);
            camera.onFrameReceived(frame);
            // Advancing the looper clock 100 ms per frame lets time-based frame handling run
            // between frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theScannerOpensFromTheMainScreenAndThePictureIsRecognisedOnTheProcessingServer() throws Exception {
        CaptureActivity3 scanner = openScanner().get();
        assertTrue(scanner.cameraReady && scanner.cameraOpened);
        // the processing server's scenario is captured by hand: live frames only wait for the button
        frames(scanner, 5);
        // Five frames are expected to leave exactly three counted as skipped and a status of 1, so
        // any change in how frames are handled shows up in these counts.
        assertEquals(3, scanner.frameState.skippedFrames);
        assertEquals(1, scanner.frameState.status);

        // The number of requests the server has already received is noted, so the new request is
        // found at index sent.
        int sent = ProcessingServer.received.size();
        scanner.overlayFragment.captureButton.performClick();
        // The button is expected to be disabled at once, before the picture arrives.
        assertFalse(scanner.overlayFragment.captureButton.isEnabled());
        // the camera's still picture: a dark document on a white table
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        new Canvas(picture).drawRect(100, 80, 540, 400, new Paint());
        // The still picture is handed in directly, standing in for the camera's capture callback.
        scanner.cameraFragment.onPictureTaken2(picture);
        for (int i = 0; i < 100 && !scanner.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A last idle runs whatever the finish posted, such as the status update on MainActivity.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(scanner.isFinishing());
        assertEquals(sent + 1, ProcessingServer.received.size());
        // The request's List array holds one entry, for the one captured picture.
        assertEquals(1, ProcessingServer.received.get(sent).getJSONArray("List").length());
        // the server finds the document in the JPEG it was sent (its edges blur by a few pixels)
        java.util.regex.Matcher found = java.util.regex.Pattern.compile("Recognised, status 1\nDocument (\\d+)x(\\d+) at (\\d+),(\\d+)\nImage 207, .*")
                .matcher(status.getText());
        assertTrue(status.getText().toString(), found.matches());
        // The expected box is x, y, width, height: the rectangle from 100,80 to 540,400 is 440 by
        // 320. The group order 3, 4, 1, 2 lines the regex's captures up with it, and each value
        // may be off by up to 16 pixels.
        int[] box = {100, 80, 440, 320};
        for (int i = 0; i < 4; i++) assertEquals(box[i], Integer.parseInt(found.group(new int[]{3, 4, 1, 2}[i])), 16);
    }

    @Test
    public void closingTheScannerReportsCancelled() throws Exception {
        CaptureActivity3 scanner = openScanner().get();
        // Closing with the overlay's button is expected to finish the scanner with exit code 1,
        // report the scan as cancelled and leave the reader with no active callback.
        scanner.overlayFragment.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());
        assertEquals(1, scanner.exitCode);
        assertEquals("Scan: cancelled", status.getText().toString());
        assertNull(DocumentReaderManager.getInstance().activeCallback);
    }

    @Test
    public void aRefusedCameraEndsTheScanWithTheCameraError() throws Exception {
        // With CAMERA denied, the permission screen has to ask, which lets the test answer with a
        // refusal.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        DocumentReaderManagerTest.button((android.view.ViewGroup) main.getWindow().getDecorView(), "Scan").performClick();
        CameraPermissionsActivity asking = Robolectric.buildActivity(CameraPermissionsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // the user refuses the camera when asked
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // The permission screen still starts the scanner and passes the refusal in the
        // PermissionGranted extra. Defaulting the read to true makes a missing extra fail the
        // assert.
        Intent scanner = shadowOf(asking).getNextStartedActivity();
        assertFalse(scanner.getBooleanExtra("PermissionGranted", true));
        // Only create is run. The scanner is expected to fail its start-up and finish without ever
        // making a camera fragment.
        CaptureActivity3 screen = Robolectric.buildActivity(CaptureActivity3.class, scanner).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.initFailed && screen.isFinishing());
        assertNull(screen.cameraFragment);
        assertEquals("Scan: action 4, 500 The camera cannot be used", status.getText().toString());
    }

    @Test
    public void aRestyleBroadcastChangesTheScannersHint() throws Exception {
        CaptureActivity3 scanner = openScanner().get();
        // The transceiver's builder sends a restyle to the open scanner. Idling delivers it before
        // the title text and the topHintShown flag are checked.
        DocumentReaderManager.getInstance().getTransceiver().newBuilder().withTitleText("Show the photo page").show(scanner);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Show the photo page", scanner.overlayFragment.titleText.getText().toString());
        assertTrue(scanner.topHintShown);
    }
}
