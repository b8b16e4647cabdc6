/*
 * Fetches the Firebase Messaging token and hands it to every SDK instance with FCM registration
 * enabled. On completion, processTokenResult passes a non-blank token to processPushToken or
 * schedules a retry. processPushToken strips the prefix, notifies PushRegistry's token listeners
 * and submits the token to each enabled instance's FcmController. Retries run on one static
 * single-thread scheduled executor and call registerForPush again, and shutdownRetry stops them.
 */
package push.fcm;

import android.content.Context;

import app.push2.PushService;

import app.core.FeatureFlags;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.text.StringsKt;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import app.core.SdkInstance;

import app.core.InstanceRegistry;

import app.push.NotificationUtils;

import kotlin.jvm.internal.Intrinsics;

public final class TokenRegistrationHandler {
    
    public static final TokenRegistrationHandler INSTANCE = new TokenRegistrationHandler();
    
    public final static String TAG = "FCM_7.0.1_TokenRegistrationHandler";
    
    /**
     * Null until the first retry is scheduled; scheduleTokenRetry replaces it once it has been
     * shut down, so shutdownRetry does not block later retries.
     */
    public static ScheduledExecutorService retryExecutor = null;
    
    public void registerForPush(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        
        try {
            Logger.Companion.log$default(Logger.COMPANION, 0, null, RegisterForPushMessage.INSTANCE, 3, null);
            
            // With no enabled instance, including an empty registry, nothing is requested and no
            // retry is scheduled, which ends any retry chain.
            if (!isPushEnabled(InstanceRegistry.INSTANCE.getAllInstances())) {
                return;
            }
            
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> handleTokenTask(context, task));
        } catch (Throwable throwable) {
            // A failure before the request is only logged; unlike handleTokenTask, no retry is
            // scheduled here.
            Logger.COMPANION.log(1, throwable, RegisterForPushFailureMessage.INSTANCE);
        }
    }
    
    private static void handleTokenTask(Context context, Task<String> task) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(task, "task");
        
        try {
            INSTANCE.processTokenResult(task, context);
        } catch (Throwable throwable) {
            Logger.COMPANION.log(1, throwable, RegisterForPushErrorMessage.INSTANCE);
            // Any throwable while handling the result, including one from processPushToken, leads
            // to another attempt after the retry delay.
            INSTANCE.scheduleTokenRetry(context);
        }
    }
    
    public void processPushToken(Context context, String token) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(token, "pushToken");
        
        Logger.Companion.log$default(Logger.COMPANION, 0, null, new PushTokenMessage(token), 3, null);
        
        // Only a non-blank token beginning with "|ID|" loses its first four characters, so
        // "|ID|abc" becomes "abc"; listeners and controllers receive the stripped token.
        token = TokenUtilsKt.removeIdPrefix(token);
        
        NotificationUtils.notifyTokenAvailable(token, PushService.FCM, PushRegistry.instance.getTokenListeners());
        
        // Each enabled instance gets the same token through its own controller, which handles it
        // asynchronously on that instance's task handler.
        for (SdkInstance sdkInstance : InstanceRegistry.INSTANCE.getAllInstances().values()) {
            if (sdkInstance.getInitConfig().getPushConfig().getFcmConfig().isRegistrationEnabled()) {
                ControllerRegistry.INSTANCE.getController(sdkInstance).submitToken(context, token, "MoE");
            }
        }
    }
    
    public void processTokenResult(Task<String> task, Context context) {
        if (!task.isSuccessful()) {
            Logger.COMPANION.log(1, task.getException(), TokenResultFailureMessage.INSTANCE);
            scheduleTokenRetry(context);
            return;
        }
        
        String token = task.getResult();
        // A null or blank result, such as "   ", counts as a failure and is retried rather than
        // processed.
        if (token == null || StringsKt.isBlank(token)) {
            scheduleTokenRetry(context);
        } else {
            Intrinsics.checkNotNullExpressionValue(token, "token");
            processPushToken(context, token);
        }
    }
    
    public void scheduleTokenRetry(Context context) {
        // When this flag is false, failures schedule nothing and registration is not attempted
        // again from here.
        if (!FeatureFlags.INSTANCE.isDefaultEnabledFlag()) {
            return;
        }
        
        Logger.Companion.log$default(Logger.COMPANION, 0, null, RetryScheduleMessage.INSTANCE, 3, null);
        
        if (retryExecutor == null || (retryExecutor != null && retryExecutor.isShutdown())) {
            retryExecutor = Executors.newScheduledThreadPool(1);
        }
        
        Runnable retryRunnable = () -> retryTokenRegistration(context);
        ScheduledExecutorService executor = retryExecutor;
        if (executor != null) {
            // The delay, in seconds, comes from NotificationUtils over all instances. A run that
            // fails again schedules the next one, so attempts repeat until a token arrives,
            // registration is disabled or the executor is shut down.
            executor.schedule(retryRunnable, NotificationUtils.getTokenRetryInterval(InstanceRegistry.INSTANCE.getAllInstances()), TimeUnit.SECONDS);
        }
    }
    
    private static void retryTokenRegistration(Context context) {
        Intrinsics.checkNotNullParameter(context, "$context");
        
        Logger.Companion.log$default(Logger.COMPANION, 0, null, RetryRunMessage.INSTANCE, 3, null);
        INSTANCE.registerForPush(context);
    }
    
    public boolean isPushEnabled(Map<String, SdkInstance> sdkInstances) {
        for (SdkInstance sdkInstance : sdkInstances.values()) {
            // Returns on the first enabled instance, so one enabled instance is enough to request
            // a token.
            if (sdkInstance.getInitConfig().getPushConfig().getFcmConfig().isRegistrationEnabled()) {
                return true;
            }
        }
        return false;
    }
    
    public void shutdownRetry(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        
        try {
            Logger.Companion.log$default(Logger.COMPANION, 0, null, BackgroundShutdownMessage.INSTANCE, 3, null);
            
            if (retryExecutor != null && (retryExecutor != null && !retryExecutor.isShutdown())) {
                ExecutorService executor = retryExecutor;
                if (executor != null) {
                    executor.shutdownNow();
                }
            }
        } catch (Throwable throwable) {
            Logger.COMPANION.log(1, throwable, BackgroundStopMessage.INSTANCE);
        }
    }
}
