/*
 * Immutable holder of a notification's title, message and summary. The constructor rejects null
 * for each of them through Kotlin's null check, so the getters never return null.
 */
package app.push2;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationText {
    public final String title;
    public final String message;
    public final String summary;

    public NotificationText(String title, String message, String summary) {
        Intrinsics.checkNotNull(title, "title");
        Intrinsics.checkNotNull(message, "message");
        Intrinsics.checkNotNull(summary, "summary");
        this.title = title;
        this.message = message;
        this.summary = summary;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * For example, title A, message B and summary C print as NotificationText(title='A',
     * message='B', summary='C'), with the values inserted unescaped.
     */
    public String toString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("NotificationText(title='");
        sb2.append(this.title);
        sb2.append("', message='");
        sb2.append(this.message);
        sb2.append("', summary='");
        sb2.append(this.summary);
        sb2.append("')");
        return sb2.toString();
    }
}
