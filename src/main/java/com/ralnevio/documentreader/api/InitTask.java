/*
 * Performs the reader's startup sequence when run. It first gets a persisted user id or creates
 * one. It then installs a new transceiver as the core's sender and sends a license request to the
 * core. Finally it parses the JSON reply into scenarios, validity info, license status and core
 * info. The transceiver and the scenario list go to the listener on whatever thread calls run. The
 * final license result is always posted through the main executor captured in the constructor. A
 * reply that fails to parse, or a context that has been cleared, yields a result of three nulls.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;
import docreader.config.ImageSource;
import app.valvono.MediaUtils;
import regula.json.RequestBuilder;
import docreader.result.CoreInfo;
import docreader.result.Scenario;
import app.scan.session.ScanSessionRegistry;

public class InitTask implements Runnable {

    /**
     * Key in the default shared preferences under which the generated user id is stored and read
     * back on later runs.
     */
    public final String userIdKey = "RGLUserID";
    public final ImageSource params;
    /**
     * Held weakly so the pending task does not keep the context alive; run checks it again before
     * building the license request.
     */
    public WeakReference<Context> contextRef;
    public final InitListener listener;
    public final Executor executor;

    public InitTask(Context context, ImageSource params, InitListener listener) {
        super();

        this.contextRef = new WeakReference<>(context);
        this.params = params;
        this.listener = listener;

        // Captured here because run reports every license result through this executor, so
        // onLicenseResult lands on the main thread.
        this.executor = ContextCompat.getMainExecutor(context);

        // Sets the global NFC flag from whether the device has an NFC adapter at all;
        // getDefaultAdapter returns null when there is no NFC hardware, whether or not NFC is
        // switched on.
        ReaderSettings.enabled = NfcAdapter.getDefaultAdapter(context) != null;
    }

    @Override
    public void run() {
        DocumentReaderManager.getInstance().logger.debug("doInBackground initialization in InitTask");

        Context context;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(contextRef.get());
        String userId = preferences.getString(userIdKey, null);

        if(userId == null){
            //Get id of device if UserID is not found
            String deviceId =Settings.Secure.getString(contextRef.get().getContentResolver(), Settings.Secure.ANDROID_ID);
            // A name-based UUID over the device id gives the same user id on every first run on
            // one device; String.valueOf turns a null device id into the text "null" instead of
            // throwing.
            userId = UUID.nameUUIDFromBytes(String.valueOf(deviceId).getBytes()).toString();
            preferences.edit().putString(userIdKey, userId).apply();
        }

        UniversalDataTransceiver transceiver = new UniversalDataTransceiver();
        CoreWrapper.getInstance().setSender(transceiver);

        // The listener receives the transceiver before the core processes the request below, so it
        // can hook up the sender first.
        listener.onTransceiverReady(transceiver);

        if (contextRef != null && (context = contextRef.get()) != null) {
            String request = RequestBuilder.buildRequest(
                    DocumentReaderManager.getInstance().storagePath,
                    DocumentReaderManager.getInstance().appPath,
                    params,
                    userId);

            // Sends the JSON request together with the bundled resource asset; the reply string is
            // parsed as JSON below.
            String result = CoreWrapper.getInstance().process(
                    context,
                    12100,
                    MediaUtils.readAsset(context, "Regula/resource.dat"),
                    request);

            DocumentReaderManager.getInstance().logger.debug("License result: " + result);
            // Stays null when parsing throws, which routes to the invalid-license report instead
            // of the success path.
            JSONObject license = null;
            try {
                license = new JSONObject(result);
            } catch (Exception e) {
                DocumentReaderManager.getInstance().logger.error(e);
            }
            if(license == null){
                executor.execute(this::reportInvalidLicense);
            } else {
                List<Scenario> scenarios = new ArrayList<>();
                JSONArray scenariosJSON = license.optJSONArray("scenario");
                if (scenariosJSON != null) {
                    // Each scenario name is turned into a session by the registry, and names it
                    // returns null for are skipped. The list can therefore be shorter than the
                    // array, and it is empty when the "scenario" array is missing.
                    for (int i = 0; i < scenariosJSON.length(); i++) {
                        String scenario = scenariosJSON.optString(i);
                        Scenario newScenario = ScanSessionRegistry.createSession(scenario);
                        if (newScenario == null) continue;
                        scenarios.add(newScenario);
                    }
                }
                // Delivered directly on the running thread, so it reaches the listener before the
                // license result posted below.
                listener.onScenariosLoaded(scenarios);
                DocumentReaderManager.getInstance().logger.debug("API version: 7.1.9667");
                ValidityInfo validityInfo = new ValidityInfo();
                LicenseStatus licenseStatus = new LicenseStatus();
                // Validity reads the nested "license" object, while the status parser is given the
                // whole reply and does its own nested lookups.
                validityInfo.parse(license.optJSONObject("license"));
                licenseStatus.parse(license);
                CoreInfo coreInfo = CoreInfo.parse(license.optJSONObject("coreInfo"));
                executor.execute(() -> reportLicenseSuccess(validityInfo, licenseStatus, coreInfo));
            }
        } else {
            executor.execute(this::reportLicenseUnavailable);
        }
    }

    private void reportLicenseUnavailable() {
        listener.onLicenseResult(null, null, null);
    }

    private void reportInvalidLicense() {
        listener.onLicenseResult(null, null, null);
    }

    private void reportLicenseSuccess(ValidityInfo validityInfo, LicenseStatus licenseStatus, CoreInfo coreInfo) {
        listener.onLicenseResult(validityInfo, licenseStatus, coreInfo);
    }

    public interface InitListener {
        void onTransceiverReady(UniversalDataTransceiver sender);
        void onScenariosLoaded(List<Scenario> scenarios);
        void onLicenseResult(ValidityInfo validityInfo, LicenseStatus licenseStatus, CoreInfo coreInfo);
    }

}
