/*
 * Immutable pair of account and campaign data that ViewHandler builds for InAppListener.onShown
 * and onClosed. Both fields are set once and never change, and toString prints both for logs.
 */
package app.inapp.data;

import app.user.AccountMeta;
import campaign.CampaignData;

/** What in-app listeners get: the account and the campaign. */
public final class InAppData {
    private final AccountMeta accountMeta;
    private final CampaignData campaignData;

    public InAppData(AccountMeta accountMeta, CampaignData campaignData) {
        this.accountMeta = accountMeta;
        this.campaignData = campaignData;
    }

    public AccountMeta getAccountMeta() {
        return accountMeta;
    }

    public CampaignData getCampaignData() {
        return campaignData;
    }

    @Override
    public String toString() {
        return "InAppData(accountMeta=" + accountMeta + ", campaignData=" + campaignData + ")";
    }
}
