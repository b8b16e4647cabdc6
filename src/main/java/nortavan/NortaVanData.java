/*
 * Holds values read from a push that asks for a test in-app. All four are fixed at construction
 * and only read through getters. Nothing here checks the id, the sign of the delay or the version
 * text.
 */
package nortavan;

/** A test in-app a push asks for: campaign, whether it is a test, delay (seconds) and protocol version. */
public final class NortaVanData {
    private final String campaignId;
    private final boolean isTest;
    private final long timeDelay;
    private final String nortaVanVersion;

    public NortaVanData(String campaignId, boolean isTest, long timeDelay, String nortaVanVersion) {
        this.campaignId = campaignId;
        this.isTest = isTest;
        this.timeDelay = timeDelay;
        this.nortaVanVersion = nortaVanVersion;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public boolean isTest() {
        return isTest;
    }

    public long getTimeDelay() {
        return timeDelay;
    }

    public String getNortaVanVersion() {
        return nortaVanVersion;
    }
}
