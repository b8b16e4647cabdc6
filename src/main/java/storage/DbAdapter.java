/*
 * Wraps one SQLite database per name. Its tables come from the static createStatements list, which
 * runs every time the helper opens the database, so all adapters share one schema. Reads and
 * writes take a WhereClause whose selection and arguments pass straight to SQLiteDatabase.
 */
package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** An instance's database. Modules add their "CREATE TABLE IF NOT EXISTS" statements to createStatements; they run on each open. */
public final class DbAdapter {
    /**
     * Shared by every adapter. CopyOnWriteArrayList lets modules add statements while onOpen
     * iterates. A statement added after a database is already open only runs on that database's
     * next open.
     */
    public static final List<String> createStatements = new CopyOnWriteArrayList<>();
    private final SQLiteOpenHelper helper;

    public DbAdapter(Context context, String databaseName) {
        // Version 1, with empty onCreate and onUpgrade. Tables are made in onOpen, so every
        // statement must tolerate running against an existing schema.
        helper = new SQLiteOpenHelper(context, databaseName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                for (String statement : createStatements) db.execSQL(statement);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the row.
     */
    public long insert(String table, ContentValues values) {
        return helper.getWritableDatabase().insert(table, null, values);
    }

    public Cursor query(String table, QueryParams params) {
        WhereClause where = params.whereClause;
        // A null where clause selects all rows. A limit of -1 becomes null, meaning no LIMIT; a
        // limit of 10 becomes LIMIT 10.
        return helper.getReadableDatabase().query(table, params.projection, where == null ? null : where.selection,
                where == null ? null : where.selectionArgs, params.groupBy, params.having, params.orderBy,
                params.limit == -1 ? null : String.valueOf(params.limit));
    }

    public int update(String table, ContentValues values, WhereClause where) {
        // A null where clause updates every row. Returns the number of rows changed.
        return helper.getWritableDatabase().update(table, values, where == null ? null : where.selection, where == null ? null : where.selectionArgs);
    }

    public int delete(String table, WhereClause where) {
        // A null where clause deletes every row. Returns the number of rows removed.
        return helper.getWritableDatabase().delete(table, where == null ? null : where.selection, where == null ? null : where.selectionArgs);
    }
}
