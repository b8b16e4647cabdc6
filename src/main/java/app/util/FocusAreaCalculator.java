/*
 * Static helpers with no shared state for a camera screen: fixed capability answers, turning a
 * preview tap into a focus area and then a sensor metering rectangle, packing and reshaping NV21
 * frames, and exposure figures for display. A tap usually goes through calculateFocusAreas and
 * then toMeteringRectangle. A captured CameraFrame goes through toNv21, then copyData, mirrorData
 * or rotateData, and finally toBitmap.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.camera2.params.MeteringRectangle;

import app.camera.CameraFragment2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera helpers: device capability checks, focus areas, NV21 frame conversions and exposure maths.
 */
public class FocusAreaCalculator {

    // Checks for the reader's own camera hardware (torch, infrared, extended camera); a plain
    // device has none of it.
    public static boolean isChameleon() { return false; }

    public static boolean isIrDevice() { return false; }

    public static boolean isInfraredCamera() { return false; }

    public static boolean isExtendedCamera() { return false; }

    /**
     * These answers are constants whatever the device: the hardware checks always return false and
     * the support checks always return true.
     */
    public static boolean needsManualExposure() { return false; }

    public static boolean needsAngleCorrection() { return false; }

    public static boolean isCameraSupported() { return true; }

    public static boolean isFocusSupported() { return true; }

    public static boolean isAutoFocusSupported() { return true; }

    /**
     * Turns a tap on the preview into one focus area in the camera's -1000..1000 space, undoing
     * the mirror of a front camera and the preview rotation.
     */
    public static List<CameraFragment2.FocusArea> calculateFocusAreas(int x, int y, int previewHeight, int previewWidth,
                                                                      boolean front, boolean camera2, int displayOrientation, int sensorOrientation) {
        // An empty list comes back while the preview size is zero or negative, which also keeps
        // the divisions below from dividing by zero.
        List<CameraFragment2.FocusArea> areas = new ArrayList<>();
        if (previewWidth <= 0 || previewHeight <= 0) return areas;
        // Example: a tap at x 270 on a preview 1080 wide gives 270*2000/1080 - 1000 = -500, and y
        // 1440 of 1920 high gives 1500 - 1000 = 500.
        int vx = x * 2000 / previewWidth - 1000;
        int vy = y * 2000 / previewHeight - 1000;
        // The horizontal flip comes before the rotation because the tap lands on the mirrored
        // picture.
        if (front) vx = -vx;
        int sx = vx, sy = vy;
        // The double modulo folds negative values into 0..359, so -90 is handled as 270, and
        // values that are not multiples of 90 stay unrotated. Camera2 uses the sensor orientation
        // and the older path uses the display orientation. With 90, the example point (-500, 500)
        // becomes (500, 500).
        switch (((camera2 ? sensorOrientation : displayOrientation) % 360 + 360) % 360) {
            case 90: sx = vy; sy = -vx; break;
            case 180: sx = -vx; sy = -vy; break;
            case 270: sx = -vy; sy = vx; break;
        }
        // Clamping the centre to ±900 keeps the square, whose edges lie 100 from the centre,
        // inside -1000..1000.
        sx = Math.max(-900, Math.min(900, sx));
        sy = Math.max(-900, Math.min(900, sy));
        areas.add(new CameraFragment2.FocusArea(new Rect(sx - 100, sy - 100, sx + 100, sy + 100), 1000));
        return areas;
    }

    /** Maps a focus area from -1000..1000 onto the sensor crop region. */
    public static MeteringRectangle toMeteringRectangle(Rect crop, CameraFragment2.FocusArea area) {
        // Each edge is shifted from -1000..1000 into 0..2000 and scaled into the crop. For a
        // 4000x3000 crop at the origin, left -100 gives 900*4000/2000 = 1800 and right 100 gives
        // 2200.
        Rect r = new Rect(crop.left + (area.area.left + 1000) * crop.width() / 2000,
                crop.top + (area.area.top + 1000) * crop.height() / 2000,
                crop.left + (area.area.right + 1000) * crop.width() / 2000,
                crop.top + (area.area.bottom + 1000) * crop.height() / 2000);
        return new MeteringRectangle(r, area.weight);
    }

    /** Rotates a point on a preview of the given size by a multiple of 90 degrees. */
    public static Point mapPoint(Point p, int rotation, int previewHeight, int previewWidth) {
        // For 90 degrees on a preview 1080 wide, (100, 200) becomes (200, 980); a rotation that is
        // not a multiple of 90 returns an unchanged copy.
        switch ((rotation % 360 + 360) % 360) {
            case 90: return new Point(p.y, previewWidth - p.x);
            case 180: return new Point(previewWidth - p.x, previewHeight - p.y);
            case 270: return new Point(previewHeight - p.y, p.x);
            default: return new Point(p);
        }
    }

    /** Packs a YUV_420_888 frame into NV21 (Y plane, then interleaved V and U). */
    public static byte[] toNv21(CameraFrame frame) {
        int w = frame.width, h = frame.height;
        // The output holds w*h luma bytes plus w*h/2 chroma bytes, so 640x480 gives 460800. The
        // strides let padded rows and interleaved chroma be read one pixel at a time.
        byte[] out = new byte[w * h * 3 / 2];
        int pos = 0;
        for (int row = 0; row < h; row++)
            for (int col = 0; col < w; col++)
                out[pos++] = frame.planes[0][row * frame.rowStrides[0] + col * frame.pixelStrides[0]];
        for (int row = 0; row < h / 2; row++) {
            for (int col = 0; col < w / 2; col++) {
                // Plane 2 (V) is written before plane 1 (U) because NV21 stores V first in each
                // pair. One pair covers a 2x2 block of luma.
                out[pos++] = frame.planes[2][row * frame.rowStrides[2] + col * frame.pixelStrides[2]];
                out[pos++] = frame.planes[1][row * frame.rowStrides[1] + col * frame.pixelStrides[1]];
            }
        }
        return out;
    }

    /** Decodes a JPEG picture or an NV21 frame of the given size. */
    public static Bitmap toBitmap(byte[] data, int width, int height) {
        // 0xFF 0xD8 is the JPEG start-of-image marker, so JPEG bytes are decoded directly and
        // anything else is taken as NV21.
        if (data.length > 1 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8)
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // YuvImage takes NV21 of exactly width by height. It is compressed to a quality-90 JPEG in
        // memory, which is then decoded into a Bitmap.
        new YuvImage(data, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, out);
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    public static byte[] copyData(byte[] nv21, int width, int height) {
        // The copy is cut or zero-padded to the NV21 size of the given dimensions, so a shorter
        // source leaves a zero tail.
        byte[] out = new byte[width * height * 3 / 2];
        System.arraycopy(nv21, 0, out, 0, Math.min(out.length, nv21.length));
        return out;
    }

    /** Flips an NV21 frame left to right (luma pixels and chroma pairs). */
    public static byte[] mirrorData(byte[] nv21, int width, int height) {
        byte[] out = new byte[width * height * 3 / 2];
        for (int row = 0; row < height; row++)
            for (int col = 0; col < width; col++)
                out[row * width + col] = nv21[row * width + width - 1 - col];
        // Luma is flipped byte by byte. The height/2 chroma rows, each width bytes of V,U pairs,
        // are flipped pair by pair so every pair keeps its V-then-U order.
        int base = width * height;
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width; col += 2) {
                int src = base + row * width + width - 2 - col;
                out[base + row * width + col] = nv21[src];
                out[base + row * width + col + 1] = nv21[src + 1];
            }
        }
        return out;
    }

    /** Rotates an NV21 frame 90 degrees clockwise; the result is height wide and width high. */
    public static byte[] rotateData(byte[] nv21, int width, int height) {
        byte[] out = new byte[width * height * 3 / 2];
        int i = 0;
        // Reading each source column from the bottom row up yields one output row. For 4x2 luma,
        // the first output row is (col 0, row 1) and then (col 0, row 0).
        for (int col = 0; col < width; col++)
            for (int row = height - 1; row >= 0; row--)
                out[i++] = nv21[row * width + col];
        int base = width * height;
        // Chroma is turned the same way, moving whole V,U pairs so their order survives.
        for (int col = 0; col < width; col += 2) {
            for (int row = height / 2 - 1; row >= 0; row--) {
                out[i++] = nv21[base + row * width + col];
                out[i++] = nv21[base + row * width + col + 1];
            }
        }
        return out;
    }

    /** Formats an exposure time in nanoseconds, e.g. 10000000 as "1/100 s". */
    public static String formatExposureTime(long nanos) {
        // Zero and negative times print as 0 s, and a second or more prints with two decimals.
        // Shorter times print as a rounded reciprocal, so 3000000 ns gives 1/333 s.
        if (nanos <= 0) return "0 s";
        if (nanos >= 1_000_000_000L) return String.format("%.2f s", nanos / 1e9);
        return "1/" + Math.round(1e9 / nanos) + " s";
    }

    /**
     * The APEX brightness value Bv = Av + Tv - Sv from exposure time (s), ISO and f-number;
     * null when a value is missing.
     */
    public static Float computeBrightness(Float exposureTime, Integer iso, Float aperture) {
        if (exposureTime == null || iso == null || aperture == null || exposureTime <= 0 || iso <= 0 || aperture <= 0)
            return null;
        // Example: f/2, 0.01 s and ISO 100 give Av 2, Tv 6.64 and Sv log2(32) = 5, so Bv is about
        // 3.64.
        double av = 2 * Math.log(aperture) / Math.log(2);
        double tv = -Math.log(exposureTime) / Math.log(2);
        double sv = Math.log(iso / 3.125) / Math.log(2);
        return (float) (av + tv - sv);
    }
}
