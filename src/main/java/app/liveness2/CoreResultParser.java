package app.liveness2;

import app.api.ApiRequest;
import app.error.SerializationException;
import app.response.ApiResult;
import app.response.ApiResultBuilder;

import org.json.JSONObject;

/**
 * Serializes a request, parses the response body and turns error codes into exceptions.
 */
public final class CoreResultParser extends CoreResponseParser implements ResponseParser {
    @Override
    public final ApiResult parse(ApiRequest request) {
        String body;
        try {
            body = MatchRequestSerializer.serialize(request);
        } catch (SerializationException exc) {
            // A serialization failure is returned inside the result, not thrown.
            return new ApiResultBuilder().setException(exc).build();
        }

        return ResultParser.parseResponse(request, this.parseResponse(body));
    }

    @Override
    public final Exception parseError(JSONObject responseJson) {
        boolean containsResults = true;
        if (responseJson.optJSONArray("results") == null) {
            containsResults = false;
        }

        // A response without a "results" array is treated as error 11.
        Exception result =  containsResults ?
                null
                : new ErrorCodeException(11);
        int errorCode = responseJson.optInt("code");
        // A nonzero "code" takes precedence and is mapped through ErrorCode. Zero or missing falls
        // back to the results check.
        return errorCode != 0 ? new ErrorCodeException(ErrorCode.mapErrorCode(errorCode)) : result;
    }
}
