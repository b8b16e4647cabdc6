/*
 * Declares one callback, which receives each RemoteMessage the app handles itself.
 */
package x7;

import com.google.firebase.messaging.RemoteMessage;

/**
 * The app's listener for Firebase messages that are not the marketing server's.
 */
public interface MessageListener {
    void onMessageReceived(RemoteMessage remoteMessage);
}
