/*
 * Immutable log entry that pairs a log type and a time string with the RemoteMessage it carries.
 * The constructor rejects null for all three, so none of the getters returns null. The time is
 * kept as a string and is never parsed here.
 */
package logging;

import kotlin.jvm.internal.Intrinsics;

public final class LogRecord2 {

    public final String logType;

    public final String time;

    public final RemoteMessage remoteMessage;

    public LogRecord2(String logType, String time, RemoteMessage remoteMessage) {
        Intrinsics.checkNotNullParameter(logType, "logType");
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
        this.logType = logType;
        this.time = time;
        this.remoteMessage = remoteMessage;
    }

    public final String getLogType() {
        return this.logType;
    }

    public final RemoteMessage getRemoteMessage() {
        return this.remoteMessage;
    }

    public final String getTime() {
        return this.time;
    }
}
