/*
 * java.util.logging formatter that renders each record as one line: timestamp, a one-letter
 * priority tag, the message and any exception stack trace, ending with a newline. SEVERE maps to
 * E, WARNING to W, and every other level to D.
 */
package app.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class LogFormatter extends Formatter {

    public final String formatDate(Date date) {
        if (date == null) {
            return null;
        }
        // A new SimpleDateFormat per call means no instance is shared, since that class is not
        // thread-safe; the pattern gives millisecond precision in the device's default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        return format.format(date);
    }

    public final int toLogPriority(Level level) {
        if (Level.SEVERE.equals(level)) {
            return Log.ERROR;
        }
        if (Level.WARNING.equals(level)) {
            return Log.WARN;
        }
        // INFO records are reported at debug priority as well
        if (Level.INFO.equals(level)) {
            return Log.DEBUG;
        }
        return Log.DEBUG;
    }

    public final String getMessageText(LogRecord record) {
        String message = record.getMessage();
        if (record.getThrown() != null) {
            // The stack trace text is appended directly after the message with no separator.
            message += Log.getStackTraceString(record.getThrown());
        }
        return message;
    }

    /**
     * A record produced by BaseLogger comes out as "<timestamp> D/[app.Foo]: {start} ready"
     * followed by a newline.
     */
    @Override
    public String format(LogRecord record) {
        String s = formatTimestamp(record);
        s += formatLevelTag(record);
        s += getMessageText(record);
        s += '\n';
        return s;
    }

    public final String formatTimestamp(LogRecord rec) {
        return formatDate(new Date(rec.getMillis()));
    }

    public final String formatLevelTag(LogRecord rec) {
        int logPriority = toLogPriority(rec.getLevel());
        switch (logPriority) {
            case Log.ERROR:
                return " E/";
            case Log.WARN:
                return " W/";
            case Log.DEBUG:
                return " D/";
            case Log.INFO:
                return " I/";
            default:
                return " D/";
        }
    }
}
