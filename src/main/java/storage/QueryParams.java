/*
 * Bundles the arguments of DbAdapter.query. The second constructor fills defaults from a bitmask.
 */
package storage;

/** A query on one table; limit -1 means none. */
public final class QueryParams {
    public final String[] projection;
    public final WhereClause whereClause;
    public final String groupBy;
    public final String having;
    public final String orderBy;
    public final int limit;

    public QueryParams(String[] projection, WhereClause whereClause, String groupBy, String having, String orderBy, int limit) {
        this.projection = projection;
        this.whereClause = whereClause;
        this.groupBy = groupBy;
        this.having = having;
        this.orderBy = orderBy;
        this.limit = limit;
    }

    /** Default-argument form: mask bits 2, 4, 8, 16, 32 leave where, groupBy, having, orderBy, limit at their defaults. */
    public QueryParams(String[] projection, WhereClause whereClause, String groupBy, String having, String orderBy, int limit, int mask, Object marker) {
        // Projection has no bit and always passes through. For example, mask 34 (2 + 32) nulls the
        // where clause and sets limit to -1, while groupBy, having and orderBy keep their given
        // values. The marker argument is not read.
        this(projection, (mask & 2) != 0 ? null : whereClause, (mask & 4) != 0 ? null : groupBy,
                (mask & 8) != 0 ? null : having, (mask & 16) != 0 ? null : orderBy, (mask & 32) != 0 ? -1 : limit);
    }
}
