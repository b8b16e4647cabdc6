/*
 * Brings up the native core and its database, starts recognition, crop and NFC work, and routes
 * results to the caller. Initialization hops threads: initDocumentReader checks its input,
 * runInitialization sets paths and migrates files on a worker, initializeCore creates the native
 * wrapper and installs the database on another worker, and validateAndInit starts an InitTask
 * whose InitCallback reports back. Recognition goes to the native core, or, when ViewUtils has a
 * listener, becomes JSON sent through a ProcessRequest on processExecutor. The session callback,
 * file logger and crash handler are torn down together by resetState.
 */
package com.ralnevio.documentreader.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Base64;
import android.view.View;

import app.camera.BaseStringHolder;
import app.valvono.MediaUtils;
import app.network2.ProcessRequest;
import app.util.AppLogger;
import app.util.CrashHandler;
import app.util.FileUtils;
import app.util.LogFormatter;

import callback.AbstractCallback;
import callback.ListenerSet;

import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.params.ImageInputData;

import androidx.core.content.ContextCompat;

import params.RecognizeConfig;

import docreader.config.BleImageSource;
import docreader.config.ByteArraySource;
import docreader.config.ImageSource;
import result.ScanError;
import docreader.result.ScanResult;

import documentreader.ui.internal.ScanValidator;

import app.error4.ErrorDetails;

import regula.json.DefaultProcessingRequest;
import regula.json.ImageCaptureParams;
import regula.json.ImageRequestBuilder;
import regula.json.OneShotProcessingRequest;
import regula.json.PathConfig;
import regula.json.ProcessingInput;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.FileHandler;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public abstract class DocumentReaderBase extends BaseStringHolder implements DocReaderCallbacks {
    /**
     * Cached pool shared by the three ...Async methods; each JSON request runs on a pooled thread,
     * so several requests can run at the same time.
     */
    private final ExecutorService processExecutor = Executors.newCachedThreadPool();

    public UUID sessionId;
    public UniversalDataTransceiver transceiver;
    /**
     * Raised when a database check or download starts, and cleared by the failure branches and by
     * the completion handlers (onDbCheckResult, DbPrepareCallback, ProcessCallback).
     */
    public boolean dbDownloading = false;
    public boolean busy;
    public boolean cropEnabled;
    public ScanResult latestResults;
    public WeakReference<listeners.ActivityCallback> activityRef;
    /**
     * Callback of the running session: set by setResultCallback, read by sendResult and
     * finishWithResult, and cleared by resetState.
     */
    public callbacks.ProcessCallback activeCallback;
    public View.OnClickListener clickListener;
    /**
     * Opened by setupLogging and closed by closeLogger; logFile holds the path it writes to.
     */
    public FileHandler logFileHandler;
    public File logFile;
    /**
     * One native core per instance; while isEnabled is true, new recognitions are refused and
     * attachNfcTag starts no read.
     */
    public final CoreProcessor nativeCore;
    public String storagePath;
    public String appPath;
    public String videoPath;
    public ValidityInfo scannerInfo;
    public LicenseStatus readerConfig;
    /**
     * Completion of the initialization in progress; non-null means one is running, and
     * InitCallback reports the license result to it and then clears it.
     */
    public listeners.InitCompletionCallback initCallback;

    {
        nativeCore = new CoreProcessor();
    }

    /**
     * Result of initializeCore: ready with null details on success, otherwise false together with
     * an error.
     */
    public interface ResultCallback {
        void onResult(boolean ready, ErrorDetails details);
    }

    /**
     * Ready gives null details; not ready gives error code 0 with a fixed message.
     */
    public static void deliverInitResult(ResultCallback callback, boolean isReady) {
        callback.onResult(isReady, isReady ? null : new ErrorDetails(0, "Cannot create native wrapper"));
    }

    /**
     * Makes sure the native wrapper exists and its database is installed. The callback runs
     * synchronously on the caller's thread when the context is null, the wrapper already exists or
     * setup throws; otherwise it runs later on the main thread, after DatabaseInstaller.install
     * finishes on a new worker thread. source may be null, as the database flows pass it.
     */
    public void initializeCore(final Context context, final ImageSource source, final ResultCallback callback) {
        if (context == null) {
            callback.onResult(false, new ErrorDetails("Context cannot be null"));
            return;
        }

        CoreWrapper existingWrapper = CoreWrapper.getInstance();
        if (existingWrapper != null) {
            callback.onResult(true, (ErrorDetails) null);
            return;
        }
        try {
            // appPath must be set here because the worker below passes it to
            // DatabaseInstaller.install.
            initApplicationPaths(context);
            CoreWrapper.ensureInstance();
            setVerbose(DocumentReaderManager.getInstance().getCoreConfig().log);
        } catch (Exception e) {
            helper.logError(e);
            callback.onResult(false, new ErrorDetails(e));
            return;
        }

        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                DatabaseInstaller.install(context, appPath, source);
                // Readiness is checked again after the install instead of being assumed from
                // ensureInstance.
                final boolean isReady = CoreWrapper.getInstance() != null;
                // Delivered on the main thread, so validateAndInit and the database flows continue
                // there.
                ContextCompat.getMainExecutor(context).execute(new Runnable() {
                    @Override
                    public void run() {
                        deliverInitResult(callback, isReady);
                    }
                });
            }
        });
    }

    /**
     * Starts the manual crop screen for the latest results. Failures reach the callback with
     * status 4, posted to the main thread; on success the callback is kept as activeCallback so a
     * later sendResult or finishWithResult reaches it.
     */
    public void startCropImage(Context context, callbacks.ProcessCallback callback) {
        if (!ScanValidator.checkScannerStart(context, callback, cropEnabled)) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());

        // Manual crop must be enabled in the core config and latestResults must exist; either
        // failure ends the call before any session state changes.
        if (!DocumentReaderManager.getInstance().getCoreConfig().isManualCropEnabled()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyManualCropDisabled(callback);
                }
            });
            return;
        }
        if (latestResults == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyNoLatestResults(callback);
                }
            });
            return;
        }

        try {
            setResultCallback(callback);
            // false opens android_log.txt in the session log folder instead of a timestamped file.
            setupLogging(false);

            Intent intent = new Intent(context, CropImageActivity.class);
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context needs FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            helper.logError(e);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyCropError(callback, e);
                }
            });
            // Undoes the callback and logging set above, so a failed start leaves no session
            // behind.
            resetState();
        }
    }

    public static void notifyManualCropDisabled(callbacks.ProcessCallback callback) {
        callback.onRequest(4, null,
                new ErrorDetails(500, "ManualCrop setting is not turn on in the processParams"));
    }

    public static void notifyNoLatestResults(callbacks.ProcessCallback callback) {
        callback.onRequest(4, null,
                new ErrorDetails(500, "Latest document reader results are empty"));
    }

    public static void notifyCropError(callbacks.ProcessCallback callback, Exception e) {
        callback.onRequest(4, null, new ErrorDetails(e));
    }

    /**
     * Besides the two static portrait values, drops the ViewUtils listener; without it, the
     * recognize methods go to the native core instead of the JSON path.
     */
    public void clearCallbacks() {
        ImageRequestBuilder.livePortrait = null;
        ImageRequestBuilder.extPortrait = null;
        ViewUtils.setListener(null);
    }

    /**
     * transceiver must be non-null here, as it is dereferenced before any check. The read is
     * started only when the native core does not report isEnabled.
     */
    public void attachNfcTag(IUniversalNfcTag tag, AbstractCallback callback, ListenerSet certListener) {
        transceiver.resultListener = callback;
        transceiver.certificateProvider = certListener;
        transceiver.nfcTag = tag;
        if (nativeCore.isEnabled()) return;
        ReaderSettings.maxWidth = false;
        nativeCore.readRfid(tag, (stage, results, error) -> onNfcResult(callback, stage, results, error));
    }

    /**
     * Forwards the result to the caller when one was given, then unbinds the tag and both
     * listeners from the transceiver.
     */
    private void onNfcResult(AbstractCallback callback, int stage, ScanResult results, ErrorDetails exception) {
        if (callback != null) {
            callback.onRequest(stage, results, exception);
        }
        transceiver.nfcTag = null;
        transceiver.certificateProvider = null;
        transceiver.resultListener = null;
    }

    /**
     * Detaches the logger from helper and AppLogger before closing the handler, so nothing keeps
     * writing to the closed file; returns at once when no handler was ever opened.
     */
    public void closeLogger() {
        if (logFileHandler == null) {
            return;
        }
        helper.setLogger(null);
        AppLogger.setDelegate(null);
        logFileHandler.close();
        logFile = null;
    }

    /**
     * Undoes the CrashHandler installed by setupLogging by putting back the handler it wraps; any
     * other default handler, or a CrashHandler wrapping null, is left in place.
     */
    public final void restoreUncaughtHandler() {
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        if (defaultHandler instanceof CrashHandler) {
            Thread.UncaughtExceptionHandler originalHandler = ((CrashHandler) defaultHandler)
                    .getDefaultHandler();
            if (originalHandler != null) {
                Thread.setDefaultUncaughtExceptionHandler(originalHandler);
            }
        }
    }

    /**
     * setPackage limits the finishActivity broadcast to this app's own package; the session is
     * then reset.
     */
    public void finishActivity(Context context) {
        Intent intent = new Intent("finishActivity");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        resetState();
    }

    /**
     * Ends the session: drops the callback, click listener and NFC bindings, clears the crop and
     * busy flags, closes the log and restores the crash handler; the steps with nothing to undo
     * return early.
     */
    public void resetState() {
        activeCallback = null;
        clickListener = null;
        clearTransceiver();
        cropEnabled = false;
        busy = false;
        closeLogger();
        restoreUncaughtHandler();
    }

    /**
     * Each path is set only while still null, so later calls keep the earlier values. storagePath
     * lives under the external app files directory, appPath and videoPath under the internal one.
     */
    public void initApplicationPaths(Context context) {
        helper.logInfo("initApplicationPath");
        if (this.storagePath == null) {
            this.storagePath = new File(context.getExternalFilesDir(null), "Regula").getPath();
        }
        if (this.appPath == null) {
            this.appPath = new File(context.getFilesDir(), "Regula").getPath();
        }
        if (this.videoPath == null) {
            this.videoPath = new File(context.getFilesDir(), "ProcessingVideo").getPath();
        }
    }

    public void clearTransceiver() {
        if (transceiver == null) {
            return;
        }
        transceiver.certificateProvider = null;
        transceiver.nfcTag = null;
        transceiver.resultListener = null;
    }

    /**
     * Entry point for initialization. A null completion is only logged. An already-ready reader, a
     * null context and a null source are reported at once with isReady() and an error (500, 400,
     * 400).
     */
    public void initDocumentReader(Context context, ImageSource source, listeners.InitCompletionCallback initCompletion) {
        if (initCompletion == null) {
            helper.logInfo("===IDocumentReaderInitCompletion is null===");
            return;
        }
        if (isReady()) {
            helper.logInfo("===Document Reader initialized already===");
            // isReady() is true on this branch, so the caller receives true together with an
            // error.
            initCompletion.onComplete(isReady(), new ErrorDetails(500, "Document Reader initialized already"));
            return;
        } else {
            helper.logInfo("===Document Reader init started===");
        }
        if (context == null) {
            helper.logInfo("Context passed is null, exiting");
            initCompletion.onComplete(isReady(), new ErrorDetails(400, "Context passed is null"));
            return;
        }
        if (source == null) {
            helper.logInfo("Config passed is null, exiting");
            initCompletion.onComplete(isReady(), new ErrorDetails(400, "Config passed is null"));
            return;
        }
        // initCallback is replaced before the check, so a second call during a running init takes
        // over the license result instead of starting a second run.
        boolean initializing = initCallback != null;
        initCallback = initCompletion;
        if (initializing) {
            return;
        }
        // Preparation runs on a worker, then startInitialization runs on the main thread.
        runInitialization(context, new Runnable() {
            @Override
            public void run() {
                startInitialization(context, source, initCompletion);
            }
        });
    }

    /**
     * The initCompletion captured here belongs to the first caller; validateAndInit reports its
     * failures there, while the license result goes to whatever initCallback holds at that time.
     */
    private void startInitialization(final Context context, final ImageSource source, final listeners.InitCompletionCallback initCompletion) {
        initializeCore(context, source, new ResultCallback() {
            @Override
            public void onResult(boolean ready, ErrorDetails details) {
                validateAndInit(initCompletion, source, context, ready, details);
            }
        });
    }

    /**
     * Runs on the main thread after initializeCore. Any error detail from it is replaced by a
     * generic error with code 0; the license data and Bluetooth hardware id are then checked
     * before InitTask runs on a new single-thread executor with an InitCallback bound to this
     * reader.
     */
    private void validateAndInit(listeners.InitCompletionCallback initCompletion, ImageSource source, Context context, boolean ready, ErrorDetails details) {
        helper.logInfo("completed prepareInitialization");
        if (details != null) {
            initCompletion.onComplete(false, new ErrorDetails(0, "Cannot create native wrapper"));
            return;
        }
        if (!ready) {
            initCompletion.onComplete(false, new ErrorDetails(500, "Native wrapper is not ready"));
            return;
        }
        // A byte-array source must carry data; null data ends init with code 400.
        if (source instanceof ByteArraySource &&
                ((ByteArraySource) source).getData() == null) {
            helper.logInfo("Result_License passed is null, exiting");
            initCompletion.onComplete(isReady(),
                    new ErrorDetails(400, "License passed is null"));
            return;
        }
        if (source instanceof BleImageSource) {
            BleImageSource bleSource = (BleImageSource) source;
            // The null wrapper is tested first so getHardwareId is never called on null; a
            // hardware id of 0 counts as failure.
            if (bleSource.getBleWrapper() == null ||
                    bleSource.getBleWrapper().getHardwareId() == 0) {
                helper.logInfo("Failure to get hardwareID from bluetooth device");
                initCompletion.onComplete(isReady(), new ErrorDetails(400, "Failure to get hardwareID from bluetooth device"));
                return;
            }
        }
        ExecutorService initializer = Executors.newSingleThreadExecutor();
        initializer.execute(new InitTask(context, source, new InitCallback(this)));
    }

    /**
     * Runs finishPreparation on a new worker thread, keeping the file work off the caller's
     * thread.
     */
    public void runInitialization(final Context context, final Runnable action) {
        helper.logInfo("prepareInitialization");
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                finishPreparation(context, action);
            }
        });
    }

    /**
     * Order matters: paths must be set before performMigration reads storagePath and appPath, and
     * the video folder is cleared before action is handed to the main thread.
     */
    private void finishPreparation(Context context, Runnable action) {
        initApplicationPaths(context);
        performMigration(context);
        FileUtils.deleteRecursive(this.videoPath);
        Executor mainExecutor = ContextCompat.getMainExecutor(context);
        mainExecutor.execute(action);
    }

    /**
     * Recognizes one bitmap. After the precondition and busy checks, a ViewUtils listener switches
     * to the JSON path with the listener's config while keeping the request's image info and
     * one-shot setting; otherwise the native core runs it with code 12104.
     */
    public void recognizeBitmapWithCore(final Bitmap bitmap, final OneShotProcessingRequest request,
                                        final callbacks.ProcessCallback callback) {
        if (ScanValidator.checkPreconditions(callback, ViewUtils.getListener(), bitmap, request)) {
            if (!canStartRecognition(callback)) return;
            if (ViewUtils.hasListener()) {
                OneShotProcessingRequest updated = new OneShotProcessingRequest(request.getImageInfo(),
                        ViewUtils.getListener().getConfig(), request.getOneShot());
                processBitmapsAsync(new Bitmap[]{bitmap}, updated, callback);
                return;
            }
            nativeCore.recognizeBitmap(12104, bitmap, request, callback);
        }
    }

    /**
     * This method and the next three skip canStartRecognition and the listener path and go
     * straight to the native core.
     */
    public void recognizeCoreImages(CoreImageData[] images, ImageCaptureParams params, callbacks.ProcessCallback callback) {
        if (!ScanValidator.checkPreconditionsWithInputs(callback, images, params)) return;

        OneShotProcessingRequest oneShot = new OneShotProcessingRequest(params, DocumentReaderManager.getInstance().getCoreConfig());
        nativeCore.recognizeCoreImages(12104, images, oneShot, callback);
    }

    /**
     * Returns false when the preconditions fail, otherwise whatever the native core returns.
     */
    public boolean recognizeBitmapToResult(final Bitmap bitmap, ImageCaptureParams params, callbacks.ProcessCallback callback) {
        if (!ScanValidator.checkPreconditionsWithInputs(callback, bitmap, params)) return false;
        OneShotProcessingRequest oneShot = new OneShotProcessingRequest(params, DocumentReaderManager.getInstance().getCoreConfig());
        return nativeCore.recognizeBitmap(12101, bitmap, oneShot, callback);
    }

    public void processBytes(byte[] data, ImageCaptureParams params, callbacks.ProcessCallback callback) {
        if (!ScanValidator.checkPreconditionsWithInputs(callback, data, params)) return;
        nativeCore.recognizeFrame(data, params, callback);
    }

    public void processCoreImages(CoreImageData[] images, ImageCaptureParams params, callbacks.ProcessCallback callback) {
        if (!ScanValidator.checkPreconditionsWithInputs(callback, images, params)) return;
        // Uses a DefaultProcessingRequest with code 12101, where recognizeCoreImages uses a
        // one-shot request with code 12104.
        DefaultProcessingRequest defaultRequest = new DefaultProcessingRequest(params, DocumentReaderManager.getInstance().getCoreConfig());
        nativeCore.recognizeCoreImages(12101, images, defaultRequest, callback);
    }

    /**
     * Asks DbDownloadService, with checkOnly set, whether the database has an update. The callback
     * gets null on any failure before the service starts, otherwise the service's reply through a
     * MessengerHandler.
     */
    public void checkDatabaseUpdate(final Context context, final String databaseId, listeners.DbCheckCallback callback) {
        dbDownloading = true;
        initializeCore(context, null, new ResultCallback() {
            @Override
            public void onResult(boolean ready, ErrorDetails details) {
                startDbCheck(callback, context, databaseId, ready, details);
            }
        });
    }

    /**
     * Each early exit lowers dbDownloading, because checkDatabaseUpdate raised it before
     * initializeCore.
     */
    private void startDbCheck(final listeners.DbCheckCallback callback, Context context, String databaseId, boolean ready, ErrorDetails details) {
        if (details != null) {
            dbDownloading = false;
            callback.onResult(null);
            return;
        }
        if (!ready) {
            dbDownloading = false;
            callback.onResult(null);
            return;
        }
        try {
            Intent intent = new Intent(context, DbDownloadService.class);
            // The reply arrives as arg1 3 on this handler, which lowers the flag through
            // onDbCheckResult.
            MessengerHandler messengerHandler = new MessengerHandler(new listeners.DbCheckCallback() {
                @Override
                public void onResult(ScanError result) {
                    onDbCheckResult(callback, result);
                }
            });
            // The Messenger lets the service send replies back to messengerHandler, which binds to
            // the looper of the thread running this method.
            intent.putExtra("Messenger", new Messenger(messengerHandler));
            intent.putExtra("databaseId", databaseId);
            intent.putExtra("checkOnly", true);
            context.startService(intent);

        } catch (Exception e) {
            dbDownloading = false;
            callback.onResult(null);
        }
    }

    private void onDbCheckResult(listeners.DbCheckCallback callback, ScanError result) {
        dbDownloading = false;
        callback.onResult(result);
    }

    /**
     * Initializes the core and then the native database setup; ProcessCallback decides from the
     * result whether a download follows.
     */
    public void checkAndDownloadDatabase(final Context context, final String databaseId, listeners.DbProgressCallback callback) {
        dbDownloading = true;
        initializeCore(context, null, new ResultCallback() {
            @Override
            public void onResult(boolean ready, ErrorDetails details) {
                prepareDatabase(callback, context, databaseId, ready, details);
            }
        });
    }

    private void prepareDatabase(final listeners.DbProgressCallback callback, Context context, String databaseId, boolean ready, ErrorDetails details) {
        if (details != null) {
            dbDownloading = false;
            callback.onDbComplete(false, details);
            return;
        }
        if (!ready) {
            dbDownloading = false;
            callback.onDbComplete(false, new ErrorDetails(500, "Native wrapper is not ready"));
            return;
        }
        // initAsync gets both paths; its result goes to ProcessCallback, which may call
        // downloadDatabaseInBackground.
        nativeCore.initAsync(new PathConfig(storagePath, appPath),
                new ProcessCallback(this, context, databaseId, callback));
    }

    /**
     * Reports status 4 and returns false while the native core says isEnabled. Otherwise loads the
     * session log folder if none is set yet, since setupLogging(false) writes there, and returns
     * true.
     */
    public boolean canStartRecognition(callbacks.ProcessCallback callback) {
        if (nativeCore.isEnabled()) {
            callback.onRequest(4, null,
                    new ErrorDetails("Recognition already in process"));
            return false;
        }
        if (getCoreConfig().sessionLogFolder == null) {
            nativeCore.loadSessionLogFolder(getCoreConfig());
        }
        return true;
    }

    /**
     * request is dereferenced below, so a null request has to be stopped by checkPreconditions,
     * which gets null images in that case. With a listener, the config comes from
     * request.getOptions() rather than from the listener.
     */
    public void recognizeImages(RecognizeConfig request, callbacks.ProcessCallback callback) {
        Bitmap[] images = request != null ? request.getBitmaps() : null;
        if (!ScanValidator.checkPreconditions(callback, ViewUtils.getListener(), images)) return;
        if (!canStartRecognition(callback)) return;

        OneShotProcessingRequest defaultRequest = new OneShotProcessingRequest(
                DocumentReaderManager.getInstance().getCoreConfig(),
                request.getMode());

        if (ViewUtils.hasListener()) {
            OneShotProcessingRequest updated = new OneShotProcessingRequest(request.getOptions().getConfig(),
                    request.getMode());
            processBitmapsAsync(images, updated, callback);
            return;
        }
        nativeCore.recognizeBitmaps(images, defaultRequest, callback);
    }

    public void recognizeBitmap(RecognizeConfig request, callbacks.ProcessCallback callback) {
        Bitmap image = request != null ? request.getBitmap() : null;
        if (!ScanValidator.checkPreconditions(callback, ViewUtils.getListener(), image, request))
            return;
        // The bitmap's width and height become the capture params; recognizeBitmapWithCore repeats
        // the precondition check and does the busy check.
        ImageCaptureParams params = new ImageCaptureParams(image.getWidth(), image.getHeight(), 254);
        OneShotProcessingRequest oneShot = new OneShotProcessingRequest(params, DocumentReaderManager.getInstance().getCoreConfig(), request.getMode());
        recognizeBitmapWithCore(image, oneShot, callback);
    }

    /**
     * Same flow as recognizeImages for raw bytes: busy check, then either the listener's JSON path
     * or the native binary call.
     */
    public void recognizeBytes(RecognizeConfig request, callbacks.ProcessCallback callback) {
        byte[] data = request != null ? request.getBytes() : null;
        if (!ScanValidator.checkPreconditions(callback, ViewUtils.getListener(), data, request))
            return;
        if (!canStartRecognition(callback)) return;

        OneShotProcessingRequest defaultRequest = new OneShotProcessingRequest(
                DocumentReaderManager.getInstance().getCoreConfig(),
                request.getMode());

        if (ViewUtils.hasListener()) {
            OneShotProcessingRequest updated = new OneShotProcessingRequest(ViewUtils.getListener().getConfig(),
                    request.getMode());
            processBytesAsync(data, updated, callback);
            return;
        }
        nativeCore.recognizeBinary(data, defaultRequest, callback);
    }

    /**
     * Same flow for ImageInputData inputs, which the JSON path passes to the builder without
     * re-encoding.
     */
    public void recognizeImageData(RecognizeConfig request, callbacks.ProcessCallback callback) {
        ImageInputData[] inputs = request != null ? request.getImageInputs() : null;
        if (!ScanValidator.checkPreconditions(callback, ViewUtils.getListener(), inputs))
            return;
        if (!canStartRecognition(callback)) return;

        OneShotProcessingRequest defaultRequest = new OneShotProcessingRequest(
                DocumentReaderManager.getInstance().getCoreConfig(),
                request.getMode());

        if (ViewUtils.hasListener()) {
            OneShotProcessingRequest updated = new OneShotProcessingRequest(ViewUtils.getListener().getConfig(),
                    request.getMode());
            processImageDatasAsync(updated, inputs, callback);
            return;
        }
        nativeCore.recognizeImageInputs(inputs, defaultRequest, callback);
    }

    /**
     * Sends latestResults to the active callback with the given status.
     */
    public void sendLastResult(int status, ErrorDetails exception) {
        sendResult(status, latestResults, exception);
    }

    public void sendResult(int status, ScanResult results, ErrorDetails exception) {
        dispatchResult(activeCallback, status, results, exception);
    }

    /**
     * Statuses 3 and 6 end the session, so resetState runs before the callback, and a new session
     * started from inside onRequest is not undone. A null callback only skips the notification.
     */
    public void dispatchResult(callbacks.ProcessCallback callback, int status, ScanResult results, ErrorDetails exception) {
        if (status == 3 || status == 6) {
            resetState();
        }
        if (callback != null) {
            callback.onRequest(status, results, exception);
        }
    }

    /**
     * Third step of the download flow: runs initializeCore again, then starts DbDownloadService on
     * the main thread with a DbPrepareCallback that lowers dbDownloading on completion.
     */
    public void downloadDatabaseInBackground(final Context context, final String databaseId, final listeners.DbProgressCallback callback) {
        dbDownloading = true;

        initializeCore(context, null, new ResultCallback() {
            @Override
            public void onResult(boolean ready, ErrorDetails details) {
                postDbDownload(callback, context, databaseId, ready, details);
            }
        });
    }

    private void postDbDownload(final listeners.DbProgressCallback callback, final Context context, final String databaseId, boolean ready, ErrorDetails details) {
        if (details != null) {
            dbDownloading = false;
            callback.onDbComplete(false, details);
            return;
        }
        if (!ready) {
            dbDownloading = false;
            callback.onDbComplete(false, new ErrorDetails(500, "Native wrapper is not ready"));
            return;
        }
        // Posting to the main looper makes the MessengerHandler built in startDbDownload bind to
        // the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                startDbDownload(context, callback, databaseId);
            }
        });
    }

    /**
     * Unlike the check flow, this passes appPath and storagePath to the service and sets no
     * checkOnly flag.
     */
    private void startDbDownload(Context context, final listeners.DbProgressCallback callback, String databaseId) {
        try {
            Intent intent = new Intent(context, DbDownloadService.class);
            MessengerHandler messengerHandler = new MessengerHandler(new DbPrepareCallback(this, callback));
            intent.putExtra("Messenger", new Messenger(messengerHandler));
            intent.putExtra("databaseId", databaseId);
            intent.putExtra("applicationPath", appPath);
            intent.putExtra("storagePath", storagePath);
            context.startService(intent);
        } catch (Exception e) {
            dbDownloading = false;
            callback.onDbComplete(false, new ErrorDetails(500, "Cannot start DbDownloadService"));
        }
    }

    // Moves a database left in external storage into the app's files directory
    // and removes the obsolete resource file and db directory.
    public void performMigration(Context context) {
        helper.logInfo("performMigration");
        // Needs initApplicationPaths to have run first; finishPreparation calls it just before.
        File dbFile = new File(storagePath + "/db.dat");
        File appDbFile = new File(appPath + "/db.dat");

        // Moves only when the internal copy is missing, so an existing internal database is not
        // overwritten.
        if (dbFile.exists() && !appDbFile.exists()) {
            MediaUtils.moveFile(storagePath, "db.dat", appPath);
        }

        MediaUtils.deleteFile(appPath + "/resource.dat");
        String appDbDir = appPath + "/db";
        File appDbDirFile = new File(appDbDir);
        if (appDbDirFile.isDirectory() && appDbDirFile.exists()) {
            MediaUtils.deleteRecursively(appDbDir);
        }
    }

    private void processBase64Image(byte[] encodedImage, ProcessingInput input, callbacks.ProcessCallback callback, ProcessRequest request) {
        // NO_WRAP keeps the Base64 on one line without line breaks, and the array holds this
        // single image.
        final String[] images = {Base64.encodeToString(encodedImage, Base64.NO_WRAP)};
        String json = ImageRequestBuilder.buildRequestJsonForImages(input, DocumentReaderManager.getInstance().getResults(),
                ViewUtils.getListener(), images);
        processRequest(json, callback, request);
    }

    private void processBitmaps(Bitmap[] bitmaps, ProcessingInput input, callbacks.ProcessCallback callback, ProcessRequest request) {
        // Each bitmap is encoded as Base64 JPEG with the listener's settings, keeping the input
        // order.
        String[] images = new String[bitmaps.length];
        for (int i = 0; i < bitmaps.length; i++) {
            images[i] = MediaUtils.toBase64Jpeg(bitmaps[i], ViewUtils.getListener());
        }
        String json = ImageRequestBuilder.buildRequestJsonForImages(input, DocumentReaderManager.getInstance().getResults(),
                ViewUtils.getListener(), images);
        processRequest(json, callback, request);
    }

    private void processImageDatas(ProcessingInput input, ImageInputData[] inputs, callbacks.ProcessCallback callback, ProcessRequest request) {
        String json = ImageRequestBuilder.buildRequestJsonForImageData(input, DocumentReaderManager.getInstance().getResults(),
                ViewUtils.getListener(), inputs);
        processRequest(json, callback, request);
    }

    public final void processRequest(String json, callbacks.ProcessCallback callback, ProcessRequest request) {
        // Results are posted to the main thread through postResult, whatever thread the request
        // reports on.
        request.process(json, (stage, results, error) -> postResult(callback, stage, results, error));
    }

    /**
     * Queues the JSON request on processExecutor and reports status 7 to the callback
     * synchronously, before the task runs; later results arrive on the main thread.
     */
    public void processImageDatasAsync(ProcessingInput input, ImageInputData[] inputs, callbacks.ProcessCallback callback) {
        // Built on the caller's thread, so it uses the listener present at call time.
        final ProcessRequest request = new ProcessRequest.Builder(ViewUtils.getListener()).build();
        processExecutor.execute(new Runnable() {
            @Override
            public void run() {
                processImageDatas(input, inputs, callback, request);
            }
        });
        callback.onRequest(7, null, null);
    }

    /**
     * Same pattern as processImageDatasAsync, sending the raw bytes as one Base64 image.
     */
    public void processBytesAsync(byte[] data, ProcessingInput input, callbacks.ProcessCallback callback) {
        final ProcessRequest request = new ProcessRequest.Builder(ViewUtils.getListener()).build();
        processExecutor.execute(new Runnable() {
            @Override
            public void run() {
                processBase64Image(data, input, callback, request);
            }
        });
        callback.onRequest(7, null, null);
    }

    /**
     * Same pattern as processImageDatasAsync, encoding every bitmap on the worker thread.
     */
    public void processBitmapsAsync(Bitmap[] bitmaps, ProcessingInput input, callbacks.ProcessCallback callback) {
        final ProcessRequest request = new ProcessRequest.Builder(ViewUtils.getListener()).build();
        processExecutor.execute(new Runnable() {
            @Override
            public void run() {
                processBitmaps(bitmaps, input, callback, request);
            }
        });
        callback.onRequest(7, null, null);
    }

    /**
     * Starts file logging only when the config's log flag is true. timestamped names a new file
     * android_log_ plus the time in yyyy-MM-dd_HH-mm-ss under storagePath/tmp; otherwise
     * android_log.txt in the session log folder. A logFile that is already set is reused.
     */
    public void setupLogging(boolean timestamped) {
        closeLogger();
        if (getCoreConfig().log == null || !getCoreConfig().log) {
            return;
        }
        if (logFile == null) {
            if (timestamped) {
                File logDir = new File(storagePath + "/tmp");
                if (!logDir.exists()) {
                    logDir.mkdirs();
                }
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());
                this.logFile = new File(logDir, "android_log_" + formatter.format(new Date(System.currentTimeMillis())) + ".txt");
            } else {
                this.logFile = new File(getCoreConfig().sessionLogFolder, "android_log.txt");
            }
        }
        try {
            // The CrashHandler is installed first and stays in place even if opening the file
            // below fails; restoreUncaughtHandler takes it out.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
            Logger rootLogger = LogManager.getLogManager().getLogger("");
            // 15728640 bytes is a 15 MiB limit (15 × 1024 × 1024), with one file and append mode,
            // so a reused logFile keeps its earlier content.
            this.logFileHandler = new FileHandler(this.logFile.getAbsolutePath(),
                    15728640, 1, true);
            this.logFileHandler.setFormatter(new LogFormatter());
            rootLogger.addHandler(logFileHandler);

            helper.setLogger(rootLogger);

            helper.verbose = false;
            AppLogger.setDelegate(helper);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the main looper so results produced on worker threads reach callers on the main
     * thread.
     */
    public static void postResult(final callbacks.ProcessCallback callback, final int status, final ScanResult results, final ErrorDetails exception) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliverResult(callback, status, results, exception);
            }
        });
    }

    public static void deliverResult(callbacks.ProcessCallback callback, int status, ScanResult results, ErrorDetails exception) {
        callback.onRequest(status, results, exception);
    }

    // Deletes the database and resource files under the given path; true only if every deletion succeeded.
    public boolean hasDatabaseFiles(String path) {
        // && stops at the first failed delete: if temp/db.dat cannot be deleted, the other three
        // files are not tried and false is returned.
        return MediaUtils.deleteFile(path + "/temp/db.dat") &&
                MediaUtils.deleteFile(path + "/update/db.dat") &&
                MediaUtils.deleteFile(path + "/db.dat") &&
                MediaUtils.deleteFile(path + "/resource.dat");
    }

    public void setResultCallback(callbacks.ProcessCallback callback) {
        activeCallback = callback;
    }

    /**
     * Receives DbDownloadService replies. Each constructor sets only one callback, so an instance
     * serves one flow. arg1 1 carries progress in arg2, 2 completion in the Bundle, 3 a check
     * result; the completion and check branches clear their callback, so later messages of that
     * kind are ignored.
     */
    public static class MessengerHandler extends Handler {

        public listeners.DbProgressCallback resultCallback;
        public listeners.DbCheckCallback errorCallback;

        public MessengerHandler(listeners.DbProgressCallback callback) {
            resultCallback = callback;
        }

        public MessengerHandler(listeners.DbCheckCallback callback) {
            errorCallback = callback;
        }

        @Override
        public void handleMessage(Message message) {
            // The fields are copied to locals because the completion branches null them.
            listeners.DbProgressCallback resultCallback = this.resultCallback;
            listeners.DbCheckCallback errorCallback = this.errorCallback;
            Bundle arg = (Bundle) message.obj;
            switch (message.arg1) {
                case 2:
                    if (resultCallback != null) {
                        DbDownloadService.DownloadStatus status = new DbDownloadService.DownloadStatus(arg.getBoolean("status"), arg.getString("message"),
                                (ErrorDetails) arg.getSerializable("exception_message"));
                        resultCallback.onDbComplete(status.success, status.exception);
                        this.resultCallback = null;
                    }
                    break;
                case 1:
                    if (resultCallback != null) {
                        resultCallback.onProgress(message.arg2);
                    }
                    break;
                case 3:
                    if (errorCallback != null) {
                        // A missing Bundle gives ScanError.fromMessage a null message.
                        ScanError scanError = ScanError.fromMessage(arg != null ? arg.getString("message") : null);
                        errorCallback.onResult(scanError);
                        this.errorCallback = null;
                    }
                    break;
            }

        }
    }

    /**
     * Finishes with the latest results and the given status.
     */
    public void finishWithError(Activity activity, int error, ErrorDetails details) {
        finishWithResult(activity, error, latestResults, details);
    }

    public void finishWithResult(Activity activity, int status, ScanResult results, ErrorDetails exception) {
        // The callback is read before resetState, which nulls activeCallback; the activity is
        // finished only after the result is delivered.
        callbacks.ProcessCallback callback = activeCallback;
        resetState();
        dispatchResult(callback, status, results, exception);
        activity.finish();
    }
}
