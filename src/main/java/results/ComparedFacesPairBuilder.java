/*
 * Builder for ComparedFacesPair with public fields. setValues overwrites all five at once and
 * returns the builder. build passes the current values, null where never set, into a new immutable
 * pair, so one builder can be reused.
 */
package results;

import errors.MatchFacesException;

public class ComparedFacesPairBuilder {
    public ComparedFace first;
    public ComparedFace second;
    public MatchFacesException exception;
    public Float similarity;
    public Float score;

    public ComparedFacesPairBuilder setValues(ComparedFace first, ComparedFace second, MatchFacesException exception, Float similarity, Float score) {
        this.first = first;
        this.second = second;
        this.exception = exception;
        this.similarity = similarity;
        this.score = score;
        return this;
    }

    public ComparedFacesPair build() {
        return new ComparedFacesPair(first, second, exception, similarity, score);
    }
}
