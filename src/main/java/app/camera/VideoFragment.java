/*
 * Feeds camera frames into a SurfaceVideoEncoder. startEncoding sizes the encoder from the
 * camera's video dimensions and decides whether frames are rotated; encodeFrame then passes each
 * frame with the milliseconds since the previous one. Frames are dropped while encoding is off,
 * while no rotation is set, or when the camera's video size no longer matches the encoder's. A
 * "finishActivity" intent finishes encoding with the current videoStatus.
 */
package app.camera;

import android.content.Intent;

import app.util.AppLogger;
import app.video.SurfaceVideoEncoder;

/**
 * Passes camera frames to a video encoder.
 */
public abstract class VideoFragment extends BaseFullscreenActivity {
    public SurfaceVideoEncoder videoEncoder;
    public CameraFragment2 camera;
    public long lastFrameTime;
    public int videoStatus = 0;
    public boolean isEncoding = false;
    /**
     * -1 means no rotation has been chosen yet, and encodeFrame drops every frame while it stays
     * -1.
     */
    public int videoRotation = -1;

    @Override
    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (action == null || action.isEmpty()) return;
        if(action.equals("finishActivity")){
            completeEncoding();
        }
        super.handleIntent(intent);
    }

    public void encodeFrame(byte[] data) {
        if (videoEncoder == null) return;
        if (!isEncoding || videoRotation == -1) return;
        // A frame is skipped when its width or height differs from the camera's video size.
        if (videoEncoder.getVideoWidth() != camera.getVideoWidth() || videoEncoder.getVideoHeight() != camera.getVideoHeight()) {
            AppLogger.info("Skip frame which is not the same size as was set up");
            return;
        }
        // lastFrameTime is 0 after startEncoding, so the first frame is sent with an interval of
        // 0.
        long timeSinceLastFrame = 0;
        if (lastFrameTime > 0) {
            timeSinceLastFrame = System.currentTimeMillis() - lastFrameTime;
            AppLogger.info("Performance: Time between video frames " + timeSinceLastFrame);
        }
        lastFrameTime = System.currentTimeMillis();
        // The last argument is true only when the camera mode is 1.
        videoEncoder.encodeFrame(data, timeSinceLastFrame, videoRotation, camera.getMode() == 1);
    }

    public void completeEncoding() {
        AppLogger.info("Complete video encode with videoStatus: " + videoStatus);
        if(videoEncoder != null){
            videoEncoder.finishEncoding(videoStatus);
        }
    }

    public void startEncoding() {
        if (videoEncoder == null) return;
        lastFrameTime = 0;
        videoEncoder.setVideoSize(camera.getVideoWidth(), camera.getVideoHeight());
        // Frames are rotated only for a sensor orientation of 90 or 270 together with a
        // videoRotation of 0.
        videoEncoder.setRotateFrames((camera.getSensorOrientation() == 90 || camera.getSensorOrientation() == 270) && videoRotation == 0);
    }

}
