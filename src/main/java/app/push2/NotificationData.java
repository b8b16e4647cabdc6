/*
 * Holds the raw push bundle next to the values already taken from it, so code can read either the
 * parsed fields or any key the parser left alone. Every field is final except channelId, which
 * setChannelId can replace after parsing.
 */
package app.push2;

import android.os.Bundle;

import java.util.List;

/**
 * A push payload as the notification code reads it. The bundle stays the source: every value here
 * was read from it by NotificationDataParser.
 */
public final class NotificationData {
    /**
     * Kept by reference; later changes to the bundle do not update the parsed fields below.
     */
    public final Bundle payload;
    public final String campaignId;
    public final String notificationType;
    public final NotificationText text;
    public final String imageUrl;
    public final List<ActionButton> actionButtons;
    public final AddOnFeatures addOnFeatures;
    public String channelId;

    public NotificationData(Bundle payload, String campaignId, String notificationType, NotificationText text,
            String imageUrl, String channelId, List<ActionButton> actionButtons, AddOnFeatures addOnFeatures) {
        this.payload = payload;
        this.campaignId = campaignId;
        this.notificationType = notificationType;
        this.text = text;
        this.imageUrl = imageUrl;
        this.channelId = channelId;
        this.actionButtons = actionButtons;
        this.addOnFeatures = addOnFeatures;
    }

    public Bundle getPayload() { return payload; }
    public String getCampaignId() { return campaignId; }
    public String getNotificationType() { return notificationType; }
    public NotificationText getText() { return text; }
    public String getImageUrl() { return imageUrl; }
    public String getChannelId() { return channelId; }
    public void setChannelId(String channelId) { this.channelId = channelId; }
    public List<ActionButton> getActionButtons() { return actionButtons; }
    public AddOnFeatures getAddOnFeatures() { return addOnFeatures; }
    /**
     * getAddOnFeatures, getCampaignConfig and getFeatures return one and the same object, as
     * getImageUrl and getBigPictureUrl both return the image URL.
     */
    public AddOnFeatures getCampaignConfig() { return addOnFeatures; }
    public AddOnFeatures getFeatures() { return addOnFeatures; }
    public String getBigPictureUrl() { return imageUrl; }
}
