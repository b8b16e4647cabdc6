/*
 * Builds one NotificationData from a payload bundle, filling in defaults for missing keys so a
 * sparse bundle still parses. Feature flags and buttons come from JSON strings inside the bundle.
 * Each string is parsed separately, so a bad one does not stop the other.
 */
package app.push;

import android.os.Bundle;

import app.core.SdkInstance;
import app.push2.ActionButton;
import app.push2.AddOnFeatures;
import app.push2.NotificationData;
import app.push2.NotificationText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a push payload bundle into NotificationData. Keys: gcm_campaign_id, gcm_title, gcm_alert,
 * gcm_subtext, gcm_notificationType, gcm_image_url, gcm_channel_id, gcm_actions (JSON array of
 * {id, title, action}) and moeFeatures (JSON: richPush, isPersistent, dismissOnClick, inboxOnly,
 * showMultiple, hasHtml, autoDismiss in epoch seconds, largeIcon url).
 */
public final class NotificationDataParser {
    public final SdkInstance sdkInstance;

    public NotificationDataParser(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    public NotificationData parse(Bundle payload) {
        // A missing or malformed moeFeatures string becomes an empty object, so every feature
        // takes its default.
        JSONObject features = json(payload.getString("moeFeatures"));
        List<ActionButton> buttons = new ArrayList<>();
        try {
            // Without gcm_actions the array is empty. A parse error keeps the buttons read before
            // it and drops the rest.
            JSONArray actions = new JSONArray(payload.getString("gcm_actions", "[]"));
            for (int i = 0; i < actions.length(); i++) {
                JSONObject button = actions.getJSONObject(i);
                buttons.add(new ActionButton(button.optString("id"), button.optString("title"), button.optJSONObject("action")));
            }
        } catch (Exception e) {
            sdkInstance.logger.log(1, e, () -> "PushBase_8.0.2_NotificationDataParser parse() : bad actions");
        }
        // Defaults when a key is absent: empty campaign id, title, alert and subtext; type "normal
        // notification"; channel "moe_default_channel"; the image url stays null. richPush counts
        // as on whenever its key exists, whatever its value. dismissOnClick defaults to true,
        // autoDismiss to -1 and largeIcon to an empty string.
        return new NotificationData(payload,
                payload.getString("gcm_campaign_id", ""),
                payload.getString("gcm_notificationType", "normal notification"),
                new NotificationText(payload.getString("gcm_title", ""), payload.getString("gcm_alert", ""),
                        payload.getString("gcm_subtext", "")),
                payload.getString("gcm_image_url"),
                payload.getString("gcm_channel_id", "moe_default_channel"),
                buttons,
                new AddOnFeatures(features.has("richPush"), features.optBoolean("isPersistent"),
                        features.optBoolean("dismissOnClick", true), features.optBoolean("inboxOnly"),
                        features.optBoolean("showMultiple"), features.optBoolean("hasHtml"),
                        features.optLong("autoDismiss", -1L), features.optString("largeIcon")));
    }

    /**
     * Never throws: null or unparsable text gives a new empty JSONObject.
     */
    private static JSONObject json(String text) {
        try {
            return text == null ? new JSONObject() : new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
