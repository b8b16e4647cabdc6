/*
 * Runs a face liveness capture screen: an onboarding view, then a liveness session, face detection
 * and a server check, ending in a result for the host app. Tapping start calls prepareSession, and
 * the session response arrives through onLivenessSessionReady, which stores it as the detector's
 * model and calls startLiveness once the activity is ready. The detector's callbacks (stage and
 * sector changes, onStopped) drive the views, and onFaceDetectionComplete sends the request to
 * livenessApi. Its answer returns through onLivenessResult, which either delivers the result and
 * closes or shows a retry screen. The fields lastResult, livenessRunning, awaitingResult,
 * startPending and resumed are shared by all of these paths, and each path reports progress to the
 * client listener through notifyClient.
 */
package com.ralnevio.facesdk;

import app.liveness.AppServices;
import app.liveness.BaseLivenessActivity;
import app.liveness.StringIds;
import app.liveness.ViewIds;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.liveness2.ElementFactory;
import app.liveness2.FrameResultWrapper;
import app.liveness2.LivenessListener;
import app.liveness2.ProcessRequest;
import app.liveness2.ProcessResponse;
import app.liveness2.ProcessingStage;
import app.liveness2.RequestBuilder2;
import app.liveness2.ResultCallback;
import app.liveness2.SessionFactory;
import app.liveness2.SessionListener;

import app.style.ExtendedSettings;
import app.style.StyleResolver;

import enums.CameraError;
import hc.ColorKey;
import enums.LivenessErrorCode;
import hc.IconKey;
import enums.LabelMode;
import enums.ProcessingEvent;
import status.ResultStatus;
import enums.StepType;
import hc.TextKey;
import enums.UploadMode;

import document.ScanSource;

import app.liveness.ui.ProcessingFragment;
import app.liveness.ui.ProcessingListener;
import app.liveness.ui.StatefulFragment;

import app.result.ScanResult;
import app.result.ScanResultBuilder;

import app.util.BaseLogger;
import app.util.DeviceInfo;
import app.util.FileUtils;
import util.ImageUtils;

import androidx.lifecycle.Observer;

import app.video.SurfaceVideoEncoder;

import notification.ClientNotification;

import completion.LivenessStatusListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the sensor listener for orientation data and as the processing
 * listener for the UI fragment, and createResultHandler returns it as the session listener, so
 * most callbacks land on this one object on its own state.
 */
public final class LivenessCaptureActivity extends BaseLivenessActivity implements SensorEventListener, ProcessingListener, ElementFactory {

    /**
     * Hold the latest raw readings from each sensor; each event overwrites only its own sensor's
     * array.
     */
    public final float[] accelerometerValues = new float[3];
    public final float[] magnetometerValues = new float[3];
    /**
     * Yaw, pitch and roll in radians as filled by SensorManager.getOrientation;
     * getDeviceOrientationJson converts them to degrees.
     */
    public final float[] orientationAngles = new float[3];

    /**
     * The most recent result, set by a liveness answer, an error builder or a camera error, and
     * passed along with every client notification. The cancel paths use it to decide whether to
     * finish at once or to build a cancel result first.
     */
    public ScanResult lastResult;
    /**
     * Set when a session becomes ready while the activity is not ready; onReadyChanged then runs
     * startLiveness and clears it.
     */
    public boolean startPending;
    /**
     * Mirrors the base class ready state from onReadyChanged and is cleared in onPause, so it
     * decides whether a start happens now or is deferred.
     */
    public boolean resumed;
    /**
     * Set only in onFaceDetectionComplete and cleared by cancel and by the retry screen, so a
     * liveness answer that arrives after either is dropped by onLivenessResult.
     */
    public boolean awaitingResult;
    /**
     * The frame captured at the last stage transition; prepareErrorResult decodes it into the
     * image attached to an error result, and resetDefaults clears it for each new attempt.
     */
    public byte[] frameBytes;
    public SensorManager sensorManager;
    public RequestBuilder2 livenessApi;
    public ProcessResponse startModel;
    public StatefulFragment livenessFragment;
    /**
     * True from a successful startLiveness until a liveness answer, a cancel or a pause. The
     * pause, timeout and background paths only build an error result while it is true.
     */
    public boolean livenessRunning;
    /**
     * Re-read from the upload mode on every start, and it picks abortProcess or resetCore when the
     * app goes to the background.
     */
    public boolean uploadEnabled;
    /**
     * Written as 0 on restart and view reset, 2 on timeout and 3 on pause, camera switch and
     * background; it is not read here.
     */
    public int livenessState;
    public int targetSector;
    /**
     * livenessApi only receives a WeakReference to this callback, so this strong field keeps the
     * method reference reachable for as long as the activity exists.
     */
    private final ResultCallback sessionReadyCallback = this::onLivenessSessionReady;
    /**
     * Kept in a field for the same reason: livenessApi gets only a WeakReference to it, and a
     * lambda held nowhere else could be collected before the answer arrives.
     */
    private LivenessListener livenessResultListener;

    /**
     * Wraps the event and result in a ClientNotification and hands it to the client's status
     * listener. When no listener is registered, only the log lines happen.
     */
    public static void notifyClient(ProcessingEvent nextStage, ScanResult result) {
        AppServices.get().logger.logInfo("NotifyClient "+nextStage);
        ClientNotification clientNotification = new ClientNotification.Builder()
                .withEvent(nextStage, result)
                .build();
        AppServices client = AppServices.get();
        client.logger.logInfo("Notify client with notification: status=" + clientNotification.getStatus());
        LivenessStatusListener listener = client.livenessListener;
        if (listener != null) {
            listener.onResult(clientNotification);
        }
    }

    /**
     * Runs at the start of every attempt, so the detector is reset and the previous result and
     * frame cannot leak into a new error result.
     */
    public final void resetDefaults() {
        AppServices.get().logger.logInfo("Set up default values");
        this.uploadEnabled = ((ExtendedSettings) configuration).getUploadMode() != UploadMode.NOT_UPLOAD;
        faceDetector.resetDetector();
        lastResult = null;
        frameBytes = null;
    }

    /**
     * Each call increments videoMode, so every call uses up one attempt. For example, with a limit
     * of 2 and the counter at 0, the calls return true, then true, then false. A limit of 0 or
     * less never runs out.
     */
    public final boolean canRetry() {
        videoMode++;
        int retryLimit = ((ExtendedSettings) configuration).getRetryLimit();
        boolean hasRetry = retryLimit <= 0 || videoMode <= retryLimit;
        AppServices.get().logger.logInfo("Do user has ability to retry: " + hasRetry);
        return hasRetry;
    }

    /**
     * On failure the base session start produces a SESSION_START_FAILED result, which is delivered
     * and the activity closed. On success the detection flags are reset and the session title is
     * shown.
     */
    public final void startLiveness() {
        resetDefaults();
        // The base implementation is called directly rather than this class's override.
        if (!super.startNewSession()) {
            ScanResult result = new ScanResultBuilder()
                    .withSource(new ScanSource(LivenessErrorCode.SESSION_START_FAILED))
                    .getResult();
            unsubscribeSession();
            AppServices services = AppServices.get();
            services.notifyResult(result);
            finish();
            return;
        }
        detectionCompleted = false;
        livenessRunning = true;
        uiFragment.setTitle(AppServices.get().createSession(getApplicationContext(), AppServices.get().sessionToken, StringIds.sessionStartText));
    }

    @Override
    public final boolean startNewSession() {
        throw null;
    }

    /**
     * Reads launch options from the intent, then builds the session API, camera preview,
     * onboarding and liveness fragment.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        AppServices client = AppServices.get();
        String url = client.serverUrl;
        // A missing "serviceUrl" extra makes getStringExtra return null, which overrides the
        // client URL and falls through to the fixed fallback below.
        if (intent != null) {
            url = intent.getStringExtra("serviceUrl");
            isEncoding = intent.getBooleanExtra("DoRecordLiveness", true);
            boolean canOpenCamera = intent.getBooleanExtra("PermissionGranted", true);
            boolean anyCamerasExists = intent.getBooleanExtra("AnyCameraAvailable", true);
            // Without camera permission or a camera, setup stops here, leaving sensorManager,
            // livenessApi and livenessFragment null; onResume, onDestroy and unsubscribeSession
            // check for that.
            if (!canOpenCamera || !anyCamerasExists) {
                return;
            }
        }
        if (url == null) {
            Objects.requireNonNull(AppServices.get());
            url = "https://service.example";
        }
        // A start model saved before recreation is restored so that onStartClicked can reuse its
        // transaction instead of opening a new session.
        if (savedInstanceState != null) {
            String model = savedInstanceState.getString("liveness_Start_Model");
            if (model != null && !model.isEmpty()) {
                startModel = ProcessResponse.fromJson(model);
            }
        }
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The session API receives only weak references to its listeners; sessionReadyCallback is
        // the field that keeps the ready callback alive.
        livenessApi = SessionFactory.createSession(url, AppServices.get().listenerRef, new WeakReference<ResultCallback>(sessionReadyCallback));
        camera.setPreviewSize(1280, 960);
        DeviceInfo.refreshDeviceState(getApplicationContext(), ((ExtendedSettings) configuration).shouldRefreshDeviceState());
        setupOnboarding();
        // A configured fragment class is built through its public no-argument constructor; any
        // reflection failure is logged and the default ProcessingFragment is used.
        if (((ExtendedSettings) configuration).getViewClass() != null) {
            try {
                livenessFragment = (StatefulFragment) ((ExtendedSettings) configuration).getViewClass().getConstructor().newInstance();
            } catch (NoSuchMethodException
                     | IllegalAccessException
                     | InstantiationException
                     | InvocationTargetException e) {
                AppServices.get().logger.logError(e);
            }
        }
        if (livenessFragment == null) {
            livenessFragment = new ProcessingFragment();
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(ViewIds.fragmentContainer, livenessFragment)
                .commit();
        binding.livenessView.resetToNormal();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppServices.get().logger.logInfo("onSaveInstanceState = " + getSessionId());
        // Stores the model's tag, which getRequestId also falls back to, and only when both the
        // model and the tag exist.
        if (startModel != null && startModel.tag != null) {
            outState.putSerializable("liveness_Start_Model", startModel.tag);
        }
    }

    /**
     * Completes a deferred start: a session that became ready while the activity was not ready
     * starts here, provided the detector still holds a model.
     */
    @Override
    public final void onReadyChanged(boolean ready) {
        super.onReadyChanged(ready);
        resumed = ready;
        if (ready && startPending && faceDetector.getLivenessModel() != null) {
            startLiveness();
            startPending = false;
        }
    }

    /**
     * Stops the guide and overlay animation. It finalizes the package except under synchronous
     * upload with recording on; in that mode sendLivenessVideo reads the video file and passes its
     * bytes to faceDetector.addData instead.
     */
    public final void abortOperation(ProcessResponse response) {
        AppServices.get().logger.logInfo("Abort operation called");
        binding.livenessView.hideGuide();
        binding.detectorView.stopOverlayAnimation();
        if(((ExtendedSettings) configuration).getUploadMode() != UploadMode.SYNCHRONOUS_UPLOAD || !isEncoding) {
            faceDetector.finalizePackage(response);
        }
    }

    /**
     * Registers the accelerometer and magnetometer when present; a missing sensor is skipped, and
     * its array keeps its last values.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (sensorManager == null) {
            return;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(
                    LivenessCaptureActivity.this,
                    accelerometer,
                    SensorManager.SENSOR_DELAY_NORMAL,
                    SensorManager.SENSOR_DELAY_UI
            );
        }
        Sensor magneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (magneticField != null) {
            sensorManager.registerListener(
                    LivenessCaptureActivity.this,
                    magneticField,
                    SensorManager.SENSOR_DELAY_NORMAL,
                    SensorManager.SENSOR_DELAY_UI
            );
        }
    }

    /**
     * Going to the background while a run is active aborts the detector and builds an
     * APPLICATION_INACTIVE result off the main thread, then shows the retry screen or the result
     * via showInactiveResult.
     */
    @Override
    public final void onPause() {
        super.onPause();
        resumed = false;
        if (sensorManager != null) {
            sensorManager.unregisterListener(LivenessCaptureActivity.this);
        }
        if(!livenessRunning) {
            return;
        }
        AppServices.get().logger.logInfo("Called onPause activity");
        livenessState = 3;
        if (livenessRunning) {
            AppServices.get().logger.logInfo("Abort face detector module, pause activity");
            faceDetector.abortProcess();
            livenessRunning = false;
            AppServices.get().logger.logInfo("Stop liveness by pause in background");
            binding.livenessView.hideGuide();
            binding.detectorView.stopOverlayAnimation();
            finishInBackground(LivenessErrorCode.APPLICATION_INACTIVE, this::showInactiveResult);
        }
        // Reached only when a run was active, because of the early return above.
        resetFaceDetection();
    }

    /**
     * Called when detection moves to a new stage. It keeps the frame for error results, shows the
     * near stage, disables camera switching until restartLiveness re-enables it, and sets
     * detectionCompleted. One second later resetStage clears that flag and calls
     * faceDetector.resume().
     */
    public final void onStageTransition(byte[] nextFrameBytes, int targetSector) {
        AppServices.get().logger.logInfo("Processing state changed");
        binding.livenessView.setFaceHoldStill(false);
        this.targetSector = targetSector;
        binding.livenessView.setTargetSector(targetSector);
        AppServices.get().logger.logInfo("Moved to new stage");
        notifyClient(ProcessingEvent.NEXT_STAGE, lastResult);
        frameBytes = nextFrameBytes;
        binding.livenessView.setStage(ProcessingStage.eFL_ProcessingStage_Near);
        uiFragment.clearTitle();
        uiFragment.setSwitchEnabled(false);
        detectionCompleted = true;
        mainHandler.postDelayed(this::resetStage, 1000L);
    }

    /**
     * When detection stops, it shows progress, sends the PROCESSING event and finalizes the
     * package under the same upload rule as abortOperation.
     */
    @Override
    public final void onStopped() {
        super.onStopped();
        AppServices.get().logger.logInfo("face detection finished");
        uiFragment.clearTitle();
        notifyClient(ProcessingEvent.PROCESSING, lastResult);
        livenessFragment.showProgress();
        ProcessResponse model = faceDetector.getLivenessModel();
        if(((ExtendedSettings) configuration).getUploadMode() != UploadMode.SYNCHRONOUS_UPLOAD || !isEncoding) {
            faceDetector.finalizePackage(model);
        }
    }

    /**
     * Each event refreshes one sensor's array, then recomputes orientation from whichever readings
     * are latest for both sensors.
     */
    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, accelerometerValues, 0, accelerometerValues.length);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, magnetometerValues, 0, magnetometerValues.length);
        }
        // Device orientation (yaw, pitch, roll) from the latest accelerometer and magnetometer readings
        float[] rotationMatrix = new float[9];
        SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magnetometerValues);
        SensorManager.getOrientation(rotationMatrix, orientationAngles);
    }

    /**
     * Resets the hold-still hint, restarts the overlay animation and clears lastMessage before
     * storing the new sector, so the log shows both the old and the new value.
     */
    public final void onTargetSectorChanged(int targetSector) {
        binding.livenessView.clearHoldStill();
        binding.detectorView.startOverlayAnimation();
        AppServices.get().logger.logInfo("Target sectore changed from " + this.targetSector + " to " + targetSector);
        this.targetSector = targetSector;
        binding.livenessView.setTargetSector(targetSector);
        lastMessage = null;
        notifyClient(ProcessingEvent.SECTOR_CHANGED, lastResult);
    }

    /**
     * Also stops the fragment's observers; the fragment is null when onCreate returned early.
     */
    @Override
    public final void unsubscribeSession() {
        super.unsubscribeSession();
        if (livenessFragment != null) {
            livenessFragment.stopObserving();
        }
    }

    @Override
    public final SessionListener createResultHandler() {
        return this;
    }

    /**
     * Handles a timeout reported by the core. An active run gets a PROCESSING_TIMEOUT result and
     * the timeout handling, and abortOperation runs in every case.
     */
    @Override
    public final void onStarted() {
        AppServices.get().logger.logInfo("timeout from Core");
        livenessState = 2;
        super.onStarted();
        if (livenessRunning) {
            AppServices.get().logger.logInfo("Stop liveness");
            binding.livenessView.hideGuide();
            binding.detectorView.stopOverlayAnimation();
            finishInBackground(LivenessErrorCode.PROCESSING_TIMEOUT, this::showTimeoutResult);
        }
        abortOperation(faceDetector.getLivenessModel());
    }

    /**
     * Shows the retry screen with the given string ids and swaps the camera and overlay layers for
     * the result layer. Clearing awaitingResult drops any late liveness answer. Nothing happens
     * once the activity has finished.
     */
    public final void showFailedResults(int[] requiredLevel) {
        if (finished) {
            AppServices.get().logger.logInfo("Skip show liveness results when activity has finished");
            return;
        }
        notifyClient(ProcessingEvent.FAILED, lastResult);

        awaitingResult = false;
        livenessFragment.showResult(requiredLevel);
        binding.cameraLayer.setVisibility(View.INVISIBLE);
        binding.overlayLayer.setVisibility(View.INVISIBLE);
        binding.resultLayer.setVisibility(View.VISIBLE);
    }

    /**
     * Unsubscribes first so no session callback arrives during delivery, then notifies the client
     * and closes.
     */
    public final void closeAndNotifyResult(ScanResult result) {
        unsubscribeSession();
        AppServices client = AppServices.get();
        client.notifyResult(result);
        finish();
    }

    /**
     * Runs after prepareErrorResult has stored the cancel result in lastResult, so that result is
     * the one delivered.
     */
    private void finishWithResult() {
        notifyResults(lastResult);
    }

    /**
     * Uses up one attempt. With attempts left it shows the retry screen; otherwise it delivers the
     * timeout result built in prepareErrorResult.
     */
    private void showTimeoutResult() {
        if (canRetry()) {
            AppServices.get().logger.logInfo("Show result by timeout");
            showFailedResults(new int[]{StringIds.retryHint, StringIds.retryAdvice});
        } else {
            notifyResults(lastResult);
        }
    }

    /**
     * Used on the back-button path: it hands lastResult to the service directly, without the
     * finished check, success screen or finish() that notifyResults adds.
     */
    private void sendResult() {
        AppServices.get().notifyResult(lastResult);
    }

    /**
     * Scheduled one second after a stage transition to re-enable detection.
     */
    private void resetStage() {
        detectionCompleted = false;
        faceDetector.resume();
    }

    /**
     * Same choice as showTimeoutResult, for the APPLICATION_INACTIVE result built on pause.
     */
    private void showInactiveResult() {
        if (canRetry()) {
            AppServices.get().logger.logInfo("Show result by application inactive");
            showFailedResults(new int[]{StringIds.retryHint, StringIds.retryAdvice});
        } else {
            notifyResults(lastResult);
        }
    }

    /**
     * Same choice as showInactiveResult, for the background stop path.
     */
    private void showBackgroundResult() {
        if (canRetry()) {
            AppServices.get().logger.logInfo("Show result by application inactive");
            showFailedResults(new int[]{StringIds.retryHint, StringIds.retryAdvice});
        } else {
            notifyResults(lastResult);
        }
    }

    /**
     * A missing video file is ignored. Under synchronous upload with recording on, the file is
     * read on a new single-thread executor and fed to the detector. Otherwise the base class sends
     * it.
     */
    @Override
    public final void sendLivenessVideo(SurfaceVideoEncoder encoder, String videoPath, String transactionId, int mode) {
        File videoFile = new File(videoPath);
        if (!videoFile.exists()) {
            return;
        }
        if(((ExtendedSettings) configuration).getUploadMode() == UploadMode.SYNCHRONOUS_UPLOAD && isEncoding) {
            Executors.newSingleThreadExecutor().execute(() -> this.uploadFile(videoFile));
            return;
        }
        super.sendLivenessVideo(encoder, videoPath, transactionId, mode);
    }

    /**
     * A null response means no session was started, so nothing is sent. Otherwise the result
     * listener is registered through a weak reference held by the field, the transaction ID is
     * copied into request.scenario and the frame is sent for processing.
     */
    public final void onFaceDetectionComplete(ProcessRequest request, ProcessResponse response) {
        if (response == null) {
            AppServices.get().logger.logInfo("Skip completion, liveness session is not started");
            return;
        }
        AppServices.get().logger.logInfo("face detection complete, public key: " + request.apiKey);
        awaitingResult = true;
        livenessApi.setConfigRef(AppServices.get().listenerRef);
        livenessResultListener = wrapper -> onLivenessResult(request, wrapper);
        livenessApi.setOwnerRef(new WeakReference<>(livenessResultListener));
        request.scenario = response.transactionId;
        livenessApi.processFrame(this.getApplicationContext(), request);
    }

    /**
     * Handles the server's liveness answer. It first marks the run as over, so later pause or
     * background events build no second error result.
     */
    public final void onLivenessResult(ProcessRequest request, FrameResultWrapper wrapper) {
        AppServices.get().logger.logInfo("Liveness api callback called");
        livenessRunning = false;
        if (!awaitingResult) {
            return;
        }
        // The result title pairs the answer with its video: if pendingVideos already holds a path
        // for this title, the video is sent now; otherwise the title is put in as a placeholder
        // value.
        String id = wrapper.getResult().getTitle();
        String path = (String) pendingVideos.get(id);
        if (path != null) {
            sendLivenessVideo(videoEncoder, path, id, videoMode);
        } else {
            pendingVideos.put(id, id);
        }
        AppServices.get().logger.logInfo("Ready to send video: " + id);

        if (finished) {
            AppServices.get().logger.logInfo("Activity has already finished");
            return;
        }
        if (request.sessionId == null) {
            AppServices.get().logger.logInfo("Base64 image is null");
            return;
        }
        lastResult = wrapper.getResult();
        // 4 is the value of ActivityInfo.SCREEN_ORIENTATION_SENSOR, which lets the screen rotate
        // with the device again.
        if (orientationLocked) {
            setRequestedOrientation(4);
        }
        // True means deliver and close. Because of short-circuiting, canRetry() runs only when the
        // answer is not final, so a final answer uses up no attempt. For example, a non-final
        // answer with no attempts left is delivered, while one with attempts left shows its
        // required levels on the retry screen.
        boolean canRetry = wrapper.isFinished() || !canRetry();
        if (canRetry) {
            notifyResults(lastResult);
        } else {
            showFailedResults(wrapper.getRequiredLevels());
        }

    }

    // Builds an error result with the last captured frame, then runs the callback on the main thread
    public final void prepareErrorResult(LivenessErrorCode errorCode, Runnable runnable) {
        ScanResultBuilder builder = new ScanResultBuilder();
        String requestId = getRequestId();
        String sessionId = getSessionId();
        ScanSource source = new ScanSource(errorCode);
        byte[] bytes = frameBytes;
        Bitmap[] images;
        // Without a stored frame the result carries no image.
        if (bytes == null) {
            images = null;
        } else {
            // The raw frame is decoded at the camera's video size and rotated by the sensor
            // orientation, so a 1280x960 frame with a rotation of 90 becomes a 960x1280 bitmap.
            int width = camera.getVideoWidth();
            int height = camera.getVideoHeight();
            int rotation = camera.getSensorOrientation();
            Bitmap bitmap = ImageUtils.decodeFrame(bytes, width, height);
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            images = new Bitmap[]{Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                    true)};
        }
        // lastResult is written before the runnable is posted, so the callback on the main thread
        // reads this result.
        lastResult = builder.withDetails(requestId, sessionId, source, images).getResult();
        mainHandler.post(runnable);
    }

    /**
     * CAMERA_NOT_AVAILABLE keeps its own code; every other camera error is reported as
     * CAMERA_NO_PERMISSION, and the activity closes.
     */
    @Override
    public final void onCameraError(CameraError cameraError) {
        LivenessErrorCode errorEvent = LivenessErrorCode.CAMERA_NO_PERMISSION;
        if (cameraError == CameraError.CAMERA_NOT_AVAILABLE) {
            errorEvent = LivenessErrorCode.CAMERA_NOT_AVAILABLE;
        }
        lastResult = new ScanResultBuilder()
                .withSource(new ScanSource(errorEvent))
                .getResult();
        closeAndNotifyResult(lastResult);
    }

    @Override
    public final void onStateChanged(ProcessingEvent event) {
        notifyClient(event, lastResult);
    }

    /**
     * Switching cameras aborts the detector and drops the current model. After 300 ms
     * resetCaptureViews shows the camera again and requests a new session.
     */
    @Override
    public final void onSwitchCamera() {
        super.onSwitchCamera();
        binding.livenessView.resetToNormal();
        uiFragment.clearTitle();
        uiFragment.setTitle(AppServices.get().createSession(getApplicationContext(), AppServices.get().sessionToken, StringIds.sessionRestartText));
        faceDetector.abortProcess();
        livenessState = 3;
        resetFaceDetection();
        faceDetector.setLivenessModel(null);
        mainHandler.postDelayed(this::resetCaptureViews, 300L);
    }

    /**
     * Restores the capture layers hidden by showFailedResults and starts a new session.
     */
    public final void resetCaptureViews() {
        livenessState = 0;
        prepareSession();
        binding.cameraLayer.setVisibility(View.VISIBLE);
        binding.overlayLayer.setVisibility(View.VISIBLE);
        binding.resultLayer.setVisibility(View.INVISIBLE);
        if (binding != null) {
            binding.livenessView.invalidate();
        }
    }

    /**
     * The retry path: it sends RETRY, re-enables camera switching disabled at the stage
     * transition, shows the restart title and requests a new session with the capture layers
     * visible.
     */
    public final void restartLiveness() {
        notifyClient(ProcessingEvent.RETRY, lastResult);
        AppServices.get().logger.logInfo("Restart liveness session");
        livenessState = 0;
        uiFragment.setSwitchEnabled(true);
        binding.livenessView.resetToNormal();
        uiFragment.clearTitle();
        uiFragment.setTitle(AppServices.get().createSession(getApplicationContext(), AppServices.get().sessionToken, StringIds.sessionRestartText));
        prepareSession();
        binding.cameraLayer.setVisibility(View.VISIBLE);
        binding.overlayLayer.setVisibility(View.VISIBLE);
        binding.resultLayer.setVisibility(View.INVISIBLE);
        if (binding != null) {
            binding.livenessView.invalidate();
        }
    }

    /**
     * Because the model is cleared first, getRequestId here returns only the configured override,
     * or null. The model is set again in onLivenessSessionReady.
     */
    public final void prepareSession() {
        notifyClient(ProcessingEvent.PREPARING, lastResult);
        faceDetector.setLivenessModel(null);
        livenessApi.startSession(getRequestId(), ((ExtendedSettings)configuration).getLabelMode(), DeviceInfo.getScreenBrightness(getApplicationContext()), DeviceInfo.getBatteryLevel(getApplicationContext()));
    }

    /**
     * Does nothing unless a run is active; otherwise it builds an APPLICATION_INACTIVE result off
     * the main thread and then runs showBackgroundResult.
     */
    public final void stopLivenessOnBackground() {
        if (!livenessRunning) return;
        AppServices.get().logger.logInfo("Stop liveness by pause in background");
        binding.livenessView.hideGuide();
        binding.detectorView.stopOverlayAnimation();

        finishInBackground(LivenessErrorCode.APPLICATION_INACTIVE, this::showBackgroundResult);
    }

    /**
     * With upload enabled the detector process is aborted; otherwise only the core is reset. In
     * both cases the run is stopped and detection reset.
     */
    @Override
    public final void onMoveToBackground() {
        if (uploadEnabled) {
            AppServices.get().logger.logInfo("Abort face detector module");
            faceDetector.abortProcess();
        } else {
            faceDetector.resetCore();
        }
        livenessState = 3;
        stopLivenessOnBackground();
        resetFaceDetection();
    }

    /**
     * The close button and the cancel button both end in cancelProcess.
     */
    @Override
    public final void onConfirm() {
        AppServices.get().logger.logInfo("Click on close button in liveness activity");
        cancelProcess();
    }

    public final void onCancelClicked() {
        AppServices.get().logger.logInfo("Click on cancel button in liveness activity");
        cancelProcess();
    }

    /**
     * An existing result is delivered as is; otherwise a CANCELLED result is built in the
     * background and delivered by finishWithResult. The detector is aborted in both cases.
     */
    public final void cancelProcess() {
        AppServices.get().logger.logInfo("Cancel process");
        awaitingResult = false;
        livenessRunning = false;
        if (lastResult != null) {
            notifyResults(lastResult);
        } else {
            finishInBackground(LivenessErrorCode.CANCELLED, this::finishWithResult);
        }
        faceDetector.abortProcess();
    }

    /**
     * Unlike cancelProcess, it neither finishes nor aborts the detector, and a ready result goes
     * straight to the service; onBackPressed unsubscribes afterwards.
     */
    public final void cancelByBackButton() {
        AppServices.get().logger.logInfo("Cancel process by back button");
        awaitingResult = false;
        livenessRunning = false;
        if (lastResult != null) {
            AppServices.get().notifyResult(lastResult);
        } else {
            finishInBackground(LivenessErrorCode.CANCELLED, this::sendResult);
        }
    }

    /**
     * A new single-thread executor per call keeps frame decoding off the main thread;
     * prepareErrorResult then posts the runnable back through mainHandler.
     */
    public final void finishInBackground(LivenessErrorCode errorCode, Runnable runnable) {
        Executors.newSingleThreadExecutor().execute(() -> prepareErrorResult(errorCode, runnable));
    }

    /**
     * Returns 3 in PASSIVE label mode and 1 otherwise.
     */
    @Override
    public final int getCameraFacing() {
        return ((ExtendedSettings) configuration).getLabelMode() == LabelMode.PASSIVE ? 3 : 1;
    }

    /**
     * The base back handling runs first, then the cancel result, then the session unsubscribe.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        cancelByBackButton();
        unsubscribeSession();
    }

    /**
     * livenessApi is null when onCreate returned early, hence the check.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (livenessApi != null) {
            livenessApi.clearRefs();
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    /**
     * The caller's last flag is replaced: it is true only when the finished encoder is not the
     * activity's current videoEncoder.
     */
    @Override
    public final void onEncodingFinished(SurfaceVideoEncoder encoder, String videoPath, int videoDuration, String requestId, boolean canSendImmediately) {
        super.onEncodingFinished(encoder, videoPath, videoDuration, requestId, encoder != videoEncoder);
    }

    /**
     * Gives the onboarding background a click listener so taps on it do not reach the views
     * underneath.
     */
    public static void onOnboardingBackgroundClick(View view) {
    }

    /**
     * Shows the onboarding view, themes it from the styles LiveData and wires its buttons. When
     * the configured steps contain ONBOARDING_STEP, the start button is clicked programmatically,
     * so the flow goes on at once.
     */
    public final void setupOnboarding() {
        boolean showOnboardingStep = Arrays.asList(((ExtendedSettings) configuration).getSteps())
                .contains(StepType.ONBOARDING_STEP);
        // The first run sets the "go_button_state" flag in the private "FaceSDK" preferences.
        SharedPreferences settings = getSharedPreferences("FaceSDK", MODE_PRIVATE);
        boolean firstRun = !settings.getBoolean("go_button_state", false);
        if (firstRun) {
            settings.edit().putBoolean("go_button_state", true).apply();
        }
        Observer<StyleResolver> observer = this::applyOnboardingTheme;
        AppServices.get().getViewModels().styles().observe(this, observer);
        binding.onboarding.getRoot().setVisibility(View.VISIBLE);
        binding.onboarding.getRoot().setOnClickListener(LivenessCaptureActivity::onOnboardingBackgroundClick);
        binding.onboarding.closeButton.setOnClickListener(v -> onCloseClicked(observer, v));
        binding.onboarding.startButton.setOnClickListener(v -> onStartClicked(observer, v));
        if (showOnboardingStep) {
            binding.onboarding.startButton.performClick();
        }
    }

    /**
     * Stops theming the onboarding view, then cancels as the close button does.
     */
    private void onCloseClicked(Observer<StyleResolver> observer, View view) {
        AppServices.get().getViewModels().styles().removeObserver(observer);
        onConfirm();
    }

    /**
     * A restored model with a transaction ID is reused and started now or once the activity is
     * ready. Without one, a new session is requested and the start happens in
     * onLivenessSessionReady.
     */
    public final void onStartClicked(Observer<StyleResolver> observer, View view) {
        notifyClient(ProcessingEvent.START, lastResult);
        binding.onboarding.getRoot().setVisibility(View.INVISIBLE);
        AppServices.get().getViewModels().styles().removeObserver(observer);
        if (startModel == null || startModel.transactionId == null) {
            prepareSession();
        } else {
            faceDetector.setLivenessModel(startModel);
            if (resumed) {
                startLiveness();
            } else {
                startPending = true;
            }
        }
    }

    /**
     * Runs for each styles value while observed, restyling every onboarding view; the three
     * message labels share one style and one color.
     */
    private void applyOnboardingTheme(StyleResolver resolver) {
        binding.onboarding.getRoot().setBackgroundColor(resolver.getColor(ColorKey.ONBOARDING_SCREEN_BACKGROUND, getResources()));
        resolver.applyIconToButton(binding.onboarding.closeButton, getResources(), IconKey.ONBOARDING_SCREEN_CLOSE_BUTTON);
        resolver.applyBackground(binding.onboarding.startButton, getResources(), ColorKey.ONBOARDING_SCREEN_START_BUTTON_BACKGROUND);
        binding.onboarding.startButton.setTextColor(resolver.getColor(ColorKey.ONBOARDING_SCREEN_START_BUTTON_TITLE, getResources()));
        resolver.applyButtonTextStyle(TextKey.ONBOARDING_SCREEN_START_BUTTON, this, binding.onboarding.startButton);
        resolver.applyTextViewTextStyle(TextKey.ONBOARDING_SCREEN_TITLE_LABEL, this, binding.onboarding.titleLabel);
        resolver.applyTextViewTextStyle(TextKey.ONBOARDING_SCREEN_SUBTITLE_LABEL, this, binding.onboarding.subtitleLabel);
        resolver.applyTextViewTextStyle(TextKey.ONBOARDING_SCREEN_MESSAGE_LABELS, this, binding.onboarding.messageLabel1);
        resolver.applyTextViewTextStyle(TextKey.ONBOARDING_SCREEN_MESSAGE_LABELS, this, binding.onboarding.messageLabel2);
        resolver.applyTextViewTextStyle(TextKey.ONBOARDING_SCREEN_MESSAGE_LABELS, this, binding.onboarding.messageLabel3);
        binding.onboarding.titleLabel.setTextColor(resolver.getColor(ColorKey.ONBOARDING_SCREEN_TITLE_LABEL_TEXT, getResources()));
        binding.onboarding.subtitleLabel.setTextColor(resolver.getColor(ColorKey.ONBOARDING_SCREEN_SUBTITLE_LABEL_TEXT, getResources()));
        int messageLabelsColor = resolver.getColor(ColorKey.ONBOARDING_SCREEN_MESSAGE_LABELS_TEXT, getResources());
        binding.onboarding.messageLabel1.setTextColor(messageLabelsColor);
        binding.onboarding.messageLabel2.setTextColor(messageLabelsColor);
        binding.onboarding.messageLabel3.setTextColor(messageLabelsColor);
        resolver.applyIconToImageView(binding.onboarding.illuminationIcon, getResources(), IconKey.ONBOARDING_SCREEN_ILLUMINATION);
        resolver.applyIconToImageView(binding.onboarding.accessoriesIcon, getResources(), IconKey.ONBOARDING_SCREEN_ACCESSORIES);
        resolver.applyIconToImageView(binding.onboarding.cameraLevelIcon, getResources(), IconKey.ONBOARDING_SCREEN_CAMERA_LEVEL);
    }

    /**
     * A response carrying an error is delivered as the result, which closes the activity.
     * Otherwise the response becomes the detector's model and its transaction ID the service's
     * session ID.
     */
    private void onLivenessSessionReady(ProcessResponse response) {
        ScanSource error = response.error;

        if (error != null) {
            ScanResult result = new ScanResultBuilder()
                    .withSource(error)
                    .getResult();
            notifyResults(result);
            return;
        }

        faceDetector.setLivenessModel(response);
        AppServices.get().setSessionId(response.transactionId);
        if (resumed) {
            startLiveness();
        } else {
            startPending = true;
        }
    }

    /**
     * Null until a session response is set as the model, and again after prepareSession or a
     * camera switch clears it.
     */
    @Override
    public final String getSessionId() {
        return faceDetector.getLivenessModel() != null ? faceDetector.getLivenessModel().transactionId : null;
    }

    /**
     * Runs on the executor started by sendLivenessVideo; the whole file is read into memory before
     * being handed to the detector.
     */
    private void uploadFile(File videoFile) {
        byte[] bytes = FileUtils.readBytes(videoFile);
        faceDetector.addData(bytes);
    }

    /**
     * A configured override wins; otherwise the model's tag is used, which is null without a
     * model.
     */
    @Override
    public final String getRequestId() {
        String sessionIdOverride = ((ExtendedSettings) configuration).getSessionIdOverride();
        ProcessResponse response = faceDetector.getLivenessModel();
        return sessionIdOverride != null ? sessionIdOverride : (response == null ? null : response.tag);
    }

    /**
     * Ignored after finish or for a null result. A PASSED result when the steps lack SUCCESS_STEP
     * shows the success view and closes after one second, through a Handler on the calling
     * thread's looper. Any other result closes at once.
     */
    public final void notifyResults(ScanResult result) {
        if (finished) {
            AppServices.get().logger.logInfo("Notify with results to already finished activity");
            return;
        }
        if (result == null) {
            AppServices.get().logger.logInfo("Notify with null response");
            return;
        }
        BaseLogger logger = AppServices.get().logger;
        logger.logInfo("Notify with results, " +
                "liveness: " + result.getStatus() + ", " +
                "error: " + (result.getExtra() == null ? "no error" : result.getExtra().getMessage()));

        if (result.getStatus() == ResultStatus.PASSED &&
                !Arrays.asList(((ExtendedSettings) configuration).getSteps()).contains(StepType.SUCCESS_STEP)) {
            livenessFragment.showSuccess();
            notifyClient(ProcessingEvent.SUCCESS, result);
            new Handler().postDelayed(() -> closeAndNotifyResult(result), 1000L);
        } else {
            unsubscribeSession();
            AppServices.get().notifyResult(result);
            finish();
        }
    }

    /**
     * A failed frame ends the flow with a PROCESSING_FRAME_FAILED result.
     */
    @Override
    public final void onProcessingFrameFailed() {
        ScanResult result = new ScanResultBuilder()
                .withSource(new ScanSource(LivenessErrorCode.PROCESSING_FRAME_FAILED))
                .getResult();

        notifyResults(result);
    }

    @Override
    public final void restartCamera() {
    }

    @Override
    public final boolean shouldHideSwap() {
        return true;
    }

    /**
     * Recording is enabled only in synchronous upload mode, the same mode in which
     * sendLivenessVideo uploads the file itself.
     */
    @Override
    public final boolean isVideoRecordingEnabled() {
        return ((ExtendedSettings) configuration).getUploadMode() == UploadMode.SYNCHRONOUS_UPLOAD;
    }

    /**
     * This and the four getters below return null, so no custom camera value is supplied.
     */
    @Override
    public final Float getCustomExposureTime() {
        return null;
    }

    @Override
    public final Integer getCustomIso() {
        return null;
    }

    @Override
    public final Integer getCustomExposure() {
        return null;
    }

    @Override
    public final Float getCustomGain() {
        return null;
    }

    @Override
    public final Float getCustomBrightness() {
        return null;
    }

    /**
     * Converts the latest angles to degrees, with pitch negated; for example, a yaw of 0.5236 rad
     * becomes about 30.0. A non-finite angle makes JSONObject.put throw, which is logged, and null
     * is returned.
     */
    @Override
    public final String getDeviceOrientationJson() {
        if (orientationAngles == null) {
            return null;
        }
        JSONObject motionBlur = new JSONObject();
        String resultJson = null;
        try {
            motionBlur.put("yaw", Math.toDegrees(orientationAngles[0]));
            motionBlur.put("pitch", -Math.toDegrees(orientationAngles[1]));
            motionBlur.put("roll", Math.toDegrees(orientationAngles[2]));
            resultJson = motionBlur.toString();
        } catch (JSONException e) {
            AppServices.get().logger.logError(e);
        }
        return resultJson;
    }
}
