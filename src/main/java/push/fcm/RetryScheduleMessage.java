/*
 * Log text that scheduleTokenRetry records once the feature flag allows a retry, before the
 * executor is created or reused and the next attempt is scheduled.
 */
package push.fcm;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RetryScheduleMessage extends Lambda<String> implements Function0<String> {
    public static final RetryScheduleMessage INSTANCE = new RetryScheduleMessage();

    public RetryScheduleMessage() {
        super(0);
    }
    
    @Override
    public final String invoke() {
        return getTag() + " scheduleTokenRegistrationRetry() : ";
    }
    
    private static String getTag() {
        return "FCM_7.0.1_TokenRegistrationHandler";
    }
}
