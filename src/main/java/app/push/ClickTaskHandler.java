/*
 * Turns push receipts and clicks into tracked events for one SdkInstance. Events go through
 * DataTrackingUtils with the campaign id as an attribute.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.core.DataTrackingUtils;
import app.core.Properties;
import app.core.SdkInstance;
import app.push2.NotificationData;

/**
 * Background work of a push: tracks that a campaign was received and that a notification was
 * clicked (with the button's action id).
 */
public final class ClickTaskHandler {
    public final SdkInstance sdkInstance;

    public ClickTaskHandler(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    /** The payload may carry server settings for the SDK; this build has none to apply. */
    public void processServerConfig(Context context, Bundle payload) {
        sdkInstance.logger.log(3, null, () -> "PushBase_8.0.2_ClickTaskHandler processServerConfig() : nothing to apply");
    }

    public void processCampaign(Context context, NotificationData payload) {
        // The received event is marked non-interactive, unlike the click event below.
        DataTrackingUtils.INSTANCE.trackEvent(context, sdkInstance, "NOTIFICATION_RECEIVED",
                new Properties().addAttribute("gcm_campaign_id", payload.getCampaignId()).setNonInteractive());
    }

    public void handleClick(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // A click intent with no extras is not tracked at all.
        if (extras == null) {
            return;
        }
        // getString gives null when the extras lack a campaign id, and that null is what
        // addAttribute receives.
        Properties properties = new Properties().addAttribute("gcm_campaign_id", extras.getString("gcm_campaign_id"));
        // The action id is added only when the extras carry moe_action_id; without it, the event
        // has the campaign id alone.
        if (extras.containsKey("moe_action_id")) {
            properties.addAttribute("gcm_action_id", extras.getString("moe_action_id"));
        }
        DataTrackingUtils.INSTANCE.trackEvent(context, sdkInstance, "NOTIFICATION_CLICKED", properties);
    }
}
