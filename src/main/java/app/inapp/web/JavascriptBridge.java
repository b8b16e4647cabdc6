/*
 * Exposes three methods to the page's JavaScript through @JavascriptInterface. Two of them turn a
 * call into an InAppAction (dismiss or custom action), which a fresh ActionHandler runs against
 * the in-app view and payload. The third records a click for the payload's campaign. All fields
 * are fixed at construction, so one bridge serves one in-app.
 */
package app.inapp.web;

import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;
import app.core.SdkInstance;
import app.inapp.ActionHandler;
import app.inapp.InAppEventTracker;
import app.inapp.action.InAppAction;
import app.inapp.payload.HtmlCampaignPayload;
import campaign.CampaignData;
import inapp.model.ActionType;

/** What the page of an HTML in-app can call: dismiss it, track a click, run a custom action. */
public final class JavascriptBridge {
    public final Activity activity;
    public final HtmlCampaignPayload payload;
    public final View inAppView;
    public final SdkInstance sdkInstance;

    public JavascriptBridge(Activity activity, HtmlCampaignPayload payload, View inAppView, SdkInstance sdkInstance) {
        this.activity = activity;
        this.payload = payload;
        this.inAppView = inAppView;
        this.sdkInstance = sdkInstance;
    }

    @JavascriptInterface
    public void dismissInApp() {
        // JavaScript interface calls arrive on a WebView background thread, so the action is
        // posted to the UI thread, where view changes have to happen.
        activity.runOnUiThread(() -> new ActionHandler(activity, sdkInstance).performAction(inAppView, new InAppAction(ActionType.DISMISS), payload));
    }

    @JavascriptInterface
    public void trackClick(String widgetId) {
        // Runs directly on the calling thread and builds a new CampaignData from the payload on
        // each click; widgetId is passed on exactly as the page gave it.
        InAppEventTracker.trackClick(activity.getApplicationContext(), sdkInstance, new CampaignData(payload.getCampaignId(), payload.getCampaignName(), payload.getCampaignContext()), widgetId);
    }

    @JavascriptInterface
    public void customAction() {
        activity.runOnUiThread(() -> new ActionHandler(activity, sdkInstance).performAction(inAppView, new InAppAction(ActionType.CUSTOM_ACTION), payload));
    }
}
