/*
 * Sets the four parts of a MatchFacesResponse, either all at once or just the exception, and
 * builds the response from whatever is set.
 */
package results;

import java.util.List;

import errors.MatchFacesException;

public class MatchFacesResponseBuilder {
    public List<ImageResult> detections;
    public List<ComparedFacesPair> results;
    public String tag;
    public MatchFacesException exception;

    /**
     * Also overwrites exception, so calling this after setException or setError, even with a null
     * exception, drops that error.
     */
    public MatchFacesResponseBuilder setValues(List<ImageResult> detections, List<ComparedFacesPair> results, String tag, MatchFacesException exception) {
        this.detections = detections;
        this.results = results;
        this.tag = tag;
        this.exception = exception;
        return this;
    }

    public MatchFacesResponseBuilder setException(MatchFacesException exception) {
        this.exception = exception;
        return this;
    }

    /**
     * Same as setException.
     */
    public MatchFacesResponseBuilder setError(MatchFacesException exception) {
        return setException(exception);
    }

    /**
     * Parts that were never set stay null.
     */
    public MatchFacesResponse build() {
        return new MatchFacesResponse(detections, results, tag, exception);
    }
}
