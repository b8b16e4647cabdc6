/*
 * Gates all output behind the enabled flag and passes messages to BaseLogger's info or error
 * output; debug messages also need the debug flag.
 */
package app.liveness;

import app.util.BaseLogger;

/**
 * The face part's logger: silent unless enabled; debug messages also need debug mode.
 */
public class ServiceLogger extends BaseLogger {
    public boolean enabled;
    public boolean debug;

    public void log(String message) {
        if (enabled) logInfo(message);
    }

    public void debug(String message) {
        if (enabled && debug) logInfo(message);
    }

    /**
     * Warnings go to the same info output as log, so the two cannot be told apart in the output.
     */
    public void warn(String message) {
        if (enabled) logInfo(message);
    }

    public void warn(Exception e) {
        if (enabled) logInfo(e);
    }

    public void error(Exception e) {
        if (enabled) logError(e);
    }

    /**
     * error, logException and report behave the same way: each logs the exception at error level
     * when enabled.
     */
    public void logException(Exception e) {
        if (enabled) logError(e);
    }

    public void report(Exception e) {
        if (enabled) logError(e);
    }
}
