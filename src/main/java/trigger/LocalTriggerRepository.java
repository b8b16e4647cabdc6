/*
 * Keeps trigger campaign state in the TRIGGERED_CAMPAIGN_PATHS table, reached through the
 * DataAccessor's database adapter, and keeps the last scheduled job id in its preferences. Rows go
 * through a CampaignMapper, which builds ContentValues for inserts and updates and rebuilds
 * entities from query cursors. Queries and deletes select rows either by campaign id or by module.
 * Every method first logs its call with a lazily built message prefixed by the tag. Methods that
 * touch the table catch every Throwable, log it, and return false, an empty list or nothing; the
 * two preference methods catch nothing.
 */
package trigger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.List;

import logging.Logger;

import app.core.SdkInstance;

import kotlin.jvm.functions.Function0;

import app.campaign.SdkModule;

import app.campaign.trigger.TriggerCampaignEntity;

import app.schema.TriggeredCampaignPathContract;

import kotlin.collections.CollectionsKt;

import storage.DataAccessor;
import storage.QueryParams;
import storage.WhereClause;

/**
 * The implementation of local storage methods for trigger campaigns.
 */
public final class LocalTriggerRepository implements TriggeredCampaignPathDao {

    public final DataAccessor dataAccessor;
    public final SdkInstance sdkInstance;
    public final CampaignMapper mapper;
    /**
     * Prefix placed before every log message built in this class.
     */
    public final String tag = "TriggerEvaluator_1.0.0_LocalRepositoryImpl";

    public LocalTriggerRepository(Context context, DataAccessor dataAccessor, SdkInstance sdkInstance) {
        this.dataAccessor = dataAccessor;
        this.sdkInstance = sdkInstance;
        // The context is kept only inside this mapper, which needs it for its StorageUtils calls.
        this.mapper = new CampaignMapper(context, sdkInstance);
    }

    @Override
    public boolean isCampaignPathExist(String campaignId) {
        // Messages are built inside Function0 objects, so the string is assembled only if the
        // logger invokes them.
        Logger.log$default(
                sdkInstance.logger,
                0,
                null,
                new Function0<String>() {
                    @Override
                    public String invoke() {
                        return tag + " isCampaignPathExist() : " + campaignId;
                    }
                },
                3,
                null);
        // Declared outside the try so the finally block can close it whether the query returns
        // early, falls through or throws.
        Cursor cursor = null;
        try {
            WhereClause whereClause = new WhereClause(
                    "campaign_id = ? ",
                    new String[]{campaignId}
            );
            QueryParams queryParams =
                    new QueryParams(TriggeredCampaignPathContract.getProjection(), whereClause, null, null, null, 0, 60, null);
            // The full projection is fetched, but only the presence of a row is checked. One
            // matching row or several give the same true result.
            cursor = dataAccessor.getDbAdapter().query("TRIGGERED_CAMPAIGN_PATHS", queryParams);
            if (cursor != null && cursor.moveToFirst()) {
                Logger.log$default(
                        sdkInstance.logger,
                        0,
                        null,
                        new Function0<String>() {
                            @Override
                            public String invoke() {
                                return tag + " isCampaignPathExist() : path for " + campaignId + " exists";
                            }
                        },
                        3,
                        null);
                // The finally block still closes the cursor before this value reaches the caller.
                return true;
            }
        } catch (Throwable t) {
            sdkInstance.logger.log(
                    1,
                    t,
                    new Function0<String>() {
                        @Override
                        public String invoke() {
                            return tag + " isCampaignPathExist() : ";
                        }
                    });
        } finally {
            if (cursor != null) cursor.close();
        }
        Logger.log$default(
                sdkInstance.logger,
                0,
                null,
                new Function0<String>() {
                    @Override
                    public String invoke() {
                        return tag + " isCampaignPathExist() : path for " + campaignId + " not exists";
                    }
                },
                3,
                null);
        return false;
    }

    @Override
    public List<Integer> getJobIdsForModule(SdkModule module) {
        Logger.log$default(
                sdkInstance.logger,
                0,
                null,
                new Function0<String>() {
                    @Override
                    public String invoke() {
                        return tag + " getAllJobIdsForModule() : " + module;
                    }
                },
                3,
                null);
        Cursor cursor = null;
        try {
            // Filters on module.toString(), while CampaignMapper stores the enum name. The two
            // must give the same text for any row to match.
            WhereClause whereClause = new WhereClause(
                    "module = ? ",
                    new String[]{module.toString()}
            );
            // Only the job id is projected, which is why CampaignMapper.getJobIds reads column 0.
            String[] columns = {"job_id"};
            QueryParams queryParams = new QueryParams(columns, whereClause, null, null, null, 0, 60, null);
            cursor = dataAccessor.getDbAdapter().query("TRIGGERED_CAMPAIGN_PATHS", queryParams);

            // The list is filled before the method returns, so closing the cursor in finally does
            // not affect it. A null or empty cursor gives an empty list.
            return mapper.getJobIds(cursor);
        } catch (Throwable t) {
            sdkInstance.logger.log(
                    1,
                    t,
                    new Function0<String>() {
                        @Override
                        public String invoke() {
                            return tag + " getAllJobIdsForModule() : ";
                        }
                    }
            );
        } finally {
            if (cursor != null) cursor.close();
        }
        // Reached only after an exception was caught and logged.
        return CollectionsKt.emptyList();
    }

    @Override
    public void updateCampaign(TriggerCampaignEntity campaignEntity) {
        try {
            Logger.log$default(
                    sdkInstance.logger,
                    0,
                    null,
                    new Function0<String>() {
                        @Override
                        public String invoke() {
                            return tag + " updateCampaignForModule() : " + campaignEntity;
                        }
                    },
                    3,
                    null);

            // Every mapped column is rewritten on all rows with this campaign id, including job
            // id, times, and the re-encrypted path and primary event. A campaign id with no stored
            // row is not inserted here.
            ContentValues contentValues = mapper.toContentValues(campaignEntity);
            WhereClause whereClause = new WhereClause(
                    "campaign_id = ?",
                    new String[]{campaignEntity.getCampaignId()}
            );
            dataAccessor.getDbAdapter().update("TRIGGERED_CAMPAIGN_PATHS", contentValues, whereClause);
        } catch (Throwable t) {
            sdkInstance.logger.log(
                    1,
                    t,
                    new Function0<String>() {
                        @Override
                        public String invoke() {
                            return tag + " updateCampaignForModule() : ";
                        }
                    }
            );
        }
    }

    @Override
    public void updateExpiryTime(String campaignId, long updatedExpiry) {
        try {
            Logger.log$default(
                    sdkInstance.logger,
                    0,
                    null,
                    new Function0<String>() {
                        @Override
                        public String invoke() {
                            return tag + " updateExpiryTimeForCampaign() : " + campaignId + ", " + updatedExpiry;
                        }
                    },
                    3,
                    null);

            // Only the expiry column is set; the stored path, event times and job id stay as they
            // were.
            ContentValues contentValues = new ContentValues();
            contentValues.put("campaign_expiry_time", updatedExpiry);
            WhereClause whereClause = new WhereClause("campaign_id = ?", new String[]{campaignId});
            dataAccessor.getDbAdapter().update("TRIGGERED_CAMPAIGN_PATHS", contentValues, whereClause);
        } catch (Throwable t) {
            sdkInstance.logger.log(
                    1,
                    t,
                    new Function0<String>() {
                        @Override
                        public String invoke() {
                            return tag + " updateExpiryTimeForCampaign() : ";
                        }
                    }
            );
        }
    }

    /**
     * The last scheduled job id is kept in preferences, not in the campaign table, under the same
     * key that getLastScheduledJobId reads.
     */
    @Override
    public void saveLastScheduledJobId(int lastScheduledJob) {
        Logger.log$default(
                sdkInstance.logger,
                0,
                null,
                new Function0<String>() {
                    @Override
                    public String invoke() {
                        return tag + " saveLastScheduledJobId() : " + lastScheduledJob;
                    }
                },
                3,
                null);

        // Unlike the table methods, this write is not wrapped in a try, so a preference failure
        // reaches the caller.
        dataAccessor.getPreference().putInt("evl_trg_last_scheduled_job", lastScheduledJob);
    }

    @Override
    public List<TriggerCampaignEntity> getActiveCampaignsForModule(SdkModule module) {
        Logger.log$default(
                sdkInstance.logger,
                0,
                null,
                new Function0<String>() {
                    @Override
                    public String invoke() {
                        return tag + " getActiveCampaignsForModule() : " + module;
                    }
                },
                3,
                null
        );
        Cursor cursor = null;
        try {
            WhereClause whereClause = new WhereClause(
                    "module = ? ",
                    new String[]{module.toString()}
            );
            // The full projection is needed because CampaignMapper.getCampaign reads columns 1 to
            // 8 by position.
            String[] columns = TriggeredCampaignPathContract.getProjection();
            QueryParams queryParams = new QueryParams(columns, whereClause, null, null, null, 0, 60, null);
            cursor = dataAccessor.getDbAdapter().query("TRIGGERED_CAMPAIGN_PATHS", queryParams);

            // Rows are filtered only by module; no expiry or time check is made here. If any row
            // fails to decrypt or parse, the exception is caught below and an empty list is
            // returned instead of the rows that did parse.
            return mapper.getCampaigns(cursor);
        } catch (Throwable t) {
            sdkInstance.logger.log(
                    1,
                    t,
                    new Function0<String>() {
                        @Override
                        public String invoke() {
                            return tag + " getActiveCampaignsForModule() : ";
                        }
                    }
            );
        } finally {
            if (cursor != null) cursor.close();
        }
        return CollectionsKt.emptyList();
    }

    @Override
    public int getLastScheduledJobId() {
        Logger.log$default(
                sdkInstance.logger,
                0,
                null,
                new Function0<String>() {
                    @Override
                    public String invoke() {
                        return tag + " getLastScheduledJobId() : ";
                    }
                },
                3,
                null);

        // Gives -1 when saveLastScheduledJobId has never stored a value under this shared key. For
        // example, after saveLastScheduledJobId(7) it returns 7.
        int lastScheduledJobId = dataAccessor.getPreference().getInt("evl_trg_last_scheduled_job", -1);
        Logger.log$default(
                sdkInstance.logger,
                0,
                null,
                new Function0<String>() {
                    @Override
                    public String invoke() {
                        return tag + " getLastScheduledJobId() : lastScheduledJobId = " + lastScheduledJobId;
                    }
                },
                3,
                null);

        return lastScheduledJobId;
    }

    /**
     * Inserts a new row without checking for an existing one; use isCampaignPathExist and
     * updateCampaign to change a campaign that is already stored. Errors are logged, not thrown.
     */
    @Override
    public void saveCampaign(TriggerCampaignEntity campaignEntity) {
        try {
            Logger.log$default(
                    sdkInstance.logger,
                    0,
                    null,
                    new Function0<String>() {
                        @Override
                        public String invoke() {
                            return tag + " saveCampaignForModule() : " + campaignEntity;
                        }
                    },
                    3,
                    null);

            ContentValues contentValues = mapper.toContentValues(campaignEntity);
            // toContentValues runs before the insert, so a JSONException while building the
            // encrypted fields skips the insert and is only logged.
            dataAccessor.getDbAdapter().insert("TRIGGERED_CAMPAIGN_PATHS", contentValues);
        } catch (Throwable t) {
            sdkInstance.logger.log(
                    1,
                    t,
                    new Function0<String>() {
                        @Override
                        public String invoke() {
                            return tag + " saveCampaignForModule() : ";
                        }
                    }
            );
        }
    }

    @Override
    public void deleteCampaign(String campaignId) {
        try {
            Logger.log$default(
                    sdkInstance.logger,
                    0,
                    null,
                    new Function0<String>() {
                        @Override
                        public String invoke() {
                            return tag + " deleteCampaign() : " + campaignId;
                        }
                    },
                    3,
                    null);

            WhereClause whereClause = new WhereClause(
                    "campaign_id = ?",
                    new String[]{campaignId}
            );
            // Removes every row with this campaign id. An id with no stored row leaves the table
            // unchanged.
            dataAccessor.getDbAdapter().delete("TRIGGERED_CAMPAIGN_PATHS", whereClause);
        } catch (Throwable t) {
            sdkInstance.logger.log(
                    1,
                    t,
                    new Function0<String>() {
                        @Override
                        public String invoke() {
                            return tag + " deleteCampaign() : ";
                        }
                    }
            );
        }
    }

    @Override
    public void deleteAllCampaignsForModule(SdkModule module) {
        try {
            Logger.log$default(
                    sdkInstance.logger,
                    0,
                    null,
                    new Function0<String>() {
                        @Override
                        public String invoke() {
                            return tag + " deleteAllCampaignsForModule() : " + module;
                        }
                    },
                    3,
                    null);

            WhereClause whereClause = new WhereClause(
                    "module = ? ",
                    new String[]{module.toString()}
            );
            // Removes every row of this module, including the job ids they hold. A caller that
            // still needs those ids must read them with getJobIdsForModule before this call,
            // because afterwards that query returns an empty list.
            dataAccessor.getDbAdapter().delete("TRIGGERED_CAMPAIGN_PATHS", whereClause);
        } catch (Throwable t) {
            sdkInstance.logger.log(
                    1,
                    t,
                    new Function0<String>() {
                        @Override
                        public String invoke() {
                            return tag + " deleteAllCampaignsForModule() : ";
                        }
                    }
            );
        }
    }
}
