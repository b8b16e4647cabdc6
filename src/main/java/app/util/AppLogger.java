/*
 * Process-wide logger that sends every info and error call either to a swappable delegate or, when
 * none is set, to the inherited BaseLogger output. The static helpers all reach the one shared
 * instance, so setDelegate redirects everything logged through them from that point on.
 */
package app.util;

public class AppLogger extends BaseLogger {
    public static AppLogger instance = new AppLogger();

    /**
     * Null means output goes through the inherited BaseLogger methods, which write nothing until
     * setLogger has given this instance a Logger.
     */
    public BaseLogger delegate;

    public AppLogger() {
        verbose = false;
    }

    @Override
    public void logInfo(String message) {
        super.logInfo(message);
        if (delegate != null) delegate.logInfo(message);
        else super.logInfo(message);
    }

    @Override
    public void logError(Exception e) {
        if (delegate != null) delegate.logError(e);
        else super.logError(e);
    }

    @Override
    public void logError(String message) {
        if (delegate != null) delegate.logError(message);
        else super.logError(message);
    }

    public static void info(String message) {
        getInstance().logInfo(message);
    }

    public static void error(Exception e) {
        getInstance().logError(e);
    }

    public static void error(String message) {
        getInstance().logError(message);
    }

    public static AppLogger getInstance() {
        return instance;
    }

    public static void setDelegate(BaseLogger delegate) {
        getInstance().delegate = delegate;
    }
}
