/*
 * Log text for a throwable caught in TokenRegistrationHandler.registerForPush before or while it
 * requests the token; that path only logs and schedules no retry.
 */
package push.fcm;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RegisterForPushFailureMessage extends Lambda<String> implements Function0<String> {
    public static final RegisterForPushFailureMessage INSTANCE = new RegisterForPushFailureMessage();

    public RegisterForPushFailureMessage() {
        super(0);
    }
    
    @Override
    public final String invoke() {
        return getTag() + " registerForPush() : ";
    }
    
    private static String getTag() {
        return "FCM_7.0.1_TokenRegistrationHandler";
    }
}
