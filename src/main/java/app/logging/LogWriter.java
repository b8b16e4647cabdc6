/*
 * Maps logger levels to Android log priorities and prints one log entry per message.
 */
package app.logging;

import android.util.Log;

/** Writes logger messages to the Android log. */
public final class LogWriter {
    public static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void write(int logLevel, String tag, String subTag, String message, Throwable e) {
        // Level 1 is error, 2 warn, 3 info and 4 debug. Any other level, including 0 or 5, is
        // verbose.
        int priority = logLevel == 1 ? Log.ERROR : logLevel == 2 ? Log.WARN : logLevel == 3 ? Log.INFO
                : logLevel == 4 ? Log.DEBUG : Log.VERBOSE;
        Log.println(priority, tag, subTag + " " + message + (e == null ? "" : "\n" + Log.getStackTraceString(e)));
    }
}
