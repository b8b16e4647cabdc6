package com.cbd.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import app.core.InstanceRegistry;
import app.network.MarketingServer;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The start initialises the marketing part, and the Marketing button's calls go through the interceptors. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {

    @Test
    public void startRegistersTheInstanceAndTheDevice() throws Exception {
        // StandIns starts the servers only once per JVM but repeats the install steps on every
        // call, because Robolectric gives each test a new application.
        StandIns.startAll();
        MarketingServer server = MarketingServer.running;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The activity's marketing field must be the very instance the registry returns for the
        // app id.
        assertSame(activity.marketing, InstanceRegistry.INSTANCE.getInstanceForAppId("CBDMOBILE01"));
        waitFor(() -> server.devices.containsKey("CBDMOBILE01"));
        JSONObject device = server.devices.get("CBDMOBILE01");
        assertEquals(android.os.Build.MODEL, device.getString("model"));
        assertTrue(device.getJSONObject("device_attributes").has("OS_API_LEVEL"));
        // the server's config was taken: it turns storage encryption on
        waitFor(() -> activity.marketing.getRemoteConfig().getEncryptionConfig().isEncryptionEnabled());
    }

    @Test
    public void marketingButtonSendsEncryptedAndRetriesAfter401() throws Exception {
        StandIns.startAll();
        MarketingServer server = MarketingServer.running;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> server.devices.containsKey("CBDMOBILE01"));
        // The count of issued tokens is taken before the server expires them. A higher count later
        // shows that a fresh token was fetched.
        int tokens = server.tokensIssued.get("CBDMOBILE01");
        server.expireTokens();

        clickButton(activity, "Marketing");
        TextView status = activity.findViewById(R.id.status);
        waitFor(() -> status.getText().toString().startsWith("Marketing:"));

        assertEquals("Marketing: device registered, events sent", status.getText().toString());
        // the expired token was refused (401) and a new one fetched before the calls went through
        assertTrue(server.tokensIssued.get("CBDMOBILE01") > tokens);
        assertTrue(server.events.stream().anyMatch(e -> e.optString("name").equals("MARKETING_SYNC")
                && e.optJSONObject("attributes").optString("screen").equals("main")));
        // The raw body has a single key, data, and the event name does not appear in it. That is
        // how the test sees the payload was not sent as readable JSON. The gzip encoding is
        // checked separately.
        JSONObject wire = new JSONObject(server.lastRawBody.get("CBDMOBILE01"));
        assertEquals(1, wire.length());
        assertFalse(wire.getString("data").contains("MARKETING_SYNC"));
        assertEquals("gzip", server.lastContentEncoding.get("CBDMOBILE01"));
    }

    /**
     * Finds a direct Button child of the jobs container by its exact text and clicks it. Throwing
     * when nothing matches keeps a renamed button from passing unnoticed.
     */
    private static void clickButton(MainActivity activity, String text) {
        android.view.ViewGroup jobs = activity.findViewById(R.id.jobs);
        for (int i = 0; i < jobs.getChildCount(); i++) {
            if (jobs.getChildAt(i) instanceof android.widget.Button
                    && ((TextView) jobs.getChildAt(i)).getText().toString().equals(text)) {
                jobs.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Polls up to 200 times with a 50 ms sleep, about 10 seconds in all, and idles the main looper
     * each round so posted callbacks run. The final assert fails the test if the condition never
     * held.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
