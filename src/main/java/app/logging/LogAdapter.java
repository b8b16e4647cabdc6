/*
 * Contract for a log sink: it receives leveled messages and reports which levels it accepts.
 */
package app.logging;

/** Where the marketing Logger sends its messages. */
public interface LogAdapter {
    void log(int logLevel, String tag, String subTag, String message, Throwable e);

    boolean isLoggable(int logLevel);
}
