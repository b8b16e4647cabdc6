/*
 * Log text that shutdownRetry in TokenRegistrationHandler records before it stops the retry
 * executor, with the handler's tag prefixed to a fixed method label.
 */
package push.fcm;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class BackgroundShutdownMessage extends Lambda<String> implements Function0<String> {
    public static final BackgroundShutdownMessage INSTANCE = new BackgroundShutdownMessage();

    public BackgroundShutdownMessage() {
        super(0);
    }
    
    @Override
    public final String invoke() {
        return getTag() + " onAppBackground() : ";
    }
    
    private static String getTag() {
        return "FCM_7.0.1_TokenRegistrationHandler";
    }
}
