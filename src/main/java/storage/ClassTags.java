/*
 * Tags a class by its simple name, so same-named classes in different packages share a tag.
 */
package storage;

public final class ClassTags {
    public static String tagOf(Class<?> type) {
        return type.getSimpleName();
    }
}
