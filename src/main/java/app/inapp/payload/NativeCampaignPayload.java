/*
 * Holds one in-app campaign's settings: identity, template type, dismiss interval, JSON payload,
 * context, content type, orientations, and layout data such as container, alignment, custom
 * payload and position. The two shorter constructors both delegate to the twelve-argument
 * constructor. That constructor first hands the shared values to CampaignPayload and then stores
 * its own copies in the fields here. The overriding getters return those local fields, and
 * toString reads them back through the same getters, so every value is fixed once construction
 * ends.
 */
package app.inapp.payload;

import java.util.Set;

import org.json.JSONObject;

import app.inapp2.ContentType;
import app.inapp2.Position;
import app.inapp2.ScreenOrientation;
import campaigncontext.CampaignContext;
import inapp.model.NudgePosition;
import kotlin.jvm.internal.Intrinsics;

/**
 * Instances are immutable only as far as the field references go: the JSON payload and the
 * orientation set stay the caller's objects.
 */
public final class NativeCampaignPayload extends CampaignPayload {

    public final CampaignContext campaignContext;
    public final String campaignId;
    public final String campaignName;
    public final ContentType inAppType;
    public final Position alignment;
    public final String customPayload;
    public final long dismissInterval;
    public final Container primaryContainer;
    public final JSONObject payload;
    public final NudgePosition position;
    public final Set<ScreenOrientation> supportedOrientations;
    public final String templateType;


    /**
     * Full constructor; the others delegate here. primaryContainer and customPayload may be null,
     * and every other reference argument is passed to Intrinsics.checkNotNullParameter together
     * with its name.
     */
    public NativeCampaignPayload(String campaignId,
                                 String campaignName,
                                 String templateType,
                                 long dismissInterval,
                                 JSONObject payload,
                                 CampaignContext campaignContext,
                                 ContentType inAppType,
                                 Set<? extends ScreenOrientation> supportedOrientations,
                                 Container primaryContainer,
                                 Position alignment,
                                 String customPayload,
                                 NudgePosition position) {
        // The base constructor runs before the Intrinsics.checkNotNullParameter calls, so the
        // shared arguments reach the base class before they are checked here.
        super(campaignId, campaignName, templateType, dismissInterval, payload, campaignContext,
                inAppType, supportedOrientations);

        // Each check rejects a null argument by throwing, naming the parameter. This keeps the
        // nine listed fields non-null for every instance that finishes construction.
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        Intrinsics.checkNotNullParameter(campaignName, "campaignName");
        Intrinsics.checkNotNullParameter(templateType, "templateType");
        Intrinsics.checkNotNullParameter(payload, "payload");
        Intrinsics.checkNotNullParameter(campaignContext, "campaignContext");
        Intrinsics.checkNotNullParameter(inAppType, "inAppType");
        Intrinsics.checkNotNullParameter(supportedOrientations, "supportedOrientations");
        Intrinsics.checkNotNullParameter(alignment, "alignment");
        Intrinsics.checkNotNullParameter(position, "position");

        // The fields are assigned only after all checks pass, so a rejected argument leaves no
        // partly filled object in use.
        this.campaignId = campaignId;
        this.campaignName = campaignName;
        this.templateType = templateType;
        this.dismissInterval = dismissInterval;
        this.payload = payload;
        this.campaignContext = campaignContext;
        this.inAppType = inAppType;
        // The cast is unchecked and keeps the same set reference. Later changes the caller makes
        // to that set show through getSupportedOrientations.
        this.supportedOrientations = (Set<ScreenOrientation>) supportedOrientations;
        this.primaryContainer = primaryContainer;
        this.alignment = alignment;
        this.customPayload = customPayload;
        this.position = position;
    }

    /**
     * Builds a payload with a container and a nudge position but no custom payload.
     */
    public NativeCampaignPayload(String campaignId,
                                 String campaignName,
                                 Container primaryContainer,
                                 String templateType,
                                 Position alignment,
                                 long dismissInterval,
                                 JSONObject campaignPayload,
                                 CampaignContext campaignContext,
                                 ContentType inAppType,
                                 Set<? extends ScreenOrientation> supportedOrientations,
                                 NudgePosition position) {
        // The argument order differs from the full constructor's. For example, primaryContainer is
        // third here but ninth there, and campaignPayload is stored as payload. A null
        // customPayload is passed in its place.
        this(campaignId, campaignName, templateType, dismissInterval, campaignPayload,
                campaignContext, inAppType, supportedOrientations, primaryContainer, alignment,
                null, position);

        // These calls run only after the full constructor has already taken the arguments, and
        // they add primaryContainer, which the full constructor does not pass to
        // Intrinsics.checkNotNullParameter.
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        Intrinsics.checkNotNullParameter(campaignName, "campaignName");
        Intrinsics.checkNotNullParameter(primaryContainer, "primaryContainer");
        Intrinsics.checkNotNullParameter(templateType, "templateType");
        Intrinsics.checkNotNullParameter(alignment, "alignment");
        Intrinsics.checkNotNullParameter(campaignPayload, "campaignPayload");
        Intrinsics.checkNotNullParameter(campaignContext, "campaignContext");
        Intrinsics.checkNotNullParameter(inAppType, "inAppType");
        Intrinsics.checkNotNullParameter(supportedOrientations, "supportedOrientations");
        Intrinsics.checkNotNullParameter(position, "position");
    }

    /**
     * Builds a payload with a custom payload but no container. The position is fixed to
     * NudgePosition.ANY.
     */
    public NativeCampaignPayload(String campaignId,
                                 String campaignName,
                                 Position alignment,
                                 String templateType,
                                 long dismissInterval,
                                 JSONObject campaignPayload,
                                 String customPayload,
                                 CampaignContext campaignContext,
                                 ContentType inAppType,
                                 Set<? extends ScreenOrientation> supportedOrientations) {
        // A null primaryContainer is passed here, so getPrimaryContainer returns null for objects
        // built this way.
        this(campaignId, campaignName, templateType, dismissInterval, campaignPayload,
                campaignContext, inAppType, supportedOrientations, null, alignment, customPayload,
                NudgePosition.ANY);

        // customPayload is passed to Intrinsics.checkNotNullParameter here, unlike in the full
        // constructor, where it may be null.
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        Intrinsics.checkNotNullParameter(campaignName, "campaignName");
        Intrinsics.checkNotNullParameter(alignment, "alignment");
        Intrinsics.checkNotNullParameter(templateType, "templateType");
        Intrinsics.checkNotNullParameter(campaignPayload, "campaignPayload");
        Intrinsics.checkNotNullParameter(customPayload, "customPayload");
        Intrinsics.checkNotNullParameter(campaignContext, "campaignContext");
        Intrinsics.checkNotNullParameter(inAppType, "inAppType");
        Intrinsics.checkNotNullParameter(supportedOrientations, "supportedOrientations");

    }

    /**
     * Returns the field set by the full constructor, which received the same argument that the
     * base class did.
     */
    @Override
    public CampaignContext getCampaignContext() {
        return campaignContext;
    }

    @Override
    public String getCampaignId() {
        return campaignId;
    }

    @Override
    public String getCampaignName() {
        return campaignName;
    }

    @Override
    public long getDismissInterval() {
        return dismissInterval;
    }

    @Override
    public ContentType getInAppType() {
        return inAppType;
    }

    @Override
    public Set<ScreenOrientation> getSupportedOrientations() {
        // Returns the stored set itself, not a copy.
        return supportedOrientations;
    }

    @Override
    public String getTemplateType() {
        return templateType;
    }

    public final Position getAlignment() {
        return alignment;
    }

    public final String getCustomPayload() {
        return customPayload;
    }

    /**
     * Returns the payload JSON object itself, so edits through it change this payload's contents.
     */
    public JSONObject getPayload() {
        return payload;
    }

    public final NudgePosition getPosition() {
        return position;
    }

    public final Container getPrimaryContainer() {
        return primaryContainer;
    }

    /**
     * Shared values are read through the overriding getters, and the layout fields are read
     * directly. StringBuilder appends a null reference as the text "null". For example, an object
     * built by the third constructor prints "primaryContainer=null,".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("NativeCampaignPayload");
        sb.append("{");
        sb.append("campaignId=").append(getCampaignId()).append(",");
        sb.append("campaignName=").append(getCampaignName()).append(",");
        sb.append("templateType=").append(getTemplateType()).append(",");
        sb.append("dismissInterval=").append(getDismissInterval()).append(",");
        sb.append("payload=").append(getPayload()).append(",");
        sb.append("campaignContext=").append(getCampaignContext()).append(",");
        sb.append("inAppType=").append(getInAppType()).append(",");
        sb.append("supportedOrientations=").append(getSupportedOrientations()).append(",");
        sb.append("primaryContainer=").append(primaryContainer).append(",");
        sb.append("alignment=").append(alignment).append(",");
        sb.append("customPayload=").append(customPayload).append(",");
        sb.append("position=").append(position);
        sb.append("}");

        return sb.toString();
    }
}
