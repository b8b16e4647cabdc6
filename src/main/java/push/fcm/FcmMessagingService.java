package push.fcm;

import app.push.PushHelper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * The app's Firebase messaging service: new tokens go to TokenRegistrationHandler, the marketing
 * server's messages (they carry a campaign id) to PushHelper, other senders' to the app's
 * MessageListeners.
 */
public final class FcmMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        TokenRegistrationHandler.INSTANCE.processPushToken(getApplicationContext(), token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String campaignId = remoteMessage.getData().get("gcm_campaign_id");
        if (campaignId != null && !campaignId.trim().isEmpty()) {
            PushHelper.Companion.getInstance().handlePushPayload(getApplicationContext(), remoteMessage.getData());
        } else {
            NotifyHelper.dispatchToListeners(remoteMessage);
        }
    }
}
