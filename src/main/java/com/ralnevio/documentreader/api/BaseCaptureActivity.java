/*
 * Shared base for the capture screens: onCreate runs the precondition checks, and the recording
 * methods expect cameraFragment and videoEncoder to be set. A recording runs startRecording, then
 * recordFrame for each preview frame while videoMode is set, then stopRecording, which clears
 * videoMode and gives the encoder a final state taken from exitCode.
 */
package com.ralnevio.documentreader.api;

import android.os.Bundle;

import app.camera.CameraFragment2;
import app.video.SurfaceVideoEncoder;

import java.io.File;

/**
 * Base of the camera screen: it holds the camera fragment and the video of the preview frames,
 * checks before start that the screen may run, and binds the BLE torch only when the scenario
 * needs it.
 */
public abstract class BaseCaptureActivity extends BleActivity {

    public CameraFragment2 cameraFragment;
    public SurfaceVideoEncoder videoEncoder;

    /**
     * 1 when the user closed the screen; the video of a closed capture is dropped.
     */
    public int exitCode = 0;

    /**
     * Set when the checks in onCreate fail; the subclass then skips its own setup.
     */
    public boolean initFailed = false;

    /**
     * Preview frames go into the video while set.
     */
    public boolean videoMode = false;

    /**
     * Screen orientation of the video (0 portrait, 1 and 2 landscape); -1 until it is known.
     */
    public int videoOrientation = -1;

    public long lastFrameTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!checkPreconditions()) {
            // finish does not stop the subclass's onCreate from running on, so the subclass must
            // check initFailed before its own setup.
            initFailed = true;
            finish();
        }
    }

    /**
     * False when the screen must not start. Subclasses add their checks and report the reason.
     */
    public boolean checkPreconditions() {
        return !activityBlocked;
    }

    public boolean isFullAuthEnabled() {
        return false;
    }

    @Override
    public boolean needsBleService() {
        // With isFullAuthEnabled false here, the BLE service is not bound; a subclass that enables
        // full authentication turns it on.
        return isFullAuthEnabled();
    }

    /**
     * The torch stopped searching, failed or was lost: the connection dialog asks for it again.
     */
    public void onBleStopped() {
        showProgressDialog();
    }

    /**
     * Turns off the camera's torch.
     */
    public void turnOffLights() {
        if (cameraFragment != null) {
            cameraFragment.setPreviewActive(false);
        }
    }

    /**
     * Prepares the encoder the subclass created, as VideoFragment does: the file goes into the
     * folder the encoder was given, the size comes from the camera, and frames of a sensor turned
     * by 90 or 270 degrees are rotated for a portrait video.
     */
    public void startRecording() {
        File folder = new File(videoEncoder.getOutputPath());
        folder.mkdirs();
        // outputPath becomes a file inside the folder from getOutputPath, named by the current
        // time in milliseconds.
        videoEncoder.outputPath = new File(folder, "video_" + System.currentTimeMillis() + ".mp4").getPath();
        // Resetting lastFrameTime gives the first frame of this recording a gap of 0 rather than
        // the time since the previous recording.
        lastFrameTime = 0;
        videoEncoder.setVideoSize(cameraFragment.getVideoWidth(), cameraFragment.getVideoHeight());
        // Rotation happens only when a sideways sensor meets a portrait video: sensor 90 with
        // videoOrientation 0 rotates, while sensor 90 with 1, or sensor 0 with 0, does not.
        videoEncoder.setRotateFrames((cameraFragment.getSensorOrientation() == 90 || cameraFragment.getSensorOrientation() == 270) && videoOrientation == 0);
    }

    /**
     * Adds a preview frame to the video with the time since the previous one (0 for the first).
     */
    public void recordFrame(byte[] data) {
        // Frames are dropped until videoMode is set, which startRecording does not do itself.
        if (!videoMode || videoEncoder == null) {
            return;
        }
        // For frames taken at 1000 and 1033 ms, the gaps passed are 0 and 33.
        long timeSinceLastFrame = lastFrameTime > 0 ? System.currentTimeMillis() - lastFrameTime : 0;
        lastFrameTime = System.currentTimeMillis();
        videoEncoder.encodeFrame(data, timeSinceLastFrame, videoOrientation, cameraFragment.getMode() == 1);
    }

    /**
     * Ends the video; its listener gets state 2 when the user closed the screen, else 0.
     */
    public void stopRecording() {
        videoMode = false;
        if (videoEncoder != null) {
            videoEncoder.finishEncoding(exitCode == 1 ? 2 : 0);
        }
    }

    public boolean isOrientationSensorAllowed() {
        return isAutoRotateEnabled();
    }
}
