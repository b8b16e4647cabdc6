/*
 * Eight element kinds. parse maps an exact constant name through valueOf and throws for anything
 * else, including a name in the wrong case or null.
 */
package app.inapp2;

public enum ElementType {
    BUTTON,
    TEXT,
    IMAGE,
    RATING,
    CLOSE_BUTTON,
    VIDEO,
    CUSTOM_RATING,
    FEEDBACK_TEXT;

    public static ElementType[] getAll() {
        return new ElementType[]{BUTTON, TEXT, IMAGE, RATING, CLOSE_BUTTON, VIDEO, CUSTOM_RATING, FEEDBACK_TEXT};
    }

    public static ElementType parse(String element) {
        return ElementType.valueOf(element);
    }
}
