/*
 * Collects a DetectedFace's fields in two steps, setValues for the geometry and setCrop for the
 * image, and build passes whatever is set to a new DetectedFace.
 */
package results;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

public class DetectedFaceBuilder {
    public int faceIndex;
    public Double rotationAngle;
    public List<Point> landmarks;
    public Rect faceRect;
    public Rect originalRect;
    public Bitmap crop;

    /**
     * Returns this so calls can be chained. The landmarks list and the rectangles are kept by
     * reference.
     */
    public DetectedFaceBuilder setValues(int faceIndex, Double rotationAngle, List<Point> landmarks, Rect faceRect, Rect originalRect) {
        this.faceIndex = faceIndex;
        this.rotationAngle = rotationAngle;
        this.landmarks = landmarks;
        this.faceRect = faceRect;
        this.originalRect = originalRect;
        return this;
    }

    public DetectedFaceBuilder setCrop(Bitmap crop) {
        this.crop = crop;
        return this;
    }

    /**
     * Fields that were never set keep their defaults: 0 for faceIndex and null for the rest. Each
     * call makes a new DetectedFace over the same references.
     */
    public DetectedFace build() {
        return new DetectedFace(faceIndex, rotationAngle, landmarks, faceRect, originalRect, crop);
    }
}
