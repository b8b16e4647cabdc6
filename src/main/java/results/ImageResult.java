/*
 * Carries one image's index, the image itself, the faces found on it and the exception raised for
 * it, all fixed at construction by ImageResultBuilder.
 */
package results;

import java.util.List;

import errors.MatchFacesException;
import image.FaceImage;

/**
 * The faces found on one image of a match request, or why none could be.
 */
public class ImageResult {
    public final int imageIndex;
    public final FaceImage image;
    public final List<DetectedFace> faces;
    /**
     * Null unless the builder's setError ran. Nothing here keeps faces empty when it is set.
     */
    public final MatchFacesException exception;

    public ImageResult(int imageIndex, FaceImage image, List<DetectedFace> faces, MatchFacesException exception) {
        this.imageIndex = imageIndex;
        this.image = image;
        this.faces = faces;
        this.exception = exception;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public List<DetectedFace> getFaces() {
        return faces;
    }

    public MatchFacesException getException() {
        return exception;
    }
}
