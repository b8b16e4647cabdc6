/*
 * Each repository call passes the request to ApiManager for the matching endpoint and hands the
 * raw Response to one shared CampaignResponseParser. No state is kept between calls, and parse
 * exceptions declared by the parser pass through to the caller.
 */
package app.inapp.parser;

import app.core.Result;
import app.core.SdkInstance;
import app.inapp.exception.CampaignParseException;

import campaign.model.CampaignDataRequest;
import campaign.model.StatRequest;
import campaign.model.CampaignSyncRequest;
import campaign.model.SdkConfigRequest;

import org.json.JSONException;

public final class DefaultCampaignRepository implements CampaignRepository {

    public final SdkInstance sdkInstance;
    public final ApiManager apiManager;
    public final CampaignResponseParser parser;

    public DefaultCampaignRepository(SdkInstance sdkInstance, ApiManager apiManager) {
        this.sdkInstance = sdkInstance;
        this.apiManager = apiManager;
        // The parser shares this SDK instance, so its log output goes to the same logger.
        this.parser = new CampaignResponseParser(sdkInstance);
    }

    @Override
    public Result fetchCampaignMeta(CampaignSyncRequest request) throws JSONException {
        return parser.parseMetaApiResponse(apiManager.fetchCampaignMeta(request));
    }

    @Override
    public Result fetchCampaign(CampaignDataRequest request) {
        // The only call here whose parse errors are returned as a Failure instead of thrown.
        return parser.campaignFromResponse(apiManager.fetchCampaignPayload(request));
    }

    @Override
    public Result fetchCampaignStatus(StatRequest request) {
        return parser.parseCampaignStatusResponse(apiManager.uploadCampaignStatus(request));
    }

    @Override
    public Result checkForErrorSdkConfig(SdkConfigRequest request) throws JSONException {
        // Success returns the raw config JSON; this method does not inspect it for errors itself.
        return parser.getJsonResponse(apiManager.fetchSdkConfig(request));
    }

    @Override
    public Result fetchCampaignsFromScreenNameForNuDeep(CampaignDataRequest request) throws CampaignParseException, JSONException {
        return parser.getFromResponseForNuDeep(apiManager.fetchCampaignFromScreenName(request));
    }
}
