/*
 * Checks how ScanState collects the torch frames of an open scanner. The test opens
 * CaptureActivity3 through CaptureActivity3Test and swaps in a BLEWrapper whose isFlashing it
 * controls. It then sends each torch step through scanner.bleListener and passes one blank frame
 * to processCoupleImages after each step. processCoupleImages returns true only once the first UV
 * frame, the second UV frame and the white frame are all held.
 */
package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralnevio.documentreader.api.ble.BLEWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The torch sequence of the open scanner: which frame each step of the flashing torch keeps. */
@RunWith(RobolectricTestRunner.class)
public class ScanStateTest {

    /** The scanner stays open here; its processing-server listener must not reach the next test. */
    @After
    public void tearDown() {
        ViewUtils.listener = null;
    }

    @Test
    public void theTorchStepsFillTheUvPairThenTheWhiteFrameAndOnlyThenTheSequenceIsComplete() throws Exception {
        CaptureActivity3Test open = new CaptureActivity3Test();
        open.setUp();
        CaptureActivity3 scanner = open.openScanner().get();
        // An array so the anonymous wrapper sees the test's later change.
        boolean[] flashing = {true};
        // a torch that reports whether it is flashing; its steps arrive through the scanner's BLE listener
        scanner.bleWrapper = new BLEWrapper(scanner) {
            @Override
            public boolean isFlashing() {
                return flashing[0];
            }
        };
        // Sized as a 4:2:0 YUV frame at the camera's video size; for example, 640 by 480 gives
        // 460800 bytes.
        byte[] frame = new byte[scanner.cameraFragment.getVideoWidth() * scanner.cameraFragment.getVideoHeight() * 3 / 2];
        ScanState state = scanner.frameState;

        scanner.bleListener.onStartFlashing();
        // Starting to flash alone keeps no frame; the first UV frame waits for the delayed step.
        assertFalse(scanner.processCoupleImages(frame));
        assertNull(state.uvFrame);

        scanner.bleListener.onStartFlashingWithDelay();
        assertFalse(scanner.processCoupleImages(frame));
        assertEquals(128, state.uvFrame.getParams().light);
        assertEquals(0, state.uvFrame.getPageIndex());

        scanner.bleListener.onStopBeforeFinishFlashing();
        assertFalse(scanner.processCoupleImages(frame));
        // The second UV frame is kept as page 1, after the first frame's page 0.
        assertEquals(128, state.secondUvFrame.getParams().light);
        assertEquals(1, state.secondUvFrame.getPageIndex());

        // the torch is off, but it has not yet reported the stop: no white frame yet
        flashing[0] = false;
        // Both conditions are needed for the white frame: the torch off and the stop step
        // reported.
        assertFalse(scanner.processCoupleImages(frame));
        assertNull(state.whiteFrame);

        scanner.bleListener.onStopFlashingWithDelay();
        assertTrue(scanner.processCoupleImages(frame));
        assertEquals(6, state.whiteFrame.getParams().light);

        // a new flashing run starts from empty torch frames and no torch steps
        state.reset();
        scanner.bleListener.onStartFlashing();
        assertNull(state.uvFrame);
        // After reset no torch step is pending, and onStartFlashing alone still keeps no frame.
        assertFalse(state.needsFirstUv() || state.needsSecondUv() || state.needsWhite());
    }
}
