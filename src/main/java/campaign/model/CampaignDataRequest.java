/*
 * Pairs the shared request fields, copied through BaseRequest's constructor, with the id of the
 * campaign to fetch.
 */
package campaign.model;

import app.network.BaseRequest;

/** A request for one campaign's payload. */
public final class CampaignDataRequest extends BaseRequest {
    public final String campaignId;

    public CampaignDataRequest(BaseRequest request, String campaignId) {
        super(request);
        this.campaignId = campaignId;
    }
}
