/*
 * Holds a stored campaign as one immutable record: the server's CampaignDetails plus the local
 * CampaignState, with type, status and deletionTime beside them. getCampaignMeta and getMeta
 * return the same CampaignDetails object, so callers can use either one. toString nests the
 * details' and state's own toString and leaves out deletionTime.
 */
package model;

/** A stored campaign: its type, status, expiry, details and display state. */
public final class TriggerCampaign {
    public final String campaignType;
    public final String status;
    public final long deletionTime;
    public final CampaignDetails campaignMeta;
    public final CampaignState campaignState;

    public TriggerCampaign(String campaignType, String status, long deletionTime, CampaignDetails campaignMeta, CampaignState campaignState) {
        this.campaignType = campaignType;
        this.status = status;
        this.deletionTime = deletionTime;
        this.campaignMeta = campaignMeta;
        this.campaignState = campaignState;
    }

    public CampaignDetails getCampaignMeta() {
        return campaignMeta;
    }

    public CampaignDetails getMeta() {
        return campaignMeta;
    }

    public String getCampaignType() {
        return campaignType;
    }

    public CampaignState getCampaignState() {
        return campaignState;
    }

    @Override
    public String toString() {
        return "TriggerCampaign(campaignType=" + campaignType + ", status=" + status + ", campaignMeta=" + campaignMeta + ", campaignState=" + campaignState + ")";
    }
}
