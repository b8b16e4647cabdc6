/*
 * Log text that shutdownRetry in TokenRegistrationHandler attaches to a throwable caught while
 * stopping the retry executor, prefixed by the handler's tag.
 */
package push.fcm;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class BackgroundStopMessage extends Lambda<String> implements Function0<String> {
    public static final BackgroundStopMessage INSTANCE = new BackgroundStopMessage();

    public BackgroundStopMessage() {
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
