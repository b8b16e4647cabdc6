package com.ralnevio.documentreader.api;

/**
 * Tracks per-scan page progress, requested sides and captured images.
 */
public class ScanState {
    public int pageNumber, imageCount;

    public boolean
            autoCrop = true,
            autoRotate = true,
            autoCapture = true,
            allowFlash = true,
            frontRequested = false,
            backRequested = false,
            rfidRequested = false,
            waitingCrop, waitingRfid,
            waitingUv, waitingIr,
            waitingPortrait;

    public int step = 1;
    public TransferBuffer frontImage, mainResult,
            portraitImage, uvImage,
            rfidImage, backImage, irImage,
            extraImageA, extraImageB;


    /**
     * The main result and the extra images are not cleared here.
     */
    public void clearImages() {
        frontImage = null;
        backImage = null;
        rfidImage = null;
        irImage = null;
        portraitImage = null;
        uvImage = null;
    }

    public void resetFlags() {
        frontRequested = false;
        backRequested = false;
        rfidRequested = false;
    }

    /**
     * This ignores what was requested; all three images must be present.
     */
    public boolean hasAllImages() {
        return frontImage != null && backImage != null && rfidImage != null;
    }

    public boolean needsFront() {
        return frontRequested && frontImage == null;
    }

    public boolean needsBack() {
        return backRequested && backImage == null;
    }

    public boolean needsRfid() {
        return rfidRequested && rfidImage == null;
    }
}
