/*
 * Handles a tapped in-app widget action for one activity and instance. Native and HTML payloads
 * enter through execute and performAction and share one handler: it looks up the instance's in-app
 * controller, closes the view on dismiss, asks for notification permission when requested, and
 * otherwise records a click and notifies the controller's action listeners.
 */
package app.inapp;

import android.app.Activity;
import android.view.View;
import actions.Action;
import app.inapp.action.InAppAction;
import app.inapp.data.ClickData;
import app.inapp.listeners.ActionListener;
import app.inapp.payload.CampaignPayload;
import app.inapp.payload.HtmlCampaignPayload;
import app.inapp.payload.NativeCampaignPayload;
import app.user.AccountMeta;
import campaign.CampaignData;
import app.core.SdkInstance;

/** Runs the actions of an in-app's widgets: dismiss closes it, every other action is a click. */
public final class ActionHandler {
    public final Activity activity;
    public final SdkInstance sdkInstance;

    public ActionHandler(Activity activity, SdkInstance sdkInstance) {
        this.activity = activity;
        this.sdkInstance = sdkInstance;
    }

    public void execute(View inAppView, Action action, NativeCampaignPayload payload) {
        handle(inAppView, action, payload);
    }

    public void performAction(View inAppView, InAppAction action, HtmlCampaignPayload payload) {
        handle(inAppView, action, payload);
    }

    private void handle(View inAppView, Action action, CampaignPayload payload) {
        InAppController controller = ModuleRegistry.INSTANCE.getController(sdkInstance);
        switch (action.actionType) {
            case DISMISS:
                controller.getViewHandler().removeViewFromHierarchy(activity.getApplicationContext(), inAppView, payload);
                // Returning here means a dismiss records no click and reaches no listener.
                return;
            case REQUEST_NOTIFICATION_PERMISSION:
                // Request code 1; the switch then breaks to click handling, so this action is
                // tracked as a click too.
                activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
                break;
            default:
                break;
        }
        CampaignData campaignData = new CampaignData(payload.getCampaignId(), payload.getCampaignName(), payload.getCampaignContext());
        // The click is recorded before any listener runs, so it is tracked even if a listener
        // throws.
        InAppEventTracker.trackClick(activity.getApplicationContext(), sdkInstance, campaignData, null);
        ClickData clickData = new ClickData(new AccountMeta(sdkInstance.getInstanceMeta().getInstanceId()), campaignData, action);
        for (ActionListener listener : controller.getActionListeners()) listener.onClick(clickData);
    }
}
