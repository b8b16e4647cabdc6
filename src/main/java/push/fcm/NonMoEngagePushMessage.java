/*
 * Fixed log text that NotifyHelper attaches to an exception thrown by a message listener, so a
 * failing listener is logged instead of propagating.
 */
package push.fcm;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class NonMoEngagePushMessage extends Lambda<String> implements Function0<String> {
    public static final NonMoEngagePushMessage INSTANCE = new NonMoEngagePushMessage();

    public NonMoEngagePushMessage() {
        super(0);
    }
    
    @Override
    public final String invoke() {
        return "FCM_7.0.1_NotifyHelper notifyNonMoEngagePush() : ";
    }
}
