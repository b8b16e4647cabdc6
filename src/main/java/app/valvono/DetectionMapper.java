/*
 * Fills a FrameParams for one camera frame from the fragment's exposure readings and a rotation
 * built from the display rotation and the fragment's orientation. Separately, it rescales a bounds
 * rectangle into capture coordinates and clips its edges.
 */
package app.valvono;

import android.graphics.Rect;

import app.camera.CameraFragment2;
import app.rotation.RotationHelper;
import app.util.FocusAreaCalculator;
import params.FrameParams;
import regula.json.ImageCaptureParams;

public class DetectionMapper {

    public static FrameParams buildResult(CameraFragment2 fragment, int width, int height, int frameMode, int displayRotation, int frameLight) {

        FrameParams result = new FrameParams(width, height, frameMode);

        Integer iso = fragment.getWhiteBalance();
        Float frameDuration = fragment.getIso();
        Float exposureTime = fragment.getExposureTime();
        // Null readings are stored as -1 rather than left unset, while computeBrightness receives
        // the raw nullable exposure time and Integer.
        result.sensorSensitivity = iso != null ? iso : -1;
        result.frameDuration = frameDuration != null ? frameDuration : -1.0;
        result.exposureTime = exposureTime != null ? exposureTime : -1.0;
        result.brightnessValue = FocusAreaCalculator.computeBrightness(exposureTime, iso, fragment.getExposureCompensation());

        if (fragment.getMode() == 1) {
            // Java's % keeps the sign: if quarterTurnAngle gives 90 and displayOrientation is 270,
            // the result is -180. The else branch negates the sum instead, so 90 and 180 give
            // -270.
            result.rotation = (RotationHelper.quarterTurnAngle(displayRotation) - fragment.displayOrientation) % 360;
        } else {
            result.rotation = -fragment.displayOrientation - RotationHelper.quarterTurnAngle(displayRotation);
        }
        result.light = frameLight;
        if (FocusAreaCalculator.needsAngleCorrection()) {
            // -270 becomes 90, 270 becomes -90 and -180 becomes 0; any other angle passes through
            // unchanged.
            if (result.rotation == -270)
                result.rotation = 90;
            else if (result.rotation == 270)
                result.rotation = -90;
            else if (result.rotation == -180)
                result.rotation = 0;
        }
        return result;
    }

    public static void scaleAndClipRect(ImageCaptureParams result, Rect boundsRect, int height, int width, int candWidth, int candHeight) {
        // The ratios are computed in float, e.g. 1080 / 720 = 1.5, so a top of 100 maps to 150;
        // the (int) casts below drop any fraction.
        final float heightScale = (float) height / candHeight;
        final float widthScale = (float) width / candWidth;
        result.frameTop = (int) (boundsRect.top * heightScale);
        result.frameBottom = (int) (boundsRect.bottom * heightScale);
        result.frameLeft = (int) (boundsRect.left * widthScale);
        result.frameRight = (int) (boundsRect.right * widthScale);
        // Clamping uses result's own width and height fields, not the arguments, and bounds only
        // the outer side of each edge.
        if (result.frameTop < 0) result.frameTop = 0;
        if (result.frameBottom > result.height) result.frameBottom = result.height;
        if (result.frameLeft < 0) result.frameLeft = 0;
        if (result.frameRight > result.width) result.frameRight = result.width;
    }
}
