/*
 * Callback that delivers a PushToken result through onResult.
 */
package inapp.callback;

import app.push2.PushToken;

public interface ResultCallback {
    void onResult(PushToken result);
}
