/*
 * Holds a message body that must not be null with a title that may be null, so callers of getTitle
 * must handle a null result.
 */
package logging;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteMessage {

    public final String message;

    public final String title;

    public RemoteMessage(String message, String title) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getMessage() {
        return this.message;
    }
}
