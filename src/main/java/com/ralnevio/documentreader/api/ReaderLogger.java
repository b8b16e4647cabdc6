/*
 * Wraps BaseLogger behind one switch: all the message methods map to logInfo, so warnings and
 * debug lines land at the same level, and all the exception methods map to logError.
 */
package com.ralnevio.documentreader.api;

import app.util.BaseLogger;

/**
 * The reader's logger: writes only while enabled.
 */
public class ReaderLogger extends BaseLogger {
    /**
     * False by default, so nothing is written until a caller sets it; it is read on each call
     * without locking.
     */
    public boolean enabled;

    public void debug(String message) {
        if (enabled) logInfo(message);
    }

    public void info(String message) {
        if (enabled) logInfo(message);
    }

    public void log(String message) {
        if (enabled) logInfo(message);
    }

    public void warn(String message) {
        if (enabled) logInfo(message);
    }

    public void warning(String message) {
        if (enabled) logInfo(message);
    }

    public void log(Exception e) {
        if (enabled) logError(e);
    }

    public void error(Exception e) {
        if (enabled) logError(e);
    }

    public void exception(Exception e) {
        if (enabled) logError(e);
    }

    public void logException(Exception e) {
        if (enabled) logError(e);
    }

    public void warning(Exception e) {
        if (enabled) logError(e);
    }
}
