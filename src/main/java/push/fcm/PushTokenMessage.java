/*
 * Log text that TokenRegistrationHandler.processPushToken records with the token as received,
 * before its prefix is stripped; the string is assembled in invoke, not at construction.
 */
package push.fcm;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class PushTokenMessage extends Lambda<String> implements Function0<String> {
    
    private final String token;
    
    public PushTokenMessage(String token) {
        super(0);
        this.token = token;
    }
    
    @Override
    public final String invoke() {
        return getTag() + " processPushToken() : Token: " + token;
    }
    
    private static String getTag() {
        return "FCM_7.0.1_TokenRegistrationHandler";
    }
}
