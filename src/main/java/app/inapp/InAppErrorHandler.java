/*
 * Static handler for an HTML in-app that could not be built. It logs the throwable with the
 * campaign id and records an IMP_WEB_VIEW_FLR failure with the instance's delivery logger.
 */
package app.inapp;

import app.core.SdkInstance;
import app.inapp.payload.HtmlCampaignPayload;

public final class InAppErrorHandler {
    private InAppErrorHandler() {
    }

    /** An HTML in-app that failed to build: the failure is logged and kept for the delivery stats. */
    public static void handle(Throwable throwable, HtmlCampaignPayload payload, SdkInstance sdkInstance) {
        sdkInstance.logger.log(1, throwable, () -> "InApp_InAppErrorHandler handle() : " + payload.getCampaignId());
        ModuleRegistry.INSTANCE.getTracker(sdkInstance).trackFailure(payload, "IMP_WEB_VIEW_FLR");
    }
}
