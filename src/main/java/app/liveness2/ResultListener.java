/*
 * Callback interface that receives a finished ResultSet through onResult.
 */
package app.liveness2;

import app.scan.result.ResultSet;

public interface ResultListener {
    void onResult(ResultSet result);
}
