package push.fcm;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Log text that processTokenResult attaches to the exception of an unsuccessful Firebase token
 * task; the handler then schedules another attempt through scheduleTokenRetry. The tag prefixes a
 * fixed label.
 */
public final class TokenResultFailureMessage extends Lambda<String> implements Function0<String> {
    public static final TokenResultFailureMessage INSTANCE = new TokenResultFailureMessage();

    public TokenResultFailureMessage() {
        super(0);
    }
    
    @Override
    public final String invoke() {
        return getTag() + " processTokenRegistrationResult() : Task<InstanceIdResult> failed. ";
    }
    
    private static String getTag() {
        return "FCM_7.0.1_TokenRegistrationHandler";
    }
}
