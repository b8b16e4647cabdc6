/*
 * Holds one detected face as public final fields that are set once by the constructor, which
 * DetectedFaceBuilder calls. The getters return those same references, so the landmarks list and
 * the rectangles are shared with whoever built them.
 */
package results;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

/**
 * One face found on an image of a match request.
 */
public class DetectedFace {
    public final int faceIndex;
    /**
     * Boxed, so it can be null when no angle was given.
     */
    public final Double rotationAngle;
    public final List<Point> landmarks;
    public final Rect faceRect;
    public final Rect originalRect;
    public final Bitmap crop;

    public DetectedFace(int faceIndex, Double rotationAngle, List<Point> landmarks, Rect faceRect, Rect originalRect, Bitmap crop) {
        this.faceIndex = faceIndex;
        this.rotationAngle = rotationAngle;
        this.landmarks = landmarks;
        this.faceRect = faceRect;
        this.originalRect = originalRect;
        this.crop = crop;
    }

    public int getFaceIndex() {
        return faceIndex;
    }

    public Rect getFaceRect() {
        return faceRect;
    }

    public List<Point> getLandmarks() {
        return landmarks;
    }
}
