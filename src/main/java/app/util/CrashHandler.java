/*
 * Uncaught-exception handler that records a crash through AppLogger, then passes it on to whatever
 * default handler was installed when this object was constructed.
 */
package app.util;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
        //Get the default exception handler of the system
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        AppLogger.error(throwable.toString());
        // Only the summary line of the throwable itself is logged; the per-frame error lines come
        // from its cause, and with no cause only that summary line is written.
        if (throwable.getCause() != null) {
            for (StackTraceElement element : throwable.getCause().getStackTrace()) {
                AppLogger.error(element.toString());
            }
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    public Thread.UncaughtExceptionHandler getDefaultHandler() {
        return defaultHandler;
    }
}
