/*
 * Holds registration state for an SDK instance and can stop its scheduled executor. It logs before
 * shutting down, and any error raised during shutdown is logged instead of rethrown. The enabled
 * flag and the scheduler field are public and mutable; this class only reads them.
 */
package app.registration;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

import logging.Logger;
import app.core.SdkInstance;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class UserRegistrationHandler {

    public final Context context;

    public final SdkInstance sdkInstance;

    /**
     * Defaults to false; nothing in this class sets it.
     */
    public boolean enabled;

    public final String tag;

    /**
     * Null until assigned; shutdownScheduler treats null as nothing to stop.
     */
    public ScheduledExecutorService scheduler;

    public UserRegistrationHandler(Context context, SdkInstance sdkInstance) {
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.tag = "Core_UserRegistrationHandler";
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void shutdownScheduler() {
        // Builds the log message only when the logger invokes it.
        class ShutdownLog extends Lambda<String> implements Function0<String> {
            ShutdownLog() {
                super(0);
            }

            @Override
            public final String invoke() {
                return UserRegistrationHandler.this.tag + " onAppBackground() : Shutting down scheduler.";
            }
        }
        try {
            // Skips both logging and shutdown when there is no scheduler or it is already shut
            // down, so repeated calls do nothing further.
            if (scheduler != null && !scheduler.isShutdown()) {
                Logger.log$default(sdkInstance.logger, 0, null, new ShutdownLog(), 3, null);
                // Copies the field into a local and re-checks it for null before calling
                // shutdownNow, which also interrupts running tasks and drops queued ones.
                ScheduledExecutorService runningScheduler = scheduler;
                if (runningScheduler != null) {
                    runningScheduler.shutdownNow();
                }
            }

        } catch (Throwable th) {
            // Any failure, including one thrown while logging, is logged at level 1 with the
            // throwable and then swallowed.
            ShutdownErrorLog shutdownErrorLog = new ShutdownErrorLog();
            sdkInstance.logger.log(1, th, shutdownErrorLog);
        }
    }

    /**
     * Supplies the error-log prefix lazily; the throwable itself is passed to the logger
     * separately.
     */
    private final class ShutdownErrorLog extends Lambda<String> implements Function0<String> {
        @Override
        public final String invoke() {
            return UserRegistrationHandler.this.tag + " onAppBackground() : ";
        }

        ShutdownErrorLog() {
            super(0);
        }
    }
}
