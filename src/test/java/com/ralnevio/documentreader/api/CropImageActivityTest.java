/*
 * Runs the reader's manual crop path end to end. A Crop session is set up with manualCrop on and a
 * blank PNG as the last result's document image. startCropImage then opens CropImageActivity, and
 * its crop button sends the cropped image on for recognition. The application, the licence state
 * and the recording callback come from RfidActivityTest's setup, so the recognition outcome lands
 * in that callback's calls.
 */
package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import app.scan.session.ScanSessionRegistry;
import docreader.result.FrameSet;
import docreader.result.ScanResult;
import docreader.result.TagFrame;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    @Test
    public void theLastImageIsCroppedByHandAndSentForRecognition() throws Exception {
        // Borrows RfidActivityTest's setup, which supplies the application, a recording callback
        // and the licence-gate state this test relies on.
        RfidActivityTest gate = new RfidActivityTest();
        gate.behindTheLicenceGate();
        DocumentReaderManager reader = DocumentReaderManager.getInstance();
        // multiPageOff 1 together with manualCrop true is what makes manual crop enabled, as
        // ScanSessionRegistryTest checks.
        ScanSessionRegistry.createSession("{\"name\":\"Crop\",\"multiPageOff\":1}");
        reader.getCoreConfig().setScenario("Crop");
        reader.getCoreConfig().manualCrop = true;
        reader.cropEnabled = false;
        // The last result holds the document image (field 207, page 1) a recognition left.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        TagFrame image = new TagFrame();
        image.fieldType = 207;
        image.pageIndex = 1;
        image.containerType = 6;
        image.data = png.toByteArray();
        reader.latestResults = new ScanResult();
        reader.latestResults.textSummary = new FrameSet();
        reader.latestResults.textSummary.fieldValues.add(image);

        reader.startCropImage(gate.app, gate.callback);
        // startCropImage queues the crop screen on the application, and the screen is then built
        // from that intent.
        Intent started = shadowOf(gate.app).getNextStartedActivity();
        assertNotNull(started);
        CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, started).setup().get();
        // 400 ms of looper time lets the crop fragment lay out and place its corners.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Corners start 20 % inside the image.
        assertEquals(80, (int) screen.cropFragment.polygonView.getPoints().get(0).x);
        screen.onCropButtonClicked(null);
        // The recognition outcome arrives through the callback, so the test alternates looper time
        // and sleeps for up to 100 rounds until a call is recorded.
        for (int i = 0; i < 100 && gate.callback.calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // The core stand-in refuses recognition without a licence; the screen closes with that.
        assertEquals(4, gate.callback.calls.get(0)[0]);
        assertTrue(screen.isFinishing());
    }
}
