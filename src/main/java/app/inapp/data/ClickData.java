/*
 * Immutable value passed to ActionListener.onClick that groups the instance's account, the clicked
 * campaign's data and the action taken. All three are set once in the constructor and only read
 * through getters.
 */
package app.inapp.data;

import actions.Action;
import app.user.AccountMeta;
import campaign.CampaignData;

/** What an action listener gets on a click: the account, the campaign and the action. */
public final class ClickData {
    private final AccountMeta accountMeta;
    private final CampaignData campaignData;
    private final Action action;

    public ClickData(AccountMeta accountMeta, CampaignData campaignData, Action action) {
        this.accountMeta = accountMeta;
        this.campaignData = campaignData;
        this.action = action;
    }

    public AccountMeta getAccountMeta() {
        return accountMeta;
    }

    public CampaignData getCampaignData() {
        return campaignData;
    }

    public Action getAction() {
        return action;
    }
}
