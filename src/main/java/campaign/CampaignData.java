/*
 * An immutable value that bundles a campaign's id, name and context for callbacks and events.
 */
package campaign;

import campaigncontext.CampaignContext;

/** The campaign facts handed to listeners and events: id, name, context. */
public final class CampaignData {
    private final String campaignId;
    private final String campaignName;
    private final CampaignContext campaignContext;

    public CampaignData(String campaignId, String campaignName, CampaignContext campaignContext) {
        this.campaignId = campaignId;
        this.campaignName = campaignName;
        this.campaignContext = campaignContext;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public CampaignContext getCampaignContext() {
        return campaignContext;
    }

    @Override
    public String toString() {
        // The context is left out of the text, so logging a CampaignData prints only the id and
        // the name.
        return "CampaignData(campaignId=" + campaignId + ", campaignName=" + campaignName + ")";
    }
}
