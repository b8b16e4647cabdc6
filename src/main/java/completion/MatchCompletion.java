/*
 * Callback contract through which a face match hands back its MatchFacesResponse.
 */
package completion;

import results.MatchFacesResponse;

/**
 * Receives the outcome of a face match.
 */
public interface MatchCompletion {
    void onComplete(MatchFacesResponse response);
}
