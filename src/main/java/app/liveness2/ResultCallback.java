/*
 * Single-method callback that is handed a ProcessResponse.
 */
package app.liveness2;

public interface ResultCallback {
    void onResult(ProcessResponse processResponse);
}
