/*
 * Receives a parsed MatchFacesResponse; CoreApiClient calls it on the handler's looper thread.
 */
package app.liveness2;

import results.MatchFacesResponse;

public interface ResultCallback2 {
    void onResult(MatchFacesResponse data);
}
