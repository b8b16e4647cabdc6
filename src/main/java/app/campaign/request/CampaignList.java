/*
 * Holds campaigns as a list of string-to-string maps. A null list is rejected, and the given list
 * is stored without copying, so later changes by the caller show through.
 */
package app.campaign.request;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class CampaignList {
    public final List<Map<String, String>> campaigns;

    public CampaignList(List<? extends Map<String, String>> campaigns) {
        Intrinsics.checkNotNullParameter(campaigns, "campaigns");
        this.campaigns = (List<Map<String, String>>) (List) campaigns;
    }

    public final List<Map<String, String>> getCampaigns() {
        return this.campaigns;
    }
}
