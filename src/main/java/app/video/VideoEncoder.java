/*
 * Holds the settings and lifecycle that every concrete encoder shares. Callers set the size, the
 * rotation flag and the listener, then push raw frames through the byte-array encodeFrame. That
 * method wraps each frame in a VideoFrame for the subclass's encodeFrame(VideoFrame). The subclass
 * is started by the first frame and stopped at most once, by finishEncoding or release; state only
 * moves forward, from 0 to 1 to 4.
 */
package app.video;

import android.content.Context;
import android.media.MediaCodecInfo;

/**
 * Base of the video encoders: takes camera frames of one size, turns them into VideoFrames for the
 * subclass's codec, and reports the finished file to its listener.
 * States: 0 created, 1 encoding, 4 finished.
 */
public abstract class VideoEncoder {

    public interface EncodingListener {
        void onFinished(int status, String path);
    }

    public Context context;
    public boolean inputSurface;
    public String outputPath;
    public int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
    public int frameCount;
    public int videoWidth, videoHeight;
    public boolean rotateFrames;
    public int rotation;
    public boolean mirrored;
    public int state = 0;
    public EncodingListener encodingListener;

    public VideoEncoder(Context context, boolean inputSurface, String outputPath) {
        this.context = context;
        this.inputSurface = inputSurface;
        this.outputPath = outputPath;
    }

    public abstract void encodeFrame(VideoFrame videoFrame);

    public abstract void start();

    public abstract void stop();

    public abstract void setPortrait(boolean portrait);

    public void encodeFrame(byte[] data, long timestamp, int rotation, boolean mirrored) {
        // Once the state is 4, frames are dropped, so a late camera callback cannot start the
        // subclass again.
        if (state == 4) return;
        if (state == 0) {
            start();
            state = 1;
        }
        this.rotation = rotation;
        this.mirrored = mirrored;
        VideoFrame frame = new VideoFrame();
        // Frames carry the size from setVideoSize, which stays 0 by 0 until that is called.
        frame.width = videoWidth;
        frame.height = videoHeight;
        frame.data = data;
        // The frame gets the rotateFrames flag as 1 or 0, not the degrees passed in. Those degrees
        // are kept only in the rotation field, for getRotation.
        frame.rotation = rotateFrames ? 1 : 0;
        frame.mirrored = mirrored;
        frame.colorFormat = colorFormat;
        frame.timestamp = timestamp;
        encodeFrame(frame);
    }

    public void finishEncoding(int status) {
        if (state == 4) return;
        // stop() runs only if encoding had started. Finishing before any frame still reports the
        // status and output path to the listener.
        if (state == 1) stop();
        state = 4;
        if (encodingListener != null) encodingListener.onFinished(status, outputPath);
    }

    public void release() {
        // Unlike finishEncoding, release never tells the listener.
        if (state == 1) stop();
        state = 4;
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public void setRotateFrames(boolean rotateFrames) {
        this.rotateFrames = rotateFrames;
        // The same flag is passed on to the subclass through setPortrait.
        setPortrait(rotateFrames);
    }

    public void setEncodingListener(EncodingListener listener) {
        encodingListener = listener;
    }

    public int getState() { return state; }

    public int getVideoWidth() { return videoWidth; }

    public int getVideoHeight() { return videoHeight; }

    public int getShortSide() { return Math.min(videoWidth, videoHeight); }

    public int getLongSide() { return Math.max(videoWidth, videoHeight); }

    public String getOutputPath() { return outputPath; }

    public int getRotation() { return rotation; }

    public boolean isMirrored() { return mirrored; }
}
