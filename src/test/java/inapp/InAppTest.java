/*
 * Exercises in-app campaigns end to end under Robolectric. open() resets static state, registers
 * campaigns with InAppRoutes, builds MainActivity and waits until the in-app controller reports
 * its meta synced. The campaigns are an HTML one, a context-limited one, top and bottom nudges, a
 * plain offer and two event-triggered ones. Tests then press MainActivity's buttons or call the
 * SDK directly. They find a shown campaign as a view in the decor view tagged with its campaign
 * id, polling through waitFor, which idles the main looper between checks. Rotation tests rebuild
 * the activity through the controller and reassign activity.
 */
package inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import app.core.AppCallback;
import app.core.InstanceRegistry;
import app.core.SdkComponentProvider;
import app.core.SdkInstance;
import app.core.SdkRegistry;
import app.inapp.ActivityTracker;
import app.inapp.ModuleRegistry;
import app.network.InAppRoutes;
import app.network.MarketingServer;
import com.cbd.mobile.MainActivity;
import com.cbd.mobile.R;
import com.sun.net.httpserver.HttpServer;
import events.EventType;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** Campaigns synced from the marketing server stand-in, shown over MainActivity, clicked, dismissed, rotated; HTML, nudges, contexts, test in-apps, the plugin bridge. */
@RunWith(RobolectricTestRunner.class)
public class InAppTest {
    /**
     * App id used for every route, instance lookup and context call; it also names the HTML
     * campaign's asset folder.
     */
    static final String APP = "CBDMOBILE01";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Builds meta by string concatenation with a far-off expiry, priority 1 and no frequency
     * delay. extra is spliced in just before the closing brace, so it must be empty or start with
     * a comma. For example, meta("offer-1", "POP_UP", "") gives campaign_name "Offer offer-1", the
     * text the status line shows.
     */
    static JSONObject meta(String id, String template, String extra) throws Exception {
        return new JSONObject("{\"campaign_id\":\"" + id + "\",\"campaign_name\":\"Offer " + id + "\",\"status\":\"ACTIVE\","
                + "\"expiry_time\":\"2030-01-01T00:00:00Z\",\"updated_time\":\"2026-01-01T00:00:00Z\",\"template_type\":\"" + template + "\","
                + "\"inapp_type\":\"NATIVE\",\"orientations\":[\"PORTRAIT\"],"
                + "\"delivery\":{\"priority\":1,\"fc_meta\":{\"ignore_global_delay\":false,\"count\":0,\"delay\":0}}" + extra + "}");
    }

    /**
     * Native pop-up with a text widget, a Collect button (widget id 4) and a close button. The
     * button runs a custom action with kv offer=points and then DISMISS, so one click both reaches
     * the host as a custom action and closes the in-app.
     */
    static JSONObject nativePayload(String id) throws Exception {
        return new JSONObject("{\"campaign_id\":\"" + id + "\",\"campaign_name\":\"Offer " + id + "\",\"template_type\":\"POP_UP\","
                + "\"inapp_type\":\"NATIVE\",\"orientations\":[\"PORTRAIT\"],\"campaign_context\":{\"cid\":\"" + id + "\"},"
                + "\"primary_container\":{\"type\":\"CONTAINER\",\"id\":1,\"style\":{\"width\":90,\"background\":{\"color\":\"#FFFFFF\"}},\"elements\":["
                + "{\"type\":\"CONTAINER\",\"id\":2,\"style\":{\"width\":80},\"elements\":["
                + "{\"type\":\"WIDGET\",\"id\":3,\"element\":\"TEXT\",\"content\":\"Twice the points this week\",\"style\":{\"width\":80,\"font\":{\"size\":18,\"color\":\"#000000\"}}},"
                + "{\"type\":\"WIDGET\",\"id\":4,\"element\":\"BUTTON\",\"content\":\"Collect\",\"style\":{\"width\":60,\"selected\":true,\"font\":{\"size\":16,\"color\":\"#FFFFFF\"},\"background\":{\"color\":\"#2E7D32\"}},"
                + "\"actions\":[{\"type\":\"CUSTOM_ACTION\",\"kv\":{\"offer\":\"points\"}},{\"type\":\"DISMISS\"}]}]},"
                + "{\"type\":\"WIDGET\",\"id\":5,\"element\":\"CLOSE_BUTTON\",\"style\":{\"position\":\"RIGHT\"},\"actions\":[{\"type\":\"DISMISS\"}]}]}}");
    }

    /**
     * Up to 100 rounds of 50 ms, about 5 seconds, idling the main looper each round so posted UI
     * work runs. The last idle and assert fail the test if the condition never held.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Text matching is a case-insensitive containment, so the first match in tree order is
     * clicked. If nothing matches, get(0) throws IndexOutOfBoundsException and the test fails at
     * once.
     */
    static View clickButton(MainActivity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        return found.get(0);
    }

    @Before
    public void open() throws Exception {
        com.cbd.mobile.StandIns.startAll();
        // The showing flag is static, so it is cleared to start each test with no in-app counted
        // as showing.
        ActivityTracker.INSTANCE.setShowingInApp(false);
        // Routes are static too and are emptied before this test's campaigns are added.
        InAppRoutes.clear();
        // Registered with a null payload; the HTML tests put the payload into InAppRoutes.payloads
        // themselves.
        InAppRoutes.addCampaign(APP, meta("html-1", "POP_UP", ",\"inapp_type\":\"HTML\",\"display\":{\"rules\":{\"contexts\":[\"html\"]}}"), null);
        InAppRoutes.addCampaign(APP, meta("ctx-1", "POP_UP", ",\"display\":{\"rules\":{\"contexts\":[\"cart\"]}}"), nativePayload("ctx-1"));
        // nudge-top is registered before nudge-bottom, so showing the bottom one proves it was
        // chosen by position and not by list order.
        for (String position : new String[] {"TOP", "BOTTOM"}) {
            String id = "nudge-" + position.toLowerCase();
            InAppRoutes.addCampaign(APP, meta(id, "NON_INTRUSIVE", ",\"position\":\"" + position + "\""),
                    nativePayload(id).put("template_type", "NON_INTRUSIVE").put("position", position));
        }
        // offer-1 has no trigger or context rule; inApp() looks for this one.
        InAppRoutes.addCampaign(APP, meta("offer-1", "POP_UP", ""), nativePayload("offer-1"));
        // cart-1 needs ADDED_TO_CART with price greater than 100 (e.g. 120), then CHECKOUT_STARTED
        // within a wait period of 60.
        InAppRoutes.addCampaign(APP, meta("cart-1", "POP_UP", ",\"trigger\":{\"primary_condition\":{\"included_filters\":{\"filters\":["
                + "{\"action_name\":\"ADDED_TO_CART\",\"executed\":true,\"attributes\":{\"name\":\"price\",\"operator\":\"greaterThan\",\"value\":100}}]}},"
                + "\"secondary_condition\":{\"included_filters\":{\"action_name\":\"CHECKOUT_STARTED\",\"executed\":true},\"trigger_wait_time\":{\"wait_period\":60}}}"),
                nativePayload("cart-1"));
        // cart-2 needs WISHLISTED, then SHARED within a wait period of 1; the test that sleeps 2.5
        // s between the two relies on this window having passed.
        InAppRoutes.addCampaign(APP, meta("cart-2", "POP_UP", ",\"trigger\":{\"primary_condition\":{\"included_filters\":{\"filters\":["
                + "{\"action_name\":\"WISHLISTED\",\"executed\":true}]}},"
                + "\"secondary_condition\":{\"included_filters\":{\"action_name\":\"SHARED\",\"executed\":true},\"trigger_wait_time\":{\"wait_period\":1}}}"),
                nativePayload("cart-2"));
        // Built only after the routes are filled; the wait below then holds until the in-app meta
        // sync has finished, so tests can click at once.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        SdkInstance sdk = InstanceRegistry.INSTANCE.getInstanceById(APP);
        waitFor(() -> ModuleRegistry.INSTANCE.getController(sdk).isMetaSynced());
        // Clears any context left by an earlier test, so context-limited campaigns are not shown
        // by accident.
        inapp2.InAppHelper.Companion.getInstance().resetContext(APP);
    }

    private View inApp() {
        return tagged("offer-1");
    }

    /**
     * Returns null while the campaign is not on screen; every shown and closed check relies on the
     * tag being the campaign id.
     */
    private View tagged(String campaignId) {
        return activity.getWindow().getDecorView().findViewWithTag(campaignId);
    }

    @Test
    public void syncedCampaignIsShownOverTheScreenAndItsButtonRunsItsActions() throws Exception {
        List<EventType> hostEvents = new ArrayList<>();
        AppCallback host = SdkRegistry.INSTANCE.getAppCallback(APP);
        // Replaces the host callback with one that records each event type in order and still
        // forwards the event.
        SdkRegistry.appCallbacks.put(APP, event -> {
            hostEvents.add(event.getEventType());
            host.onEvent(event);
        });
        clickButton(activity, "In-app");
        waitFor(() -> inApp() != null);
        TextView status = activity.findViewById(R.id.status);
        assertEquals("In-app shown: Offer offer-1", status.getText().toString());
        // Widget ids are offset by 30000 in the view tree, so widget 4, the Collect button, is
        // found as 30004.
        View button = inApp().findViewById(4 + 30000);
        assertEquals("Collect", ((Button) button).getText().toString());

        button.performClick();
        // The DISMISS action that follows the custom action closes the in-app, so the tagged view
        // disappears.
        waitFor(() -> inApp() == null);
        assertEquals("In-app closed: Offer offer-1", status.getText().toString());
        // Shown, the button's custom action and closed reached the host through the plugin bridge (inapp.plugin).
        assertEquals(Arrays.asList(EventType.INAPP_SHOWN, EventType.INAPP_CUSTOM_ACTION, EventType.INAPP_CLOSED), hostEvents);
        SdkInstance sdk = InstanceRegistry.INSTANCE.getInstanceById(APP);
        // Runs the data sync on the SDK's task handler, so the recorded shown, clicked and
        // dismissed events are sent to the marketing server.
        sdk.getTaskHandler().execute(() -> SdkComponentProvider.INSTANCE.getCoreController(activity, sdk).syncData());
        MarketingServer server = MarketingServer.running;
        // Waits for the dismissed event, then checks that the shown event carries campaign_id
        // offer-1 and that a click was sent.
        waitFor(() -> server.events.stream().anyMatch(e -> e.optString("name").equals("MOE_IN_APP_DISMISSED")));
        assertTrue(server.events.stream().anyMatch(e -> e.optString("name").equals("MOE_IN_APP_SHOWN")
                && e.optJSONObject("attributes").optString("campaign_id").equals("offer-1")));
        assertTrue(server.events.stream().anyMatch(e -> e.optString("name").equals("MOE_IN_APP_CLICKED")));
    }

    /** Rotation takes the native in-app away (ConfigurationChangeHandler); then a portrait-only campaign is refused in landscape and shown again in portrait. */
    @Test
    public void rotationDismissesTheInAppAndTheOrientationRuleDecidesTheNextOne() throws Exception {
        clickButton(activity, "In-app");
        waitFor(() -> inApp() != null);

        // Switching qualifiers and calling recreate() builds a new activity, so activity must be
        // reassigned before the views are searched again.
        RuntimeEnvironment.setQualifiers("+land");
        activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertNull(inApp());
        assertTrue(!ActivityTracker.INSTANCE.isShowingInApp());
        clickButton(activity, "In-app");
        // A fixed half-second wait and one idle are used instead of waitFor, because the expected
        // outcome is that nothing appears.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        // offer-1 allows only PORTRAIT, so no view appears in landscape.
        assertNull(inApp());

        RuntimeEnvironment.setQualifiers("+port");
        activity = controller.recreate().get();
        clickButton(activity, "In-app");
        waitFor(() -> inApp() != null);
        clickButton(activity, "Collect");
        waitFor(() -> inApp() == null);
    }

    /** Event A (price over 100) then B within the wait window complete the trigger path, stored in its table; the in-app shows. */
    @Test
    public void trackedEventsCompleteTheTriggerPathAndShowTheCampaign() throws Exception {
        SdkInstance sdk = InstanceRegistry.INSTANCE.getInstanceById(APP);
        evaluator.EvaluatorManager manager = evaluator.EvaluatorManager.instance;
        // Waits until cart-1's trigger path is stored as active, so the events that follow have a
        // path to advance.
        waitFor(() -> manager.getMigrationHandler(activity, sdk).getActiveCampaignPaths(app.campaign.SdkModule.IN_APP)
                .stream().anyMatch(p -> p.getCampaignId().equals("cart-1")));

        // The Trigger button's events must complete cart-1's path; the wait passes once a view
        // tagged cart-1 is shown.
        clickButton(activity, "Trigger");
        waitFor(() -> activity.getWindow().getDecorView().findViewWithTag("cart-1") != null);
        clickButton(activity, "Collect");
        waitFor(() -> activity.getWindow().getDecorView().findViewWithTag("cart-1") == null);
    }

    /** The primary event's mark is kept in the stored path (TRIGGERED_CAMPAIGN_PATHS), read back from the table. */
    @Test
    public void primaryEventIsKeptInTheStoredPath() throws Exception {
        SdkInstance sdk = InstanceRegistry.INSTANCE.getInstanceById(APP);
        evaluator.EvaluatorManager manager = evaluator.EvaluatorManager.instance;
        // Requires no primary event time yet (<= 0), so the > 0 check below proves the change came
        // from this test's event.
        waitFor(() -> manager.getMigrationHandler(activity, sdk).getActiveCampaignPaths(app.campaign.SdkModule.IN_APP)
                .stream().anyMatch(p -> p.getCampaignId().equals("cart-1") && p.getPrimaryEventTime() <= 0));

        // A price of 120 meets cart-1's greaterThan 100 filter.
        app.core.DataTrackingUtils.INSTANCE.trackEvent(activity, sdk, "ADDED_TO_CART", new app.core.Properties().addAttribute("price", 120));
        waitFor(() -> manager.getMigrationHandler(activity, sdk).getActiveCampaignPaths(app.campaign.SdkModule.IN_APP)
                .stream().anyMatch(p -> p.getCampaignId().equals("cart-1") && p.getPrimaryEventTime() > 0));
    }

    /** B after the secondary wait window has passed does not complete the path; the in-app stays away. */
    @Test
    public void secondEventAfterTheWaitWindowDoesNotShowTheCampaign() throws Exception {
        SdkInstance sdk = InstanceRegistry.INSTANCE.getInstanceById(APP);
        evaluator.EvaluatorManager manager = evaluator.EvaluatorManager.instance;
        waitFor(() -> manager.getMigrationHandler(activity, sdk).getActiveCampaignPaths(app.campaign.SdkModule.IN_APP)
                .stream().anyMatch(p -> p.getCampaignId().equals("cart-2")));

        app.core.DataTrackingUtils.INSTANCE.trackEvent(activity, sdk, "WISHLISTED", new app.core.Properties());
        // Sleeping 2.5 s on the test thread puts SHARED past cart-2's wait period.
        Thread.sleep(2500);
        app.core.DataTrackingUtils.INSTANCE.trackEvent(activity, sdk, "SHARED", new app.core.Properties());
        // Gives posted work about a second (20 × 50 ms) to show cart-2 before asserting it did
        // not; waitFor would fail on the expected null.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNull(activity.getWindow().getDecorView().findViewWithTag("cart-2"));
    }

    /** A self-handled campaign's payload goes to the app's listener (the status line), not to a view. */
    @Test
    public void selfHandledCampaignIsHandedToTheApp() throws Exception {
        // custom_payload is a JSON string inside the JSON, escaped once for Java and once for
        // JSON, so the app receives {"banner":"gold"} as text.
        InAppRoutes.addCampaign(APP, meta("self-1", "SELF_HANDLED", ""), new JSONObject("{\"campaign_id\":\"self-1\",\"campaign_name\":\"Banner\","
                + "\"template_type\":\"SELF_HANDLED\",\"inapp_type\":\"NATIVE\",\"orientations\":[\"PORTRAIT\"],\"campaign_context\":{\"cid\":\"self-1\"},"
                + "\"custom_payload\":\"{\\\"banner\\\":\\\"gold\\\"}\"}"));
        SdkInstance sdk = InstanceRegistry.INSTANCE.getInstanceById(APP);
        // self-1 is added after open()'s sync, so the remote config is synced again before the
        // button asks for it.
        ModuleRegistry.INSTANCE.getController(sdk).syncRemoteConfig(activity);
        clickButton(activity, "Self-handled");
        TextView status = activity.findViewById(R.id.status);
        waitFor(() -> status.getText().toString().startsWith("Self-handled"));
        assertEquals("Self-handled: {\"banner\":\"gold\"}", status.getText().toString());
    }

    /** A push asks for a test in-app (version 1): after the push's delay the server's test campaign is shown. */
    @Test
    public void pushShowsTheTestInAppAfterItsDelay() throws Exception {
        // Registers the payload served for test-campaign before the button requests it.
        InAppRoutes.testPayloads.put("test-campaign", nativePayload("test-campaign"));
        clickButton(activity, "Test in-app");
        waitFor(() -> activity.getWindow().getDecorView().findViewWithTag("test-campaign") != null);
        clickButton(activity, "Collect");
        waitFor(() -> activity.getWindow().getDecorView().findViewWithTag("test-campaign") == null);
    }

    /** A push asks for a test in-app (version 2): a test session starts for its campaign, shown at once; the app's calls become the session's test events. */
    @Test
    public void pushStartsATestSessionAndShowsItsCampaign() throws Exception {
        InAppRoutes.testPayloads.put("test-2", nativePayload("test-2"));
        Bundle push = new Bundle();
        // moe_inapp names test-2 with version 2; the attributes in moe_cid_attr must end up in the
        // cache's in-app config as source=push.
        push.putString("moe_inapp", "{\"cid\":\"test-2\",\"test_inapp_version\":\"2\"}");
        push.putString("moe_cid_attr", "{\"source\":\"push\"}");
        SdkInstance sdk = InstanceRegistry.INSTANCE.getInstanceById(APP);
        inapp.InAppManager.INSTANCE.handlePushPayload(activity, push, sdk);
        waitFor(() -> tagged("test-2") != null);
        app.inapp.mapper.InAppCache cache = ModuleRegistry.INSTANCE.getCache(sdk);
        assertEquals("push", cache.getInAppConfig().getAttributes().getString("source"));

        // A context set while the test session runs must be recorded in the cache as a CONTEXT_SET
        // event.
        inapp2.InAppHelper.Companion.getInstance().setContexts(Collections.singleton("cart"), APP);
        assertTrue(cache.getNortaVanEvents().stream().anyMatch(e -> e.name.equals("CONTEXT_SET")));
    }

    /** showNudge at the bottom shows the bottom nudge, not the top one listed before it, at the bottom of the screen. */
    @Test
    public void nudgeAtTheBottomShowsTheBottomNudge() throws Exception {
        clickButton(activity, "Nudge");
        waitFor(() -> tagged("nudge-bottom") != null);
        assertNull(tagged("nudge-top"));
        View nudge = tagged("nudge-bottom");
        // Waiting for height > 0 makes sure layout has run; a top below half the parent's height
        // places the nudge in the lower half.
        waitFor(() -> nudge.getHeight() > 0 && nudge.getTop() > ((View) nudge.getParent()).getHeight() / 2);
    }

    /** A campaign limited to a context shows only while the app has set that context; once reset, the next campaign shows. */
    @Test
    public void contextCampaignShowsOnlyWhileItsContextIsSet() throws Exception {
        // ctx-1 is limited to the cart context, so the context is set before the click.
        inapp2.InAppHelper.Companion.getInstance().setContexts(Collections.singleton("cart"), APP);
        clickButton(activity, "In-app");
        waitFor(() -> tagged("ctx-1") != null);
        clickButton(activity, "Collect");
        waitFor(() -> tagged("ctx-1") == null);

        // After the reset, ctx-1 no longer qualifies and showInApp must show offer-1 instead.
        inapp2.InAppHelper.Companion.getInstance().resetContext(APP);
        inapp2.InAppHelper.Companion.getInstance().showInApp(activity, APP);
        waitFor(() -> inApp() != null);
        assertNull(tagged("ctx-1"));
    }

    /** An HTML campaign: its asset is downloaded into the campaign's folder, its page loaded in a WebView (no script runs here) over the screen; back closes it. */
    @Test
    public void htmlCampaignLoadsItsPageWithItsAssetAndBackClosesIt() throws Exception {
        String css = "p{color:#2E7D32}";
        String html = "<html><head><link rel=\"stylesheet\" href=\"css/offer.css\"></head><body><p>Double points</p></body></html>";
        // Port 0 lets the system pick a free port, which the asset URL below reads back.
        HttpServer assets = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        assets.createContext("/offer.css", exchange -> {
            // css.length() is used as the byte count; it equals the byte length here because the
            // stylesheet is ASCII.
            exchange.sendResponseHeaders(200, css.length());
            exchange.getResponseBody().write(css.getBytes());
            exchange.close();
        });
        assets.start();
        // The asset key css/offer.css is both the relative href in the page and the path the file
        // must be saved under inside the campaign folder.
        InAppRoutes.payloads.put("html-1", new JSONObject().put("campaign_id", "html-1").put("campaign_name", "Offer html-1")
                .put("template_type", "POP_UP").put("inapp_type", "HTML").put("orientations", new org.json.JSONArray().put("PORTRAIT"))
                .put("campaign_context", new JSONObject().put("cid", "html-1")).put("html", html)
                .put("assets", new JSONObject().put("css/offer.css", "http://127.0.0.1:" + assets.getAddress().getPort() + "/offer.css")));
        Shadows.shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true);
        // The asset server is stopped in finally, so it is shut down even if the campaign never
        // shows.
        try {
            inapp2.InAppHelper.Companion.getInstance().setContexts(Collections.singleton("html"), APP);
            clickButton(activity, "In-app");
            waitFor(() -> tagged("html-1") != null);
        } finally {
            assets.stop(0);
        }
        File folder = new File(activity.getFilesDir(), "inapp/" + APP + "/html-1");
        assertEquals(css, new String(Files.readAllBytes(new File(folder, "css/offer.css").toPath())));
        // The WebView is the first child of the tagged container, and its last loadDataWithBaseURL
        // call holds the base URL and page that were used.
        ShadowWebView.LoadDataWithBaseURL page = Shadows.shadowOf((android.webkit.WebView) ((ViewGroup) tagged("html-1")).getChildAt(0)).getLastLoadDataWithBaseURL();
        // The base URL is the campaign folder with a trailing slash, so the relative href resolves
        // to the downloaded file.
        assertEquals("file://" + folder.getAbsolutePath() + "/", page.baseUrl);
        assertEquals(html, page.data);
        TextView status = activity.findViewById(R.id.status);
        assertEquals("In-app shown: Offer html-1", status.getText().toString());

        // The back key alone must close the HTML in-app and report it as closed.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> tagged("html-1") == null);
        assertEquals("In-app closed: Offer html-1", status.getText().toString());
    }

    /** An HTML campaign with a dismiss interval is shown again after a rotation and still closes when its time is up. */
    @Test
    public void htmlCampaignShownAgainAfterRotationStillDismissesItself() throws Exception {
        // Both orientations are allowed so the campaign survives rotation; dismiss_interval 5 sets
        // how long it stays up.
        InAppRoutes.payloads.put("html-1", new JSONObject().put("campaign_id", "html-1").put("campaign_name", "Offer html-1")
                .put("template_type", "POP_UP").put("inapp_type", "HTML").put("orientations", new org.json.JSONArray().put("PORTRAIT").put("LANDSCAPE"))
                .put("campaign_context", new JSONObject().put("cid", "html-1")).put("html", "<p>Double points</p>").put("dismiss_interval", 5));
        Shadows.shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true);
        inapp2.InAppHelper.Companion.getInstance().setContexts(Collections.singleton("html"), APP);
        clickButton(activity, "In-app");
        waitFor(() -> tagged("html-1") != null);

        RuntimeEnvironment.setQualifiers("+land");
        activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(tagged("html-1"));
        // Advancing the main looper's clock by 6 seconds, past the interval of 5, must remove the
        // in-app even after the rotation.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertNull(tagged("html-1"));
        RuntimeEnvironment.setQualifiers("+port");
        controller.recreate();
    }
}
