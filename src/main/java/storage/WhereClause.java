/*
 * Pairs a SQL selection with the arguments bound to its placeholders, in order.
 */
package storage;

public final class WhereClause {
    public final String selection;
    public final String[] selectionArgs;

    public WhereClause(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }
}
