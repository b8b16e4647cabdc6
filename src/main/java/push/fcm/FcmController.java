package push.fcm;

import android.content.Context;

import kotlin.text.StringsKt;


import app.core.Properties;

import logging.Logger;

import app.core.SdkEventDispatcher;

import app.push2.PushService;
import app.core.SdkInstance;

import app.core.DataTrackingUtils;

import kotlin.jvm.functions.Function0;

import w7.PushHandler;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Controller class for managing FCM token processing and validation.
 * 
 * Validates and stores push tokens and tracks a token event
 * whenever the stored token changes.
 */
public final class FcmController {
    
    /**
     * Supplies the task handler, init config, logger and instance id used by every step in this
     * class.
     */
    public final SdkInstance sdkInstance;
    public final String tag = "FCM_7.0.1_FcmController";
    /**
     * Guards the read, compare and save of the stored token. Two concurrent submissions cannot
     * both see the old value and both track a token event.
     */
    public final Object lock = new Object();
    
    /**
     * Constructs FCM controller with SDK instance configuration.
     * 
     * @param sdkInstance SDK instance for logging and configuration
     */
    public FcmController(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }
    
    /**
     * Submits a push token for processing and registration.
     * 
     * @param context Application context
     * @param token FCM token to process
     * @param registeredBy Identifier indicating who registered the token
     */
    public void submitToken(Context context, String token, String registeredBy) {
        // Returns at once. The checks and storage run later on the SDK task handler, so the caller
        // never blocks and a failure only reaches the log.
        sdkInstance.getTaskHandler().execute(() -> {
            processTokenInBackground(context, this, token, registeredBy);
        });
    }
    
    /**
     * Processes token in background thread.
     * 
     * @param context Application context
     * @param controller FCM controller instance
     * @param token FCM token to process
     * @param registeredBy Identifier indicating who registered the token
     */
    private static void processTokenInBackground(Context context, FcmController controller, String token, String registeredBy) {
        // Catches Throwable so nothing thrown by the gates or by processToken escapes onto the
        // task handler thread.
        try {
            PushHandler pushHandler = ControllerRegistry.INSTANCE.getPushHandler(context, controller.sdkInstance);
            // Nothing is stored or tracked when the SDK is disabled, token sync is disabled in the
            // init config, or storage is disabled.
            if (!pushHandler.isSdkEnabled() || controller.sdkInstance.getInitConfig().getTokenSyncConfig().isDisabled() || !pushHandler.isStorageEnabled()) {
                return;
            }
            
            if (StringsKt.isBlank(token)) {
                return;
            }
            
            if (!pushHandler.isSdkEnabled()) {
                return;
            }
            
            // processToken is public and repeats the token check and locking, so a direct call
            // works but skips the gates above.
            controller.processToken(context, token, registeredBy);
        } catch (Throwable throwable) {
            controller.sdkInstance.logger.log(1, throwable, new ProcessTokenErrorLogMessage(controller));
        }
    }
    
    /**
     * Processes the push token for storage and validation.
     * 
     * @param context Application context
     * @param token FCM token to process
     * @param registeredBy Identifier indicating who registered the token
     */
    public void processToken(Context context, String token, String registeredBy) {
        if (StringsKt.isBlank(token)) {
            return;
        }
        
        // Logs the incoming token and caller label before anything changes. The message text is
        // built only when its invoke runs.
        Logger.log$default(sdkInstance.logger, 0, null, new ProcessTokenStartMessage(this, token, registeredBy), 3, null);
        
        try {
            synchronized (lock) {
                PushHandler pushHandler = ControllerRegistry.INSTANCE.getPushHandler(context, sdkInstance);
                // The stored token is compared with the new one. A match leaves storage untouched
                // and tracks no event.
                String oldId = pushHandler.getPushToken();
                boolean tokenChanged = !Intrinsics.areEqual(token, oldId);
                
                if (tokenChanged) {
                    // The token is saved first, and only then does the update hook run and the
                    // event get tracked.
                    pushHandler.savePushToken(token);
                    DataTrackingUtils.INSTANCE.onPushTokenUpdated(context, sdkInstance, PushService.FCM);
                    registerTokenEvent(registeredBy, context);
                }
                
                // Logged whether or not the token changed, with both the old and the new value.
                Logger.log$default(sdkInstance.logger, 0, null, new ProcessTokenUpdateMessage(this, oldId, token, tokenChanged), 3, null);
            }
        } catch (Exception exception) {
            // Failures inside the lock are logged and swallowed, so the caller never sees an
            // error.
            sdkInstance.logger.log(1, exception, new ProcessTokenFailureMessage(this));
        }
    }
    
    /**
     * Tracks a token event.
     * 
     * @param registeredBy Identifier indicating who registered the token
     * @param context Application context
     */
    public void registerTokenEvent(String registeredBy, Context context) {
        // Tracks TOKEN_EVENT for this SDK instance id. The event is non-interactive and its
        // registered_by attribute holds the caller's label.
        Properties properties = new Properties();
        properties.addAttribute("registered_by", registeredBy);
        properties.setNonInteractive();
        SdkEventDispatcher.INSTANCE.trackEvent(context, "TOKEN_EVENT", properties, sdkInstance.getInstanceMeta().getInstanceId());
    }
    
    /**
     * Static accessor so the nested message classes can read the tag.
     */
    private static String getTag(FcmController controller) {
        return controller.tag;
    }
    
    /**
     * Error text for processTokenInBackground. The tag is read from the controller only when
     * invoke runs.
     */
    private static class ProcessTokenErrorLogMessage extends Lambda<String> implements Function0<String> {
        private final FcmController controller;
        
        public ProcessTokenErrorLogMessage(FcmController controller) {
            super(0);
            this.controller = controller;
        }
        
        @Override
        public final String invoke() {
            return getTag(controller) + " processToken() : ";
        }
    }
    
    /**
     * Keeps the token and label from construction. The full line is built only when invoke runs.
     */
    private static class ProcessTokenStartMessage extends Lambda<String> implements Function0<String> {
        private final FcmController controller;
        private final String token;
        private final String registeredBy;
        
        public ProcessTokenStartMessage(FcmController controller, String token, String registeredBy) {
            super(0);
            this.controller = controller;
            this.token = token;
            this.registeredBy = registeredBy;
        }
        
        @Override
        public final String invoke() {
            return getTag(controller) + " processToken() : Will try to process push token. Token:" + token + " registered by: " + registeredBy;
        }
    }
    
    /**
     * Keeps the old and new token and the change flag as they were under the lock.
     */
    private static class ProcessTokenUpdateMessage extends Lambda<String> implements Function0<String> {
        private final FcmController controller;
        private final String oldId;
        private final String token;
        private final boolean tokenChanged;
        
        public ProcessTokenUpdateMessage(FcmController controller, String oldId, String token, boolean tokenChanged) {
            super(0);
            this.controller = controller;
            this.oldId = oldId;
            this.token = token;
            this.tokenChanged = tokenChanged;
        }
        
        @Override
        public final String invoke() {
            return getTag(controller) + " processToken() oldId: = " + oldId + " token = " + token + "--updating[true/false]: " + tokenChanged;
        }
    }
    
    /**
     * Failure text for processToken. It carries no state beyond the controller's tag.
     */
    private static class ProcessTokenFailureMessage extends Lambda<String> implements Function0<String> {
        private final FcmController controller;
        
        public ProcessTokenFailureMessage(FcmController controller) {
            super(0);
            this.controller = controller;
        }
        
        @Override
        public final String invoke() {
            return getTag(controller) + " processToken() : ";
        }
    }
}
