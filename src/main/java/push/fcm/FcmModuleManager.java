package push.fcm;

import android.content.Context;

import app.core.ModuleRegistry;

import app.core.SdkModule;


import logging.Logger;

import kotlin.jvm.internal.Intrinsics;

/**
 * Module manager for Firebase Cloud Messaging integration.
 * 
 * Registers the FCM module with the SDK's module registry and
 * reacts to the app going to background.
 */
public final class FcmModuleManager implements SdkModule {
    
    // Singleton instance and synchronization variables
    public static final FcmModuleManager INSTANCE = new FcmModuleManager();
    public static final Object lock = new Object();
    /**
     * Set only inside the lock and only after addModule, so the module is added at most once.
     */
    public static boolean isInitialised = false;
    
    /**
     * Initializes the FCM module with the SDK.
     * 
     * Registers the module with the SDK's module registry once.
     */
    public void initialiseModule() {
        // The unlocked check skips the lock after the first call. The recheck under the lock stops
        // a concurrent caller from adding the module twice.
        if (!isInitialised) {
            synchronized (lock) {
                if (!isInitialised) {
                    Logger.Companion.log$default(Logger.COMPANION, 0, null, InitialiseModuleMessage.INSTANCE, 3, null);
                    ModuleRegistry.INSTANCE.addModule(this);
                    isInitialised = true;
                }
            }
        }
    }
    
    /**
     * Handles app going to background.
     * 
     * Stops any pending token registration retry.
     * 
     * @param context Application context
     */
    @Override
    public void onAppBackground(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Logger.Companion.log$default(Logger.COMPANION, 0, null, OnBackgroundMessage.INSTANCE, 3, null);
        // The retry executor is shut down here. The next scheduleTokenRetry replaces it with a new
        // one.
        TokenRegistrationHandler.INSTANCE.shutdownRetry(context);
    }
}
