/*
 * Fixed log text that FcmModuleManager.onAppBackground records before asking
 * TokenRegistrationHandler to shut down its token retry executor.
 */
package push.fcm;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class OnBackgroundMessage extends Lambda<String> implements Function0<String> {
    public static final OnBackgroundMessage INSTANCE = new OnBackgroundMessage();

    public OnBackgroundMessage() {
        super(0);
    }
    
    @Override
    public final String invoke() {
        return "FCM_7.0.1_FcmModuleManager onAppBackground() : ";
    }
}
