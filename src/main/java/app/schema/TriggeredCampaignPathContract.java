/*
 * Declares the trigger campaign path table and adds its CREATE statement to DbAdapter's shared
 * list when the class is first initialised. IF NOT EXISTS makes running the statement on a
 * database that already has the table harmless, and UNIQUE on campaign_id allows one row per
 * campaign.
 */
package app.schema;

import storage.DbAdapter;

/** The table of trigger campaign paths: its columns in the order trigger.CampaignMapper reads them, and its creation. */
public final class TriggeredCampaignPathContract {
    public static final String TABLE_NAME = "TRIGGERED_CAMPAIGN_PATHS";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS TRIGGERED_CAMPAIGN_PATHS (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "campaign_id TEXT UNIQUE, module TEXT, trigger_campaign_path TEXT, primary_event_time INTEGER, campaign_expiry_time INTEGER, "
            + "time_for_secondary_event INTEGER, job_id INTEGER, last_primary_event TEXT)";

    static {
        // The contains check keeps the shared list free of a duplicate entry.
        if (!DbAdapter.createStatements.contains(CREATE_TABLE)) DbAdapter.createStatements.add(CREATE_TABLE);
    }

    private TriggeredCampaignPathContract() {
    }

    /** Loads the class, which registers the table with every instance database. */
    public static void register() {
    }

    public static String[] getProjection() {
        return new String[]{"_id", "campaign_id", "module", "trigger_campaign_path", "primary_event_time", "campaign_expiry_time", "time_for_secondary_event", "job_id", "last_primary_event"};
    }
}
