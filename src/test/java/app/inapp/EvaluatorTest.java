/*
 * Builds one campaign from JSON through CampaignMapper, then passes it to
 * Evaluator.isCampaignEligibleForDisplay with one condition changed at a time and checks the
 * DeliveryResult each rule gives. The campaign allows two shows at least 60 seconds apart, in
 * portrait only, and the global state sets a 30-second delay. The blocked-screen case runs last
 * because it changes the config of the shared SDK instance.
 */
package app.inapp;

import static org.junit.Assert.assertEquals;

import app.core.InitConfig;
import app.core.InstanceMeta;
import app.core.RemoteConfig;
import app.core.SdkConfig;
import app.core.SdkInstance;
import app.inapp.mapper.CampaignMapper;
import app.inapp.payload.GlobalState;
import app.inapp2.DeliveryResult;
import java.util.Collections;
import java.util.Set;
import model.CampaignState;
import model.TriggerCampaign;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The display rules of app.inapp.Evaluator, each refusing a campaign the server sent. */
@RunWith(RobolectricTestRunner.class)
public class EvaluatorTest {
    private static final String SCREEN = "com.cbd.mobile.MainActivity";
    private final SdkInstance sdk = new SdkInstance(new InstanceMeta("rules", "rules", false), new InitConfig("rules"), new SdkConfig(new RemoteConfig(false, true, null)));
    private final Evaluator evaluator = new Evaluator(sdk);

    /**
     * extra is appended inside the outer object after delivery, so it must begin with a comma;
     * shown and lastShown go into the campaign's state.
     */
    private static TriggerCampaign campaign(String extra, long shown, long lastShown) throws Exception {
        JSONObject json = new JSONObject("{\"campaign_id\":\"c1\",\"campaign_name\":\"Offer\",\"expiry_time\":\"2030-01-01T00:00:00.000Z\","
                + "\"updated_time\":\"2026-01-01T00:00:00.000Z\",\"template_type\":\"POP_UP\",\"inapp_type\":\"NATIVE\",\"orientations\":[\"PORTRAIT\"],"
                + "\"delivery\":{\"priority\":1,\"fc_meta\":{\"ignore_global_delay\":false,\"count\":2,\"delay\":60}}" + extra + "}");
        CampaignMapper mapper = new CampaignMapper();
        return new TriggerCampaign("general", "ACTIVE", 0, mapper.campaignDetailsFromJson(json), new CampaignState(shown, lastShown, false));
    }

    private DeliveryResult check(TriggerCampaign campaign, Set<String> contexts, long lastShownAny, long now, int orientation) {
        // The global delay is 30, so a lastShownAny within 30 of now falls inside it.
        return evaluator.isCampaignEligibleForDisplay(campaign, contexts, SCREEN, new GlobalState(30, lastShownAny, now), orientation, false);
    }

    @Test
    public void eachRuleRefusesItsCase() throws Exception {
        long now = 1_800_000_000L;
        assertEquals(DeliveryResult.SUCCESS, check(campaign("", 0, 0), null, 0, now, 1));
        assertEquals(DeliveryResult.ORIENTATION_NOT_SUPPORTED, check(campaign("", 0, 0), null, 0, now, 2));
        // A last show of any campaign 10 seconds ago lies inside the 30-second global delay.
        assertEquals(DeliveryResult.GLOBAL_DELAY, check(campaign("", 0, 0), null, now - 10, now, 1));
        assertEquals(DeliveryResult.EXPIRY, check(campaign("", 0, 0), null, 0, 1_900_000_000L, 1));
        assertEquals(DeliveryResult.INVALID_SCREEN, check(campaign(",\"display\":{\"rules\":{\"screen_name\":\"Other\"}}", 0, 0), null, 0, now, 1));
        TriggerCampaign withContext = campaign(",\"display\":{\"rules\":{\"contexts\":[\"cart\"]}}", 0, 0);
        // A campaign that names contexts refuses a null context set as well as a set without a
        // match.
        assertEquals(DeliveryResult.INVALID_CONTEXT, check(withContext, null, 0, now, 1));
        assertEquals(DeliveryResult.INVALID_CONTEXT, check(withContext, Collections.singleton("home"), 0, now, 1));
        assertEquals(DeliveryResult.SUCCESS, check(withContext, Collections.singleton("cart"), 0, now, 1));
        // Two shows reach the fc_meta count of 2.
        assertEquals(DeliveryResult.MAX_COUNT, check(campaign("", 2, 0), null, 0, now, 1));
        // A gap of 59 seconds since the last show is under the 60-second campaign delay.
        assertEquals(DeliveryResult.CAMPAIGN_DELAY, check(campaign("", 1, now - 59), null, 0, now, 1));
        // A gap equal to the delay is enough to show again.
        assertEquals(DeliveryResult.SUCCESS, check(campaign("", 1, now - 60), null, 0, now, 1));
        // Changes the shared sdk for the rest of this method, so this case must stay after all the
        // others.
        sdk.getInitConfig().inApp.blockedActivities = Collections.singleton(SCREEN);
        assertEquals(DeliveryResult.BLOCKED_ON_SCREEN, check(campaign("", 0, 0), null, 0, now, 1));
    }
}
