/*
 * A single-screen activity that starts the app's SDKs and offers each of them as a button job.
 * onCreate must run first: it loads assets/app.properties into settings, which every later config
 * reads. It then starts the marketing instance, its push and in-app parts, the document reader,
 * the face services and the wallet helpers, in that order. Every job reports through showStatus,
 * and jobs whose answers may arrive off the main thread post them with runOnUiThread.
 */
package com.cbd.mobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import app.assets.AssetReader;
import app.core.CoreController;
import app.core.DataTrackingUtils;
import app.core.InitConfig;
import app.core.SdkComponentProvider;
import app.core.SdkInitializer;
import app.core.SdkRegistry;
import app.error4.ErrorDetails;
import app.labels.CodeLabels;
import app.liveness.AppServices;
import app.liveness.FaceApi;
import app.network.NetworkDataEncryptionKey;
import app.push.PushHelper;
import app.scan.result.TextElement;
import app.style.BaseSettings;
import app.style.CameraSettings;
import app.style.ExtendedSettings;
import app.style.LicenseInfo;
import callback.ExtendedCallback;
import com.google.android.gms.tapandpay.TapAndPay;
import com.ralnevio.documentreader.api.DocumentReaderManager;
import completion.ResultHandler;
import database.Person;
import database.PersonGroup;
import database.PersonImage;
import database.PersonMatch;
import docreader.config.ByteArraySource;
import docreader.config.ProcessRequest;
import docreader.result.PageInfo;
import docreader.result.PageResult;
import docreader.result.ScanResult;
import docreader.result.TagFrame;
import enums.ImageType;
import enums.ProcessingMode;
import image.FaceImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Consumer;
import params.RecognizeConfig;
import pay.wallet.AppSignatureHelper;
import pay.wallet.CardListener;
import pay.wallet.SamsungPayWalletHandler;
import pay.wallet.TapAndPayManager;
import pay.wallet.WalletInfoListener;
import photo.validation.EncodedImage;
import photo.validation.ImageRequirements;
import photo.validation.LightingRequirements;
import photo.validation.Requirement;
import photo.validation.ValidationResult;
import push.fcm.FcmModuleManager;
import push.fcm.TokenRegistrationHandler;
import requests.BitmapCachePolicy;
import requests.GroupEditRequest;
import requests.ImageUpload;
import requests.SearchRequest;
import results.MatchFacesResponse;

/**
 * The launcher: reads the app's settings, sets the app's parts going and offers one button a job
 * (activity_main.xml; each button names its handler with android:onClick).
 */
public class MainActivity extends Activity {

    /**
     * The status line that every job overwrites; initDocumentReader also reads it to tell whether
     * anything has been shown yet.
     */
    private TextView status;
    /** The app's settings (assets/app.properties), read once at start. */
    Properties settings;
    TapAndPayManager tapAndPay;
    SamsungPayWalletHandler samsungPay;
    AppSignatureHelper signatureHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        status = findViewById(R.id.status);
        status.setText(R.string.app_name);
        // A missing or unreadable settings file stops the activity with IllegalStateException,
        // because every part below takes its values from it.
        try (InputStream in = getAssets().open("app.properties")) {
            settings = new Properties();
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }

        // marketing: core
        marketing = SdkInitializer.initialise(this, marketingConfig());

        // marketing: push
        FcmModuleManager.INSTANCE.initialiseModule();
        // The small icon is set on the push config of the instance just created, before any push
        // button can be used.
        marketing.getInitConfig().getPushConfig().getMeta().smallIcon = R.drawable.push_small_icon;
        // The callback is keyed by the marketing instance id. It posts to the UI thread so the
        // status view is touched on the main thread whichever thread calls it.
        SdkRegistry.pushCallbacks.put(marketing.getInstanceMeta().getInstanceId(),
                () -> runOnUiThread(() -> showStatus("Push received")));
        // Notification channels are created here, before token registration and before any push
        // button can post a notification.
        PushHelper.Companion.getInstance().setUpNotificationChannels(this);
        TokenRegistrationHandler.INSTANCE.registerForPush(this);

        // marketing: in-app
        startInApps();

        // document reader: core and database
        initDocumentReader(false);

        // face: core
        AppServices.getInstance().setServerUrl(settings.getProperty("face.serverUrl"));
        // Only a failed start is shown; a successful one leaves the status line alone.
        AppServices.getInstance().initializeDefault(this, (ready, error) -> {
            if (!ready) showStatus("Face core: " + error.getCode());
        });

        // wallet
        tapAndPay = new TapAndPayManager(this);
        samsungPay = new SamsungPayWalletHandler(this);
        signatureHelper = new AppSignatureHelper(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // wallet
        if (requestCode == PUSH_TOKENIZE_REQUEST && resultCode == RESULT_OK && data != null) {
            // The issuer token id comes back in the result intent. Its status is then looked up
            // with the same card digits and product that pushTokenize sent.
            String token = data.getStringExtra(TapAndPay.EXTRA_ISSUER_TOKEN_ID);
            tapAndPay.getTokenStatus(token, CARD_LAST_DIGITS, CARD_PRODUCT, active ->
                    showStatus("Wallet " + tapAndPay.getActiveWalletId() + ", device " + tapAndPay.getHardwareId()
                            + ": token " + token + (active ? " active" : " not active")));
        }
    }

    /** Shows a job's outcome on the main screen. */
    void showStatus(CharSequence text) {
        // Writes straight to the view without switching threads, so callers off the main thread
        // post to it first.
        status.setText(text);
    }

    // ---- marketing: core ----

    app.core.SdkInstance marketing;

    /** The marketing part's init config from the app's settings (marketing.*). */
    InitConfig marketingConfig() {
        // getProperty returns null for missing keys, and a missing gzip value parses as false.
        InitConfig config = new InitConfig(settings.getProperty("marketing.appId"));
        config.setNetworkConfig(new InitConfig.NetworkConfig(settings.getProperty("marketing.baseUrl"),
                Boolean.parseBoolean(settings.getProperty("marketing.gzip")), new NetworkDataEncryptionKey(true,
                settings.getProperty("marketing.encryptionKey"), settings.getProperty("marketing.encryptionKeyVersion"))));
        return config;
    }

    /** Registers the device (device data, advertising id, push token) and sends the tracked events. */
    public void onMarketingClick(View v) {
        // The work runs on the marketing instance's task handler, and the result is posted back
        // with runOnUiThread for the view.
        marketing.getTaskHandler().execute(() -> {
            CoreController controller = SdkComponentProvider.INSTANCE.getCoreController(this, marketing);
            // The event is tracked before syncing so that syncData has it to send. The device is
            // synced before the data.
            DataTrackingUtils.INSTANCE.trackEvent(this, marketing, "MARKETING_SYNC", new app.core.Properties().addAttribute("screen", "main"));
            boolean device = controller.syncDevice();
            boolean events = controller.syncData();
            runOnUiThread(() -> showStatus("Marketing: device " + (device ? "registered" : "not registered")
                    + ", events " + (events ? "sent" : "not sent")));
        });
    }

    // ---- marketing: push ----

    /** Stands in for Firebase handing the app a new token. */
    public void onPushTokenClick(View v) {
        // The timestamp makes every token new, so each click hands on a changed token.
        TokenRegistrationHandler.INSTANCE.processPushToken(getApplicationContext(), "|ID|device-token-" + System.currentTimeMillis());
        showStatus("Push token handed on");
    }

    public void onPushMessageClick(View v) {
        // Without a rich push part, the payload gives a plain notification with the title, message
        // and copy action of pushPayload.
        PushHelper.Companion.getInstance().handlePushPayload(getApplicationContext(), pushPayload(null));
    }

    public void onRichPushClick(View v) {
        // The expiry is 120 s ahead, equal to the duration, so TemplateBuilder starts the bar at 0
        // % with 1200 ms ticks. No cards are sent, so the image view is hidden.
        long expiry = System.currentTimeMillis() / 1000 + 120;
        PushHelper.Companion.getInstance().handlePushPayload(getApplicationContext(), pushPayload(
                "{\"templateName\":\"offer\",\"timer\":{\"duration\":120,\"expiry\":" + expiry + "},"
                        + "\"collapsed\":{\"type\":\"timerWithProgressbar\"},\"expanded\":{\"type\":\"timerWithProgressbar\"}}"));
    }

    public void onPushPermissionClick(View v) {
        PushHelper.Companion.getInstance().requestNotificationPermission(this, true);
    }

    public void onPushSettingsClick(View v) {
        PushHelper.Companion.getInstance().navigateToSettings(this, true);
    }

    /** A campaign as the marketing server sends it. */
    private Map<String, String> pushPayload(String richPush) {
        // Each campaign id carries the current time, so repeated clicks send distinct campaign
        // ids.
        Map<String, String> payload = new HashMap<>();
        payload.put("app_id", marketing.getInstanceMeta().getInstanceId());
        payload.put("gcm_campaign_id", "campaign-" + System.currentTimeMillis());
        payload.put("gcm_title", "Your offer");
        payload.put("gcm_alert", "10% off with code CBD10");
        payload.put("gcm_actions", "[{\"id\":\"copy\",\"title\":\"Copy code\",\"action\":{\"name\":\"copy\",\"value\":\"CBD10\"}}]");
        if (richPush != null) {
            // The rich push JSON is wrapped as {"richPush": ...}, the shape TemplateBuilder.build
            // reads back under this key.
            payload.put("moeFeatures", "{\"richPush\":" + richPush + "}");
        }
        return payload;
    }

    // ---- marketing: in-app ----

    /** The in-app module: loaded, told of the activities in front, of the SDK's start and of the app open (campaign sync). */
    void startInApps() {
        // The module is initialised before lifecycle events are forwarded to it, and
        // onSdkInitialised is called before onAppOpen.
        inapp.InAppManager.INSTANCE.initialiseModule(this);
        // The static field remembers which Application already has the forwarding callbacks, so a
        // recreated activity does not register a second set.
        if (inAppCallbacksApp != getApplication()) {
            inAppCallbacksApp = getApplication();
            getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity a, Bundle b) { inapp.InAppManager.INSTANCE.onActivityCreated(a); }
                public void onActivityStarted(Activity a) { inapp.InAppManager.INSTANCE.onActivityStarted(a); }
                public void onActivityResumed(Activity a) { inapp.InAppManager.INSTANCE.onActivityResumed(a); }
                public void onActivityPaused(Activity a) { inapp.InAppManager.INSTANCE.onActivityPaused(a); }
                public void onActivityStopped(Activity a) { inapp.InAppManager.INSTANCE.onActivityStopped(a); }
                // Saved instance state is not forwarded to the in-app module.
                public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                public void onActivityDestroyed(Activity a) { inapp.InAppManager.INSTANCE.onActivityDestroyed(a); }
            });
        }
        inapp.InAppManager.INSTANCE.onSdkInitialised(this, marketing);
        inapp.InAppManager.INSTANCE.onAppOpen(this, marketing);
        // The plugin bridge (inapp.plugin), registered once: shown, closed, clicked and self-handled reach this host's callback as events.
        String appId = marketing.getInstanceMeta().getInstanceId();
        // Map.put returns the previous callback, so null means this app id had none and the bridge
        // listeners are added only that first time. Later calls only replace the status callback
        // with one bound to the current activity.
        if (SdkRegistry.appCallbacks.put(appId, event -> showStatus(inAppEventText(event))) == null) {
            inapp2.InAppHelper.Companion.getInstance().registerListener(appId, new inapp.plugin.PluginInAppListener());
            app.inapp.ModuleRegistry.INSTANCE.getListenerModule(marketing).getActionListeners().add(new inapp.plugin.PluginActionCallback());
        }
    }

    /** An in-app event of the plugin bridge as a status line. */
    static String inAppEventText(events.EventWrapper event) {
        // A shown event reads as shown and any other InAppEvent as closed. Click events give their
        // action, and every remaining event is read as an AccountEvent carrying self-handled data.
        if (event instanceof app.event.data.InAppEvent) {
            return (event.getEventType() == events.EventType.INAPP_SHOWN ? "In-app shown: " : "In-app closed: ")
                    + ((app.event.data.InAppEvent) event).getInAppData().getCampaignData().getCampaignName();
        }
        if (event instanceof app.event.data.ClickEvent) return "In-app action: " + ((app.event.data.ClickEvent) event).getClickData().getAction();
        app.inapp.data.SelfHandledData data = ((app.event.data.AccountEvent) event).getDetails();
        return data == null ? "Self-handled: none" : "Self-handled: " + data.getPayload();
    }

    /**
     * Static, so it survives activity recreation within the process.
     */
    private static android.app.Application inAppCallbacksApp;

    /** The first eligible in-app of the synced campaigns, over this screen. */
    public void onInAppClick(View v) {
        inapp2.InAppHelper.Companion.getInstance().showInApp(this, marketing.getInstanceMeta().getInstanceId());
    }

    /** The events a trigger campaign waits for, through the marketing part's event tracking. */
    public void onTriggerClick(View v) {
        // Both events go through the same tracking call; the first carries a price of 120 and the
        // second no attributes.
        DataTrackingUtils.INSTANCE.trackEvent(this, marketing, "ADDED_TO_CART", new app.core.Properties().addAttribute("price", 120));
        DataTrackingUtils.INSTANCE.trackEvent(this, marketing, "CHECKOUT_STARTED", new app.core.Properties());
    }

    /** A nudge at the bottom of the screen. */
    public void onNudgeClick(View v) {
        // Unlike the other in-app calls, the nudge is looked up by instance name, not by id.
        inapp2.InAppHelper.Companion.getInstance().showNudge(this, inapp.model.NudgePosition.BOTTOM, marketing.getInstanceMeta().getInstanceName());
    }

    /** The self-handled in-app, which the app shows itself (here: its payload on the status line). */
    public void onSelfHandledClick(View v) {
        String appId = marketing.getInstanceMeta().getInstanceId();
        // The listener is built around an AccountMeta for the same app id that the request uses.
        inapp2.InAppHelper.Companion.getInstance().getSelfHandledInApp(this, appId, new inapp.plugin.PluginSelfHandledListener(new app.user.AccountMeta(appId)));
    }

    /** A test in-app asked for by a push (version 1: shown after the push's delay). */
    public void onTestInAppClick(View v) {
        Bundle push = new Bundle();
        // The request travels as JSON under the in-app push key: a campaign id, the test flag and
        // a delay of 1.
        push.putString("moe_inapp", "{\"cid\":\"test-campaign\",\"isTest\":true,\"timeDelay\":1}");
        inapp.InAppManager.INSTANCE.handlePushPayload(this, push, marketing);
    }

    // ---- document reader: core and database ----

    /**
     * Initialises the reader with the licence file the settings name (docreader.licenceFile), if any.
     * At start the outcome is shown only while the screen shows nothing else.
     */
    void initDocumentReader(boolean show) {
        // An unset key defaults to an empty name, which leaves the licence as an empty array.
        String licenceFile = settings.getProperty("docreader.licenceFile", "");
        byte[] licence = new byte[0];
        if (!licenceFile.isEmpty()) {
            try (InputStream in = getAssets().open(licenceFile)) {
                licence = in.readAllBytes();
            } catch (IOException e) {
                // A read failure is shown, but initialisation still goes ahead with the empty
                // licence.
                showStatus("Licence file: " + e.getMessage());
            }
        }
        DocumentReaderManager.getInstance().startProcessDocumentWith(this, new ByteArraySource(licence), (success, error) -> {
            // At start, show is false, so the outcome appears only while the status still holds
            // the app name set in onCreate. A result that arrives after another job has written
            // its status is dropped.
            if (show || getString(R.string.app_name).contentEquals(status.getText()))
                showStatus("Document reader " + (success ? "ready" : "not ready: " + error.getCode() + " " + error.getMessage()));
        });
    }

    public void onReaderInitClick(View v) {
        initDocumentReader(true);
    }

    /** Downloads the database the settings name (docreader.databaseId) from the database server. */
    public void onDatabaseClick(View v) {
        String id = settings.getProperty("docreader.databaseId");
        // Both progress and completion overwrite the status line, tagged with the database id from
        // the settings.
        DocumentReaderManager.getInstance().prepareDatabase(this, id, new listeners.DbProgressCallback() {
            @Override
            public void onProgress(int progress) {
                showStatus("Database " + id + ": " + progress + " %");
            }

            @Override
            public void onDbComplete(boolean success, ErrorDetails error) {
                showStatus("Database " + id + (success ? " ready" : " failed: " + error.getMessage()));
            }
        });
    }

    /** Asks the database server whether a newer database than the installed one exists. */
    public void onDatabaseCheckClick(View v) {
        String id = settings.getProperty("docreader.databaseId");
        // A null update means none is available.
        DocumentReaderManager.getInstance().checkDatabaseUpdate2(this, id, update ->
                showStatus(update == null ? "Database " + id + ": no update" : "Database " + update.databaseId + ": version " + update.version + " available"));
    }

    /** Starts a backend session; the reader refuses it until it is initialised with a licence. */
    public void onBackendSessionClick(View v) {
        DocumentReaderManager reader = DocumentReaderManager.getInstance();
        // The not-initialised notice is shown, but the session is still requested, and its
        // callback then replaces the notice.
        if (!reader.isReady()) showStatus("Backend session: document reader not initialised (" + reader.getCoreVersion() + ")");
        reader.startBackendSession(error -> showStatus(error == null ? "Backend session started" : "Backend session failed: " + error.getMessage()));
    }

    // ---- document reader: recognition ----

    /** Recognises the still image assets/docreader/document.png on the processing server of the settings. */
    public void onRecognizeClick(View v) {
        try {
            // The image bytes and a processing request for the server in the settings both travel
            // on the config passed to recognize.
            RecognizeConfig config = new RecognizeConfig("FullProcess");
            try (InputStream in = getAssets().open("docreader/document.png")) {
                config.data = in.readAllBytes();
            }
            config.listener = new ProcessRequest.RequestBuilder(0, "FullProcess")
                    .setServerUrl(settings.getProperty("docreader.processingUrl")).build();
            DocumentReaderManager.getInstance().recognize(config, (action, result, error) -> {
                // Callbacks with action 7 are not shown; all others are described.
                if (action != 7) showStatus(describeScan(action, result, error));
            });
        } catch (IOException e) {
            // Only a failure to read the asset lands here; recognition errors arrive through the
            // callback.
            showStatus("Recognition failed: " + e.getMessage());
        }
    }

    String describeScan(int action, ScanResult result, ErrorDetails error) {
        // An error wins over any result; with no error, the result is taken as present.
        if (error != null) return "Recognition failed (" + action + "): " + error.getCode() + " " + error.getMessage();
        StringBuilder text = new StringBuilder("Recognised, status ").append(result.checks.overallStatus);
        for (PageInfo page : result.pageInfos) {
            text.append("\nDocument ").append(page.width).append('x').append(page.height)
                    .append(" at ").append(page.leftTop.posX).append(',').append(page.leftTop.posY);
        }
        if (result.textSummary != null) {
            for (TagFrame image : result.textSummary.fieldValues) {
                Bitmap bitmap = image.getBitmap();
                // Each image line gives its field type, the label of its light index, its page and
                // the decoded bitmap size.
                text.append("\nImage ").append(image.fieldType).append(", ").append(CodeLabels.getCodeLabel(this, image.lightIndex)).append(", page ").append(image.pageIndex).append(": ")
                        .append(bitmap.getWidth()).append('x').append(bitmap.getHeight());
            }
        }
        if (result.pageSummary != null) {
            for (PageResult field : result.pageSummary.pages) {
                // Each page adds its name and the name of its default text field.
                text.append('\n').append(field.getName(this)).append(": ").append(field.findDefaultTextField().name);
            }
        }
        return text.toString();
    }

    // ---- document reader: scanner, crop, chip ----

    /** Scans a document with the camera; the processing server of the settings recognises the picture. */
    public void onScanClick(View v) {
        params.ScannerConfig config = new params.ScannerConfig("FullProcess");
        config.listener = new ProcessRequest.RequestBuilder(0, "FullProcess")
                .setServerUrl(settings.getProperty("docreader.processingUrl")).build();
        // The answer is posted to the UI thread. Only action 0 with a result is described in full;
        // anything else goes through describeReader.
        DocumentReaderManager.getInstance().startCamera(this, config, (action, result, error) -> runOnUiThread(() ->
                showStatus(action == 0 && result != null ? describeScan(action, result, error) : "Scan: " + describeReader(action, error))));
    }

    /** Crops the last recognised image by hand and recognises the cropped page. */
    public void onCropClick(View v) {
        DocumentReaderManager.getInstance().startCropImage(this, (action, result, error) ->
                runOnUiThread(() -> showStatus("Crop: " + describeReader(action, error))));
    }

    /** Reads a document's chip through the phone's NFC. */
    public void onChipClick(View v) {
        DocumentReaderManager.getInstance().startRfidScan(this, new ExtendedCallback() {
            @Override
            public void onRequest(int action, ScanResult result, ErrorDetails error) {
                // Every chip callback is reduced to describeReader's short text on the main
                // thread.
                runOnUiThread(() -> showStatus("Chip: " + describeReader(action, error)));
            }
        }, null);
    }

    /**
     * Action 0 reads as done and 3 as cancelled. Any other action is printed as its number, with
     * the error's code and message when there is one.
     */
    static String describeReader(int action, ErrorDetails error) {
        return action == 0 ? "done" : action == 3 ? "cancelled"
                : "action " + action + (error != null ? ", " + error.getCode() + " " + error.getMessage() : "");
    }

    // ---- face: core ----

    Bitmap faceImage(String name) {
        // Returns null when the asset is missing; BitmapFactory also returns null for bytes it
        // cannot decode.
        try (InputStream in = getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The licence file named in the settings (the face core refuses it). */
    public void onFaceLicenceClick(View v) {
        // A missing asset leaves the licence null, and null is then passed in place of a
        // LicenseInfo.
        byte[] licence = AssetReader.read(this, settings.getProperty("face.licenseFile", ""));
        AppServices.getInstance().initializeWithLicense(this, licence == null ? null : new LicenseInfo(licence), (ok, error) ->
                showStatus(ok ? "Face licence accepted" : "Face licence: " + error.getCode()
                        + (error.getLicenseDetails() == null ? "" : " (" + error.getLicenseDetails().getMessage() + ")")));
    }

    /** The same person on two pictures, online (face server) and offline (face core). */
    public void onFaceMatchClick(View v) {
        // The same two pictures go into both calls, the first marked printed and the second live.
        BitmapCachePolicy request = new BitmapCachePolicy(Arrays.asList(
                new FaceImage(faceImage("face/person1.png"), ImageType.PRINTED),
                new FaceImage(faceImage("face/person1_again.png"), ImageType.LIVE)));
        // The offline call starts only after the online answer arrives, so both similarities
        // appear on one line.
        AppServices.getInstance().processRequest(request, new BaseSettings.Builder().build(), online ->
                AppServices.getInstance().processRequest(request, new BaseSettings.Builder()
                        .setProcessingMode(ProcessingMode.OFFLINE).build(), offline ->
                        showStatus("Face match: online " + similarity(online) + ", offline " + similarity(offline))));
    }

    static String similarity(MatchFacesResponse response) {
        // An error reports its code name and message. Otherwise the first pair's similarity is
        // shown, or "no pair" when the list is empty.
        if (response.getException() != null) return response.getException().getErrorCode().name() + " " + response.getException().getMessage();
        return response.getResults().isEmpty() ? "no pair" : String.valueOf(response.getResults().get(0).getSimilarity());
    }

    /** Faces and picture quality of one picture. */
    public void onFaceDetectClick(View v) {
        ValidationResult configuration = new ValidationResult();
        List<Requirement> requirements = LightingRequirements.getAllLightingRequirements();
        // A width of 200 to 4000 is added to the full set of lighting requirements.
        requirements.add(ImageRequirements.imageWidth(200, 4000));
        configuration.setRequirements(requirements);
        AppServices.getInstance().processImage(new EncodedImage(faceImage("face/person1.png"), configuration, "detect"), result -> {
            // A non-null metadata carries the failure message and ends the handler.
            if (result.getMetadata() != null) {
                showStatus("Face detect: " + result.getMetadata().getMessage());
                return;
            }
            // The face count covers all results, but the quality lines come from the first result
            // only.
            StringBuilder text = new StringBuilder("Face detect: " + result.getResults().size() + " face");
            for (TextElement quality : result.getFirstResult().getTextFields()) {
                text.append("\n").append(quality.getText()).append(" ").append(quality.getValue()).append(" ").append(quality.getStatus());
            }
            showStatus(text);
        });
    }

    /** A person with a picture in a group, then found by another picture of them. */
    public void onFacePersonsClick(View v) {
        FaceApi api = AppServices.getInstance().getApiClient();
        // Each step starts inside the previous step's success handler: create the person, add the
        // picture, create the group, put the person in the group, then search the group with the
        // second picture. A failure at any step shows its message through FaceResult and stops the
        // chain.
        api.createPerson("Person 1", null, null, new FaceResult<Person>(person ->
                api.addPersonImage(person.getId(), new ImageUpload(new EncodedImage(faceImage("face/person1.png"), "person").toBase64()),
                        new FaceResult<PersonImage>(image -> api.createGroup("Group 1", null, new FaceResult<PersonGroup>(group -> {
                            api.editGroupPersons(group.getId(), new GroupEditRequest(new String[]{person.getId()}, null),
                                    new FaceResult<Void>(done -> api.searchPerson(new SearchRequest(new String[]{group.getId()},
                                            new EncodedImage(faceImage("face/person1_again.png"), "search").toBase64()),
                                            new FaceResult<List<PersonMatch>>(found -> showStatus(found.isEmpty() ? "Face persons: not found"
                                                    : "Face persons: found " + found.get(0).getPerson().getName() + " in "
                                                    + group.getName() + ", " + found.get(0).getSimilarity())))));
                        }))))));
    }

    /** Shows a failed face database call. */
    class FaceResult<T> implements ResultHandler<T> {
        final Consumer<T> next;

        /**
         * Wraps the next step, so every call in the chain shares one failure line.
         */
        FaceResult(Consumer<T> next) {
            this.next = next;
        }

        @Override
        public void onSuccess(T result) {
            next.accept(result);
        }

        @Override
        public void onFailure(String error) {
            showStatus("Face persons: " + error);
        }
    }

    // ---- face: capture and liveness ----

    public void onFaceCaptureClick(View v) {
        // A capture with an image reports its size; without one, the info message is shown.
        AppServices.getInstance().startFaceCapture(this, new CameraSettings.Builder().build(), payload ->
                showStatus(payload.getExtra() != null ? "Face image " + payload.getExtra().getImage().getWidth()
                        + "x" + payload.getExtra().getImage().getHeight() : "Face capture: " + payload.getInfo().getMessage()));
    }

    public void onLivenessClick(View v) {
        // The call status is added only when extra data came back.
        AppServices.getInstance().startLiveness(this, new ExtendedSettings.Builder().build(), result ->
                showStatus("Liveness " + result.getStatus() + (result.getExtra() != null
                        ? ": " + result.getExtra().getCallStatus() : "")), null);
    }

    // ---- wallet ----

    /** TapAndPayManager's request code for pushTokenize. */
    static final int PUSH_TOKENIZE_REQUEST = 8003;
    /**
     * Every wallet call sends these card values, so the token, card and wallet lookups ask about
     * the card that was added.
     */
    static final String CARD_PRODUCT = "VISA";
    static final String CARD_TYPE = "DEBIT";
    static final String CARD_LAST_DIGITS = "1111";
    static final String CARD_PAYLOAD = "4111111111111111";

    public void onGooglePayClick(View v) {
        // False means the request could not be sent. When it was sent, the answer returns through
        // onActivityResult under PUSH_TOKENIZE_REQUEST.
        boolean sent = tapAndPay.pushTokenize(CARD_PAYLOAD, CARD_PRODUCT, CARD_LAST_DIGITS, "Debit card",
                "1 Main Street", "Card Holder", "AE", "+971000000000", "Dubai");
        if (!sent) showStatus("Google Pay: not available");
    }

    public void onSamsungPayClick(View v) {
        // The availability check runs first. The outcome of addCard comes through
        // walletCardListener's onSuccess or onFailure.
        samsungPay.checkSamsungPayAvailability();
        samsungPay.addCard(CARD_PAYLOAD, CARD_PRODUCT, CARD_TYPE, walletCardListener);
    }

    public void onCardsClick(View v) {
        // The lookup answers through walletCardListener's onResult.
        samsungPay.getAllCards(CARD_LAST_DIGITS, CARD_PRODUCT, walletCardListener);
    }

    public void onWalletInfoClick(View v) {
        samsungPay.getWalletInformation(CARD_LAST_DIGITS, CARD_PRODUCT, new WalletInfoListener() {
            public void onSuccess(String walletId, String walletDeviceId) {
                showStatus("Samsung Pay wallet " + walletId + ", device " + walletDeviceId);
            }

            public void onFailure() {
                showStatus("Samsung Pay wallet: failed");
            }
        });
    }

    public void onSignatureClick(View v) {
        showStatus("App signature " + signatureHelper.getAppSignature());
    }

    /**
     * Shared by addCard and getAllCards; each of its callbacks overwrites the status line.
     */
    private final CardListener walletCardListener = new CardListener() {
        public void onResult(boolean found, String cardId) {
            showStatus(found ? "Samsung Pay card " + cardId : "Samsung Pay card: none");
        }

        public void onSuccess(String cardId) {
            showStatus("Samsung Pay card added " + cardId);
        }

        public void onFailure(int code) {
            showStatus("Samsung Pay card: failed " + code);
        }
    };

}
