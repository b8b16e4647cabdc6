/*
 * Holds the inputs shared by in-app view builders: the Android context, the campaign payload and
 * the view-creation metadata. Subclasses read these while building a view. trackFailure reports
 * why a campaign could not be shown, through the tracker that ModuleRegistry returns for the given
 * SDK instance.
 */
package inapp.view;

import app.inapp.ModuleRegistry;

import android.content.Context;

import app.inapp.payload.CampaignPayload;
import app.inapp.payload.ViewContext;

import app.core.SdkInstance;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewEngine {
    public final Context context;

    public final CampaignPayload campaignPayload;

    public final ViewContext viewCreationMeta;

    public BaseViewEngine(Context context, CampaignPayload campaignPayload, ViewContext viewCreationMeta) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(campaignPayload, "campaignPayload");
        Intrinsics.checkNotNullParameter(viewCreationMeta, "viewCreationMeta");
        this.context = context;
        this.campaignPayload = campaignPayload;
        this.viewCreationMeta = viewCreationMeta;
    }

    /**
     * The payload argument need not be the stored campaignPayload. The reason code is passed
     * through unchanged; for example, IMP_WEB_VIEW_DISABLED reaches the tracker as given.
     */
    public final void trackFailure(CampaignPayload payload, String reason, SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(payload, "payload");
        Intrinsics.checkNotNullParameter(reason, "reason");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        ModuleRegistry.INSTANCE.getTracker(sdkInstance).trackFailure(payload, reason);
    }

    public CampaignPayload getCampaignPayload() {
        return campaignPayload;
    }

    public Context getContext() {
        return context;
    }
}
