/*
 * Holds the server-side description of one campaign, carried inside a TriggerCampaign next to its
 * local display state. Every field is public and final and set once by the constructor. Nested
 * types carry the display rules and delay (DisplayConfig), priority and frequency capping
 * (DeliveryControl) and the trigger JSON (CampaignMeta).
 */
package model;

import app.inapp2.ContentType;
import app.inapp2.OptInCategory;
import app.inapp2.ScreenOrientation;
import campaigncontext.CampaignContext;
import inapp.model.NudgePosition;
import java.util.Set;

/** The meta of a campaign as the server describes it. */
public final class CampaignDetails {
    public final String campaignId;
    public final String campaignName;
    public final long expiryTime;
    public final long lastUpdatedTime;
    public final DisplayConfig displayControl;
    public final String inAppType;
    public final DeliveryControl deliveryControl;
    public final CampaignMeta trigger;
    public final CampaignContext campaignContext;
    public final ContentType contentType;
    /**
     * The set is stored by reference, not copied, so later changes made by the caller show through
     * here.
     */
    public final Set<ScreenOrientation> supportedOrientations;
    public final OptInCategory subType;
    public final NudgePosition position;
    public final boolean isTestCampaign;

    /**
     * The templateType argument is stored in inAppType, and there is no separate template type
     * field. No argument is checked, so nulls are kept as given.
     */
    public CampaignDetails(String campaignId, String campaignName, long expiryTime, long lastUpdatedTime, DisplayConfig displayControl, String templateType, DeliveryControl deliveryControl, CampaignMeta trigger, CampaignContext campaignContext, ContentType contentType, Set<ScreenOrientation> supportedOrientations, OptInCategory subType, NudgePosition position, boolean isTestCampaign) {
        this.campaignId = campaignId;
        this.campaignName = campaignName;
        this.expiryTime = expiryTime;
        this.lastUpdatedTime = lastUpdatedTime;
        this.displayControl = displayControl;
        this.inAppType = templateType;
        this.deliveryControl = deliveryControl;
        this.trigger = trigger;
        this.campaignContext = campaignContext;
        this.contentType = contentType;
        this.supportedOrientations = supportedOrientations;
        this.subType = subType;
        this.position = position;
        this.isTestCampaign = isTestCampaign;
    }

    @Override
    public String toString() {
        // Only id, name, in-app type, content type and position are printed; times, rules,
        // delivery and trigger are left out.
        return "CampaignDetails(campaignId=" + campaignId + ", campaignName=" + campaignName + ", inAppType=" + inAppType + ", contentType=" + contentType + ", position=" + position + ")";
    }
}
