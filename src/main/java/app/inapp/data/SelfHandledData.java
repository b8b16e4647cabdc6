/*
 * Immutable value that InAppPresenter builds from a native payload and hands to the
 * SelfHandledListener. The app later passes it back to InAppController.dismissSelfHandled, which
 * tracks the dismissal from its campaign data. The payload field is the campaign's custom payload
 * string, and toString leaves out the account and the dismiss interval.
 */
package app.inapp.data;

import app.user.AccountMeta;
import campaign.CampaignData;

/** A self-handled in-app handed to the app: the campaign, its custom payload and dismiss interval. */
public final class SelfHandledData {
    private final AccountMeta accountMeta;
    private final CampaignData inAppData;
    private final String payload;
    private final long dismissInterval;

    public SelfHandledData(AccountMeta accountMeta, CampaignData inAppData, String payload, long dismissInterval) {
        this.accountMeta = accountMeta;
        this.inAppData = inAppData;
        this.payload = payload;
        this.dismissInterval = dismissInterval;
    }

    public AccountMeta getAccountMeta() {
        return accountMeta;
    }

    public CampaignData getInAppData() {
        return inAppData;
    }

    public String getPayload() {
        return payload;
    }

    public long getDismissInterval() {
        return dismissInterval;
    }

    @Override
    public String toString() {
        return "SelfHandledData(campaign=" + inAppData + ", payload=" + payload + ")";
    }
}
