/*
 * Chooses whether ImageHelper reads and fills its in-memory bitmap cache or bypasses it.
 */
package app.push;

public enum CacheStrategy {
    MEMORY,
    NONE;

}
