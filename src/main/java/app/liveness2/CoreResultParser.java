/*
 * Runs a face-matching request by serialising it, passing the text to the inherited parseResponse,
 * and letting ResultParser combine that result with the request; a serialisation failure comes
 * back as a response carrying the exception instead.
 */
package app.liveness2;

import requests.BitmapCachePolicy;
import errors.MatchFacesException;
import results.MatchFacesResponse;
import results.MatchFacesResponseBuilder;

import org.json.JSONObject;

public final class CoreResultParser extends CoreResponseParser implements ResponseParser {
    @Override
    public final MatchFacesResponse parse(BitmapCachePolicy request) {
        String body;
        try {
            body = MatchRequestSerializer.serialize(request);
        } catch (MatchFacesException exc) {
            return new MatchFacesResponseBuilder().setException(exc).build();
        }

        return ResultParser.parseResponse(request, this.parseResponse(body));
    }

    @Override
    public final Exception parseError(JSONObject responseJson) {
        boolean containsResults = true;
        if (responseJson.optJSONArray("results") == null) {
            containsResults = false;
        }

        // A non-zero code wins: {"code":5} gives ErrorCodeException(ErrorCode.mapErrorCode(5)), {}
        // gives code 11, and {"results":[]} gives null.
        Exception result =  containsResults ?
                null
                : new ErrorCodeException(11);
        int errorCode = responseJson.optInt("code");
        return errorCode != 0 ? new ErrorCodeException(ErrorCode.mapErrorCode(errorCode)) : result;
    }
}
