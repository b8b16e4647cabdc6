/*
 * Abstract base holding what native and HTML campaigns share. The constructor stores each
 * reference as given with no checks or copies, and the getters return those same references. The
 * sub-type is not stored; it is derived from the raw payload on every call.
 */
package app.inapp.payload;

import app.inapp2.ContentType;
import app.inapp2.OptInCategory;
import app.inapp2.ScreenOrientation;
import campaigncontext.CampaignContext;
import java.util.Set;
import org.json.JSONObject;

/** The content of a campaign as fetched from the server, native or HTML. */
public abstract class CampaignPayload {
    private final String campaignId;
    private final String campaignName;
    private final String templateType;
    private final long dismissInterval;
    private final JSONObject payload;
    private final CampaignContext campaignContext;
    private final ContentType inAppType;
    private final Set<ScreenOrientation> supportedOrientations;

    public CampaignPayload(String campaignId, String campaignName, String templateType, long dismissInterval, JSONObject payload, CampaignContext campaignContext, ContentType inAppType, Set<? extends ScreenOrientation> supportedOrientations) {
        this.campaignId = campaignId;
        this.campaignName = campaignName;
        this.templateType = templateType;
        this.dismissInterval = dismissInterval;
        this.payload = payload;
        this.campaignContext = campaignContext;
        this.inAppType = inAppType;
        // The cast only changes the static type: the caller's set is the one stored and returned
        // by `getSupportedOrientations`.
        this.supportedOrientations = (Set<ScreenOrientation>) supportedOrientations;
    }

    public CampaignContext getCampaignContext() {
        return campaignContext;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public long getDismissInterval() {
        return dismissInterval;
    }

    public ContentType getInAppType() {
        return inAppType;
    }

    public Set<ScreenOrientation> getSupportedOrientations() {
        return supportedOrientations;
    }

    public String getTemplateType() {
        return templateType;
    }

    /**
     * The full server JSON for the campaign, from which the sub-type below is read.
     */
    public JSONObject getPayload() {
        return payload;
    }

    public OptInCategory getCampaignSubType() {
        // Defaults to "GENERAL" and is upper-cased with `Locale.ROOT`, so lowercase values match;
        // a value naming no `OptInCategory` constant throws `IllegalArgumentException` on each
        // call.
        return OptInCategory.valueOf(payload.optString("campaign_sub_type", "GENERAL").toUpperCase(java.util.Locale.ROOT));
    }
}
