/*
 * Copies the three planes of a YUV_420_888 Image into plain byte arrays, so the frame outlives the
 * reader's buffer. FocusAreaCalculator.toNv21 later reads the copy back through the stored row and
 * pixel strides.
 */
package app.util;

import android.media.Image;

import java.nio.ByteBuffer;

/**
 * A YUV_420_888 camera image copied out of its reader buffer: the three planes with their strides.
 */
public class CameraFrame {
    public int width, height;
    public byte[][] planes = new byte[3][];
    public int[] rowStrides = new int[3];
    public int[] pixelStrides = new int[3];

    public static CameraFrame fromImage(Image image) {
        CameraFrame frame = new CameraFrame();
        frame.width = image.getWidth();
        frame.height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        for (int i = 0; i < 3; i++) {
            ByteBuffer buffer = planes[i].getBuffer();
            // remaining() sizes the array to the bytes left in the buffer, and get() advances the
            // buffer's position.
            frame.planes[i] = new byte[buffer.remaining()];
            buffer.get(frame.planes[i]);
            frame.rowStrides[i] = planes[i].getRowStride();
            frame.pixelStrides[i] = planes[i].getPixelStride();
        }
        return frame;
    }
}
