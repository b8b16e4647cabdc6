/*
 * Converts trigger campaign entities to and from rows of the TRIGGERED_CAMPAIGN_PATHS table that
 * LocalTriggerRepository reads and writes. toContentValues builds an insert or update row and
 * passes the campaign path JSON and the last primary event JSON through
 * StorageUtils.encryptIfEnabled. getCampaign reverses this with decryptIfEnabled and rebuilds the
 * entity from one cursor row, reading columns by position. getCampaigns and getJobIds walk a whole
 * cursor and return an empty list when the cursor is null or has no rows.
 */
package trigger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import storage2.StorageUtils;

import java.util.ArrayList;
import java.util.List;

import app.core.SdkInstance;
import app.campaign.EnrichedEvent;

import org.json.JSONException;
import org.json.JSONObject;

import app.campaign.trigger.TriggerCampaignEntity;

import app.campaign.SdkModule;

import kotlin.collections.CollectionsKt;

/**
 * Mapper class to perform the mapping of Trigger Campaign Entity
 */
public final class CampaignMapper {
    /**
     * Used, together with the SDK instance, only as arguments to the StorageUtils encrypt and
     * decrypt calls in this class.
     */
    public final Context context;
    public final SdkInstance sdkInstance;

    public CampaignMapper(Context context, SdkInstance sdkInstance) {
        this.context = context;
        this.sdkInstance = sdkInstance;
    }

    /**
     * Converts TriggerCampaignEntity domain object to ContentValues object
     */
    public ContentValues toContentValues(TriggerCampaignEntity campaignEntity) throws JSONException {
        ContentValues contentValues = new ContentValues();
        contentValues.put("campaign_id", campaignEntity.getCampaignId());
        // The enum name is stored, and getCampaign turns it back with SdkModule.valueOf. The
        // repository queries filter with module.toString(), so a row matches only while both give
        // the same text.
        contentValues.put("module", campaignEntity.getCampaignModule().name());
        String encryptedCampaignPath = StorageUtils.encryptIfEnabled(context, sdkInstance, campaignEntity.getCampaignPath().toString());
        contentValues.put("trigger_campaign_path", encryptedCampaignPath);
        contentValues.put("primary_event_time", campaignEntity.getPrimaryEventTime());
        contentValues.put("campaign_expiry_time", campaignEntity.getCampaignExpiryTime());
        contentValues.put("time_for_secondary_event", campaignEntity.getAllowedDurationForSecondaryCondition());
        contentValues.put("job_id", campaignEntity.getJobId());

        // A null last primary event is written as an empty JSON object.
        // EnrichedEventMapper.fromJson reads that back as null, so the field round-trips as null.
        String encryptedPrimaryEvent = StorageUtils.encryptIfEnabled(context, sdkInstance, EnrichedEventMapper.toJson(campaignEntity.getLastPerformedPrimaryEvent()).toString());
        contentValues.put("last_primary_event", encryptedPrimaryEvent);

        return contentValues;
    }

    /**
     * Returns list of jobIds from cursor for campaigns
     */
    public List<Integer> getJobIds(Cursor cursor) {
        // Reads column 0, so the cursor must have the job id as its first column, as
        // getJobIdsForModule queries it. Kotlin's emptyList is read-only, unlike the ArrayList
        // built below.
        if (cursor == null || !cursor.moveToFirst()) {
            return CollectionsKt.emptyList();
        }

        List<Integer> jobIds = new ArrayList<>();

        do {
            int jobId = cursor.getInt(0);
            jobIds.add(jobId);
        } while (cursor.moveToNext());

        return jobIds;
    }

    /**
     * Returns list of trigger campaigns from cursor
     */
    public List<TriggerCampaignEntity> getCampaigns(Cursor cursor) throws JSONException {
        if (cursor == null || !cursor.moveToFirst()) {
            return CollectionsKt.emptyList();
        }

        List<TriggerCampaignEntity> campaigns = new ArrayList<>();
        do {
            // If the stored JSON of any row fails to parse, JSONException propagates and none of
            // the rows already read are returned.
            TriggerCampaignEntity campaignEntity = this.getCampaign(cursor);
            campaigns.add(campaignEntity);
        } while (cursor.moveToNext());

        return campaigns;
    }

    /**
     * Returns trigger campaign from the row data.
     */
    public TriggerCampaignEntity getCampaign(Cursor cursor) throws JSONException {
        // Reads columns 1 to 8 by position, so the cursor's projection must keep that order. The
        // cursor must already sit on a row, and a decrypted value that is not valid JSON throws
        // JSONException.
        String campaignId = cursor.getString(1);
        String module = cursor.getString(2);
        String camPathStr = StorageUtils.decryptIfEnabled(context, sdkInstance, cursor.getString(3));
        JSONObject campaignPath = new JSONObject(camPathStr);
        long primaryEventTime = cursor.getLong(4);
        long campaignExpiryTime = cursor.getLong(5);
        long timeForSecondaryCondition = cursor.getLong(6);
        int jobId = cursor.getInt(7);
        String primaryEventStr = StorageUtils.decryptIfEnabled(context, sdkInstance, cursor.getString(8));
        JSONObject primaryEventJson = new JSONObject(primaryEventStr);
        EnrichedEvent primaryEvent = EnrichedEventMapper.fromJson(primaryEventJson);

        return new TriggerCampaignEntity(
                campaignId,
                SdkModule.valueOf(module),
                campaignPath,
                primaryEventTime,
                campaignExpiryTime,
                timeForSecondaryCondition,
                jobId,
                primaryEvent
        );
    }
}
