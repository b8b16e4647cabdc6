/*
 * Mutable counterpart of ComparedFace. setValues assigns all four fields at once and returns the
 * builder for chaining, and build copies the current values, 0 and null by default, into a new
 * ComparedFace.
 */
package results;

import image.FaceImage;

public class ComparedFaceBuilder {
    public int imageIndex;
    public FaceImage image;
    public int faceIndex;
    public DetectedFace face;

    public ComparedFaceBuilder setValues(int imageIndex, FaceImage image, int faceIndex, DetectedFace face) {
        this.imageIndex = imageIndex;
        this.image = image;
        this.faceIndex = faceIndex;
        this.face = face;
        return this;
    }

    public ComparedFace build() {
        return new ComparedFace(imageIndex, image, faceIndex, face);
    }
}
