/*
 * Converts NV21 bytes to one ARGB int per pixel, giving every pixel of a 2x2 block the same V/U
 * pair, and hands the array to Bitmap.
 */
package util;

import android.graphics.Bitmap;

/**
 * Turns a camera preview frame (NV21: a Y plane, then interleaved V/U at half resolution) into a
 * bitmap.
 */
public final class ImageUtils {
    public static Bitmap decodeFrame(byte[] data, int width, int height) {
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int lum = data[y * width + x] & 0xff;
                // The chroma row is y/2 and the pair starts at the even x, so for a 4x2 frame
                // pixel (3,1) reads V at 10 and U at 11.
                int uv = width * height + (y >> 1) * width + (x & ~1);
                // A frame shorter than the full NV21 size gives zero chroma (grey) for the missing
                // pairs; the Y plane must still hold width*height bytes.
                int v = uv < data.length ? (data[uv] & 0xff) - 128 : 0;
                int u = uv + 1 < data.length ? (data[uv + 1] & 0xff) - 128 : 0;
                int r = clamp(lum + 1.402f * v);
                int g = clamp(lum - 0.344f * u - 0.714f * v);
                int b = clamp(lum + 1.772f * u);
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float value) {
        // The cast truncates toward zero before clamping to 0..255, so 255.9 gives 255 and -3.2
        // gives 0.
        return Math.max(0, Math.min(255, (int) value));
    }
}
