/*
 * Holds one side of a face match as an immutable record: the index of the image, the index of the
 * face on it, and both objects. Only imageIndex and face have getters, so image and faceIndex are
 * read through the public fields.
 */
package results;

import image.FaceImage;

/**
 * One side of a compared pair: the image and the face on it.
 */
public class ComparedFace {
    public final int imageIndex;
    public final FaceImage image;
    public final int faceIndex;
    public final DetectedFace face;

    public ComparedFace(int imageIndex, FaceImage image, int faceIndex, DetectedFace face) {
        this.imageIndex = imageIndex;
        this.image = image;
        this.faceIndex = faceIndex;
        this.face = face;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public DetectedFace getFace() {
        return face;
    }
}
