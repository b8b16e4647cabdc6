/*
 * Holds the result for one pair of compared faces immutably. exception, similarity and score are
 * nullable objects rather than primitives. A pair can therefore carry an error and no numbers, or
 * numbers and a null exception. Nothing here checks which case holds.
 */
package results;

import errors.MatchFacesException;

/**
 * Two compared faces and their similarity.
 */
public class ComparedFacesPair {
    public final ComparedFace first;
    public final ComparedFace second;
    public final MatchFacesException exception;
    public final Float similarity;
    public final Float score;

    public ComparedFacesPair(ComparedFace first, ComparedFace second, MatchFacesException exception, Float similarity, Float score) {
        this.first = first;
        this.second = second;
        this.exception = exception;
        this.similarity = similarity;
        this.score = score;
    }

    public ComparedFace getFirst() {
        return first;
    }

    public ComparedFace getSecond() {
        return second;
    }

    public MatchFacesException getException() {
        return exception;
    }

    public Float getSimilarity() {
        return similarity;
    }

    public Float getScore() {
        return score;
    }
}
