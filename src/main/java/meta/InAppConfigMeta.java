/*
 * Holds, unchanged after construction, the identity and display attributes of a shown in-app.
 * These are the owning instance id, campaign id and name, allowed screen orientations, content
 * type, template, campaign context, opt-in subtype and alignment. Some fields are public final and
 * others are reached through getters, and none are checked for null.
 */
package meta;

import app.inapp2.ContentType;
import app.inapp2.OptInCategory;
import app.inapp2.Position;
import app.inapp2.ScreenOrientation;
import campaigncontext.CampaignContext;
import java.util.Set;

/** What is kept of an in-app on screen. */
public class InAppConfigMeta {
    private final String instanceId;
    private final String campaignId;
    private final Set<ScreenOrientation> supportedOrientations;
    private final String campaignName;
    public final ContentType inAppType;
    public final String templateType;
    private final CampaignContext campaignContext;
    public final OptInCategory subType;
    public final Position alignment;

    /**
     * Stores each argument as given; the orientation set is not copied, so later changes to it
     * show through getSupportedOrientations.
     */
    public InAppConfigMeta(String instanceId, String campaignId, Set<ScreenOrientation> supportedOrientations, String campaignName, ContentType inAppType, String templateType, CampaignContext campaignContext, OptInCategory subType, Position alignment) {
        this.instanceId = instanceId;
        this.campaignId = campaignId;
        this.supportedOrientations = supportedOrientations;
        this.campaignName = campaignName;
        this.inAppType = inAppType;
        this.templateType = templateType;
        this.campaignContext = campaignContext;
        this.subType = subType;
        this.alignment = alignment;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public Set<ScreenOrientation> getSupportedOrientations() {
        return supportedOrientations;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public CampaignContext getCampaignContext() {
        return campaignContext;
    }
}
