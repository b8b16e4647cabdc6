/*
 * A one-method callback, so a lambda can implement it.
 */
package listeners;

import result.ScanError;

/**
 * Result of a database update check; null when the check could not run.
 */
public interface DbCheckCallback {
    void onResult(ScanError result);
}
