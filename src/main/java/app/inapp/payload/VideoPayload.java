/*
 * Reuses TextContent to carry a video URL in its text field, together with a style.
 */
package app.inapp.payload;

import styles.WidgetStyle;

/** Content of a video widget: the video URL and its style. */
public final class VideoPayload extends TextContent {
    public VideoPayload(String url, WidgetStyle style) {
        super(url, style);
    }
}
