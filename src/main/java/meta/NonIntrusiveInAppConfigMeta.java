/*
 * Extends the kept in-app record with the nudge's top-or-bottom position, and hands every other
 * value to InAppConfigMeta unchanged.
 */
package meta;

import app.inapp2.ContentType;
import app.inapp2.OptInCategory;
import app.inapp2.Position;
import app.inapp2.ScreenOrientation;
import campaigncontext.CampaignContext;
import inapp.model.NudgePosition;
import java.util.Set;

/** What is kept of a nudge on screen: also its position. */
public final class NonIntrusiveInAppConfigMeta extends InAppConfigMeta {
    public final NudgePosition position;

    /**
     * Takes position fifth, between campaign name and content type, unlike the superclass order.
     * All other arguments go to super in their own order.
     */
    public NonIntrusiveInAppConfigMeta(String instanceId, String campaignId, Set<ScreenOrientation> supportedOrientations, String campaignName, NudgePosition position, ContentType inAppType, String templateType, CampaignContext campaignContext, OptInCategory subType, Position alignment) {
        super(instanceId, campaignId, supportedOrientations, campaignName, inAppType, templateType, campaignContext, subType, alignment);
        this.position = position;
    }
}
