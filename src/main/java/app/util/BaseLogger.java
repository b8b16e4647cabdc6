/*
 * Builds log lines that name the calling class and method by walking the current stack, then hands
 * them to a java.util.logging Logger at INFO or SEVERE. Each public entry point computes a tag and
 * a prefixed message and passes them to the final log method, which writes "tag: message" with an
 * optional exception. Until setLogger supplies a Logger, every call is silently dropped.
 */
package app.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class BaseLogger {

    public Logger logger;
    public boolean verbose;
    public boolean remoteEnabled;

    public BaseLogger() {
        verbose = false;
        remoteEnabled = false;
    }

    public void logInfo(Exception e) {
        if (verbose) {
            String tag = callerClassTag();
            String message = prefixWithMethod("");
        }
        String tag = callerClassTag();
        String message = prefixWithMethod("");
        infoWithTagAndThrowable(tag, message, e);
    }

    public void logInfo(String message) {
        if (verbose) {
            String tag = callerClassTag();
            prefixWithMethod(message);
        }
        String tag = callerClassTag();
        message = prefixWithMethod(message);
        infoWithTag(tag, message);
    }

    /**
     * Same as logInfo(String); the scanner screen logs its steps through this name.
     */
    public void log(String message) {
        // Both helper calls sit directly in this method, so stack index 2 resolves to whoever
        // called log, just as it does in logInfo.
        infoWithTag(callerClassTag(), prefixWithMethod(message));
    }

    public void logError(Exception e) {
        if (verbose) {
            String tag = callerClassTag();
            String message = prefixWithMethod("");
        }
        String tag = callerClassTag();
        // With an empty message the line is just the method prefix, for example "[app.Foo]: {save}
        // ", and the attached exception carries the detail.
        String message = prefixWithMethod("");
        errorWithTagAndThrowable(tag, message, e);
    }

    public void logError(String message) {
        callerClassTag();
        prefixWithMethod(message);
        String tag = callerClassTag();
        message = prefixWithMethod(message);
        errorWithTag(tag, message);
    }

    /**
     * A logInfo("ready") call made directly from app.Foo.start arrives here and is written as
     * "[app.Foo]: {start} ready" at INFO.
     */
    public final void log(Level level, String tag, String message, Exception e) {
        if (logger != null) {
            message = tag + ": " + message;
            if (e != null) {
                logger.log(level, message, e);
            } else {
                logger.log(level, message);
            }
        }
    }

    public final void infoWithTag(String tag, String message) {
        log(Level.INFO, tag, message, null);
    }

    public final void infoWithTagAndThrowable(String tag, String message, Exception e) {
        log(Level.INFO, tag, message, e);
    }

    public final void errorWithTag(String tag, String message) {
        log(Level.SEVERE, tag, message, null);
    }

    public final void errorWithTagAndThrowable(String tag, String message, Exception e) {
        log(Level.SEVERE, tag, message, e);
    }

    // Stack element 2 is the caller of the logging method
    public final String prefixWithMethod(String message) {
        // Index 0 is this method and index 1 the method that called it, so it must be invoked
        // straight from the logging method; any wrapper in between shifts the reported name by one
        // frame.
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        return "{" + stackTrace[2].getMethodName() + "} " + message;
    }

    public final String callerClassTag() {
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        return "[" + stackTrace[2].getClassName() + "]";
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }
}
