/*
 * Tells events apart from user attributes; parse throws on an unknown name, as valueOf does.
 */
package app.inapp2;

public enum EventKind {
    EVENT,
    USER_ATTRIBUTE;

    public static EventKind[] getAll() {
        return new EventKind[]{EVENT, USER_ATTRIBUTE};
    }

    public static EventKind parse(String type) {
        return valueOf(type);
    }
}
