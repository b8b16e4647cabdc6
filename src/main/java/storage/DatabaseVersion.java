/*
 * Holds one database version number, fixed at construction.
 */
package storage;

/** A version of an instance database. */
public final class DatabaseVersion {
    public final int version;

    public DatabaseVersion(int version) {
        this.version = version;
    }
}
