/*
 * Carries a nudge in-app's identity across a configuration change: the constructor copies id,
 * name, orientations, types, context and sub type from the payload into the base meta, and
 * getCampaignPayload returns the payload itself for rebuilding.
 */
package meta;

import app.inapp.payload.CampaignPayload;

/** What is kept of an in-app that is built again after a configuration change: its whole payload. */
public final class NudgeInAppConfigMeta extends InAppConfigMeta {
    private final CampaignPayload campaignPayload;

    public NudgeInAppConfigMeta(String instanceId, CampaignPayload payload) {
        // Every payload getter is called here, so a null payload throws at construction rather
        // than later.
        super(instanceId, payload.getCampaignId(), payload.getSupportedOrientations(), payload.getCampaignName(), payload.getInAppType(), payload.getTemplateType(), payload.getCampaignContext(), payload.getCampaignSubType(), null);
        this.campaignPayload = payload;
    }

    public CampaignPayload getCampaignPayload() {
        return campaignPayload;
    }
}
