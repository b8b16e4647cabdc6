/*
 * Log text for a throwable caught in handleTokenTask while it processes the Firebase token result,
 * after which TokenRegistrationHandler schedules a retry; the handler's tag prefixes it.
 */
package push.fcm;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RegisterForPushErrorMessage extends Lambda<String> implements Function0<String> {
    public static final RegisterForPushErrorMessage INSTANCE = new RegisterForPushErrorMessage();

    public RegisterForPushErrorMessage() {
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
