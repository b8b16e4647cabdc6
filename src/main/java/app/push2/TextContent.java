/*
 * Immutable triple of display texts; CharSequence lets spans from converted HTML survive, and each
 * value is returned exactly as passed in, null included.
 */
package app.push2;

/**
 * Title, message and summary of a notification as shown, plain or converted from HTML.
 */
public final class TextContent {
    public final CharSequence title;
    public final CharSequence message;
    public final CharSequence summary;

    public TextContent(CharSequence title, CharSequence message, CharSequence summary) {
        this.title = title;
        this.message = message;
        this.summary = summary;
    }

    public CharSequence getTitle() { return title; }
    public CharSequence getMessage() { return message; }
    public CharSequence getSummary() { return summary; }
}
