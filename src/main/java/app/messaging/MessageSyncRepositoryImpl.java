/*
 * Implements the message-sync contract by delegating the permission and pending-message checks to
 * DataTrackingUtils and request building to PayloadFactory. The last sync timestamp lives in the
 * data accessor's preferences under the "last_message_sync" key.
 */
package app.messaging;

import android.content.Context;

import app.core.DataTrackingUtils;

import app.network.BaseRequest;

import app.core.PayloadFactory;
import app.core.SdkInstance;
import storage.DataAccessor;
import kotlin.jvm.internal.Intrinsics;

public final class MessageSyncRepositoryImpl implements MessageSyncRepository {

    public final Context context;

    public final SdkInstance sdkInstance;

    public final DataAccessor dataAccessor;

    public MessageSyncRepositoryImpl(Context context, DataAccessor dataAccessor, SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dataAccessor, "dataAccessor");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.context = context;
        this.dataAccessor = dataAccessor;
        this.sdkInstance = sdkInstance;
    }

    @Override
    public boolean isSyncAllowed() {
        return DataTrackingUtils.Companion.isSyncEnabled(this.context, this.sdkInstance);
    }

    @Override
    public void resetLastSync() {
        // Once the key is removed, getLastSyncTime falls back to 0, as if no sync had ever
        // happened.
        this.dataAccessor.getPreferences().remove("last_message_sync");
    }

    @Override
    public boolean hasMessagesToSync() {
        return DataTrackingUtils.Companion.getSyncState(this.context, this.sdkInstance).hasPendingMessages();
    }

    @Override
    public BaseRequest buildSyncRequest() {
        // Unlike the interface, this method declares no JSONException, but callers holding the
        // interface type still have to handle it.
        return PayloadFactory.getBaseRequest(this.context, this.sdkInstance);
    }

    @Override
    public long getLastSyncTime() {
        // Returns 0 when nothing has been stored yet or after resetLastSync.
        return this.dataAccessor.getPreferences().getLong("last_message_sync", 0);
    }

    @Override
    public void setLastSyncTime(long time) {
        // getLastSyncTime and resetLastSync use the same key, so all three must keep it identical.
        this.dataAccessor.getPreferences().putLong("last_message_sync", time);
    }
}
