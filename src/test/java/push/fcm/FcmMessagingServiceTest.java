/*
 * Calls the app's Firebase messaging service the way Android would, through onNewToken and
 * onMessageReceived. It checks the results: tokens stored and uploaded, notifications posted, and
 * foreign messages handed to listeners. setUp registers a new SDK instance under a fresh id for
 * each test because the registries are static. tearDown waits for the SDK executor to drain so no
 * late work spills into the next test. await polls a condition while idling the main looper, and
 * message builds the data bundle that tests vary through key-value pairs.
 */
package push.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import app.core.InitConfig;
import app.core.InstanceMeta;
import app.core.InstanceRegistry;
import app.core.ModuleRegistry;
import app.core.RemoteConfig;
import app.core.SdkConfig;
import app.core.SdkInitializer;
import app.core.SdkInstance;
import app.core.ThreadHelper;
import app.push.PushHelper;
import app.push2.PushToken;
import app.network.MarketingServer;
import app.network.NetworkDataEncryptionKey;
import com.cbd.mobile.R;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.RemoteMessage;
import inapp.callback.ResultCallback;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import w7.PushHandler;
import w7.PushHandlerConfig;
import x7.MessageListener;

/** The app's Firebase service as Android calls it: tokens and messages. */
@RunWith(RobolectricTestRunner.class)
public class FcmMessagingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FcmMessagingService service;
    private SdkInstance sdkInstance;
    private ShadowNotificationManager notifications;

    /** Registers a fresh marketing instance (static registries outlive a test) with the app's icon. */
    public static SdkInstance register(Application app, String appId) {
        // Instance id and name are both appId, the same id tests put into a message's app_id.
        SdkInstance sdkInstance = new SdkInstance(new InstanceMeta(appId, appId, false), new InitConfig(appId),
                new SdkConfig(new RemoteConfig(false, true, new RemoteConfig.SyncConfig(900, 900, 900, false))));
        // Android refuses to post a notification without a small icon, so one is set before any
        // message arrives.
        sdkInstance.getInitConfig().getPushConfig().getMeta().smallIcon = R.drawable.push_small_icon;
        InstanceRegistry.INSTANCE.addInstance(sdkInstance);
        // Granting POST_NOTIFICATIONS lets notifications be posted on API levels that require that
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PushHelper.Companion.getInstance().setUpNotificationChannels(app);
        return sdkInstance;
    }

    /** Lets the SDK's background tasks and main-thread posts run until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 seconds, idling the main looper each round; the last
        // idle and assert fail the test if the condition never held.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Waits until the SDK's background work is done, so that no late post lands in a later step or test. */
    static void awaitSdkIdle() throws InterruptedException {
        // The shared executor is cast to ThreadPoolExecutor to read its active count and queue;
        // both at zero means no task runs or waits.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) ThreadHelper.executor.getValue();
        await(() -> executor.getActiveCount() == 0 && executor.getQueue().isEmpty());
    }

    @After
    public void tearDown() throws InterruptedException {
        awaitSdkIdle();
    }

    /**
     * Every message gets the same title and alert, and keyValues pairs are added after them, so a
     * pair can override one; ("gcm_title", "") yields an empty title. An odd number of values
     * throws ArrayIndexOutOfBoundsException.
     */
    public static RemoteMessage message(String appId, String campaignId, String... keyValues) {
        Bundle data = new Bundle();
        data.putString("app_id", appId);
        data.putString("gcm_campaign_id", campaignId);
        data.putString("gcm_title", "Your offer");
        data.putString("gcm_alert", "10% off");
        for (int i = 0; i < keyValues.length; i += 2) {
            data.putString(keyValues[i], keyValues[i + 1]);
        }
        return new RemoteMessage(data);
    }

    @Before
    public void setUp() {
        // The nanoTime suffix gives each test its own instance id, so nothing registered by an
        // earlier test matches.
        sdkInstance = register(app, "fcm-" + System.nanoTime());
        service = Robolectric.setupService(FcmMessagingService.class);
        notifications = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));
    }

    @Test
    public void newTokenIsStoredWithoutPrefixSentToTheServerAndListenersAreTold() throws Exception {
        java.util.Properties settings = new java.util.Properties();
        // The encryption key and version come from app.properties, so the local server and the SDK
        // config use the same key.
        settings.load(app.getAssets().open("app.properties"));
        int port;
        // Binding port 0 finds a free port; closing the socket frees it again for the server.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        MarketingServer server = new MarketingServer(port, settings.getProperty("marketing.encryptionKey"));
        InitConfig config = new InitConfig("push-m2");
        config.setNetworkConfig(new InitConfig.NetworkConfig("http://127.0.0.1:" + port, false,
                new NetworkDataEncryptionKey(true, settings.getProperty("marketing.encryptionKey"),
                        settings.getProperty("marketing.encryptionKeyVersion"))));
        SdkInstance marketing = SdkInitializer.initialise(app, config);
        String token = "token-" + System.nanoTime();
        List<PushToken> told = new ArrayList<>();
        ResultCallback listener = told::add;
        PushRegistry.tokenListeners.add(listener);
        try {
            // The token arrives with a |ID| prefix; listeners, storage and the server must all see
            // it without that prefix.
            service.onNewToken("|ID|" + token);
        } finally {
            // The listener list is static, so the listener is removed in finally even if the call
            // throws.
            PushRegistry.tokenListeners.remove(listener);
        }
        assertEquals(token, told.get(0).getPushToken());
        // A separate PushHandler for the marketing instance reads the stored token back.
        PushHandler pushHandler = new PushHandler(new PushHandlerConfig(app, marketing));
        await(() -> token.equals(pushHandler.getPushToken()));
        await(() -> token.equals(server.pushTokens.get("push-m2")));
        server.stop();
        // A string without the prefix comes back unchanged.
        assertEquals("short", TokenUtilsKt.removeIdPrefix("short"));
    }

    @Test
    public void failedTokenRequestIsRetriedUntilTheAppGoesToBackground() {
        // A failed token task schedules a retry; the queued task's delay must be 20 seconds,
        // within a tolerance of 1.
        TokenRegistrationHandler.INSTANCE.processTokenResult(
                Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE")), app);
        ScheduledThreadPoolExecutor retry = (ScheduledThreadPoolExecutor) TokenRegistrationHandler.retryExecutor;
        assertEquals(20L, ((java.util.concurrent.Delayed) retry.getQueue().peek()).getDelay(TimeUnit.SECONDS), 1.0);
        FcmModuleManager.INSTANCE.initialiseModule();
        // Going to the background must shut the retry executor down, which ends the retries.
        ModuleRegistry.INSTANCE.onAppBackground(app);
        assertTrue(retry.isShutdown());
    }

    @Test
    public void campaignMessageIsPostedWithTextPictureButtonAndAutoDismiss() throws Exception {
        // The auto-dismiss time is an epoch second one hour ahead, so the timeout must come out
        // near 3,600,000 ms, within a minute.
        long dismissAt = System.currentTimeMillis() / 1000 + 3600;
        // A real 40x20 PNG is written to a temp file, so the image URL points at a decodable
        // picture.
        java.io.File image = java.io.File.createTempFile("offer", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        service.onMessageReceived(message(sdkInstance.getInstanceMeta().getInstanceId(), "c-1",
                "gcm_image_url", image.toURI().toString(),
                "gcm_subtext", "Today only",
                "gcm_actions", "[{\"id\":\"copy\",\"title\":\"Copy code\",\"action\":{\"name\":\"copy\",\"value\":\"CBD10\"}}]",
                "moeFeatures", "{\"autoDismiss\":" + dismissAt + "}"));
        // The notification is looked up with the campaign id as tag and id 17987. The wait holds
        // until the picture extra is attached, not only until the notification is posted.
        await(() -> notifications.size() == 1
                && notifications.getNotification("c-1", 17987).extras.get(Notification.EXTRA_PICTURE) != null);
        Notification notification = notifications.getNotification("c-1", 17987);
        assertEquals("moe_default_channel", notification.getChannelId());
        assertEquals("Your offer", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("10% off", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Today only", notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertEquals("Copy code", notification.actions[0].title.toString());
        assertTrue(Math.abs(notification.getTimeoutAfter() - 3600_000L) < 60_000L);
    }

    @Test
    public void campaignMessageWhoseImageFailsToLoadKeepsItsLongText() throws Exception {
        // The URL points at a file that does not exist, so no picture loads and the alert must
        // still appear as the big text.
        service.onMessageReceived(message(sdkInstance.getInstanceMeta().getInstanceId(), "c-6",
                "gcm_image_url", new java.io.File("missing-offer.png").toURI().toString()));
        await(() -> notifications.size() == 1);
        Notification notification = notifications.getNotification("c-6", 17987);
        assertEquals("10% off", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void duplicateInvalidAndSilentPayloadsAreNotShown() throws Exception {
        String appId = sdkInstance.getInstanceMeta().getInstanceId();
        // c-2 is shown once; the executor is drained and all notifications are cancelled, so the
        // count starts again from zero.
        service.onMessageReceived(message(appId, "c-2"));
        await(() -> notifications.size() == 1);
        awaitSdkIdle();
        ((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).cancelAll();
        // None of the next four may be shown: a repeated c-2, an empty title, a silent type and an
        // app id with no registered instance.
        service.onMessageReceived(message(appId, "c-2"));
        service.onMessageReceived(message(appId, "c-3", "gcm_title", ""));
        service.onMessageReceived(message(appId, "c-4", "gcm_notificationType", "gcm_silentNotification"));
        service.onMessageReceived(message("unknown-app", "c-5"));
        // A fixed wait is used instead of await, because the expected count stays at zero.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications.size());
    }

    @Test
    public void otherSendersMessageGoesToMessageListeners() throws Exception {
        List<RemoteMessage> received = new ArrayList<>();
        MessageListener listener = received::add;
        PushRegistry.messageListeners.add(listener);
        try {
            Bundle data = new Bundle();
            data.putString("greeting", "hello");
            // The message carries none of the campaign keys, only a greeting, and must reach the
            // listener unchanged without posting anything.
            service.onMessageReceived(new RemoteMessage(data));
            await(() -> received.size() == 1);
        } finally {
            PushRegistry.messageListeners.remove(listener);
        }
        assertEquals("hello", received.get(0).getData().get("greeting"));
        assertEquals(0, notifications.size());
    }
}
