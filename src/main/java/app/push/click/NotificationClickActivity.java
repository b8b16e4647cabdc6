/*
 * Has no UI of its own: it resolves the SDK instance from the launch extras, runs the click
 * through it and finishes within the same onCreate.
 */
package app.push.click;

import android.app.Activity;
import android.os.Bundle;

import app.core.SdkInstance;
import app.push.PushHelper;

/**
 * Opened by a notification's click or button: hands the click to NotificationClickHandler of the
 * payload's instance (dismiss, track, then the actions or the default redirect) and closes.
 */
public final class NotificationClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // No extras, or no instance matching them, skips all handling; the activity still
        // finishes.
        SdkInstance sdkInstance = extras == null ? null : PushHelper.Companion.getInstance().getSdkInstanceFromPayload(extras);
        if (sdkInstance != null) {
            NotificationClickHandler clickHandler = new NotificationClickHandler(sdkInstance);
            try {
                clickHandler.handleNotificationClick(this);
                clickHandler.onClick(this, extras);
            } catch (Exception e) {
                sdkInstance.logger.log(1, e, () -> "PushBase_8.0.2_NotificationClickActivity onCreate() : ");
            }
        }
        finish();
    }
}
