/*
 * Copies every stored triggered-campaign path from an unencrypted database into an encrypted one.
 * Each row is read from the unencrypted adapter and turned into an entity by a mapper bound to the
 * unencrypted SDK instance. A mapper bound to the encrypted instance then converts that entity to
 * content values, which are inserted into the encrypted adapter. Progress and errors are logged
 * through the encrypted instance's logger, and the cursor is closed on every exit path.
 */
package trigger;

import android.content.Context;
import android.database.Cursor;

import app.campaign.trigger.TriggerCampaignEntity;

import storage.DbAdapter;

import logging.Logger;

import app.schema.TriggeredCampaignPathContract;

import app.core.SdkInstance;

import storage.QueryParams;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TriggerMigrationHandler {

    public final DbAdapter unencryptedDbAdapter;

    public final DbAdapter encryptedDbAdapter;

    public final String tag;

    public final SdkInstance encryptedSdkInstance;

    /**
     * Converts entities into rows for the encrypted table.
     */
    public final CampaignMapper encryptedMapper;

    /**
     * Reads entities from rows of the unencrypted table.
     */
    public final CampaignMapper unencryptedMapper;

    /**
     * The unencrypted SDK instance is used only to build the reading mapper and is not kept.
     */
    public TriggerMigrationHandler(Context context, SdkInstance unencryptedSdkInstance, SdkInstance encryptedSdkInstance, DbAdapter unencryptedDbAdapter, DbAdapter encryptedDbAdapter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(unencryptedSdkInstance, "unencryptedSdkInstance");
        Intrinsics.checkNotNullParameter(encryptedSdkInstance, "encryptedSdkInstance");
        Intrinsics.checkNotNullParameter(unencryptedDbAdapter, "unencryptedDbAdapter");
        Intrinsics.checkNotNullParameter(encryptedDbAdapter, "encryptedDbAdapter");
        this.encryptedSdkInstance = encryptedSdkInstance;
        this.unencryptedDbAdapter = unencryptedDbAdapter;
        this.encryptedDbAdapter = encryptedDbAdapter;
        this.tag = "TriggerEvaluator_1.0.0_DatabaseMigrationHandler";
        this.unencryptedMapper = new CampaignMapper(context, unencryptedSdkInstance);
        this.encryptedMapper = new CampaignMapper(context, encryptedSdkInstance);
    }

    public final void migrateTriggeredCampaignPaths() {
        Cursor cursor = null;
        try {
            Logger.log$default(this.encryptedSdkInstance.logger, 0, null, new MigrationStartLog(), 3, null);
            // Queries the unencrypted table with the contract's projection, so the mapper finds
            // the columns it expects.
            cursor = unencryptedDbAdapter.query("TRIGGERED_CAMPAIGN_PATHS", new QueryParams(TriggeredCampaignPathContract.getProjection(), null, null, null, null, 0, 60, null));
            // A null cursor or an empty table skips the loop, and completion is still logged.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // A failure on any row ends the loop; rows already inserted stay in the
                    // encrypted table and nothing is rolled back here.
                    TriggerCampaignEntity entity = this.unencryptedMapper.getCampaign(cursor);
                    encryptedDbAdapter.insert("TRIGGERED_CAMPAIGN_PATHS", encryptedMapper.toContentValues(entity));
                } while (cursor.moveToNext());
            }
            Logger.log$default(this.encryptedSdkInstance.logger, 0, null, new MigrationCompleteLog(), 3, null);
        } catch (Throwable th) {
            try {
                // Migration errors are logged at level 1 and swallowed, so the method returns
                // normally whether or not every row was copied.
                SdkInstance sdkInstance = this.encryptedSdkInstance;
                MigrationErrorLog migrationErrorLog = new MigrationErrorLog();
                sdkInstance.logger.log(1, th, migrationErrorLog);
            } catch (Throwable logError) {
                // Only when logging the error itself throws does the cursor get closed here before
                // that logging error is rethrown, so the cursor is released on this path too.
                if (cursor != null) {
                    cursor.close();
                }
                throw logError;
            }
        }
        // Reached after success or after a logged error; the cursor is closed exactly once.
        if (cursor == null) {
            return;
        }
        cursor.close();
    }

    /**
     * These log suppliers build their message only when the logger calls invoke.
     */
    private final class MigrationErrorLog extends Lambda<String> implements Function0<String> {
        MigrationErrorLog() {
            super(0);
        }

        @Override
        public final String invoke() {
            return TriggerMigrationHandler.this.tag + " migrateTriggeredCampaignPathForModule() : ";
        }
    }

    private final class MigrationCompleteLog extends Lambda<String> implements Function0<String> {
        MigrationCompleteLog() {
            super(0);
        }

        @Override
        public final String invoke() {
            return TriggerMigrationHandler.this.tag + " migrateTriggeredCampaignPathForModule() : migration completed";
        }
    }

    private final class MigrationStartLog extends Lambda<String> implements Function0<String> {
        MigrationStartLog() {
            super(0);
        }

        @Override
        public final String invoke() {
            return TriggerMigrationHandler.this.tag + " migrateTriggeredCampaignPathForModule() : will migrate data";
        }
    }
}
