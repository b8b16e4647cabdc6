/*
 * Declares the contract for deciding whether pending messages may be synced, building the sync
 * request, and tracking when the last sync happened.
 */
package app.messaging;

import app.network.BaseRequest;

import org.json.JSONException;

public interface MessageSyncRepository {
    boolean hasMessagesToSync();

    BaseRequest buildSyncRequest() throws JSONException;

    long getLastSyncTime();

    boolean isSyncAllowed();

    void resetLastSync();

    void setLastSyncTime(long time);
}
