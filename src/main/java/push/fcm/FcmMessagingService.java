/*
 * Firebase calls onNewToken and onMessageReceived on this service, and each passes the work on at
 * once with the application context. A message's data is first turned into a Bundle so that
 * PayloadValidator can check it. Only marketing payloads go to PushHelper, with the raw data map.
 * Every other message goes to NotifyHelper.dispatchToListeners as the whole RemoteMessage.
 */
package push.fcm;

import app.core.DeviceInfoUtils;
import app.push.PayloadValidator;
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
        if (PayloadValidator.Companion.getInstance().isMarketingPayload(DeviceInfoUtils.mapToBundle(remoteMessage.getData()))) {
            PushHelper.Companion.getInstance().handlePushPayload(getApplicationContext(), remoteMessage.getData());
        } else {
            NotifyHelper.dispatchToListeners(remoteMessage);
        }
    }
}
