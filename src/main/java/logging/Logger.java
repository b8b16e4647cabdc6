/*
 * Routes each call to a set of adapters, and each adapter decides by level whether to take the
 * message. The message supplier runs only when some adapter accepts the level, and at most once
 * per call when it succeeds. Every instance method and every static default-argument form ends in
 * log(int, Throwable, Function0). The static two-string log instead writes to the Android log
 * directly, and only while enableLogs is set.
 */
package logging;

import android.util.Log;
import app.logging.LogAdapter;
import app.logging.LogPrinter;
import java.util.Collections;
import java.util.Set;
import kotlin.jvm.functions.Function0;

/**
 * The marketing part's logger. Each SdkInstance carries one (tag plus the instance id as subtag);
 * Companion/COMPANION/DEFAULT is the shared one. Messages are built lazily and handed to every
 * adapter that accepts the level. Levels: 1 error, 2 warn, 3 info, 4 debug, 5 verbose.
 * The static six-argument methods are the default-argument form (mask bit 1: default level,
 * bit 2: no throwable) that the callers use.
 */
public class Logger {
    /**
     * The level used when a caller gives none.
     */
    public static final int DEFAULT_LEVEL = 3;
    /**
     * Tagged "Core" with an empty subtag and a single LogPrinter. The three names below refer to
     * this same object.
     */
    public static final Logger Companion = new Logger("Core", "", Collections.singleton(new LogPrinter()));
    public static final Logger COMPANION = Companion;
    public static final Logger DEFAULT = Companion;
    public static final Logger errorLogger = Companion;
    /** Plain-text logging of the document core's wrapper (log(String, String)). */
    public static boolean enableLogs;

    public final String tag;
    public final String subTag;
    /**
     * Kept as passed and walked on every call; an empty set drops every message.
     */
    private final Set<LogAdapter> adapters;

    public Logger(String tag, String subTag, Set<LogAdapter> adapters) {
        this.tag = tag;
        this.subTag = subTag;
        this.adapters = adapters;
    }

    public static Logger create(String tag, String subTag, Set<LogAdapter> adapters) {
        return new Logger(tag, subTag, adapters);
    }

    public final void log(int level, Throwable t, Function0<String> message) {
        String text = null;
        for (LogAdapter adapter : adapters) {
            if (!adapter.isLoggable(level)) continue;
            try {
                // If the supplier throws, text stays null, so the next accepting adapter calls the
                // supplier again. A failing adapter does not stop the adapters after it.
                if (text == null) text = message.invoke();
                adapter.log(level, tag, subTag, text, t);
            } catch (Throwable ignored) {
                // a failing message or adapter never reaches the caller
            }
        }
    }

    /**
     * Without a level, messages go out at DEFAULT_LEVEL and without a throwable.
     */
    public final void log(Function0<String> message) { log(DEFAULT_LEVEL, null, message); }
    public final void log(int level, Function0<String> message) { log(level, null, message); }
    public final void print(Function0<String> message) { log(DEFAULT_LEVEL, null, message); }
    public final void print(int level, Function0<String> message) { log(level, null, message); }
    public final void print(int level, Throwable t, Function0<String> message) { log(level, t, message); }
    public final void printLog(int level, Throwable t, Function0<String> message) { log(level, t, message); }
    public final void logError(int level, Throwable t, Function0<String> message) { log(level, t, message); }
    public final void error(int level, Throwable t, Function0<String> message) { log(level, t, message); }
    /**
     * debug logs at level 4 and verbose at level 5.
     */
    public final void debug(Function0<String> message) { log(4, null, message); }
    public final void verbose(Function0<String> message) { log(5, null, message); }

    public static void log$default(Logger logger, int level, Throwable t, Function0<String> message, int mask, Object marker) {
        // Mask 3 gives level 3 and a null throwable whatever was passed; mask 0 uses both
        // arguments as given.
        logger.log((mask & 1) != 0 ? DEFAULT_LEVEL : level, (mask & 2) != 0 ? null : t, message);
    }

    /**
     * This and the three static methods below all forward to log$default unchanged.
     */
    public static void log(Logger logger, int level, Throwable t, Function0<String> message, int mask, Object marker) {
        log$default(logger, level, t, message, mask, marker);
    }

    public static void logDefault(Logger logger, int level, Throwable t, Function0<String> message, int mask, Object marker) {
        log$default(logger, level, t, message, mask, marker);
    }

    public static void logTo(Logger logger, int level, Throwable t, Function0<String> message, int mask, Object marker) {
        log$default(logger, level, t, message, mask, marker);
    }

    public static void print$default(Logger logger, int level, Throwable t, Function0<String> message, int mask, Object marker) {
        log$default(logger, level, t, message, mask, marker);
    }

    public static void log(String tag, String message) {
        // Always logs at debug priority, bypassing the adapters and their levels.
        if (enableLogs) Log.d(tag, message);
    }
}
