/*
 * Turns raw network responses from the in-app endpoints into Result values that callers can branch
 * on. Error responses become Failure objects, built from the status code or from a fixed
 * user-facing message depending on the endpoint. Success bodies are parsed as JSON. Campaign
 * payloads are picked by their "inapp_type" and passed to ResponseParser for HTML, native or
 * self-handled templates. Only campaignFromResponse and campaignsFromResponse catch parse errors;
 * the other methods let JSONException and enum lookup errors reach the caller.
 */
package app.inapp.parser;

import app.core.Failure;
import app.core.Result;
import app.core.SdkInstance;
import app.core.Success;
import app.inapp.exception.CampaignParseException;
import app.inapp.mapper.CampaignMapper;
import app.inapp.payload.CampaignEntity;
import app.inapp.payload.CampaignPayload;
import app.inapp.payload.HtmlCampaignPayload;
import app.inapp.payload.NativeCampaignPayload;
import app.inapp2.ContentType;
import app.network.ErrorResponse;
import app.network.Response;
import app.network.SuccessResponse;
import app.core.DeviceInfoUtils;

import campaign.model.CampaignError;
import campaign.model.CampaignSnapshot;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds logic to parse responses for different in app apis.
 */
public final class CampaignResponseParser {
    /**
     * Used only for its logger, so parse errors are recorded rather than rethrown where they are
     * caught.
     */
    public final SdkInstance sdkInstance;
    public final String tag;

    public CampaignResponseParser(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
        // Prefix for every log message from this class.
        this.tag = "InApp_8.2.0_Parser";
    }

    /**
     * Parses network response for a campaign payload request.
     */
    public final Result campaignFromResponse(Response response) {
        Result result;
        if (response instanceof ErrorResponse) {
            ErrorResponse errorResponse = (ErrorResponse) response;
            // The last flag is false on this network-error path and true on the parse-failure path
            // below, so callers can tell the two apart.
            result = new Failure<>(new CampaignError(errorResponse.getStatusCode(), errorResponse.getErrorMessage(), false));
        } else {
            if (!(response instanceof SuccessResponse)) {
                // Response is handled only as these two subtypes; any other implementation fails
                // here, outside the try block, so it is not converted to a Failure.
                throw new NoWhenBranchMatchedException();
            }
            try {
                JSONObject campaignJson = new JSONObject(((SuccessResponse) response).getData());
                // An unknown "inapp_type" string makes valueOf throw, which the catch below turns
                // into a Failure.
                ContentType contentType = ContentType.valueOf(campaignJson.getString("inapp_type"));
                CampaignPayload campaignPayload;
                switch (contentType) {
                    case HTML:
                        campaignPayload = getHtmlCampaign(campaignJson);
                        break;
                    case NATIVE:
                        campaignPayload = getNativeCampaign(campaignJson);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                result = new Success<>(campaignPayload);
            } catch (Throwable throwable) {
                sdkInstance.logger.log(1, throwable, () -> tag + " campaignFromResponse() : ");
                // Reports status 200 with the raw body, because the request succeeded and only
                // parsing failed.
                result = new Failure<>(new CampaignError(200, ((SuccessResponse) response).getData(), true));
            }
        }
        return result;
    }

    /**
     * Parses the campaigns list of a campaign meta response.
     */
    public final List<CampaignEntity> campaignsFromResponse(JSONObject responseJson) {
        try {
            if (!responseJson.has("campaigns")) {
                return CollectionsKt.emptyList();
            }
            // If "campaigns" exists but is not an array, this throws and the outer catch returns
            // an empty list.
            JSONArray campaignsArray = responseJson.getJSONArray("campaigns");
            if (campaignsArray.length() == 0) {
                return CollectionsKt.emptyList();
            }
            // Logs the whole array before mapping, so campaigns that fail to map still appear in
            // the log.
            DeviceInfoUtils.logJsonArray(tag, campaignsArray);
            List<CampaignEntity> campaigns = new ArrayList<>();
            CampaignMapper campaignMapper = new CampaignMapper();
            int length = campaignsArray.length();
            for (int index = 0; index < length; index++) {
                // A per-element try means one malformed campaign is logged and skipped while the
                // rest are kept; for example, with three entries and a bad second one, two
                // entities are returned.
                try {
                    JSONObject campaignJson = campaignsArray.getJSONObject(index);
                    campaigns.add(campaignMapper.campaignJsonToEntity(campaignJson));
                } catch (Throwable throwable) {
                    sdkInstance.logger.log(1, throwable, () -> tag + " campaignsFromResponse() : ");
                }
            }
            return campaigns;
        } catch (Throwable throwable) {
            sdkInstance.logger.log(1, throwable, () -> tag + " campaignsFromResponse() : ");
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Parse the whole response for {@link CampaignSnapshot}
     */
    public final CampaignSnapshot campaignMetaFromResponse(JSONObject responseJson) throws JSONException {
        // The campaign list never throws, but a missing "min_delay_btw_inapps" throws
        // JSONException; a missing "sync_interval" becomes -1.
        return new CampaignSnapshot(
                campaignsFromResponse(responseJson),
                responseJson.optLong("sync_interval", -1L),
                responseJson.getLong("min_delay_btw_inapps"));
    }

    public final NativeCampaignPayload getNativeCampaign(JSONObject campaignJson) throws CampaignParseException, JSONException {
        ResponseParser responseParser = new ResponseParser();
        // Exact, case-sensitive match; any other template_type, including a different case, is
        // parsed as a regular native campaign, and a missing key throws.
        if ("SELF_HANDLED".equals(campaignJson.getString("template_type"))) {
            return responseParser.selfHandledCampaignFromJson(campaignJson);
        } else {
            return responseParser.nativeCampaignFromJson(campaignJson);
        }
    }

    public final HtmlCampaignPayload getHtmlCampaign(JSONObject campaignJson) throws CampaignParseException, JSONException {
        return new ResponseParser().htmlCampaignFromJson(campaignJson);
    }

    /**
     * Parses network response for campaign meta request.
     */
    public final Result parseMetaApiResponse(Response response) throws JSONException {
        Result result;
        if (response instanceof ErrorResponse) {
            // The status code and message of the error response are not carried into this Failure.
            result = new Failure<>(null, 1, null);
        } else {
            if (!(response instanceof SuccessResponse)) {
                throw new NoWhenBranchMatchedException();
            }
            // Invalid JSON in the body throws to the caller instead of producing a Failure.
            result = new Success<>(campaignMetaFromResponse(new JSONObject(((SuccessResponse) response).getData())));
        }
        return result;
    }

    /**
     * Parses response for campaign status related network requests.
     */
    public final Result parseCampaignStatusResponse(Response response) {
        Result result;
        if (response instanceof SuccessResponse) {
            // Any success counts as accepted; the body is not read.
            result = new Success<>(Boolean.TRUE);
        } else {
            if (!(response instanceof ErrorResponse)) {
                throw new NoWhenBranchMatchedException();
            }
            result = new Failure<>(null, 1, null);
        }
        return result;
    }

    /**
     * Parses server response for campaign from screen name request.
     */
    public final Result getFromResponseForNuDeep(Response response) throws CampaignParseException, JSONException {
        Result result;
        if (response instanceof ErrorResponse) {
            ErrorResponse errorResponse = (ErrorResponse) response;
            int statusCode = errorResponse.getStatusCode();
            if (statusCode == -100) {
                // no internet connection
                result = new Failure<>("No Internet Connection.\n Please connect to internet and try again.");
            } else if (statusCode >= 500 && statusCode <= 599) {
                result = new Failure<>("Could not reach MoEngage Server.\n Please try again or contact MoEngage Support.");
            } else if (statusCode >= 400 && statusCode <= 499) {
                // Client errors are expected to carry a JSON body with a "description" string; a
                // non-JSON body or a missing key throws JSONException.
                String error = new JSONObject(errorResponse.getErrorMessage()).getString("description");
                result = new Failure<>(error);
            } else {
                // Codes outside -100, 4xx and 5xx, such as 3xx, get the same message as a lost
                // connection.
                result = new Failure<>("No Internet Connection.\n Please connect to internet and try again.");
            }
        } else {
            if (!(response instanceof SuccessResponse)) {
                throw new NoWhenBranchMatchedException();
            }
            String payload = ((SuccessResponse) response).getData();
            JSONObject resultJson = new JSONObject(payload);
            // Unlike campaignFromResponse, an unknown type or a parse error here propagates to the
            // caller.
            ContentType contentType = ContentType.valueOf(resultJson.getString("inapp_type"));
            CampaignPayload campaignPayload;
            switch (contentType) {
                case HTML:
                    campaignPayload = getHtmlCampaign(resultJson);
                    break;
                case NATIVE:
                    campaignPayload = getNativeCampaign(resultJson);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            result = new Success<>(campaignPayload);
        }
        return result;
    }

    /**
     * Parses server response for sdk config request.
     */
    public final Result getJsonResponse(Response response) throws JSONException {
        Result result;
        if (response instanceof ErrorResponse) {
            int statusCode = ((ErrorResponse) response).getStatusCode();
            if (statusCode == -100) {
                // no internet connection
                result = new Failure<>("No Internet Connection.\n Please connect to internet and try again.");
            } else if (statusCode >= 500 && statusCode <= 599) {
                result = new Failure<>("Could not reach MoEngage Server.\n Please try again or contact MoEngage Support.");
            } else {
                result = new Failure<>("No Internet Connection.\n Please connect to internet and try again.");
            }
        } else {
            if (!(response instanceof SuccessResponse)) {
                throw new NoWhenBranchMatchedException();
            }
            JSONObject resultJson = new JSONObject(((SuccessResponse) response).getData());
            // Returns the parsed body as is; checking its content is left to the caller.
            result = new Success<>(resultJson);
        }
        return result;
    }
}
