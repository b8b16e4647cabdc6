/*
 * Fetches one test campaign's payload from the module repository and passes it to the controller's
 * view handler for display; the three constructor values are all it needs.
 */
package handlers;

import android.content.Context;
import app.core.SdkInstance;
import app.inapp.ModuleRegistry;
import app.inapp.payload.CampaignPayload;

/** Shows a test campaign: its payload comes from the server's test route, whatever the eligibility rules say. */
public final class TestInAppShowHandler {
    public final Context context;
    public final SdkInstance sdkInstance;
    public final String campaignId;

    public TestInAppShowHandler(Context context, SdkInstance sdkInstance, String campaignId) {
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.campaignId = campaignId;
    }

    /**
     * When the fetch gives a null payload, the call ends without showing anything.
     */
    public void show() {
        CampaignPayload payload = ModuleRegistry.INSTANCE.getRepository(context, sdkInstance).fetchTestCampaign(campaignId);
        if (payload != null) ModuleRegistry.INSTANCE.getController(sdkInstance).getViewHandler().showInApp(context, null, payload);
    }
}
