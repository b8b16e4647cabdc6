package push.fcm;

import app.core.ThreadHelper;

import com.google.firebase.messaging.RemoteMessage;

import logging.Logger;

import x7.MessageListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helper class for dispatching FCM messages to registered listeners.
 * 
 * Each listener is notified on the main thread handler.
 */
public final class NotifyHelper {
    
    /**
     * Dispatches FCM message to all registered listeners.
     * 
     * Posts the message to the main thread handler and notifies
     * each registered listener individually.
     * 
     * @param remoteMessage The FCM remote message to dispatch
     */
    public static final void dispatchToListeners(RemoteMessage remoteMessage) {
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
        
        // Each listener gets its own post to the main handler. Notifications run later, in the
        // order the listeners were added.
        java.util.Set<MessageListener> listeners = PushRegistry.instance.getMessageListeners();
        
        for (MessageListener listener : listeners) {
            ThreadHelper.INSTANCE.getMainHandler().post(() -> notifyListener(listener, remoteMessage));
        }
    }
    
    /**
     * Notifies a single listener with the FCM message.
     * 
     * @param listener The message listener to notify
     * @param remoteMessage The FCM remote message to dispatch
     */
    private static void notifyListener(MessageListener listener, RemoteMessage remoteMessage) {
        // An exception from one listener is logged here. Each listener runs in its own posted
        // task, so the others are still notified.
        try {
            listener.onMessageReceived(remoteMessage);
        } catch (Exception exception) {
            Logger.COMPANION.log(1, exception, NonMoEngagePushMessage.INSTANCE);
        }
    }
}
