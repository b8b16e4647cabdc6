package app.campaign.request;

import java.util.List;
import java.util.Map;

import wg.l_2;

public final class CampaignList {
    public final List<Map<String, String>> campaigns;

    public CampaignList(List<? extends Map<String, String>> campaigns) {
        l_2.e(campaigns, "campaigns");
        // The unchecked cast is sound only because the list is read and never written through this
        // field.
        this.campaigns = (List<Map<String, String>>) (List) campaigns;
    }

    public final List<Map<String, String>> getCampaigns() {
        return this.campaigns;
    }
}
