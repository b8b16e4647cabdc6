/*
 * Carries one raw camera frame with its size, rotation, mirroring, target encoder color format and
 * timestamp, and turns it into the byte layout SurfaceVideoEncoder queues. getConvertedData first
 * mirrors, copies or rotates the bytes, then rearranges the chroma into a new buffer for the
 * chosen YUV420 format.
 */
package app.video;

import android.graphics.ImageFormat;
import android.media.MediaCodecInfo;

import app.util.FocusAreaCalculator;
import app.util.YuvUtils;

public class VideoFrame {
    public int width, height;
    public byte[] data;
    public int rotation;
    public boolean mirrored;
    public int colorFormat;
    public long timestamp;

    public VideoFrame() {

    }

    public byte[] getConvertedData() {
        byte[] data = this.data;
        // Rotation 0 yields a mirrored or plain copy and 1 a rotated copy; any other value keeps
        // the original array without copying.
        switch (rotation) {
            case 0:
                if (mirrored) {
                    data = FocusAreaCalculator.mirrorData(data, getWidth(), getHeight());
                } else {
                    data = FocusAreaCalculator.copyData(data, getWidth(),getHeight());
                }
                break;
            case 1:
                data = FocusAreaCalculator.rotateData(data, getWidth(),getHeight());
        }

        // NV21 uses 12 bits per pixel, so a 640×480 frame gets 640*480*12/8 = 460800 bytes.
        byte [] result = new byte[width * height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8];

        switch (colorFormat) {
            // SemiPlanar goes through the chroma byte swap. Planar and PackedPlanar go
            // through deinterleaving.
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                YuvUtils.swapChromaBytes(data, result, width, height);
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                YuvUtils.deinterleaveChroma(data, result, width, height);
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                YuvUtils.deinterleaveChroma(data, result, width, height);
                break;
            // Flexible and any unrecognised format return the rotated or mirrored bytes
            // unconverted, and the allocated result is dropped.
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible:
                return data;
            default:
                return data;
        }
        return result;
    }

    public VideoFrame(byte[] data, long timestamp, int rotation, boolean mirrored, int width, int height, int colorFormat) {
        this.data = data;
        this.timestamp = timestamp;
        this.rotation = rotation;
        this.mirrored = mirrored;
        this.width = width;
        this.height = height;
        this.colorFormat = colorFormat;
    }

    public int getHeight() {
        return height;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getWidth() {
        return width;
    }

    public void setColorFormat(int colorFormat) {
        this.colorFormat = colorFormat;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * A null timestamp becomes 0, which SurfaceVideoEncoder.computePresentationTimeUs turns into
     * its default 33333 µs step.
     */
    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp != null ? timestamp : 0;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
