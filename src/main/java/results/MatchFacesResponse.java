/*
 * Holds the whole outcome of a match as public final fields set once by the constructor: per-image
 * detections, compared pairs, the request tag and an optional exception. MatchFacesResponseBuilder
 * fills it.
 */
package results;

import java.util.List;

import errors.MatchFacesException;

/**
 * The outcome of a face match: the faces found on each image, the compared pairs, the request's
 * tag, and the error that stopped the match, if any.
 */
public class MatchFacesResponse {
    public final List<ImageResult> detections;
    public final List<ComparedFacesPair> results;
    public final String tag;
    /**
     * Null when nothing stopped the match. The constructor takes it alongside the two lists and
     * does not check them against it.
     */
    public final MatchFacesException exception;

    public MatchFacesResponse(List<ImageResult> detections, List<ComparedFacesPair> results, String tag, MatchFacesException exception) {
        this.detections = detections;
        this.results = results;
        this.tag = tag;
        this.exception = exception;
    }

    public List<ImageResult> getDetections() {
        return detections;
    }

    public List<ComparedFacesPair> getResults() {
        return results;
    }

    public String getTag() {
        return tag;
    }

    public MatchFacesException getException() {
        return exception;
    }
}
