/*
 * Log text that TokenRegistrationHandler.registerForPush records at the start of each attempt,
 * including each scheduled retry, before it checks whether any instance has FCM registration
 * enabled.
 */
package push.fcm;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RegisterForPushMessage extends Lambda<String> implements Function0<String> {
    public static final RegisterForPushMessage INSTANCE = new RegisterForPushMessage();

    public RegisterForPushMessage() {
        super(0);
    }
    
    @Override
    public final String invoke() {
        return getTag() + " registerForPush() : Will try to register for push";
    }
    
    private static String getTag() {
        return "FCM_7.0.1_TokenRegistrationHandler";
    }
}
