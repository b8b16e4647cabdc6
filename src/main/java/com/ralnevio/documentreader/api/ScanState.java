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
     * Live capture state: status 1 keeps frames going to recognition; the torch sequence stores a
     * base frame, two UV frames, a white frame and the left and right IR frames.
     */
    public int status = 1, skippedFrames, finishAction;
    public boolean paused, whiteLight, focusPause, manualCapture, manualWhiteUv, serialRecognition,
            recognitionReady = true,
            canSendFrames = true,
            motionCheckEnabled = true,
            flashingWithDelay, flashingStopped, stoppedBeforeFinish;
    public CapturedFrame currentFrame, lastFrame, baseFrame,
            uvFrame, secondUvFrame, whiteFrame,
            leftIrFrame, rightIrFrame;

    /**
     * Clears the torch frames; the current and last live frames are kept.
     */
    public void reset() {
        baseFrame = null;
        uvFrame = null;
        secondUvFrame = null;
        whiteFrame = null;
        leftIrFrame = null;
        rightIrFrame = null;
    }

    public void resetFlashing() {
        flashingWithDelay = false;
        flashingStopped = false;
        stoppedBeforeFinish = false;
    }

    /**
     * The torch reports its steps in this order: UV on after a delay (first UV frame), stop
     * before finish (second UV frame), stopped after a delay (white frame).
     */
    public boolean needsFirstUv() {
        return flashingWithDelay && uvFrame == null;
    }

    public boolean needsSecondUv() {
        return stoppedBeforeFinish && secondUvFrame == null;
    }

    public boolean needsWhite() {
        return flashingStopped && whiteFrame == null;
    }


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
        return uvFrame != null && secondUvFrame != null && whiteFrame != null;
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
