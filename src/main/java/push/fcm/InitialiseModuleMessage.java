/*
 * Fixed log text that FcmModuleManager.initialiseModule records once, inside its lock, just before
 * it adds the module to the module registry.
 */
package push.fcm;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class InitialiseModuleMessage extends Lambda<String> implements Function0<String> {
    public static final InitialiseModuleMessage INSTANCE = new InitialiseModuleMessage();

    public InitialiseModuleMessage() {
        super(0);
    }
    
    @Override
    public final String invoke() {
        return "FCM_7.0.1_FcmModuleManager initialiseModule() : Initialising FCM module";
    }
}
