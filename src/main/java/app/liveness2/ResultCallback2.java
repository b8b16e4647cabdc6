package app.liveness2;

import app.core.CoreResult;

/**
 * Receives the parsed core result, delivered on the thread chosen by the client.
 */
public interface ResultCallback2 {
    void onResult(CoreResult data);
}
