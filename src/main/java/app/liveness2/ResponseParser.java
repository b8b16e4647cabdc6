/*
 * Single-method contract that turns a match request into a MatchFacesResponse.
 */
package app.liveness2;

import requests.BitmapCachePolicy;
import results.MatchFacesResponse;

public interface ResponseParser {
    MatchFacesResponse parse(BitmapCachePolicy request);
}
