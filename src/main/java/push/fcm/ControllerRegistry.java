package push.fcm;

import android.content.Context;

import app.core.SdkInstance;

import app.core.DeviceInfoUtils;

import w7.PushHandler;
import w7.PushHandlerConfig;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registry for managing SDK-specific controller instances.
 * 
 * Keeps one controller and one push handler per SDK instance id.
 */
public final class ControllerRegistry {
    
    /**
     * Shared instance. Both maps are static, so each instance id gets one controller and one push
     * handler for the whole process.
     */
    public static final ControllerRegistry INSTANCE = new ControllerRegistry();
    
    // Maps to store controller and handler instances per SDK instance
    public static final Map<String, FcmController> controllers = new LinkedHashMap<>();
    public static final Map<String, PushHandler> pushHandlers = new LinkedHashMap<>();
    
    /**
     * Gets FCM controller instance for the specified SDK instance.
     * 
     * Creates new instance if not exists.
     * 
     * @param sdkInstance SDK instance for which to get controller
     * @return FCM controller instance
     */
    public FcmController getController(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        
        // Keyed by SDK instance id. A second SdkInstance with the same id gets the controller
        // built for the first one.
        FcmController controller = controllers.get(sdkInstance.getInstanceMeta().getInstanceId());
        if (controller == null) {
            // The lookup is repeated under the class lock, so two threads that both miss end up
            // with one controller.
            synchronized (ControllerRegistry.class) {
                controller = controllers.get(sdkInstance.getInstanceMeta().getInstanceId());
                if (controller == null) {
                    controller = new FcmController(sdkInstance);
                }
                // The put also runs when an existing controller was found, storing the same object
                // again.
                controllers.put(sdkInstance.getInstanceMeta().getInstanceId(), controller);
            }
        }
        return controller;
    }
    
    /**
     * Gets push handler instance for the specified SDK instance.
     * 
     * Creates new instance if not exists.
     * 
     * @param context Application context
     * @param sdkInstance SDK instance for which to get handler
     * @return Push handler instance
     */
    public PushHandler getPushHandler(Context context, SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        
        // Same lookup pattern as getController, under the same class lock.
        PushHandler pushHandler = pushHandlers.get(sdkInstance.getInstanceMeta().getInstanceId());
        if (pushHandler == null) {
            synchronized (ControllerRegistry.class) {
                pushHandler = pushHandlers.get(sdkInstance.getInstanceMeta().getInstanceId());
                if (pushHandler == null) {
                    // The handler is built from DeviceInfoUtils.getAppContext(context), not from
                    // the passed context directly.
                    pushHandler = new PushHandler(new PushHandlerConfig(DeviceInfoUtils.getAppContext(context), sdkInstance));
                }
                pushHandlers.put(sdkInstance.getInstanceMeta().getInstanceId(), pushHandler);
            }
        }
        return pushHandler;
    }
}
