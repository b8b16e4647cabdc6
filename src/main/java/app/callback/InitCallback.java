/*
 * A one-method interface, so a lambda can serve as the callback.
 */
package app.callback;

import app.error.InitResult;

/**
 * Receives the outcome of the face core's initialisation; the error is null on success.
 */
public interface InitCallback {
    void onResult(boolean success, InitResult error);
}
