/*
 * Runs requests against the native core through CoreWrapper and hands the results back through
 * callbacks. Public entry points build a request JSON and wrap the core call in a ResultSource.
 * startProcessing runs that source on the background executor, parses the response, stores the
 * ScanResult in DocumentReaderManager.latestResults, clears the static portrait fields and posts
 * the callback to the main executor. The inherited enabled flag is raised for the length of each
 * core call, and most recognize methods check isEnabled() first to refuse overlapping work.
 * Package, session, init and shutdown calls use the same callCore path with different command
 * numbers.
 */
package com.ralnevio.documentreader.api;

import completions.RequestCompletion;
import completions.BackendSessionCompletion;
import completions.RawDataCompletion;
import callbacks.ProcessCallback;

import android.graphics.Bitmap;
import android.util.Base64;

import callback.ResultCallback;

import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.params.ImageInputData;

import app.error4.ErrorDetails;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import regula.json.DefaultProcessingRequest;
import regula.json.ImageCaptureParams;
import regula.json.ImageRequestBuilder;
import regula.json.OneShotProcessingRequest;
import regula.json.PathConfig;
import regula.json.ProcessingInput;
import regula.json.RfidRequestBuilder;

import docreader.result2.CoreResultParser;

import app.valvono.JsonUtils;
import app.valvono.MediaUtils;

import org.json.JSONException;
import org.json.JSONObject;

import docreader.config.ReaderParams;

import app.util.DeviceInfo;

import tcc.TccParams;

import docreader.result.PackageResult;
import docreader.result.ScanResult;
import docreader.result.CoreInfo;

public class CoreProcessor extends ThreadExecutors {

    /**
     * Single funnel for plain core calls: it raises enabled, passes command, image and params to
     * CoreWrapper.processWithoutContext, and lowers enabled again. Any exception is logged and
     * swallowed, so callers get null instead of a throw and the flag is still reset.
     */
    public final String callCore(int command, byte[] image, String params) {
        DocumentReaderManager.getInstance().logger.debug("Process data: Passing to CORE, command: " + command);
        enabled = true;
        long time = System.currentTimeMillis();
        DocumentReaderManager.getInstance().logger.debug("Process data | InputParams: " + params);

        String coreResults = null;
        try {
            CoreWrapper coreWrapper = CoreWrapper.getInstance();
            coreResults = coreWrapper.processWithoutContext(command, image, params);
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.error(e);
        }

        DocumentReaderManager.getInstance().logger.debug(String.format("Process data: Received from CORE in %1$d ms", (System.currentTimeMillis() - time)));
        enabled = false;
        return coreResults;
    }

    /**
     * Builds the image request from processingInput plus the manager's current results with no
     * binary payload, then delegates to callCore. The timing logged here also covers request
     * building, unlike the inner timing in callCore.
     */
    public final String processFrame(byte[] imageBuffer, ProcessingInput processingInput, final int command) {
        DocumentReaderManager.getInstance().logger.debug("Process frame: Passing to CORE, command: " + command);
        long time = System.currentTimeMillis();
        String params = ImageRequestBuilder.buildRequestJsonForImage(processingInput, DocumentReaderManager.getInstance().getResults(), null);
        DocumentReaderManager.getInstance().logger.debug("Frame | InputParams: " + params);
        String coreResults = callCore(command, imageBuffer, params);
        DocumentReaderManager.getInstance().logger.debug(String.format("Process: Received from CORE in %1$d ms", (System.currentTimeMillis() - time)));
        return coreResults;
    }

    /**
     * Unlike processFrame, this goes to CoreWrapper.processImages with the whole array and manages
     * enabled itself. Image buffers are changed in place before the call, so the caller's
     * CoreImageData objects end up holding the padded arrays.
     */
    public final String processCoreImages(CoreImageData[] coreImageDataList, ProcessingInput processingInput, final int command) {
        DocumentReaderManager.getInstance().logger.debug("Process core image data: Passing to CORE, command: " + processingInput);
        enabled = true;
        long time = System.currentTimeMillis();
        String params = ImageRequestBuilder.buildRequestJsonForImage(processingInput, DocumentReaderManager.getInstance().getResults(), null);
        DocumentReaderManager.getInstance().logger.debug("Core image data | InputParams: " + params);
        for (CoreImageData data : coreImageDataList) {
            // Null buffers are skipped. A 10-byte buffer gives 10 % 4 = 2, so a 12-byte array is
            // allocated and the last 2 bytes stay zero. An 8-byte buffer is left as it is.
            if (data.imgBytes != null && (data.imgBytes.length % 4 != 0)) {
                DocumentReaderManager.getInstance().logger.debug("ImageData length is not a multiple of 4");
                // Pad with zero bytes up to the next multiple of 4
                ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[data.imgBytes.length + (4 - data.imgBytes.length % 4)]);
                byteBuffer.put(data.imgBytes);
                data.imgBytes = byteBuffer.array();
            }
        }
        String coreResults = null;
        try {
            CoreWrapper coreWrapper = CoreWrapper.getInstance();
            coreResults = coreWrapper.processImages(command, coreImageDataList, params);
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.error(e);
        }
        DocumentReaderManager.getInstance().logger.debug(String.format("Process: Received from CORE in %1$d ms", (System.currentTimeMillis() - time)));
        enabled = false;
        return coreResults;
    }

    /**
     * The buffer is a string that goes into the request JSON as the third builder argument
     * (recognizeBinary passes Base64 text). No image bytes go to the core, and the command is the
     * same 12104 used for image lists.
     */
    public final String processBinary(String buffer, ProcessingInput processingInput) {
        DocumentReaderManager.getInstance().logger.debug("Process binary: Passing to CORE");
        long time = System.currentTimeMillis();
        String params = ImageRequestBuilder.buildRequestJsonForImage(processingInput, DocumentReaderManager.getInstance().getResults(), buffer);
        DocumentReaderManager.getInstance().logger.debug("Binary | InputParams: " + params);
        String coreResults = callCore(12104, null, params);
        DocumentReaderManager.getInstance().logger.debug(String.format("Process: Received from CORE in %1$d ms", (System.currentTimeMillis() - time)));
        return coreResults;
    }

    /**
     * Request is built from core config, SDK settings and latestResults, so it depends on whatever
     * the previous processResults run stored there. The call goes to CoreWrapper.readRFID, not the
     * command-based path.
     */
    public final String callCoreWithSession() {
        enabled = true;
        String params = RfidRequestBuilder.buildRfidRequest(DocumentReaderManager.getInstance().getCoreConfig(), DocumentReaderManager.getInstance().getSdkSettings(), DocumentReaderManager.getInstance().latestResults);
        long time = System.currentTimeMillis();
        String coreResults = null;
        try {
            CoreWrapper coreWrapper = CoreWrapper.getInstance();
            coreResults = coreWrapper.readRFID(params);
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.error(e);
        }
        DocumentReaderManager.getInstance().logger.debug(String.format("Process core image data: Received from CORE in %1$d ms", (System.currentTimeMillis() - time)));
        enabled = false;
        return coreResults;
    }

    /*
     * Process
     */

    public interface ResultSource {
        /**
         * Runs on the background thread and returns the raw core response, which may be null when
         * the core call failed.
         */
        String process();
    }

    /**
     * Only queues the work and returns at once. Parsing and callback delivery happen later in
     * processResults.
     */
    public final void startProcessing(final ProcessCallback processCallback, final ResultSource resultSource) {
        DocumentReaderManager.getInstance().logger.debug("Processing started");
        getBackgroundExecutor().execute(() -> processResults(resultSource, processCallback));
    }

    /**
     * Runs on the background thread. It expects the parsed map to hold an integer under "action".
     * Error and results are optional and become null when absent. latestResults is overwritten on
     * every run, including with null, before the callback is posted. It is read again by
     * callCoreWithSession.
     */
    private void processResults(ResultSource resultSource, ProcessCallback processCallback) {
        long timeBegin = System.currentTimeMillis();
        String coreResults = resultSource.process();
        DocumentReaderManager.getInstance().logger.debug("Processing finished in: " + (System.currentTimeMillis() - timeBegin) + " ms");
        DocumentReaderManager.getInstance().logger.debug("Start parsing results started");
        timeBegin = System.currentTimeMillis();
        Map<String, Object> parsedResults = CoreResultParser.parseLicenseResults(coreResults);
        DocumentReaderManager.getInstance().logger.debug("Finish parsing results in: " + (System.currentTimeMillis() - timeBegin) + " ms");
        int action = (int) parsedResults.get("action");
        final ErrorDetails errorDetails = parsedResults.containsKey("error") ? (ErrorDetails) parsedResults.get("error") : null;
        final ScanResult scanResults = parsedResults.containsKey("docReaderResults") ? (ScanResult) parsedResults.get("docReaderResults") : null;
        DocumentReaderManager.getInstance().latestResults = scanResults;

        // Cleared before the callback so the static portraits from this request are not carried
        // into the next request build.
        resetCoreImageData();
        getMainExecutor().execute(() -> notifyCompletion(action, processCallback, scanResults, errorDetails));
        DocumentReaderManager.getInstance().logger.debug("Processing completed");
    }

    /*
     * Process TCC params
     */

    public final void startTccProcessing(final ResultCallback processCallback, final ResultSource resultSource) {
        // Same background-then-main pattern as startProcessing, but the response is parsed as TCC
        // parameters, no ScanResult is stored, and the portrait fields are not reset.
        DocumentReaderManager.getInstance().logger.debug("Processing TCC params started");
        getBackgroundExecutor().execute(() -> processTccResults(resultSource, processCallback));
    }

    private void processTccResults(ResultSource resultSource, ResultCallback processCallback) {
        long timeBegin = System.currentTimeMillis();
        String coreResults = resultSource.process();
        DocumentReaderManager.getInstance().logger.debug("TCC Result: " + coreResults);
        DocumentReaderManager.getInstance().logger.debug("TCC Processing finished in: " + (System.currentTimeMillis() - timeBegin) + " ms");
        Map<String, Object> parsedResults = CoreResultParser.parseTccParamsResult(coreResults);
        int action = (int) parsedResults.get("action");
        final ErrorDetails errorDetails = parsedResults.containsKey("error") ? (ErrorDetails) parsedResults.get("error") : null;

        // The callback sees success only when action is 0 (see notifyTccCompletion).
        getMainExecutor().execute(() -> notifyTccCompletion(action, processCallback, errorDetails));
        DocumentReaderManager.getInstance().logger.debug("TCC Processing completed");
    }


    /*
     * RFID
     */

    public void readRfid(IUniversalNfcTag tag, final ProcessCallback processCallback) {
        // Does not check isEnabled(). The tag is connected on the background thread, not the
        // caller's.
        DocumentReaderManager.getInstance().logger.debug("Processing read rfid started");
        getBackgroundExecutor().execute(() -> connectAndRead(tag, processCallback));
    }

    /**
     * Connects, raises the tag's transceive timeout to at least 15000 (a higher existing value is
     * kept), then queues a second background task through startProcessing. The core call itself
     * runs in that later task.
     */
    private void connectAndRead(IUniversalNfcTag tag, ProcessCallback processCallback) {
        tag.connect();
        final int defaultTimeout = 15000;
        if (tag.getTransceiveTimeout() < defaultTimeout) {
            tag.setTransceiveTimeout(defaultTimeout);
        }

        // The callback is wrapped so that notifyRfidCompletion can apply any pending result-code
        // override before the caller sees the results.
        startProcessing((action, results, error) -> notifyRfidCompletion(processCallback, action, results, error), CoreProcessor.this::callCoreWithSession);
    }

    /*
     * Process frame
     */

    public boolean recognizeBitmap(int index, Bitmap bitmap, OneShotProcessingRequest processingRequest, final ProcessCallback processCallback) {
        // Unlike the other recognize methods, this reports back: false when a core call is already
        // active (no work queued, no callback), true once the work is queued.
        DocumentReaderManager.getInstance().logger.debug("recognizeBitmap | Called recognize bitmap method");
        if (isEnabled()) {
            DocumentReaderManager.getInstance().logger.debug("recognizeBitmap | Already in process");
            return false;
        }

        DocumentReaderManager.getInstance().logger.debug("recognizeBitmap | Recognize bitmap: command=" + index);
        DocumentReaderManager.getInstance().logger.debug("Processing started");
        getBackgroundExecutor().execute(() -> processBitmap(bitmap, processCallback, processingRequest, index));
        return true;
    }

    /**
     * On a conversion failure the error callback is posted and the core is not called. Otherwise
     * the frame is processed and its results reach the caller through processResults.
     */
    private void processBitmap(Bitmap bitmap, ProcessCallback processCallback, OneShotProcessingRequest processingRequest, int mainCommand) {
        byte[] imageBuffer = null;
        try {
            // Conversion runs on the background thread, so an OutOfMemoryError here is caught and
            // reported instead of reaching the caller of recognizeBitmap.
            imageBuffer = MediaUtils.bitmapToBytes(bitmap);
        } catch (OutOfMemoryError ex) {
            DocumentReaderManager.getInstance().logger.debug(ex.getMessage());
            // Out-of-memory is reported as ErrorDetails(1000) with the error as cause. Other
            // failures are wrapped directly. Both reach the callback with action 4.
            final ErrorDetails errorDetails = new ErrorDetails(1000);
            errorDetails.initCause(ex);
            resetCoreImageData();
            getMainExecutor().execute(() -> notifyError(processCallback, errorDetails));
            return;
        } catch (Exception ex) {
            DocumentReaderManager.getInstance().logger.error(ex);
            resetCoreImageData();
            getMainExecutor().execute(() -> notifyException(processCallback, ex));
            return;
        }
        final byte[] frameBuffer = imageBuffer;
        // Called directly rather than through startProcessing because this method is already on
        // the background thread.
        processResults(() -> processFrame(frameBuffer, processingRequest, mainCommand), processCallback);
    }

    /**
     * Returns silently when busy, so the callback is never called in that case. The request
     * combines the capture params with the current core config.
     */
    public void recognizeFrame(byte[] imageBytes, ImageCaptureParams paramsJSON, final ProcessCallback processCallback) {
        if (isEnabled()) {
            DocumentReaderManager.getInstance().logger.debug("Already in process");
            return;
        }

        DefaultProcessingRequest defaultProcessingRequest = new DefaultProcessingRequest(paramsJSON, DocumentReaderManager.getInstance().getCoreConfig());

        DocumentReaderManager.getInstance().logger.debug("Recognize frame");
        startProcessing(processCallback, () -> processFrameData(imageBytes, defaultProcessingRequest));
    }

    private String processFrameData(byte[] imageBytes, DefaultProcessingRequest defaultProcessingRequest) {
        return processFrame(imageBytes, defaultProcessingRequest, 12101);
    }

    /**
     * Bytes are Base64-encoded without line wrapping inside the background task, not on the
     * caller's thread.
     */
    public void recognizeBinary(byte[] binaryData, final ProcessingInput processingInput, final ProcessCallback processCallback) {
        if (isEnabled()) {
            DocumentReaderManager.getInstance().logger.debug("Already in process");
            return;
        }

        DocumentReaderManager.getInstance().logger.debug("Recognize binary data");
        startProcessing(processCallback, () -> processBinaryResult(binaryData, processingInput));
    }

    private String processBinaryResult(byte[] binaryData, ProcessingInput processingInput) {
        return processBinary(Base64.encodeToString(binaryData, Base64.NO_WRAP), processingInput);
    }

    /**
     * Busy check returns silently. imageInputData must be non-null because its length is logged
     * before any work is queued.
     */
    public void recognizeCoreImages(int index, CoreImageData[] imageInputData, ProcessingInput processingInput, final ProcessCallback processCallback) {
        if (isEnabled()) {
            DocumentReaderManager.getInstance().logger.debug("Already in process");
            return;
        }
        DocumentReaderManager.getInstance().logger.debug("Recognize core image data: command" + index + " core image size:" + imageInputData.length);
        startProcessing(processCallback, () -> processCoreImageData(imageInputData, processingInput, index));
    }

    private String processCoreImageData(CoreImageData[] imageInputData, ProcessingInput processingInput, int mainCommand) {
        return processCoreImages(imageInputData, processingInput, mainCommand);
    }

    /**
     * Conversion of each input to CoreImageData happens later in processImageInputs on the
     * background thread.
     */
    public void recognizeImageInputs(ImageInputData[] imageInputData, OneShotProcessingRequest processingRequest, final ProcessCallback processCallback) {
        if (isEnabled()) {
            DocumentReaderManager.getInstance().logger.debug("Already in process");
            return;
        }
        DocumentReaderManager.getInstance().logger.debug("Recognize ImageInputData: " + imageInputData.length);
        startProcessing(processCallback, () -> processImageInputs(imageInputData, processCallback, processingRequest));
    }

    /**
     * Each bitmap becomes an ImageInputData with the constant 6 and its array position. An empty
     * array still queues a request with no images.
     */
    public void recognizeBitmaps(Bitmap[] bitmaps, OneShotProcessingRequest processingRequest, final ProcessCallback processCallback) {
        ImageInputData[] imageInputData = new ImageInputData[bitmaps.length];
        for (int i = 0; i < bitmaps.length; i++) {
            Bitmap bitmap = bitmaps[i];
            imageInputData[i] = new ImageInputData(bitmap, 6, i);
        }
        recognizeImageInputs(imageInputData, processingRequest, processCallback);
    }

    /**
     * Null entries are skipped. A bitmap takes priority over raw bytes. When conversion fails, an
     * error callback is posted, imgBytes stays null and the entry is dropped by the filter below,
     * while the rest are still processed. Raw bytes keep the width and height the caller supplied.
     */
    private String processImageInputs(ImageInputData[] imageInputDataArrays, ProcessCallback processCallback, OneShotProcessingRequest processingRequest) {
        List<CoreImageData> coreImageDataList = new ArrayList<>();

        for (ImageInputData imageInputData : imageInputDataArrays) {
            if (imageInputData != null) {
                CoreImageData coreImageData = new CoreImageData();
                byte[] imageData;
                if (imageInputData.getBitmap() != null) {
                    try {
                        imageData = MediaUtils.bitmapToBytes(imageInputData.getBitmap());
                        coreImageData.imgBytes = imageData;
                    } catch (OutOfMemoryError ex) {
                        DocumentReaderManager.getInstance().logger.debug(ex.getMessage());
                        resetCoreImageData();
                        getMainExecutor().execute(() -> notifyOutOfMemory(processCallback, ex));
                    } catch (Exception ex) {
                        DocumentReaderManager.getInstance().logger.error(ex);
                        resetCoreImageData();
                        getMainExecutor().execute(() -> notifyImageException(processCallback, ex));
                    }

                    coreImageData.width = imageInputData.getBitmap().getWidth();
                    coreImageData.height = imageInputData.getBitmap().getHeight();
                } else if (imageInputData.getImgBytes() != null) {
                    imageData = imageInputData.getImgBytes();
                    coreImageData.imgBytes = imageData;
                    coreImageData.width = imageInputData.getWidth();
                    coreImageData.height = imageInputData.getHeight();
                }

                coreImageData.type = imageInputData.getType();
                coreImageData.light = imageInputData.getLight();
                coreImageData.pageIndex = imageInputData.getPageIndex();

                // Only entries with bytes and a positive width and height are sent. For example,
                // raw bytes with width 0 are discarded.
                if (coreImageData.imgBytes != null && coreImageData.width > 0 && coreImageData.height > 0) {
                    coreImageDataList.add(coreImageData);
                }
            }
        }
        // Always uses command 12104, whatever the inputs.
        return processCoreImages(coreImageDataList.toArray(new CoreImageData[coreImageDataList.size()]), processingRequest, 12104);


    }

    /**
     * TCC params are nested under "tccParams". The core is then called with no image through the
     * TCC processing path.
     */
    public void processTcc(TccParams tccParams, final ResultCallback processCallback) {
        JSONObject params = new JSONObject();
        JsonUtils.putJsonOrString(params, "tccParams", tccParams.toJson());
        startTccProcessing(processCallback, () -> processTccParams(params));
    }

    private String processTccParams(JSONObject params) {
        return callCore(12522, null, params.toString());
    }

    /**
     * A null callback means nothing is done. When busy, the callback gets ErrorDetails 26 at once
     * on the calling thread. Otherwise only a weak reference is kept, so a callback that nobody
     * else holds may be collected and never told the outcome.
     */
    public void startBackendSessionAsync(final ReaderParams rdrParam, final BackendSessionCompletion challengeProcessor) {
        if (challengeProcessor == null)
            return;
        if (isEnabled()) {
            DocumentReaderManager.getInstance().logger.debug("Already in process");
            challengeProcessor.onComplete(new ErrorDetails(26, "Core is already in process"));
        } else {
            WeakReference<BackendSessionCompletion> wr = new WeakReference<>(challengeProcessor);
            getBackgroundExecutor().execute(() -> startBackendSession(rdrParam, wr));
        }
    }

    /**
     * Request holds the process params, device metadata built with the stored settings JSON (an
     * empty string when no settings are loaded) and the manager's hashKey under "tag".
     * parseSessionStart turns the response into an error or null.
     */
    private void startBackendSession(ReaderParams rdrParam, WeakReference<BackendSessionCompletion> challengeProcessor) {
        JSONObject params = new JSONObject();
        JsonUtils.putJsonOrString(params, "processParam", rdrParam.toJsonString());
        String sdkSettingsJson = "";
        CoreInfo sdkSettings = DocumentReaderManager.getInstance().settings;
        if (sdkSettings != null)
            sdkSettingsJson = sdkSettings.json;
        JsonUtils.putObject(params, "metadata", DeviceInfo.fillDeviceInfo(null, null, null, sdkSettingsJson));
        JsonUtils.putObject(params, "tag", DocumentReaderManager.getInstance().hashKey);
        String coreResults = callCore(12125, null, params.toString());
        DocumentReaderManager.getInstance().logger.debug("ePC_ProcMgr_CreateBackendTransaction response = " + coreResults);

        ErrorDetails error = CoreResultParser.parseSessionStart(coreResults, rdrParam);
        getMainExecutor().execute(() ->
                notifyWeakCallback(challengeProcessor, error));
        DocumentReaderManager.getInstance().logger.debug("startBackendSession completed");
    }

    /*
     * Finalize package
     */

    public void finalizePackageAsync(final RequestCompletion callback) {
        // No busy check. The core call runs on the background executor.
        getBackgroundExecutor().execute(() -> finalizePackage(callback));
    }

    /**
     * Response is read twice, as a PackageResult and as a generic result map. Any error entry is
     * rewrapped as ErrorDetails 28 carrying only the original message, or a null message when the
     * entry itself is null.
     */
    private void finalizePackage(RequestCompletion callback) {
        String coreResults = callCore(12122, null, null);
        DocumentReaderManager.getInstance().logger.debug("ePC_ProcMgr_FinalizePackage response = " + coreResults);

        PackageResult packageResult = PackageResult.fromJson(coreResults);
        Map<String, Object> parsedResults = CoreResultParser.parseCoreResults(coreResults);
        int action = (int) parsedResults.get("action");
        final ErrorDetails errorDetails = parsedResults.containsKey("error") ? new ErrorDetails(28,
                parsedResults.get("error") != null ? ((ErrorDetails) parsedResults.get("error")).getMessage() : null) : null;

        getMainExecutor().execute(() -> notifyPackageFinalized(callback, action, packageResult, errorDetails));
    }

    /**
     * AddData
     */

    public void addDataToPackage(byte[] dataContent, JSONObject metadata, String dataName, final RawDataCompletion callback) {
        // Runs the core call on the caller's thread. Only the callback is posted to the main
        // executor. dataContent must be non-null because its length goes into sizeBytes. metadata
        // is added only when given.
        JSONObject params = new JSONObject();
        JsonUtils.putObject(params, "sizeBytes", dataContent.length);
        JsonUtils.putObject(params, "dataName", dataName);
        if (metadata != null)
            JsonUtils.putObject(params, "metadata", metadata);
        String coreResults = callCore(12121, dataContent, params.toString());
        DocumentReaderManager.getInstance().logger.debug("ePC_ProcMgr_AddDataToPackage response = " + coreResults);

        Map<String, Object> parsedResults = CoreResultParser.parseCoreResults(coreResults);
        int action = (int) parsedResults.get("action");
        // An error entry is rewrapped as ErrorDetails 27, keeping only the message.
        final ErrorDetails errorDetails = parsedResults.containsKey("error") ? new ErrorDetails(27,
                parsedResults.get("error") != null ? ((ErrorDetails) parsedResults.get("error")).getMessage() : null) : null;
        getMainExecutor().execute(() -> notifyPackageAdded(callback, action, errorDetails));
    }

    //region Init core
    public void initAsync(final PathConfig config, final InitCallback initCallback) {
        // Uses a new single-thread executor on each call instead of the shared background
        // executor.
        Executors.newSingleThreadExecutor().execute(() -> initWithCallback(config, initCallback));
    }

    /**
     * Failures from initCore, including a JSONException from an unparsable response, go to onError
     * on this init thread, not the main executor.
     */
    private void initWithCallback(PathConfig config, final InitCallback initCallback) {
        try {
            initCore(config, initCallback);
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.error(e);
            initCallback.onError(new ErrorDetails(e));
        }
    }

    /**
     * Success means only that the core returned a non-empty JSON object. A null or empty response
     * yields false/false. needsDatabase comes from "downloadDbJson" and defaults to false when the
     * key is absent.
     */
    public final void initCore(PathConfig config, final InitCallback initCallback) throws JSONException {
        JSONObject params = new JSONObject();
        JsonUtils.putJsonOrString(params, "initParam", config.toJson());
        String coreResults = callCore(12109, null, params.toString());
        boolean success = false;
        boolean needDatabase = false;
        if (coreResults != null && !coreResults.isEmpty()) {
            JSONObject jsonObject = new JSONObject(coreResults);
            success = true;
            needDatabase = jsonObject.optBoolean("downloadDbJson");
        }
        final boolean finalSuccess = success;
        final boolean finalNeedDatabase = needDatabase;
        getMainExecutor().execute(() -> notifyInitResult(initCallback, finalSuccess, finalNeedDatabase));
    }
    //endregion


    //region Shutdown core
    public void shutdownCore() {
        // Shutdown command goes to the current wrapper instance before CoreWrapper.reset.
        // Reversing the order would send it after the reset.
        callCore(12107, null, null);
        CoreWrapper.reset();
    }
    //endregion

    //region Session
    public void sendProcessParam(ReaderParams rdrParam) {
        // Synchronous, no busy check, and the core's response is discarded.
        JSONObject params = new JSONObject();
        JsonUtils.putJsonOrString(params, "processParam", rdrParam.toJsonString());
        callCore(12106, null, params.toString());
    }

    /**
     * When busy, nothing happens and rdrParam is left unchanged. Otherwise sessionLogFolder is
     * overwritten from the response, with an empty string when the key is missing. Parse errors
     * are logged only.
     */
    public void loadSessionLogFolder(ReaderParams rdrParam) {
        if (isEnabled()) {
            DocumentReaderManager.getInstance().logger.debug("Already in process");
        } else {
            JSONObject params = new JSONObject();
            JsonUtils.putJsonOrString(params, "processParam", rdrParam.toJsonString());
            String coreResults = callCore(12105, null, params.toString());
            if (coreResults != null && !coreResults.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(coreResults);
                    rdrParam.sessionLogFolder = jsonObject.optString("sessionLogFolder");
                } catch (Exception e) {
                    DocumentReaderManager.getInstance().logger.error(e);
                }
            }
        }
    }
    //endregion

    public static void notifyCompletion(final int action, ProcessCallback processCallback, ScanResult scanResults, ErrorDetails error) {
        // Static helpers below are posted to the main executor by the processing methods, so
        // callbacks run there.
        DocumentReaderManager.getInstance().logger.debug("Notify document reader completion with action: " + action);
        processCallback.onRequest(action, scanResults, error);
    }

    public static void notifyRfidCompletion(final ProcessCallback processCallback, final int action, ScanResult rfidResults, ErrorDetails errorDetails) {
        // A pending override of the RFID result code is applied once and then cleared
        ReaderSettings.Options options = ReaderSettings.options;
        // Uses options.width as the new firstIndex. The pending options are cleared even when
        // there are no results to patch, so the override never carries into a later read.
        if (options != null) {
            int resultCode = options.width;
            if (rfidResults != null) {
                DocumentReaderManager.getInstance().logger.debug("Replaced rfidResult code from " + rfidResults.firstIndex + " to " + resultCode);
                rfidResults.firstIndex = resultCode;
            }
            ReaderSettings.options = null;
        }

        processCallback.onRequest(action, rfidResults, errorDetails);
    }

    public static void notifyTccCompletion(final int action, ResultCallback processCallback, ErrorDetails error) {
        DocumentReaderManager.getInstance().logger.debug("Notify document reader completion with action: " + action);
        // Success is reported only for action 0. Any other action is passed as false along with
        // the error.
        processCallback.onComplete(action == 0, error);
    }

    public static void notifyImageException(ProcessCallback processCallback, Exception e) {
        // The error helpers below all report action 4 with no results.
        processCallback.onRequest(4, null, new ErrorDetails(e));
    }

    public static void notifyOutOfMemory(ProcessCallback processCallback, OutOfMemoryError e) {
        processCallback.onRequest(4, null, new ErrorDetails(e));
    }

    public static void notifyError(ProcessCallback processCallback, ErrorDetails error) {
        processCallback.onRequest(4, null, error);
    }

    public static void notifyException(ProcessCallback processCallback, Exception e) {
        processCallback.onRequest(4, null, new ErrorDetails(e));
    }

    public static void notifyInitResult(InitCallback initCallback, boolean coreInitialized, boolean needsDatabase) {
        initCallback.onInitialized(coreInitialized, needsDatabase);
    }

    public static void notifyPackageAdded(RawDataCompletion packageCallback, int action, ErrorDetails error) {
        // Null callbacks are allowed for package operations and are skipped.
        if (packageCallback != null)
            packageCallback.onComplete(action, error);
    }

    public static void notifyPackageFinalized(RequestCompletion packageCallback, int action, PackageResult data, ErrorDetails error) {
        if (packageCallback != null)
            packageCallback.onComplete(action, data, error);
    }

    public static void notifyWeakCallback(WeakReference<BackendSessionCompletion> weakCallback, ErrorDetails error) {
        // Returns quietly when the callback has been garbage-collected.
        BackendSessionCompletion callback = weakCallback.get();
        if (callback == null)
            return;
        callback.onComplete(error);
    }

    /**
     * Clears the static portraits that ImageRequestBuilder keeps between requests. It is called
     * after each processing run and on conversion failures.
     */
    public final void resetCoreImageData() {
        ImageRequestBuilder.livePortrait = null;
        ImageRequestBuilder.extPortrait = null;
    }

    /**
     * onError is used only when initialization throws. A core that merely returns nothing is
     * reported through onInitialized(false, false).
     */
    public interface InitCallback {
        void onError(ErrorDetails error);

        void onInitialized(boolean initialized, boolean needsDownload);
    }
}
