/*
 * Receives the alarm broadcasts of rich notifications and hands their action and extras to
 * IntentActionHandler.
 */
package richpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Runs the alarms of rich notifications (action_progress_update, action_timer_on_expiry).
 */
public final class RichPushActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without an action or extras are ignored. The application context is passed
        // because the receiver's own context is only valid during onReceive.
        if (intent.getAction() != null && intent.getExtras() != null) {
            new IntentActionHandler(context.getApplicationContext(), intent.getAction(), intent.getExtras()).handleAction();
        }
    }
}
