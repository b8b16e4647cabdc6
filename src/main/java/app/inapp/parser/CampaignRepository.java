package app.inapp.parser;

import app.core.Result;
import app.inapp.exception.CampaignParseException;

import campaign.model.CampaignDataRequest;
import campaign.model.StatRequest;
import campaign.model.CampaignSyncRequest;
import campaign.model.SdkConfigRequest;

import org.json.JSONException;

/**
 * Holds interactions with in app apis
 */
public interface CampaignRepository {

    /**
     * Gets campaign meta response
     *
     * @param request campaign sync request
     */
    Result fetchCampaignMeta(CampaignSyncRequest request) throws JSONException;

    /**
     * Gets campaigns response
     * @param request campaign data request
     */
    Result fetchCampaign(CampaignDataRequest request);

    /**
     * Update campaign status
     * @param request holds status and campaign meta
     */
    Result fetchCampaignStatus(StatRequest request);

    /**
     * Gets campaign response from nudge deep response
     * @param request holds campaign meta for triggering campaign from screen name
     */
    Result fetchCampaignsFromScreenNameForNuDeep(CampaignDataRequest request) throws CampaignParseException, JSONException;

    /**
     * Check for error in sdk config response
     * @param request to check the errors in sdk config
     */
    Result checkForErrorSdkConfig(SdkConfigRequest request) throws JSONException;
}
