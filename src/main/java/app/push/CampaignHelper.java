/*
 * Both methods write through the instance's PushStorage, so a later save for a campaign id
 * overwrites the earlier payload.
 */
package app.push;

import android.content.Context;
import android.os.Bundle;

import app.core.SdkInstance;
import app.push2.NotificationData;

/**
 * Keeps campaign payloads in the instance's push storage, where re-notifications and rich
 * template actions read them back.
 */
public final class CampaignHelper {
    public static void saveCampaignData(Context context, SdkInstance sdkInstance, Bundle payload) {
        InstanceRegistry.INSTANCE.getStorage(context, sdkInstance).saveCampaign(payload);
    }

    /** A rich template changed the payload (progress, timer): the stored copy is replaced. */
    public static void updateTemplate(Context context, SdkInstance sdkInstance, NotificationData payload) {
        // Stores the whole updated bundle, replacing what saveCampaign kept for the same campaign
        // id.
        saveCampaignData(context, sdkInstance, payload.getPayload());
    }
}
