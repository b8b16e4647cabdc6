/*
 * Runs a face match: serializes the request, posts it to baseUrl + "/api/match" and lets
 * ResultParser build a MatchFacesResponse from the request and the ApiResponse. parseBody treats
 * JSON without a "code" key as error 7.
 */
package app.liveness2;

import errors.MatchFacesException;
import java.util.Collections;
import results.MatchFacesResponse;
import results.MatchFacesResponseBuilder;
import org.json.JSONObject;
import requests.BitmapCachePolicy;

public final class MatchService extends ApiService implements ResponseParser {
    @Override
    public final CoreException parseBody(JSONObject jSONObject) {
        if (jSONObject.has("code")) {
            return null;
        }
        return new CoreException(7, jSONObject.toString());
    }

    public MatchService(ServiceParams serviceParams) {
        super(serviceParams.label, serviceParams.listener, serviceParams.config);
    }

    @Override
    public final MatchFacesResponse parse(BitmapCachePolicy matchRequest) {
        String str;
        try {
            str = MatchRequestSerializer.serialize(matchRequest);
        } catch (MatchFacesException e) {
            // A serialization failure returns a response carrying the exception without any
            // network call.
            return new MatchFacesResponseBuilder().setException(e).build();
        }
        ApiResponse sendRequest = sendRequest("POST", this.baseUrl + "/api/match", Collections.singletonMap("Content-Type", "application/json"), str.getBytes(), true);
        return ResultParser.parseResponse(matchRequest, sendRequest);
    }

    public MatchService(ServiceParams serviceParams, int i) {
        this(serviceParams);
    }

    /**
     * A nonzero "code" wins and is mapped through ErrorCode.fromCode; with code 0 or absent, a
     * missing "results" array gives ErrorCodeException(11), otherwise null. So {"code":0} gives
     * 11, while {"code":3} gives the mapped code even without results.
     */
    @Override
    public final Exception parseError(JSONObject jSONObject) {
        ErrorCodeException missingResults = jSONObject.optJSONArray("results") == null ? new ErrorCodeException(11) : null;
        int code = jSONObject.optInt("code");
        return code != 0 ? new ErrorCodeException(ErrorCode.fromCode(code)) : missingResults;
    }
}
