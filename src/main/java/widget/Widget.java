/*
 * Stores a widget's type, id and content in final fields; the type string is not checked against
 * the listed kinds, so any value is accepted.
 */
package widget;

/**
 * One element of a rich template card: its type ("text", "image", "chronometer", "progressbar"),
 * its id within the card and its content (text or image url).
 */
public class Widget {
    public final String type;
    public final int id;
    public final String content;

    public Widget(String type, int id, String content) {
        this.type = type;
        this.id = id;
        this.content = content;
    }

    /**
     * Copies the three fields; strings are immutable, so the copy does not depend on the source.
     */
    public Widget(Widget widget) {
        this(widget.type, widget.id, widget.content);
    }

    public final String getType() {
        return type;
    }

    public final int getId() {
        return id;
    }

    public final String getContent() {
        return content;
    }

    @Override
    public String toString() {
        // Type and content are quoted in the output, so an empty content shows as ''.
        return "Widget(type='" + type + "', id=" + id + ", content='" + content + "')";
    }
}
