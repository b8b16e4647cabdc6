/*
 * Single shared entry point of the document reader, reached through getInstance. It holds the
 * latest scan results, page results, configuration objects and the logger. Its operations check
 * their inputs and the reader state, report failures through the given callback or the log, then
 * delegate to inherited helpers, the native core or a launched activity. Session starts replace
 * sessionId and clear latestResults under lock, and database operations refuse to start while
 * dbDownloading is set. startCamera and startRfidScan set cropEnabled and busy after launching
 * their activities, and their error paths undo state through clearCallbacks and resetState.
 */
package com.ralnevio.documentreader.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.nfc.tech.IsoDep;
import android.os.IBinder;
import android.view.View;

import com.ralnevio.common.CameraPermissionsActivity;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.nfc.IsoDepTag;
import com.ralnevio.documentreader.api.params.rfid.PKDCertificate;

import app.scan.session.ScanSessionRegistry;
import app.util.FileUtils;

import callback.AbstractCallback;
import callback.ExtendedCallback;
import callback.ListenerSet;

import params.RecognizeConfig;
import params.ScannerConfig;

import docreader.config.BleImageSource;
import docreader.config.ByteArraySource;
import docreader.config.ReaderConfig;
import docreader.config.ReaderParams;
import docreader.config.ScreenCustomization;
import config.SdkSettings;

import docreader.result.ScanResult;
import docreader.result.Scenario;
import docreader.result.CoreInfo;

import documentreader.ui.internal.ScanValidator;

import app.error4.ErrorDetails;

import regula.json.ImageRequestBuilder;

import tcc.TccParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public final class DocumentReaderManager extends DocumentReaderBase {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static DocumentReaderManager instance;

    /**
     * Held by startNewSession and startBackendSession while they swap sessionId and clear
     * latestResults, so two starts cannot interleave those steps.
     */
    public final Object lock = new Object();      // lock for session start
    public final ReaderLogger logger = new ReaderLogger();

    public CoreInfo settings;
    public SdkSettings sdkSettings;
    public String hashKey;

    public List<Scenario> pageResults;
    public ReaderConfig results;
    public ScreenCustomization transceiverState;
    public ReaderParams coreConfig;   //do not clear
    // Told of each video the scanner records (file named by the session id); set by the host app.
    public WeakReference<callbacks.FileCallback> videoListener;

    /**
     * Starts with empty results and default configs, logging off until setVerbose turns it on, and
     * no callbacks.
     */
    public DocumentReaderManager() {
        latestResults = new ScanResult();
        pageResults = new ArrayList<>();
        results = new ReaderConfig();
        transceiverState = new ScreenCustomization();
        coreConfig = new ReaderParams();
        sdkSettings = new SdkSettings();
        readerConfig = new LicenseStatus();
        scannerInfo = new ValidityInfo();

        logger.enabled = false;
        clearCallbacks();
    }

    /**
     * @return instance of the DocumentReader object.
     */
    public static DocumentReaderManager getInstance() {
        if (instance == null) {
            instance = new DocumentReaderManager();
        }

        return instance;
    }

    public ScreenCustomization getTransceiver() {
        return transceiverState;
    }

    /**
     * Does nothing if the core wrapper has not been created yet; stopProcessing clears the
     * certificates again.
     */
    public void setCertificates(List<PKDCertificate> certificates) {
        if (CoreWrapper.getInstance() != null)
            CoreWrapper.getInstance().addPKDCertificates(certificates);
    }

    /**
     * Sends the cancel request by binding to the download service with flag 0, which does not
     * create the service if it is not running; the connection ignores both events. dbDownloading
     * is cleared at once, without waiting for the service, and false is returned only for a null
     * context.
     */
    public boolean cancelDatabaseDownload(Context context) {
        if (context == null) {
            return false;
        }

        Intent serviceIntent = new Intent(context, DbDownloadService.class);
        serviceIntent.putExtra("cancelDownloadTask", true);
        context.bindService(serviceIntent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        }, 0);

        dbDownloading = false;
        return true;
    }

    /**
     * Perform a database version check.
     *
     * @param context    active {@link Context}
     * @param url        database to check
     * @param completion calls when DB version is checked
     */
    public void checkDatabaseUpdate2(Context context, String url, listeners.DbCheckCallback completion) {
        // Unlike prepareDatabase, the early rejections here are only logged; completion is not
        // called for them.
        if (completion == null) {
            getInstance().logger.debug("Completion is null, ignore");
            return;
        }

        if (context == null) {
            getInstance().logger.debug("Failed: Context cannot be null");
            return;
        }

        if (url == null) {
            getInstance().logger.debug("Failed: Database cannot be null");
            return;
        }

        if (dbDownloading) {
            getInstance().logger.warn("CheckDatabaseUpdate already in progress");
            return;
        }

        checkDatabaseUpdate(context, url, completion);
    }

    public void stopProcessing() {
        if (CoreWrapper.getInstance() != null)
            CoreWrapper.getInstance().clearPKDCertificates();
    }

    /**
     * Reset session and clear stored results.
     */
    public void resetSession() {
        // Core image data is reset and the recorded video folder deleted before the status objects
        // and results are replaced.
        nativeCore.resetCoreImageData();

        if (videoPath != null)
            FileUtils.deleteRecursive(videoPath);

        readerConfig = new LicenseStatus();
        scannerInfo = new ValidityInfo();

        pageResults = new ArrayList<>();
        // The old results object is emptied before being replaced, so code still holding it sees
        // cleared data.
        if (latestResults != null)
            latestResults.clearAll();
        latestResults = new ScanResult();

        ScanSessionRegistry.clearSessions();
    }

    /**
     * Check whether offline processing is available.
     * <br><br>
     * Includes check {@link #isDatabaseReady()}
     *
     * @return true if SDK is ready.
     */
    public boolean canProcessOffline() {

        // Needs registered sessions and the BLE SDK, plus either a ready database or an active
        // session; with no database but an active session it still returns true.
        return ScanSessionRegistry.hasSessions() && getResults().isBleSdkAvailable()
                && (isDatabaseReady() || ScanSessionRegistry.isAnySessionActive());
    }

    /**
     * Check the license status, the validity info and the reader settings.
     *
     * @return true if all checks pass
     */
    public boolean isDatabaseReady() {
        // All three must hold: RFID initialized in the license status, RFID in the validity info,
        // and either the reader settings flag or the BLE SDK.
        return readerConfig.isRfidInitialized() &&
                scannerInfo.isRfid() &&
                (ReaderSettings.enabled || getInstance().getResults().isBleSdkAvailable());
    }

    /**
     * Perform a database version check and run auto update if required.
     *
     * @param context    active {@link Context}
     * @param url        database to prepare
     * @param completion calls when DB version is checked
     */
    public void prepareDatabase(Context context, String url, listeners.DbProgressCallback completion) {
        // Checks run in this order: completion, context, url, download in progress. After the
        // completion check, each failure is reported through onPrepareCompleted(false, ...) with
        // codes 400, 7 and 500 respectively.
        if (completion == null) {
            getInstance().logger.debug("Completion is null, ignore");
            return;
        }

        if (context == null) {
            getInstance().logger.debug("Failed: Context cannot be null");
            completion.onPrepareCompleted(false,
                    new ErrorDetails(400, "Context cannot be null"));
            return;
        }

        if (url == null) {
            getInstance().logger.debug("Failed: Database cannot be null");
            completion.onPrepareCompleted(false,
                    new ErrorDetails(7,
                            "Database cannot be null"));
            return;
        }

        if (dbDownloading) {
            completion.onPrepareCompleted(false, new ErrorDetails(500,
                    "prepareDatabase already in progress"));
            getInstance().logger.warn("prepareDatabase already in progress");
            return;
        }

        checkAndDownloadDatabase(context, url, completion);
    }

    /* ISO/BLE data processing block */

    /**
     * Read an NFC tag after its inputs are validated.
     *
     * @param tag            NFC tag
     * @param thrower        callback checked before reading
     * @param sourceCallback callback for rfid listener
     */
    public void processNfcTag(IUniversalNfcTag tag, AbstractCallback thrower, ListenerSet sourceCallback) {
        // When the preconditions fail, the tag is not attached and nothing further happens here.
        if (!ScanValidator.checkRfidPreconditions(thrower, tag)) {
            return;
        }

        attachNfcTag(tag, thrower, sourceCallback);
    }

    /**
     * Process images or document photograph with specified scenario.
     *
     * @param request  request configuration
     * @param callback result callback
     */
    public void recognize(RecognizeConfig request, callbacks.ProcessCallback callback) {
        getInstance().logger.debug("Called recognize method");

        // Scenario, listener and portrait settings are applied before the input type is chosen, so
        // they are set even when the request turns out empty.
        if (ScanValidator.checkInputs(callback, request)) {

            //set scenario
            getCoreConfig().setScenario(request.getScenario());

            //set listener
            ViewUtils.setListener(request.getListener());

            //set portrait
            ImageRequestBuilder.livePortrait = request.getLivePortrait();
            ImageRequestBuilder.extPortrait = request.getExtPortrait();

            // The first non-null input wins in this order: single bitmap, byte data, bitmap list,
            // image input data; a request with both a bitmap and bytes goes down the bitmap path.
            if (request.getBitmap() != null) {
                getInstance().logger.debug("recognize | Called recognize bitmap method");
                recognizeBitmap(request, callback);
            } else if (request.getData() != null) {
                getInstance().logger.debug("recognize | Called recognize pdf method");
                recognizeBytes(request, callback);
            } else if (request.getBitmaps() != null) {
                getInstance().logger.debug("recognize | Called recognize bitmaps method");
                recognizeImages(request, callback);
            } else if (request.getImageInputData() != null) {
                getInstance().logger.debug("recognize | Called recognize image input data method");
                recognizeImageData(request, callback);
            } else {
                // With no input at all, callbacks are cleared before code 4 is reported with
                // details code 400.
                clearCallbacks();
                getInstance().logger.debug("recognize | Called error: recognize parameters are empty");
                callback.onRequest(4, null,
                        new ErrorDetails(400, "The input data is incorrect")
                );
            }
        }
    }

    /**
     * Sets up the app paths and reports whether database files exist under appPath; a null context
     * or any exception gives false.
     */
    public boolean initFromLocal(Context context) {
        if (context == null) {
            return false;
        }

        initApplicationPaths(context);

        try {
            return hasDatabaseFiles(appPath);
        } catch (Exception e) {
            getInstance().logger.error(e);
        }

        return false;
    }

    @Override
    public void setVerbose(Boolean verbose) {
        // Null counts as false; the same value goes to the core's logs when the core exists, and
        // to this logger.
        if (verbose == null) {
            if (CoreWrapper.getInstance() != null)
                CoreWrapper.getInstance().setEnableLogs(false);
            getInstance().logger.enabled = false;
        } else {
            if (CoreWrapper.getInstance() != null)
                CoreWrapper.getInstance().setEnableLogs(verbose);
            getInstance().logger.enabled = verbose;
        }
    }

    @Override
    public void startNewSession() {
        // Returns without any callback when not initialized.
        if (!isReady()) {
            getInstance().logger.debug("Start new session failed: DocumentReader not init");
            return;
        }

        // Under the lock the session id is replaced, and the existing results object is emptied in
        // place rather than replaced.
        synchronized (lock) {
            sessionId = UUID.randomUUID();

            if (latestResults != null)
                latestResults.clearAll();
            else
                latestResults = new ScanResult();

            //add session title in debug mode
            if (ViewUtils.isDebugEnabled()) {
                latestResults.docTitle = sessionId.toString();
            }

            getInstance().logger.debug("Start new session, results cleared");
        }

        // After the lock is released, the core loads the session log folder for the current
        // config. setupLogging gets false, as in startBackendSession and startRfidScan; only
        // startCamera's other branch passes true.
        nativeCore.loadSessionLogFolder(getCoreConfig());
        setupLogging(false);
    }

    @Override
    public void runAutoUpdate(Context context, String url, listeners.DbProgressCallback completion) {
        // Here context and url are checked before completion, and each failure is reported only if
        // completion exists; a running download is rejected with code 500 before
        // downloadDatabaseInBackground starts.
        if (context == null) {
            getInstance().logger.debug("Show scanner failed: Context cannot be null");
            if (completion != null)
                completion.onPrepareCompleted(false, new ErrorDetails(400, "Context cannot be null"));
            return;
        }

        if (url == null) {
            getInstance().logger.debug("Completion is null, ignore");
            if (completion != null)
                completion.onPrepareCompleted(false, new ErrorDetails(400, "Database cannot be null"));
            return;
        }

        if (completion == null) {
            getInstance().logger.debug("Completion is null, ignore");
            return;
        }

        if (dbDownloading) {
            completion.onPrepareCompleted(false, new ErrorDetails(500, "runAutoUpdate already in progress"));
            return;
        }

        downloadDatabaseInBackground(context, url, completion);
    }

    public void setTccParams(TccParams params, callback.ResultCallback completion) {
        // The completion is required, and without it the call is only logged; null params and an
        // already enabled core are rejected through it.
        if (completion == null) {
            getInstance().logger.debug("===ResultCallback is null===");
            return;
        }

        if (params == null) {
            completion.onComplete(false, new ErrorDetails("Input params cannot be null"));
            return;
        }

        if (nativeCore.isEnabled()) {
            completion.onComplete(false, new ErrorDetails("Already in process"));
            return;
        }

        nativeCore.processTcc(params, completion);
    }

    /**
     * Validate the inputs, start a new session when needed and start the camera.
     *
     * @param context  activity context
     * @param params   camera params
     * @param callback callback result
     */
    public void startCamera(Context context, ScannerConfig params, callbacks.ProcessCallback callback) {
        // Any failed check clears callbacks and returns; a null scenario is stored as an empty
        // string.
        if (!ScanValidator.checkInputs(callback, params, context)) {
            clearCallbacks();
            return;
        }

        getCoreConfig().setScenario(params.getScenario() == null ? "" : params.getScenario());
        ViewUtils.setListener(params.getListener());

        // cropEnabled holds the value left by the previous startCamera, which sets it to true
        // after launching.
        if (!ScanValidator.checkScannerPreconditions(context, callback, cropEnabled, ViewUtils.getListener())) {
            clearCallbacks();
            return;
        }

        try {
            setResultCallback(callback);

            // Session handling is skipped when verification has expired. Otherwise a new session
            // starts, refused while the core is enabled, unless the current session's reader mode
            // is 2 or backend processing is set without a listener; in that case only logging is
            // set up, with true.
            if (!getInstance().getResults().isVerifyExpired()) {
                if (ViewUtils.getReaderMode(ScanSessionRegistry.getCurrentSessionFor(ViewUtils.getListener())) != 2
                        && (getCoreConfig().backendProcessing == null || ViewUtils.hasListener())) {
                    if (nativeCore.isEnabled()) {
                        callback.onRequest(4, null,
                                new ErrorDetails("Already in process"));
                        return;
                    }
                    startNewSession();
                } else {
                    setupLogging(true);
                }
            }

            ImageRequestBuilder.livePortrait = params.getLivePortrait();
            ImageRequestBuilder.extPortrait = params.getExtPortrait();

            // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-activity context; the
            // permissions activity is told which camera and which capture activity class to open.
            Intent intent = new Intent(context, CameraPermissionsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("cameraID", params.getCameraId());
            intent.putExtra("camActivityType", CaptureActivity3.class);
            context.startActivity(intent);
            cropEnabled = true;
        } catch (Exception e) {
            getInstance().logger.exception(e);
            clearCallbacks();
            callback.onRequest(4, null, new ErrorDetails(e));
            resetState();
        }
    }

    /**
     * Start backend session
     *
     * @param callback callback result
     */
    public void startBackendSession(completions.BackendSessionCompletion callback) {
        // Returns without calling the completion if the reader is not ready.
        if (!isReady()) {
            logger.debug("Start new session failed: DocumentReader not init");
            return;
        }

        synchronized (lock) {
            sessionId = UUID.randomUUID();

            if (latestResults != null)
                latestResults.clearAll();
            else
                latestResults = new ScanResult();

            // Unlike startNewSession, the title is always set to the session id, not only in debug
            // mode.
            latestResults.docTitle = sessionId.toString();

            getInstance().logger.debug("Start new backend session, results cleared");
        }

        // The core starts the backend session asynchronously and answers through callback.
        nativeCore.startBackendSessionAsync(getCoreConfig(), callback);
        setupLogging(false);
    }

    /**
     * Start new page
     */
    public void startNewPage() {
        if (!isReady()) {
            getInstance().logger.debug("Start new page failed: DocumentReader not init");
            return;
        }

        // Sends the current core config to the core; neither the session id nor the results
        // change.
        nativeCore.sendProcessParam(getCoreConfig());
    }

    /**
     * Start RFID reading
     *
     * @param context  activity context
     * @param listener callback result
     * @param source   callback for rfid listener
     */
    public void startRfidScan(Context context, ExtendedCallback listener, ListenerSet source) {
        // busy is passed in so that a scan already running is refused; it is set to true only
        // after the activity starts.
        if (!ScanValidator.checkStartPreconditions(context, listener, busy)) {
            return;
        }

        try {
            setResultCallback(listener);
            setupLogging(false);
            // Both listeners are stored on transceiver before the activity launches.
            transceiver.certificateProvider = source;
            transceiver.resultListener = listener;
            Intent intent = new Intent(context, RfidActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // With NFC enabled, CLEAR_TASK together with NEW_TASK clears the existing task before
            // RfidActivity starts.
            if (getResults().isNfcEnabled())
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            context.startActivity(intent);
            busy = true;
        } catch (Exception e) {
            getInstance().logger.exception(e);
            listener.onRequest(4, null, new ErrorDetails(e));
            resetState();
        }
    }

    /**
     * Pass raw image data with a JSON request to the core
     *
     * @param image    raw image
     * @param json     request JSON
     * @param service  service name
     * @param callback result callback
     */
    public void processRawData(byte[] image, JSONObject json, String service, completions.RawDataCompletion callback) {
        // Hands the image, JSON and service name to the core's package; processRequest then
        // finalizes the package asynchronously.
        nativeCore.addDataToPackage(image, json, service, callback);
    }

    /**
     * Pass an image request to the core
     *
     * @param request request completion
     */
    public void processRequest(completions.RequestCompletion request) {
        nativeCore.finalizePackageAsync(request);
    }

    public ReaderConfig getResults() {
        return results;
    }

    /**
     * @return core library version;
     */
    public String getCoreVersion() {
        // Before initialization, the fixed text "Not initialized" is returned instead of the
        // license message.
        return isReady() ? readerConfig.getMessage() : "Not initialized";
    }

    /**
     * The two start methods differ only in the source type passed to initDocumentReader.
     */
    public void startProcessDocument(Context context, BleImageSource source, listeners.InitCompletionCallback completion) {
        initDocumentReader(context, source, completion);
    }

    public void startProcessDocumentWith(Context context, ByteArraySource source, listeners.InitCompletionCallback completion) {
        initDocumentReader(context, source, completion);
    }

    public ValidityInfo getSettingsState() {
        return scannerInfo;
    }

    /* API INTERNAL INTERFACES */

    //NFC

    public void processIsoDep(IsoDep tag, AbstractCallback callback, ListenerSet source) {
        // Wraps the platform IsoDep so it goes through the same precondition checks in
        // processNfcTag.
        processNfcTag(new IsoDepTag(tag), callback, source);
    }

    //Settings

    public SdkSettings getSdkSettings() {
        return sdkSettings;
    }

    //SDK click listener

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //Core config

    @Override
    public ReaderParams getCoreConfig() {
        return coreConfig;
    }

    //Listener

    public void setListener(listeners.ActivityCallback listener) {
        // Held weakly, so the reader does not keep the listener alive.
        this.activityRef = new WeakReference<>(listener);
    }

    public void initializeCore(Context context) {
        // Same effect as reinitializeCore: both only call finishActivity.
        finishActivity(context);
    }

    @Override
    public boolean isReady() {
        // Ready needs both a created core wrapper and a true status in the license status object.
        return CoreWrapper.getInstance() != null && readerConfig.isStatus();
    }

    public void reinitializeCore(Context context) {
        finishActivity(context);
    }
}
