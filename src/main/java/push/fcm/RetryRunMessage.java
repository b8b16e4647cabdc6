/*
 * Log text that a scheduled retry records on the executor thread just before it calls
 * registerForPush again in TokenRegistrationHandler.
 */
package push.fcm;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RetryRunMessage extends Lambda<String> implements Function0<String> {
    public static final RetryRunMessage INSTANCE = new RetryRunMessage();

    public RetryRunMessage() {
        super(0);
    }
    
    @Override
    public final String invoke() {
        return getTag() + " run() : Will attempt to register for token";
    }
    
    private static String getTag() {
        return "FCM_7.0.1_TokenRegistrationHandler";
    }
}
