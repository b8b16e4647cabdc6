/*
 * Gathers the faces for one image one at a time and, if detection fails, an error built from a
 * code and a message. It then hands both to a new ImageResult.
 */
package results;

import java.util.ArrayList;
import java.util.List;

import enums.MatchFacesErrorCode;
import errors.ErrorMessage;
import errors.MatchFacesException;
import image.FaceImage;

public class ImageResultBuilder {
    public final int imageIndex;
    public final FaceImage image;
    /**
     * This list itself is passed to ImageResult, so faces added after build also appear in results
     * that were already built.
     */
    public final List<DetectedFace> faces = new ArrayList<>();
    public MatchFacesException exception;

    public ImageResultBuilder(int imageIndex, FaceImage image) {
        this.imageIndex = imageIndex;
        this.image = image;
    }

    /**
     * A later call replaces the earlier exception. Faces that were already added are kept.
     */
    public ImageResultBuilder setError(MatchFacesErrorCode code, String message) {
        exception = new MatchFacesException(code, new ErrorMessage(message));
        return this;
    }

    public ImageResultBuilder addFace(DetectedFace face) {
        faces.add(face);
        return this;
    }

    public ImageResult build() {
        return new ImageResult(imageIndex, image, faces, exception);
    }
}
