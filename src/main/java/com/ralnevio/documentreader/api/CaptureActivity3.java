/*
 * Runs the document capture screen: it shows the camera preview with an overlay, filters preview
 * frames, drives an optional UV, white-light and IR torch sequence, and sends frames or pictures
 * to recognition until a result closes the screen. The camera is set up in onCreate. onResume
 * either enables the orientation listener or builds the overlay at once. onReadyChanged and
 * onViewReady then configure the overlay for the opened camera. Each preview frame goes to
 * onPictureCaptured, which filters it through shouldSkipFrame, stores it with captureFrame and
 * passes it to processFrameImage. processFrameImage recognizes the frame on a background task, and
 * the result returns to onRequest, which updates hints and chooses the next step from the status
 * code. The UI thread, background tasks and BLE callbacks share state through frameState and a few
 * flags, some of it guarded by FRAME_LOCK. The screen ends through notifyResult.
 */
package com.ralnevio.documentreader.api;

import cardreader.BleCallback;
import bluetooth.BluetoothEventsAdapter;
import callbacks.ProcessCallback;
import completions.BackendSessionCompletion;
import callbacks.FileCallback;
import app.hardware.FlashController;
import app.camera.Camera2Fragment;
import app.camera.CameraFragment;
import app.camera.ColorIds;
import app.camera.PictureListener;
import app.error4.ErrorDetails;
import app.valvono.FaceFinder;
import app.valvono.DetectionMapper;
import app.valvono.MediaUtils;
import app.network2.ProcessRequest;
import params.FrameParams;
import regula.json.ImageRequestBuilder;
import regula.json.OneShotProcessingRequest;
import docreader.result.PageInfo;
import results.ResultStatus;
import docreader.result.ScanResult;
import docreader.result.Scenario;
import results.StatusGroup;
import results.StatusItem;
import app.rotation.RotationHelper;
import app.scan.session.ScanSessionRegistry;
import app.util.DeviceInfo;
import app.util.FileUtils;
import app.util.FocusAreaCalculator;
import app.util.ZoomCalculator;
import documentreader.ui.internal.ScanValidator;
import documentreader.ui.internal.TagReader;
import app.video.SurfaceVideoEncoder;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.documentreader.api.ble.BLEWrapper;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import androidx.fragment.app.FragmentManager;

/**
 * Camera capture screen: drives the preview, hints, torch flashing and frame recognition.
 */
public class CaptureActivity3 extends BaseCaptureActivity implements PictureListener, DocumentPreviewFragment.PreviewCallback, SensorEventListener, ProcessCallback {

    /**
     * Static lock shared by every instance. It is held while the overlay fragment is replaced,
     * while the stored frame and readiness flag are reset, around the skipped-frame counter and
     * the device-moving flag, and while the page index and animation pause change.
     */
    public static final Object FRAME_LOCK = new Object();

    /**
     * Bundle keys for the overlay fragment arguments built in showResultsFragment; the fragment
     * must read the same strings.
     */
    private static final String PREVIEW_FRAGMENT_ARG_ORIENTATION = "Orientation";
    private static final String PREVIEW_FRAGMENT_ARG_WIDTH = "Width";
    private static final String PREVIEW_FRAGMENT_ARG_HEIGHT = "Height";

    /**
     * Keys for the container edges, filled from rootLayout's top, bottom, left and right.
     */
    private static final String PREVIEW_FRAGMENT_ARG_TOP = "Top";
    private static final String PREVIEW_FRAGMENT_ARG_BOTTOM = "Bottom";
    private static final String PREVIEW_FRAGMENT_ARG_LEFT = "Left";
    private static final String PREVIEW_FRAGMENT_ARG_RIGHT = "Right";

    /**
     * Screen orientation code: -1 until first set, then 0 for portrait or 1 and 2 for the two
     * landscapes, from onOrientationValue or setupOrientation. It drives frame rotation, crop
     * rectangle axes and tap-to-focus mapping.
     */
    public int orientation = -1;
    /**
     * Last raw angle accepted by onOrientationValue; -1 means none yet, so the first reading is
     * applied without the 15 degree check.
     */
    public int lastRotation = -1;
    /**
     * cameraReady is true only between onViewReady and resetRecognition or onDestroy, and most
     * overlay calls check it first. topHintShown and bottomHintShown block later hints once
     * configured text is shown. settingsLocked records that flashing locked camera settings.
     * resultPending marks that another page is expected. deviceMoving is fed by the linear
     * acceleration sensor.
     */
    public boolean activityDestroyed = false, cameraReady, manualStarted, orientationLocked, animationPaused, hintReady,
            topHintShown, bottomHintShown, processingCanceled = false, flashingActive, settingsLocked = false, deviceMoving, resultPending,
            helpShown, cameraOpened;
    /**
     * Index of the page whose PageInfo onRequest reads for tilt and area hints; finishPageCapture
     * increments it for each new page.
     */
    public int pageIndex = 0;
    /**
     * Time and last acceleration components of the previous linear-acceleration sample, used to
     * estimate movement speed in onSensorChanged.
     */
    public long lastSensorTime = 0L;
    public float lastAccelX, lastAccelY, lastAccelZ;

    /**
     * View visibility constants chosen in onSessionAction from the style settings;
     * showHintWithDelay applies them whenever a hint is shown.
     */
    public int topPanelState, bottomPanelState;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    public SensorManager sensorManager;
    public Sensor accelerometerSensor, lightSensor, linearAccelSensor;
    public OrientationEventListener orientationListener;
    /**
     * Number of cameras reported by the legacy Camera API. onNextPage wraps around at this count,
     * and the switch-camera button is shown only when it is above 1.
     */
    public int cameraCount;
    /**
     * Created lazily by runCoreRecognition, closed in onPause and on camera failure, and released
     * and cleared in onDestroy.
     */
    public FaceFinder faceFinder;

    public RelativeLayout rootLayout;
    /**
     * Created anew for each taken picture in onPictureTaken. It polls every 100 ms until
     * recognition is free, then shuts itself down.
     */
    public ScheduledExecutorService frameExecutor;
    /**
     * Cached thread pool for work kept off the UI thread: frame recognition, JPEG encoding,
     * uploads and video processing.
     */
    private final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();
    /**
     * Shared recognition state: status code, readiness flag, stored preview frames and
     * torch-sequence frames. It is read and written from the UI thread, background tasks and BLE
     * callbacks.
     */
    public final ScanState frameState = new ScanState();

    public Scenario scenario;
    /**
     * scenarioKey is the frame mode string passed to the overlay ("max" and "none" are treated
     * specially). pendingScenarioName holds the scenario replaced by "Locate", so it can be
     * restored later.
     */
    public String scenarioKey, pendingScenarioName;

    public RelativeLayout cameraContainer;
    public View backgroundView;
    public DocumentPreviewFragment overlayFragment;
    /**
     * Base64 JPEG strings collected for multi-page listener processing; appended under pendingLock
     * and sent once the page limit is reached.
     */
    public ArrayList<String> pendingImages;

    /**
     * Result kept while more pages are expected. The close and retake buttons publish it as
     * latestResults.
     */
    public ScanResult savedResult;

    /**
     * captureMode comes from the scenario's reader mode and is compared with 0, 1 and 2. cameraId
     * holds the device type from ViewUtils and is compared with the fragment's camera id to select
     * torch and IR behaviour; it is not the camera opened at start.
     */
    public int captureMode, cameraId = -1;
    /**
     * processStartTime is set when flashing starts and used for timing texts. startTime is reset
     * on camera switch for logging. fullAuthTime is the duration of the IR sequence in
     * milliseconds.
     */
    public long processStartTime, startTime = System.currentTimeMillis(), fullAuthTime = 0L;

    /**
     * Built only when a listener is present; sendToCore uses it to post the request JSON.
     */
    public ProcessRequest scenarioProcessor;
    /**
     * captureActive is set by sendToCore and cleared by the close button, so onCoreResult drops
     * late answers. cameraSwitching stops onReadyChanged from restarting the recording after
     * recreateCameraFragment.
     */
    public boolean captureActive, cameraSwitching;

    /**
     * Guards pendingImages between the encoding task and flushPendingImages.
     */
    public final Object pendingLock = new Object();

    /**
     * Result of starting the online session: an error closes the screen, otherwise the preview resumes.
     */
    public BackendSessionCompletion pictureCallback = new BackendSessionCompletion() {
        @Override
        public void onComplete(ErrorDetails error) {
            // A failed session start releases the video encoder and closes the screen with action
            // 4 and the error.
            if (error != null) {
                if (videoEncoder != null) {
                    videoEncoder.release();
                }
                notifyResult(4, error);
                return;
            }
            // On success the processing spinner is cleared and preview frames are accepted again,
            // since shouldSkipFrame skips all frames while paused.
            if (overlayFragment != null) {
                overlayFragment.setProcessing(false);
            }
            frameState.paused = false;
        }
    };
    /**
     * Torch events from the BLE wrapper, or from FlashController on chameleon devices. Hint
     * updates go through showHintAsync and overlay changes through handler.post, so they run on
     * the UI thread.
     */
    public final BleCallback bleListener = new BluetoothEventsAdapter() {

        @Override
        public void onDeviceReady() {
            DocumentReaderManager.getInstance().helper.log("BLE is ready");
        }

        @Override
        public void onDeviceConnecting(BluetoothDevice device) {
            DocumentReaderManager.getInstance().helper.log("onDeviceConnecting");
            showHintAsync("Connecting to torch...");
        }

        @Override
        public void onDeviceConnected(BluetoothDevice device) {
            DocumentReaderManager.getInstance().helper.log("BLE has connected");
            showHintAsync(DocumentReaderManager.getInstance().resolveString(CaptureActivity3.this, presenter, R.string.defaultHint));
            // refreshBleState touches dialog and overlay views, so it is posted to the UI handler.
            handler.post(this::refreshBleState);
            showHintAsync(DocumentReaderManager.getInstance().resolveString(CaptureActivity3.this, presenter, R.string.defaultHint));
        }

        @Override
        public void onDeviceDisconnected(BluetoothDevice device) {
            DocumentReaderManager.getInstance().helper.log("BLE has disconnected");
            // A disconnect clears the flashing state. Camera settings locked by flashing are
            // unlocked, so the preview returns to automatic exposure.
            onBleStopped();
            frameState.resetFlashing();
            if (settingsLocked) {
                cameraFragment.lockSettings(false, false);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The torch icon is hidden only when the overlay exists.
                    if (cameraReady) {
                        overlayFragment.setIconVisible(false);
                    }
                }
            });
        }

        @Override
        public void onDeviceStopSearching() {
            DocumentReaderManager.getInstance().helper.log("onDeviceStopSearching");
            // Searching ended without a connection: the default hint returns and the BLE state is
            // treated as stopped.
            if (!bleWrapper.isConnected()) {
                showHintAsync(DocumentReaderManager.getInstance().resolveString(CaptureActivity3.this, presenter, R.string.defaultHint));
                onBleStopped();
            }
        }

        @Override
        public void onDeviceSearching() {
            DocumentReaderManager.getInstance().helper.log("onDeviceSearching");
            showHintAsync("Searching a torch...");
        }

        @Override
        public void onError(BluetoothDevice device, String errorMessage, int errorCode) {
            onBleStopped();
            DocumentReaderManager.getInstance().helper.log("onError: " + errorMessage);
        }

        @Override
        public void onLinkLossOccurred(BluetoothDevice device) {
            DocumentReaderManager.getInstance().helper.log("Connection loss");
            // Link loss runs the same cleanup as a normal disconnect.
            onDeviceDisconnected(device);
        }

        // Runs on the UI thread after connection: closes any open dialog, shows the torch icon and
        // shows the current battery level.
        private void refreshBleState() {
            if (dialogFragment != null && dialogFragment.isVisible()) {
                dialogFragment.dismiss();
            }
            if (cameraReady) {
                overlayFragment.setIconVisible(true);
            }
            // No battery level is read on IR devices.
            if (bleWrapper != null && !FocusAreaCalculator.isIrDevice()) {
                onBatteryValueReceived(bleWrapper.getBatteryValue());
            }
        }

        @Override
        public void onStartFlashing() {
            // Flashing has started, so any frames left over from an earlier torch sequence are
            // cleared.
            frameState.resetFlashing();
        }

        @Override
        public void onStartFlashingWithDelay() {
            // Only records the delayed-flash state in frameState for the frame logic to read.
            frameState.flashingWithDelay = true;
        }

        @Override
        public void onStopFlashingWithDelay() {
            DocumentReaderManager.getInstance().helper.log("Device has stopped flashing");
            // Clearing flashingActive lets startFlashing request a new sequence later.
            frameState.flashingStopped = true;
            flashingActive = false;
        }

        @Override
        public void onStopBeforeFinishFlashing() {
            // Settings are locked with the first flag set and the second clear, and settingsLocked
            // lets the disconnect handler undo it.
            cameraFragment.lockSettings(true, false);
            settingsLocked = true;
            frameState.stoppedBeforeFinish = true;
        }

        @Override
        public void onBatteryValueReceived(int data) {
            DocumentReaderManager.getInstance().helper.log("onCharacteristicNotified battery level: " + data);
            // -1 means the wrapper has no battery value, so nothing is drawn.
            if (data != -1) {
                handler.post(() -> updateBatteryLevel(data));
            }
        }

        private void updateBatteryLevel(int batteryLevel) {
            // The icon is updated only while the overlay is ready; an earlier value is simply
            // dropped.
            if (cameraReady) {
                setBatteryIcon(batteryLevel, overlayFragment.getIconImage());
            }
        }
    };

    public final GestureDetector.SimpleOnGestureListener tapListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap focuses at the tap point. A double tap does not trigger it,
            // because only confirmed single taps reach this method.
            handleTapFocus(e.getX(), e.getY());
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }
    };

    public final ScaleGestureDetector.SimpleOnScaleGestureListener zoomListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // ZoomCalculator turns the pinch scale factor into a zoom level for the fragment. The
            // new ratio appears as debug text only when debug info is enabled.
            cameraFragment.setZoomLevel(ZoomCalculator.calculate(cameraFragment, detector.getScaleFactor()));
            showBottomText("Zoom: " + cameraFragment.getCurrentZoomRatio() + "x");

            return true;
        }
    };

    /** Hides the bottom hint panel */
    public final Runnable hideHintRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted with a delay by showHintWithDelay; removing it before each re-post lets the
            // latest bottom hint stay for its full delay.
            overlayFragment.setTextVisibility(false, View.INVISIBLE);
        }
    };

    /**
     * Restores the default top hint after a timed top hint expires.
     */
    public final Runnable showTopHintRunnable = this::showTopHint;

    /**
     * Redraws the card in the primary colour one second after onRequest drew it in the accent
     * colour, giving a short colour flash per recognized frame.
     */
    public final Runnable bottomHintRunnable = new Runnable() {
        @Override
        public void run() {
            overlayFragment.showCard(scenarioKey, ViewStyleHelper.getPrimaryColor());
        }
    };

    /**
     * Hides the debug status line one second after showBottomText.
     */
    public final Runnable hideTextRunnable = new Runnable() {
        @Override
        public void run() {
            overlayFragment.setStatusVisible(false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base activity reports a failed setup here, and no views or camera are built in that
        // case.
        if (initFailed) {
            return;
        }

        // In locate mode the configured scenario is swapped for "Locate" and remembered. onRequest
        // or notifyResult puts it back.
        if (ViewUtils.isLocateMode()) {
            pendingScenarioName = DocumentReaderManager.getInstance().getCoreConfig().getScenario();
            DocumentReaderManager.getInstance().getCoreConfig().setScenario("Locate");
        }

        long t1 = System.currentTimeMillis();
        // The scenario object drives most later decisions, such as face extraction, UV torch, page
        // limits and orientation; many methods use it without a null check.
        scenario = ScanSessionRegistry.getCurrentSessionFor(ViewUtils.getListener());

        if (ViewUtils.hasListener()) {
            scenarioProcessor = new ProcessRequest.Builder(ViewUtils.getListener()).build();
        }

        setContentView(R.layout.activity_capture);
        rootLayout = findViewById(R.id.overlayContainer);
        cameraContainer = findViewById(R.id.cameraContainer);
        backgroundView = findViewById(R.id.background);

        // The overlay is redrawn when the container height changes; see onLayoutChanged.
        rootLayout.addOnLayoutChangeListener(this::onLayoutChanged);

        // The local cameraID is the camera to open. The field cameraId gets the device type and
        // serves only as a comparison value later.
        int cameraID = ViewUtils.getCameraId(this, scenario);
        cameraId = ViewUtils.getDeviceType();
        // The frame mode depends on the scenario, manual crop and whether the opened camera
        // matches cameraId.
        scenarioKey = ViewUtils.resolveScenarioMode(scenario, DocumentReaderManager.getInstance().getCoreConfig().isManualCropEnabled(),
                cameraID, cameraId);
        captureMode = ViewUtils.getReaderMode(scenario);

        // Missing sensors stay null, and later registration checks for null.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // Without motion detection the linear sensor stays null, so deviceMoving is never set
            // and movement never skips frames.
            if (ViewUtils.isMotionDetectionEnabled()) {
                linearAccelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
            }
        }

        // Raw angles go to onOrientationValue, which maps them to the three orientation codes.
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                onOrientationValue(orientation);
            }
        };

        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change the fragment already exists under this tag, so it is reused
        // instead of added a second time.
        cameraFragment = (app.camera.CameraFragment2) fm.findFragmentByTag("cameraFragmentTag");
        cameraCount = Camera.getNumberOfCameras();

        if (cameraFragment == null) {
            cameraFragment = createCameraFragment();
            Bundle args = new Bundle();
            args.putInt("cameraID", cameraID);
            cameraFragment.setArguments(args);

            // DeviceInfo keeps the opened camera id as a string.
            DeviceInfo.cameraId = String.valueOf(cameraID);
            fm.beginTransaction()
                    .add(R.id.cameraContainer, cameraFragment, "cameraFragmentTag")
                    .commit();

            // Applies the focus-pause flag and BLE torch mode to the new fragment.
            refreshCameraSettings();
        }

        // Preview size limits and camera mode apply to both a new and a reused fragment.
        cameraFragment.setPreviewSize(ViewUtils.getSecondaryThreshold(scenario), ViewUtils.getPrimaryThreshold(scenario));
        cameraFragment.setCameraMode(ViewUtils.getCameraMode());
        // Size selection mode 3 from API 26 up, 4 below.
        cameraFragment.setSizeSelectionMode(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 3 : 4);

        // Both detectors get their input from onPreviewTouch.
        gestureDetector = new GestureDetector(this, tapListener);
        scaleDetector = new ScaleGestureDetector(this, zoomListener);

        long t2 = System.currentTimeMillis();
        // Device state is refreshed before the session starts, and the timing logged below covers
        // only the work up to t2.
        DeviceInfo.refreshDeviceState(getApplicationContext(), false);
        // Starts the backend session only when online processing is configured; its completion
        // resumes or closes the screen through pictureCallback.
        setFrameCallback(pictureCallback);

        DocumentReaderManager.getInstance().helper.log("OnCreate finished, ms: " + (t2 - t1));
    }

    /**
     * Redraws the frame when the overlay container height changes.
     */
    private void onLayoutChanged(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                 int oldRight, int oldBottom) {
        // A width-only change does not redraw; only a change of the bottom edge does.
        if (overlayFragment != null && (bottom != oldBottom)) {
            overlayFragment.showCard(scenarioKey, ViewStyleHelper.getPrimaryColor());
        }
    }

    /**
     * Handles a taken picture and polls until the recognizer is free to take it.
     */
    private void onPictureTaken(Bitmap bmp) {
        DocumentReaderManager.getInstance().helper.log("Picture has taken");

        // A failed capture re-enables the button so the user can try again.
        if (bmp == null) {
            overlayFragment.setCaptureButtonEnabled(true);
            return;
        }

        // canSendFrames works as a one-shot guard: a second picture callback for the same capture
        // is ignored.
        if (!frameState.canSendFrames) {
            DocumentReaderManager.getInstance().helper.log("Skip duplicated take picture");
            return;
        }

        frameState.canSendFrames = false;
        // Polls every 100 ms. The first run is immediate, and later runs wait until the live-frame
        // recognition in progress sets recognitionReady.
        frameExecutor = Executors.newScheduledThreadPool(1);
        frameExecutor.scheduleAtFixedRate(() -> recognizeCapturedBitmap(bmp), 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * Starts recognition of a taken picture once the previous frame has finished.
     */
    private void recognizeCapturedBitmap(Bitmap bmp) {
        // This logs and waits for the next 100 ms tick rather than blocking the executor thread.
        if (!frameState.recognitionReady) {
            DocumentReaderManager.getInstance().helper.log("Wait until recognition frame will finish");
        } else {
            DocumentReaderManager.getInstance().helper.log("Started recognition bitmap from picture");

            String scenario = DocumentReaderManager.getInstance().getCoreConfig().getScenario();
            DocumentReaderManager.getInstance().helper.log("Picture taken, scenario: " + scenario);

            // A dedicated capture-button scenario, when set, replaces the general scenario for
            // this picture only.
            if (DocumentReaderManager.getInstance().getCoreConfig().captureButtonScenario != null) {
                scenario = DocumentReaderManager.getInstance().getCoreConfig().captureButtonScenario;
                DocumentReaderManager.getInstance().helper.log("Updated capture scenario to:" + scenario);
            }

            recognizeBitmap(bmp, scenario);
            // Shutting down stops further periodic runs, so each picture is recognized once.
            frameExecutor.shutdown();
        }
    }

    /**
     * Builds frame parameters for the current camera, orientation and torch state.
     */
    public final FrameParams buildFrameConfig(int width, int height, int format) {
        // A torch counts as present when the device is a chameleon, or when the BLE wrapper exists
        // and is connected.
        boolean isManualMode = false;

        if (!FocusAreaCalculator.isChameleon()) {
            if (bleWrapper != null) {
                isManualMode = bleWrapper.isConnected();
            }
        } else {
            isManualMode = true;
        }

        int flags;

        // Three flag sets are passed unchanged to DetectionMapper: one for the camera matching
        // cameraId with a torch, one for the torch on during the white-light step, and a default.
        if (ViewUtils.isEqual(cameraFragment.getCameraId(), cameraId) && isManualMode) {
            flags = 24;
        } else if (cameraFragment.isTorchOn() && frameState.whiteLight) {
            flags = 67108870;
        } else {
            flags = 6;
        }

        return DetectionMapper.buildResult(cameraFragment, width, height, format, orientation, flags);
    }

    /**
     * Runs area detection on a frame when the scenario asks for it.
     */
    public final regula.json.PageInfo[] runCoreRecognition(ByteBuffer data, int width, int height, int format, int illumination) {
        // Without face extraction this returns null, and the callers store null into
        // documentDefinitions, clearing any earlier value.
        if (!scenario.faceExt) {
            return null;
        }

        // Created on first use with the application context so it does not hold the activity.
        if (faceFinder == null) {
            faceFinder = new FaceFinder(getApplicationContext());
        }

        return faceFinder.detectFaces(data, width, height, format, illumination, 0);
    }

    /**
     * Shows a hint in the top or bottom panel, hiding it again after the given delay.
     */
    public final void showHintWithDelay(boolean isTopCorner, String cHint, int cNotificationDelay) {
        // Hints are ignored until the overlay is ready.
        if (!cameraReady) {
            return;
        }

        // A panel showing configured text from onSessionAction is locked, and transient hints for
        // that panel are dropped.
        if ((topHintShown && isTopCorner) || (bottomHintShown && !isTopCorner)) {
            return;
        }

        if (isTopCorner) {
            overlayFragment.setTitleText(cHint);
        } else {
            overlayFragment.setSubtitleText(cHint);
        }

        // Despite its name this is the visibility for the chosen panel: top or bottom.
        int topState = isTopCorner ? topPanelState : bottomPanelState;

        overlayFragment.setTextVisibility(isTopCorner, topState);
        // A delay of 0 leaves the hint in place until another hint replaces it.
        if (cNotificationDelay > 0) {
            if (isTopCorner) {
                // A timed top hint falls back to the default hint; a timed bottom hint hides the
                // bottom panel.
                handler.removeCallbacks(showTopHintRunnable);
                handler.postDelayed(showTopHintRunnable, cNotificationDelay);
            } else {
                handler.removeCallbacks(hideHintRunnable);
                handler.postDelayed(hideHintRunnable, cNotificationDelay);
            }
        }
    }

    /**
     * Shows the hint without a timeout.
     */
    public final void showHint(boolean isTopCorner, String cHint) {
        showHintWithDelay(isTopCorner, cHint, 0);
    }

    /**
     * Shows a top hint from a non-UI thread.
     */
    public final void showHintAsync(String hint) {
        // Posts to the UI handler so BLE callbacks can call it from any thread.
        handler.post(() -> showHint(true, hint));
    }

    /**
     * Shows a debug line for one second when debug info is enabled.
     */
    public final void showBottomText(String text) {
        // Debug text only: without debug info enabled nothing is shown.
        if (!ViewUtils.isDebugEnabled()) {
            return;
        }
        overlayFragment.setStatusText(text);
        handler.removeCallbacks(hideTextRunnable);
        handler.postDelayed(hideTextRunnable, 1000L);
    }

    /**
     * Target of showTopHintRunnable: shows the localized default hint in the top panel.
     */
    private void showTopHint() {
        showHint(true, DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.defaultHint));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The overlay is torn down only if it was ready; before onViewReady it may not exist.
        if (cameraReady) {
            if (overlayFragment != null) {
                overlayFragment.onDestroy();
            }
        }

        cameraReady = false;
        activityDestroyed = true;
        // Lights are switched off after cameraReady is cleared, so torch callbacks arriving now
        // find the overlay marked unavailable.
        turnOffLights();

        if (faceFinder != null) {
            faceFinder.release();
            faceFinder = null;
        }

        // Removes every pending runnable on the handler, so no delayed hint or pause reset touches
        // views after destruction.
        handler.removeCallbacksAndMessages(null);
        gestureDetector = null;
        scaleDetector = null;
        orientationListener = null;

        // Stops any picture-polling task still waiting for recognition.
        if (frameExecutor != null) {
            frameExecutor.shutdown();
            frameExecutor = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Orientation and movement sensors stop while paused. The accelerometer is handled in
        // onSensorChanged.
        unregisterSensors();
        // Drops the stored frame and blocks recognition until onResume sets it ready again.
        setFrameReady(false);

        if (overlayFragment != null) {
            overlayFragment.setProcessing(false);
        }

        if (cameraFragment != null) {
            cameraFragment.setPreviewActive(false);
        }

        if (faceFinder != null) {
            // Closed rather than released, because onResume may use it again; onDestroy releases
            // it.
            faceFinder.close();
        }
    }

    @Override
    public void turnOffLights() {
        // Requests both BLE torch lights off, then stops chameleon flashing and IR, then lets the
        // base class turn off its own lights.
        if (bleWrapper != null) {
            bleWrapper.requestTurnOffAll();
        }
        if (FocusAreaCalculator.isChameleon()) {
            FlashController.stopFlashing();
            FlashController.turnOffIr();
        }

        super.turnOffLights();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The background colour is reapplied on every resume, so style changes take effect.
        backgroundView.setBackgroundColor(ViewStyleHelper.getBackgroundColor());

        // When the orientation listener is active, one accelerometer reading starts the
        // orientation, and the overlay is built later through onOrientationValue. With a fixed
        // orientation the overlay is built right away.
        if (setupOrientation()) {
            sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        } else {
            resetRecognition();
        }

        // While a dialog is visible recognition stays blocked; onPause set it not ready.
        if (dialogFragment == null || !dialogFragment.isVisible()) {
            setFrameReady(true);
        }
    }

    @Override
    public void onViewReady() {
        // Called both by the new overlay and by onReadyChanged; it returns early until both the
        // scenario and the overlay exist.
        if (scenario == null) {
            return;
        }

        if (overlayFragment == null) {
            return;
        }

        // Recording starts only if video is enabled, the orientation is known and the capture mode
        // is 0.
        startRecording();
        DocumentPreviewFragment df = overlayFragment;

        cameraReady = true;
        animationPaused = false;

        // Applies all style settings to the overlay before the hints below use the panel states it
        // sets.
        onSessionAction();

        // If the backend session has not completed yet, frames stay paused and the spinner is
        // shown.
        if (isOnlineProcessing() && frameState.paused) {
            overlayFragment.setProcessing(true);
        }

        // Hints apply only when the opened camera is not the cameraId one. Standard capture types
        // get the manual-mode hint. Full authenticity shows the default hint only with a connected
        // torch. Other modes show the default hint.
        if (!ViewUtils.isEqual(cameraFragment.getCameraId(), cameraId)) {
            if (ViewUtils.isStandardType(captureMode)) {
                showHint(true, DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.manualModeHint));
            } else if (isFullAuthEnabled()) {
                if (bleWrapper != null) {
                    if (bleWrapper.isConnected()) {
                        showHint(true, DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.defaultHint));
                    }
                }
            } else {
                showHint(true, DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.defaultHint));
            }
        }

        // The overlay needs the scenario for its dimensions and the style JSON before the card is
        // drawn.
        df.setDimensionHelper(scenario);
        df.populateFields(ViewStyleHelper.getConfigJson());

        // Geometry is known only after onReadyChanged has set cameraOpened, so the card and help
        // drawings are deferred until then.
        if (cameraOpened) {
            df.setRange(cameraFragment.getSensorOrientation(), cameraFragment.getPreviewWidth(), cameraFragment.getPreviewHeight());
            df.setCameraMirror(cameraFragment.isFrontCamera());
            df.showCard(scenarioKey, ViewStyleHelper.getPrimaryColor());

            // The help screen is shown at most once; helpShown takes the overlay's return value.
            if (ViewStyleHelper.isHelpEnabled() && !helpShown) {
                helpShown = df.showHelp(ViewStyleHelper.getPlaceholderIcon(this, scenario),
                        ViewStyleHelper.getHelpDuration(), ViewStyleHelper.getHelpDelay());
            }
        }

        if (manualStarted) {
            df.startHelpAnimation();
        }

        // Starts the long countdown after which the manual capture button appears; see
        // scheduleWaitHint.
        scheduleWaitHint(ViewUtils.getLongTimeout(scenario.seriesProcessMode));

        // The switch button needs more than one camera; the max-mode button is hidden when the
        // frame mode is "none".
        df.setSwitchCameraVisible(ViewUtils.isCameraSwitchEnabled() && (cameraCount > 1));
        df.setTorchButtonVisible(cameraFragment.isFocusInProgress() && ViewUtils.isTorchSupported());
        df.setProgressVisible(ViewUtils.isProgressEnabled());
        df.setMaxButtonVisible(ViewUtils.isMaxButtonEnabled() && !scenarioKey.equals("none"));
        df.setManualCaptureVisible(hintReady);

        // With full authenticity the torch icon slot is shown except on chameleon devices. The
        // icon itself is shown only with a connected torch, and the battery level appears only for
        // supported non-IR models.
        if (isFullAuthEnabled()) {
            if (!FocusAreaCalculator.isChameleon()) {
                df.setIconVisibility(true);
            }

            if (bleWrapper != null && bleWrapper.isConnected()) {
                df.setIconVisible(true);

                if (!FocusAreaCalculator.isIrDevice() && ViewUtils.isSupportedBleModel(bleWrapper)) {
                    setBatteryIcon(bleWrapper.getBatteryValue(), df.getIconImage());
                }
            } else {
                df.setIconVisible(false);
            }
        } else {
            df.setIconVisibility(false);
        }

        // No-op unless a page result left resultPending set; in that case the overlay is prepared
        // for the next page.
        finishPageCapture();
    }

    @Override
    public boolean isFullAuthEnabled() {
        // Full authenticity needs both the BLE torch setting and a scenario that uses the UV
        // torch.
        return (ViewUtils.isBleTorchEnabled() && scenario.uvTorch);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void handleTransceiverRequest(RequestResponseData response, boolean outer, String context) {
    }

    @Override
    public BleCallback createBleCallback() {
        return bleListener;
    }

    /**
     * Handles the result of processing a frame or a set of frames.
     *
     * @param action processing status
     * @param result recognition results
     * @param error  error, if any
     */
    @SuppressLint("SwitchIntDef")
    @Override
    public void onRequest(int action, final ScanResult result, final ErrorDetails error) {
        // Callback from every recognition path: live frames, serial frame sets and bitmaps all end
        // here. The action code both selects the next step and goes back to the manager.
        DocumentReaderManager.getInstance().helper.log("onFrameProcessingCompleted: action, " + action + ", error: " + error + ", isActivityDestroyed: " + activityDestroyed);

        // Results after destruction or cancellation are dropped, and recognitionReady is not
        // reset.
        if (activityDestroyed || processingCanceled) {
            return;
        }

        frameState.status = action;

        // Any answer ends a serial recognition, so onBackPressed works again and the progress bar
        // gets its configured visibility back.
        if (frameState.serialRecognition) {
            frameState.serialRecognition = false;
            setProgressVisible(ViewUtils.isProgressEnabled());
        }

        updateCameraInfo();

        // When video is recorded, the result is tagged with the session id as its document title,
        // linking it to the video file.
        if (result != null && ViewUtils.isVideoEnabled() && DocumentReaderManager.getInstance().sessionId != null) {
            result.docTitle = DocumentReaderManager.getInstance().sessionId.toString();
        }

        boolean textVisible = false;

        // The switch reads frameState.status, which cases may change; the final block below reads
        // the original action.
        switch (frameState.status) {
            case 4:
                // Status 4 stops recording and closes the screen with the error.
                stopRecording();
                notifyResult(4, error);
                return;
            case 0:
            case 6:
                // In locate mode a completed locate restores the real scenario and takes a full
                // picture. That picture is recognized with the restored scenario, and status 1
                // keeps preview frames going meanwhile.
                if (ViewUtils.isLocateMode()) {
                    if (ViewUtils.isLocateMode()) {
                        if (pendingScenarioName != null && !pendingScenarioName.isEmpty()) {
                            DocumentReaderManager.getInstance().getCoreConfig().scenario = pendingScenarioName;
                            frameState.status = 1;
                        }
                        stopCaptureSession();
                        frameState.manualCapture = true;
                        cameraFragment.takePicture(() -> showCaptureHint(),
                                bmp -> recognizeBitmap(bmp, DocumentReaderManager.getInstance().getCoreConfig().scenario));
                    }
                } else {
                    // Outside locate mode statuses 0 and 6 end the recognition with the current
                    // status as the finish action.
                    finishRecognition(result, frameState.status);
                }
                return;
            case 1:
            case 5:
            case 102:
                // After a manual capture, results from live frames are not analyzed; frames simply
                // resume.
                if (frameState.manualCapture) {
                    DocumentReaderManager.getInstance().helper.log("Skip analyzing core results");
                    resumeFrameProcessing();
                    return;
                }

                if (result != null && cameraFragment != null) {
                    // The core reports whether more light is needed, and that toggles auto
                    // exposure on the camera.
                    cameraFragment.setAutoExposure(result.lightNeeded);
                }

                // Status 102 starts the torch sequence: controls hidden, frame state cleared, and
                // flashing requested.
                if (action == 102) {
                    overlayFragment.setCaptureButtonEnabled(false);
                    overlayFragment.setFrameVisible(false);
                    frameState.reset();
                    frameState.focusPause = ViewUtils.isFocusPauseEnabled();
                    startFlashing();
                } else if (cameraFragment != null && cameraFragment.isFocusInProgress()) {
                    switch (frameState.status) {
                        case 1:
                            // Status 1 while the white light is on means the white-light frame was
                            // handled, so the torch is switched off and the normal view returns.
                            if (frameState.whiteLight && cameraFragment.isTorchOn()) {
                                onFlashingFinished();
                                return;
                            }
                            break;

                        case 5:
                            // Status 5 first locks orientation and hides the controls. If the
                            // white light is not on yet, the torch is turned on and a light hint
                            // is shown, and the method returns to wait for lit frames.
                            disableOrientation();
                            overlayFragment.setCaptureButtonEnabled(false);
                            overlayFragment.setFrameVisible(false);
                            DocumentReaderManager.getInstance().sendLastResult(action, error);
                            overlayFragment.setHintVisible(false);
                            frameState.motionCheckEnabled = false;
                            frameState.focusPause = true;

                            if (!frameState.whiteLight || !cameraFragment.isTorchOn()) {
                                frameState.whiteLight = true;
                                controlWhiteLight(true);

                                if (result != null) {
                                    // The hint colour and icon code come from the core result and
                                    // feed the overlay's light animation.
                                    int eColor = result.hintColor;

                                    int pColor = result.hintIcon;

                                    overlayFragment.showLightHint(eColor,
                                            ViewStyleHelper.getDocumentTypeIcon(this, pColor),
                                            ViewStyleHelper.getLightHintColor(), ViewStyleHelper.getLightHintSize(),
                                            ViewStyleHelper.getLightHintDuration());
                                }

                                showHint(false, DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.flashlightHint));
                                return;
                            }

                            // White light already on: continue with normal frames and show the
                            // core's message.
                            frameState.status = 1;

                            if (result != null) {
                                overlayFragment.showMessage(result.message);
                            }
                            break;

                        default:
                            break;
                    }
                } else {
                    // Without focus in progress statuses 5 and 102 fall back to status 1, and
                    // focus pause follows the setting.
                    frameState.focusPause = ViewUtils.isFocusPauseEnabled();
                    frameState.status = 1;
                }
                break;
            case 103:
                if (result != null) {
                    // For status 103 the IR sequence duration in milliseconds is stored in
                    // resultCode; an int holds about 24 days.
                    result.resultCode = (int) fullAuthTime;
                }
                break;
            default:
                break;
        }

        if (result != null) {
            // Per-page hints apply only when the result has an entry for the current pageIndex.
            int pages = result.pageInfos.size();
            boolean warningShown;

            if (pages > pageIndex) {
                PageInfo pageInfo = result.pageInfos.get(pageIndex);

                showHint(true, DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.processingHint));
                StringBuilder sb = new StringBuilder();
                // Builds the debug text: the tilt angle, plus brightness when both a measured
                // value and a threshold exist.
                sb.append(DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.tiltAngleLabel)).append(": ").append(pageInfo.angle);

                if (frameState.currentFrame.getParams().brightnessValue != null && DocumentReaderManager.getInstance().getCoreConfig().imageQa.brightnessThreshold != null) {
                    sb.append("\n").append(DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.brightnessLabel)).append(": ").append(frameState.currentFrame.getParams().brightnessValue);
                }

                showBottomText(sb.toString());

                DocumentReaderManager.getInstance().helper.log("Document tilt angle:" + pageInfo.angle);
                DocumentReaderManager.getInstance().helper.log("Document occupied area:" + pageInfo.objArea);
                DocumentReaderManager.getInstance().helper.log("Brightness:" + frameState.currentFrame.getParams().brightnessValue);

                textVisible = true;

                // Occupied area below 50 asks the user to move closer, or to use the flashlight
                // during the white-light step. Otherwise a tilt above 5 with the torch off gives
                // the tilt hint. For example, area 70 and angle 8 with the torch off gives the
                // tilt hint.
                if (pageInfo.objArea < 50) {
                    showHint(false, DocumentReaderManager.getInstance().resolveString(this, presenter, frameState.whiteLight ? R.string.flashlightHint : R.string.moveCloserHint));
                    warningShown = true;
                } else if (pageInfo.angle <= 5 || cameraFragment.isTorchOn()) {
                    warningShown = false;
                } else {
                    showHint(false, DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.tiltHint));
                    warningShown = true;
                }
            } else {
                warningShown = false;
            }

            // With no warning and no white light, status code 0 for the current page gives the "no
            // document" hint.
            if (!warningShown && !frameState.whiteLight && result.getStatusCode(0, -1, pageIndex) == 0) {
                showHint(false, DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.noDocumentHint));
            }
        }

        // A page was analyzed: the card flashes in the accent colour for one second, and the short
        // timeout for the manual capture button starts.
        if (textVisible) {
            overlayFragment.showCard(scenarioKey, ViewStyleHelper.getAccentColor());
            handler.removeCallbacks(bottomHintRunnable);
            handler.postDelayed(bottomHintRunnable, 1000L);
            scheduleWaitHint(ViewUtils.getShortTimeout(scenario.seriesProcessMode));
        }

        DocumentReaderManager.getInstance().helper.log("onCompleted: finished with status " + action);

        // Action 1 means the live frame is done.
        if (action == 1) {
            // During a manual white/UV capture, status 5 is set and the stored frames are cleared,
            // so the next preview frames drive the torch sequence and no stored frame is
            // recognized.
            if (frameState.manualWhiteUv) {
                DocumentReaderManager.getInstance().helper.log("onCompleted: changed processing status to PROCESS_WHITE_FLASHLIGHT");
                frameState.status = 5;
                frameState.recognitionReady = true;
                frameState.lastFrame = null;
                frameState.currentFrame = null;
                return;
            }

            if (result != null) {
                DocumentReaderManager.getInstance().sendLastResult(action, error);
            }

            // The frame stored by onPictureCaptured while recognition ran is sent at once.
            // processFrameImage sets recognitionReady itself, including when the frame is null.
            CapturedFrame nextLive = frameState.lastFrame;

            DocumentReaderManager.getInstance().helper.log("onCompleted: starting to process frame from memory");
            processFrameImage(nextLive);

            frameState.lastFrame = null;
        } else {
            // Every other action marks recognition free. Status 5 is not forwarded, because the
            // white-light case above already sent it.
            if (action != 5) {
                DocumentReaderManager.getInstance().sendLastResult(action, error);
            }
            DocumentReaderManager.getInstance().helper.log("onCompleted: finished with status " + action);
            frameState.recognitionReady = true;
        }
    }

    /**
     * Shown when the camera starts taking a picture: a hint, the processing spinner and a fade of
     * the front overlay.
     */
    public final void showCaptureHint() {
        showHint(true, DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.takingPictureHint));

        overlayFragment.setProcessing(true);

        overlayFragment.fadeOutFront();
    }

    /**
     * Shows ISO, exposure time and brightness of the current frame as debug text.
     */
    public final void updateCameraInfo() {
        // The value from getWhiteBalance is printed with the "iso" label.
        Integer iso = cameraFragment.getWhiteBalance();
        Float exposureTime = cameraFragment.getExposureTime();
        StringBuilder sb = new StringBuilder();

        if (iso != null) {
            sb.append("iso: ").append(iso);
        }
        if (exposureTime != null) {
            // The exposure time is treated as seconds and converted to nanoseconds for formatting;
            // 0.01 s becomes 10,000,000 ns.
            long exposureNanos = (long) (exposureTime.floatValue() * 1E09F);
            sb.append(" exp time: ").append(FocusAreaCalculator.formatExposureTime(exposureNanos));
        }

        // Brightness is added only when the frame carries a value and a brightness threshold is
        // configured.
        CapturedFrame x = frameState.currentFrame;
        if (x != null && x.getParams() != null) {
            if (frameState.currentFrame.getParams().brightnessValue != null && DocumentReaderManager.getInstance().getCoreConfig().imageQa.brightnessThreshold != null) {
                sb.append("\n").append(DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.brightnessLabel)).append(": ").append(frameState.currentFrame.getParams().brightnessValue);
            }
        }

        showBottomText(sb.toString());
    }

    /**
     * Recognizes a taken picture with the given scenario.
     *
     * @param bmp bitmap
     */
    public final void recognizeBitmap(Bitmap bmp, String caller) {
        // A picture that arrives after the overlay was torn down is ignored.
        if (!cameraReady) {
            return;
        }

        // Listener code 0 collects pictures for multi-page upload instead of recognizing them on
        // the device.
        if (ViewUtils.getListenerCode() == 0) {
            recognizeBitmapPages(bmp);
        } else {
            if (bmp == null) {
                notifyResult(4, new ErrorDetails(500, "Bitmap taken by the camera is null"));
            } else {
                // Format 254 is the same value captureFrame uses for bitmap frames. The crop
                // rectangle from the on-screen card is then added.
                FrameParams frameSettings = buildFrameConfig(bmp.getWidth(), bmp.getHeight(), 254);

                applyCropRect(frameSettings);

                // The active scenario is switched to the caller's for this recognition. The
                // previous name is restored in the callback only when a capture-button scenario is
                // set.
                String scenario = DocumentReaderManager.getInstance().getCoreConfig().getScenario();
                DocumentReaderManager.getInstance().getCoreConfig().setScenario(caller);
                DocumentReaderManager.getInstance().helper.log("Recognize bitmap");

                DocumentReaderManager.getInstance().recognizeBitmapWithCore(bmp, new OneShotProcessingRequest(frameSettings, DocumentReaderManager.getInstance().getCoreConfig()),
                        (action, result, error) -> {
                            DocumentReaderManager.getInstance().helper.log("Recognize bitmap result: action=" + action + " error=" + error);

                            if (DocumentReaderManager.getInstance().getCoreConfig().captureButtonScenario != null) {
                                DocumentReaderManager.getInstance().getCoreConfig().setScenario(scenario);
                            }
                            // Bitmap results always finish with status 0, whatever action the core
                            // returned.
                            finishRecognition(result, 0);
                        });
            }
        }
    }

    /**
     * Queues a picture for multi-page processing and prepares the next page if more are expected.
     */
    public final void recognizeBitmapPages(Bitmap bmp) {
        if (pendingImages == null) {
            pendingImages = new ArrayList<>();
        }

        // More pages are pending when the limit exceeds the number stored plus this one. With 3
        // pages and 1 stored, 3 > 2 keeps the session open; with 2 stored, it closes.
        if (ViewUtils.getMaxPages() > pendingImages.size() + 1) {
            resultPending = true;
        }

        // JPEG encoding runs in the background; the last picture triggers the upload from there.
        backgroundExecutor.execute(() -> addFrameResult(bmp));

        // Posted after the background task was queued. More pages re-enable the preview for the
        // next page; the last page hides the controls while the upload starts.
        handler.post(() -> {
            if (resultPending) {
                overlayFragment.setProcessing(false);
                finishPageCapture();
            } else {
                stopCaptureSession();
            }
        });
    }

    /**
     * Saves the picture and sends all pictures once the page limit is reached.
     */
    private void addFrameResult(Bitmap bitmap) {
        // Encoding happens under the lock, so a concurrent flush sees either the full list or no
        // new entry.
        synchronized (pendingLock) {
            pendingImages.add(MediaUtils.toBase64Jpeg(bitmap, ViewUtils.getListener()));
        }

        // The upload is sent when the list reaches the page limit; with a limit of 2 the second
        // picture sends both.
        if (ViewUtils.getMaxPages() <= pendingImages.size()) {
            sendToCore(pendingImages);
        }
    }

    @Override
    public void onSessionAction() {
        DocumentPreviewFragment df = overlayFragment;

        // Style can be applied only when the overlay exists; onViewReady calls this again later.
        if (df == null) {
            return;
        }

        // Configured top text: the pending default-hint restore is cancelled, the lock is cleared
        // so showHint accepts the text, and then the lock is set so transient hints cannot replace
        // it.
        String hintText = ViewStyleHelper.getTitleText();
        if (hintText != null) {
            if (!topHintShown) {
                handler.removeCallbacks(showTopHintRunnable);
            }
            topHintShown = false;
            showHint(true, hintText);
            topHintShown = true;
        } else {
            topHintShown = false;
        }

        // The bottom text follows the same lock pattern with the hide runnable.
        hintText = ViewStyleHelper.getBottomHint();
        if (hintText != null) {
            if (!bottomHintShown) {
                handler.removeCallbacks(hideHintRunnable);
            }
            bottomHintShown = false;
            showHint(false, hintText);
            bottomHintShown = true;
        } else {
            bottomHintShown = false;
        }

        // Panel visibility is stored so later hints use the same state.
        if (ViewStyleHelper.isTopPanelVisible()) {
            topPanelState = View.VISIBLE;
        } else {
            topPanelState = View.INVISIBLE;
        }

        df.setTextVisibility(true, topPanelState);
        if (ViewStyleHelper.isBottomPanelVisible()) {
            bottomPanelState = View.VISIBLE;
        } else {
            // A hidden bottom panel must not be hidden again by a pending runnable.
            handler.removeCallbacks(hideHintRunnable);
            bottomPanelState = View.INVISIBLE;
        }

        df.setHintAnimated(ViewStyleHelper.isHintAnimated());

        df.setTextVisibility(false, bottomPanelState);

        df.setTextColor(true, ViewStyleHelper.getTextColor());
        df.setTextSize(true, ViewStyleHelper.getTopTextSize());
        df.setTypeface(true, ViewStyleHelper.getTitleTypeface());
        df.setTitleTint(true, ViewStyleHelper.getTopBackground(this));

        df.setTextColor(false, ViewStyleHelper.getTextColor());
        df.setTextSize(false, ViewStyleHelper.getBottomTextSize());
        df.setTypeface(false, ViewStyleHelper.getBottomFont());
        df.setTitleTint(false, ViewStyleHelper.getBottomBackground(this));

        df.setStatusImage(ViewStyleHelper.getStatusImage(this));
        df.setHelpImage(ViewStyleHelper.getHelpImage(this));
        df.setHelpBackground(ViewStyleHelper.getHelpBackground(this));
        df.setGuidelineOffset(ViewStyleHelper.getHintPosition());
        df.setHintGravity(ViewStyleHelper.getHintGravity());

        df.setBorder(ViewStyleHelper.getBorderDrawable(this), ViewStyleHelper.getBorderWidth(), ViewStyleHelper.getBorderColor());

        df.setFrameLineLength(ViewStyleHelper.getFrameLineLength());
        df.setStrokeCap(ViewStyleHelper.getStrokeCap());
        // The frame is offset only when ViewStyleHelper reports the flash hidden for this scenario
        // and camera.
        df.setFrameOffset(ViewStyleHelper.isFlashHidden(scenario, cameraFragment.getCameraId(), cameraId) ? ViewStyleHelper.getFrameOffset() : 0.0F);
        df.setFrameColor(ViewStyleHelper.getFrameColor());
        df.setStrokeWidth(ViewStyleHelper.getFrameWidth());
        df.setCardRatio(ViewStyleHelper.getScale());
        df.setSizeLimit(ViewStyleHelper.getFramePadding());

        df.setMask(ViewStyleHelper.getMask(this));
        df.setMaskAlpha(ViewStyleHelper.getOverlayAlpha());
        df.setFrameDrawable(ViewStyleHelper.getFrameDrawable(this));

        df.setSwitchCameraIcon(ViewStyleHelper.getSwitchCameraIcon(this));
        df.setCloseIcon(ViewStyleHelper.getCloseIcon(this));

        // The torch icon matches the fragment's current torch state.
        if (cameraFragment.isTorchOn()) {
            df.setTorchIcon(ViewStyleHelper.getTorchOnIcon(this));
        } else {
            df.setTorchIcon(ViewStyleHelper.getTorchOffIcon(this));
        }

        df.setMaxButtonIcon(getMaxButtonIcon(scenarioKey));

        df.setCaptureIcon(ViewStyleHelper.getCaptureIcon(this));
        df.setStatusPosition((int) ViewStyleHelper.getPaddingSize(this));
    }

    /**
     * Finishes recognition: either waits for the next page or closes the screen with the result.
     *
     * @param result recognition results
     */
    public final void finishRecognition(ScanResult result, int status) {
        // The white light is switched off before the recognition ends.
        if (cameraFragment.isTorchOn()) {
            controlWhiteLight(false);
        }

        overlayFragment.resetStatus();

        if (result != null) {
            Boolean moreDocuments = DocumentReaderManager.getInstance().getCoreConfig().multipageProcessing;

            // A page limit caps multi-page processing. With a limit of 2 and 2 pages counted, no
            // more pages are requested.
            if ((ViewUtils.getMaxPages() > 0) && (result.checks.opticalDetails.getPagesCount() >= ViewUtils.getMaxPages())) {
                moreDocuments = Boolean.FALSE;
            }

            // Another page is requested only with multi-page processing on, no manual capture, a
            // scenario that allows pages, and a non-zero lastIndex from the core.
            if (!scenario.multiPageOff && !frameState.manualCapture && moreDocuments != null && moreDocuments && result.lastIndex != 0) {
                DocumentReaderManager.getInstance().helper.log("Visual Processing finished: More pages available for document");
                // The partial result is kept, status 2 is reported, and the manager starts a new
                // page while the preview continues.
                savedResult = result;
                DocumentReaderManager.getInstance().sendLastResult(2, null);
                DocumentReaderManager.getInstance().startNewPage();
                overlayFragment.setProcessing(false);

                // Orientation is frozen between pages so the second page keeps the first page's
                // layout.
                if (orientationListener != null && orientationListener.canDetectOrientation()) {
                    orientationListener.disable();
                }

                overlayFragment.setCaptureButtonEnabled(true);
                overlayFragment.setFrameVisible(true);
                overlayFragment.setHintVisible(false);

                resultPending = true;

                // On IR devices in FullAuth the camera is switched back to the scenario's camera.
                // Preparing the next page then happens through onReadyChanged and onViewReady
                // instead of here.
                if (FocusAreaCalculator.isIrDevice() && ViewUtils.isEqual(cameraFragment.getCameraId(), cameraId) && scenario.name.equals("FullAuth")) {
                    int cameraID = ViewUtils.getCameraId(this, scenario);
                    setCameraRotation(cameraID);
                    return;
                }

                finishPageCapture();
                return;
            }
        }

        stopRecording();

        // With listener code 1, stored text from earlier results may be re-sent to the listener
        // instead of closing.
        if (ViewUtils.getListenerCode() == 1 && tryRecognizeFromHistory()) {
            return;
        }

        ProcessCallback callback = DocumentReaderManager.getInstance().activeCallback;
        DocumentReaderManager.getInstance().helper.log("Processing finished: closing CaptureActivity");
        // The finish action is stored so a delayed video result can close with the same status.
        frameState.finishAction = status;
        // Either waits for the recorded video or closes at once; manual crop may start afterwards.
        onCaptureError(status);

        maybeStartManualCrop(result, callback);
    }

    public final boolean tryRecognizeFromHistory() {
        // Only results with a text summary are reused, and only if TagReader extracts at least one
        // string.
        if (DocumentReaderManager.getInstance().latestResults != null && DocumentReaderManager.getInstance().latestResults.textSummary != null) {
            List list = TagReader.extractFrameStrings(DocumentReaderManager.getInstance().latestResults);
            if (list.size() > 0) {
                // The upload runs in the background, and true tells the caller the screen stays
                // open.
                backgroundExecutor.execute(() -> sendToCore(list));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onButtonClick(int cButton) {
        // The retake button finishes with the results so far rather than restarting capture.
        if (cButton == R.id.retakeButton) {
            retryCapture();
        } else if (cButton == R.id.switchCameraButton) {
            onNextPage();
        } else if (cButton == R.id.captureButton) {
            onCaptureClick();
        } else if (cButton == R.id.closeButton) {
            DocumentReaderManager.getInstance().helper.log("Click on close button");

            // Clearing captureActive makes onCoreResult drop answers still in flight.
            captureActive = false;

            exitCode = 1;
            stopRecording();
            // Partial multi-page results are published before the cancel result 3 is sent.
            DocumentReaderManager.getInstance().latestResults = savedResult;

            processingCanceled = true;
            notifyResult(3, null);
        } else if (cButton == R.id.flashButton) {
            toggleFlashlight();
        } else if (cButton == R.id.maxButton) {
            toggleMaxMode();
        }
    }

    /**
     * Switches the frame between the "max" mode and the scenario's default mode.
     */
    public final void toggleMaxMode() {
        // Alternates between "max" and the scenario's default mode, which depends on manual crop.
        scenarioKey = scenarioKey.equals("max") ? ViewUtils.getDefaultScenario(scenario,
                DocumentReaderManager.getInstance().getCoreConfig().isManualCropEnabled()) : "max";

        overlayFragment.setMaxButtonIcon(getMaxButtonIcon(scenarioKey));
        // The card is redrawn with -1 as its colour argument.
        overlayFragment.showCard(scenarioKey, -1);
    }

    /**
     * Returns the image of the max mode button for the given frame mode.
     *
     * @param cScenario frame mode
     */
    public final Drawable getMaxButtonIcon(String cScenario) {
        // "max" gets the on icon; every other mode gets the off icon.
        return cScenario.equals("max") ? ViewStyleHelper.getMaxOnIcon(this) : ViewStyleHelper.getMaxOffIcon(this);
    }

    /**
     * Turns the flashlight on and off.
     */
    public final void toggleFlashlight() {
        // The new state is the inverse of the fragment's torch state, and the icon follows that
        // new state.
        boolean flashlightStatus = !cameraFragment.isTorchOn();
        cameraFragment.setPreviewActive(flashlightStatus);

        if (flashlightStatus) {
            overlayFragment.setTorchIcon(ViewStyleHelper.getTorchOnIcon(this));
        } else {
            overlayFragment.setTorchIcon(ViewStyleHelper.getTorchOffIcon(this));
        }
    }

    private void showResultsFragment() {
        // The overlay reference is replaced under FRAME_LOCK, matching the other code that reads
        // the overlay from several threads.
        synchronized (FRAME_LOCK) {
            overlayFragment = new DocumentPreviewFragment();
        }

        // The fragment receives the orientation and the container's measured size and edges; this
        // runs after layout because resetRecognition posts it to the view.
        Bundle args = new Bundle();
        args.putInt(PREVIEW_FRAGMENT_ARG_ORIENTATION, orientation);
        args.putInt(PREVIEW_FRAGMENT_ARG_WIDTH, rootLayout.getMeasuredWidth());
        args.putInt(PREVIEW_FRAGMENT_ARG_HEIGHT, rootLayout.getMeasuredHeight());
        args.putInt(PREVIEW_FRAGMENT_ARG_TOP, rootLayout.getTop());
        args.putInt(PREVIEW_FRAGMENT_ARG_BOTTOM, rootLayout.getBottom());
        args.putInt(PREVIEW_FRAGMENT_ARG_LEFT, rootLayout.getLeft());
        args.putInt(PREVIEW_FRAGMENT_ARG_RIGHT, rootLayout.getRight());
        overlayFragment.setArguments(args);

        // commitAllowingStateLoss does not throw if this runs after the activity saved its state.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.overlayContainer, overlayFragment)
                .commitAllowingStateLoss();
    }

    public final void resetRecognition() {
        // The overlay is marked unavailable until the new fragment calls onViewReady.
        cameraReady = false;
        rootLayout.post(this::showResultsFragment);
    }

    /**
     * Drops the stored frame and marks whether recognition may take a new one.
     *
     * @param flag ready state
     */
    public final void setFrameReady(boolean flag) {
        DocumentReaderManager.getInstance().helper.log("Recognition task frame finished without frame: " + flag);
        // Clearing the stored frame at the same time keeps a stale frame from being recognized
        // once recognition is allowed again.
        synchronized (FRAME_LOCK) {
            frameState.lastFrame = null;
            frameState.recognitionReady = flag;
        }
    }

    /**
     * Handles a click on the capture button.
     */
    public final void onCaptureClick() {
        // In mode 1 the first press only switches to mode 0 and starts recording; no picture is
        // taken.
        if (captureMode == 1) {
            captureMode = 0;
            startRecording();
            showHint(true, DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.defaultHint));
            return;
        }
        // Without a listener the controls are hidden at once; with one they stay until the upload
        // starts.
        if (!ViewUtils.hasListener()) {
            stopCaptureSession();
        }
        // manualCapture makes onRequest skip the analysis of live-frame results from now on.
        frameState.manualCapture = true;
        overlayFragment.setCaptureButtonEnabled(false);
        // With a usable torch, no picture is taken. The white/UV sequence runs on the next preview
        // frames, and mode 2 first starts a new session.
        if (isBleConnected()) {
            DocumentReaderManager.getInstance().helper.log("captureBtnClick - isManualWhiteUvProcess");
            frameState.manualWhiteUv = true;
            frameState.reset();
            if (captureMode == 2) {
                DocumentReaderManager.getInstance().startNewSession();
            }
            captureMode = 0;

            showHint(true, DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.processingHint));
            return;
        }
        // Without a torch a still picture is taken, and onPictureTaken queues it for recognition.
        cameraFragment.takePicture(() -> showCaptureHint(), bmp -> onPictureTaken(bmp));
    }

    /**
     * Sends a stored frame to recognition when frames are allowed and the frame has data.
     *
     * @param frame frame
     */
    public final void processFrameImage(CapturedFrame frame) {
        DocumentReaderManager.getInstance().helper.log("recognizeImageProcessing");

        // When frames may not be sent, recognition is marked free so callers waiting on it do not
        // stall.
        if (!frameState.canSendFrames) {
            frameState.recognitionReady = true;
            DocumentReaderManager.getInstance().helper.log("Do not send frame to core");
            return;
        }

        // A frame with no data or a zero width or height is dropped, and recognition is marked
        // free.
        if ((frame == null) || (frame.getData() == null) || (frame.getParams().width == 0) || (frame.getParams().height == 0)) {
            DocumentReaderManager.getInstance().helper.log("Empty data to recognition frame");
            frameState.recognitionReady = true;
            return;
        }

        DocumentReaderManager.getInstance().helper.log("Recognition process has started");

        // Recognition is marked busy, and the frame becomes currentFrame before the background
        // task reads it.
        frameState.recognitionReady = false;
        frameState.currentFrame = frame;

        // The background task reads frameState.currentFrame, so that field must stay set until
        // onRequest runs.
        backgroundExecutor.execute(this::recognizeFrameInBackground);
    }

    /**
     * Runs core recognition for the current frame on a background executor task.
     */
    private void recognizeFrameInBackground() {
        // The torch flag is set on the shared params object of the current frame.
        FrameParams settings = frameState.currentFrame.getParams();
        settings.torchUsed = isFlashReady();

        // Face detection results are stored in the core config, where the following recognition
        // call can read them.
        DocumentReaderManager.getInstance().getCoreConfig().documentDefinitions = runCoreRecognition(frameState.currentFrame.getData(),
                settings.width, settings.height, settings.format, frameState.currentFrame.getRotation());

        // Bitmap mode converts the raw bytes to a bitmap first. If the conversion fails, nothing
        // is recognized and no callback follows.
        if (settings.bitmapMode == 1) {
            Bitmap result = FocusAreaCalculator.toBitmap(frameState.currentFrame.getData().array(), cameraFragment.getFlashMode2(), cameraFragment.getFocusMode());

            if (result == null) {
                return;
            }

            // When the bitmap recognition call returns true and frames are in status 1, auto
            // exposure is switched off.
            if (DocumentReaderManager.getInstance().recognizeBitmapToResult(result, settings, this) && frameState.status == 1) {
                cameraFragment.setAutoExposure(false);
            }
        } else {
            // Other frames go to the core as raw preview bytes; the answer arrives in onRequest.
            DocumentReaderManager.getInstance().processBytes(frameState.currentFrame.getData().array(), settings, this);
        }
    }

    /**
     * Checks whether a torch is available for the full authenticity scenario.
     *
     * @return true if a torch can be used
     */
    public final boolean isFlashReady() {
        // The same torch test as in buildFrameConfig: always true on chameleon devices, otherwise
        // true only with a connected BLE wrapper.
        boolean isManualMode = false;

        if (!FocusAreaCalculator.isChameleon()) {
            if (bleWrapper != null) {
                isManualMode = bleWrapper.isConnected();
            }
        } else {
            isManualMode = true;
        }

        boolean fullAuthReady = false;

        // Also requires full authenticity, so a connected torch with a scenario that does not use
        // UV returns false.
        if (isManualMode && isFullAuthEnabled()) {
            fullAuthReady = true;
        }

        return fullAuthReady;
    }

    /**
     * Finishes capturing with the results collected so far.
     */
    public final void retryCapture() {
        overlayFragment.setSkipVisible(false);
        overlayFragment.setImagesVisible(false);
        overlayFragment.setProcessing(true);

        stopRecording();
        DocumentReaderManager.getInstance().latestResults = savedResult;

        // With a listener, codes other than 1 upload the collected pictures; code 1 tries the
        // stored text. If neither applies, the screen closes with action 0.
        if (ViewUtils.hasListener()) {
            if (ViewUtils.getListenerCode() != 1) {
                backgroundExecutor.execute(() -> flushPendingImages());
                return;
            } else {
                if (tryRecognizeFromHistory()) {
                    return;
                }
            }
        }

        notifyResult(0, null);
    }

    private void flushPendingImages() {
        // The lock keeps the list stable while it is turned into the request; an empty list sends
        // nothing.
        synchronized (pendingLock) {
            if (pendingImages != null && pendingImages.size() > 0) {
                sendToCore(pendingImages);
            }
        }
    }

    /**
     * Switches to the next available camera.
     */
    public final void onNextPage() {
        // Cycles through camera ids. With 2 cameras, id 1 becomes 2, which wraps to 0.
        int cameraID = cameraFragment.getCameraId() + 1;

        if (cameraID >= cameraCount) {
            cameraID = 0;
        }

        setCameraRotation(cameraID);

        // A new camera starts with the torch off, so the icon is reset.
        overlayFragment.setTorchIcon(ViewStyleHelper.getTorchOffIcon(CaptureActivity3.this));

        DocumentReaderManager.getInstance().startNewSession();
        // The recording restarts for the new camera if an encoder exists.
        resetCameraCapture();
    }

    /**
     * Prepares the screen for capturing the next page.
     */
    public final void finishPageCapture() {
        // One-shot: resultPending is cleared before the page is prepared, so later calls from
        // onViewReady do nothing.
        if (!resultPending) {
            return;
        }

        resultPending = false;

        synchronized (FRAME_LOCK) {
            // The next-page hint lasts three animation durations; under the lock it happens
            // together with pausing the animation.
            showHintWithDelay(false, DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.nextPageHint),
                    getResources().getInteger(R.integer.animationDuration) * 3);
            // While animationPaused is set, shouldSkipFrame drops every preview frame, so the page
            // turn cannot be recognized as the next page.
            animationPaused = true;
        }

        // Configured page animation shows front and back icons chosen from the last result's text
        // codes. Otherwise the pause is cleared after the same three durations.
        if (ViewStyleHelper.isPageAnimationEnabled()) {
            int[] face = null;
            if (DocumentReaderManager.getInstance().latestResults != null) {
                face = DocumentReaderManager.getInstance().latestResults.textCodes;
            }

            overlayFragment.showNextPageAnimation(ViewStyleHelper.getFrontIcon(this, face),
                    ViewStyleHelper.getFrontAnimationDuration(), ViewStyleHelper.getFrontAnimationDelay(),
                    ViewStyleHelper.getBackIcon(this, face),
                    ViewStyleHelper.getBackAnimationDuration(), ViewStyleHelper.getBackAnimationDelay());
        } else {
            handler.postDelayed(this::clearAnimationPause, getResources().getInteger(R.integer.animationDuration) * 3L);
        }

        if (ViewUtils.isHelpAnimationEnabled()) {
            manualStarted = true;
            overlayFragment.startHelpAnimation();
        }

        // Frames resume at status 1, and onRequest now reads the next PageInfo.
        synchronized (FRAME_LOCK) {
            frameState.status = 1;
            pageIndex++;
        }

        overlayFragment.showCard(scenarioKey, ViewStyleHelper.getPrimaryColor());
        // Recognition is allowed again only after the overlay is prepared.
        frameState.recognitionReady = true;
    }

    private void clearAnimationPause() {
        synchronized (FRAME_LOCK) {
            animationPaused = false;
        }
    }

    /**
     * Waits for the recorded video while it is still being processed, otherwise closes with the result.
     */
    public final void onCaptureError(int result) {
        // While the encoder has not reached state 4 in online video mode, the UI shows processing
        // and the camera is released. The result is then sent by onVideoProcessed using
        // frameState.finishAction.
        if (videoEncoder != null && videoEncoder.getState() != 4 && isOnlineProcessing() && ViewUtils.isVideoEnabled()) {
            overlayFragment.setCaptureButtonEnabled(false);
            overlayFragment.setHintVisible(false);
            overlayFragment.setFrameVisible(false);
            overlayFragment.setProcessing(true);

            showHint(false,
                    DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.processingVideoHint));

            if (cameraFragment != null) {
                cameraFragment.release();
            }
            return;
        }
        notifyResult(result, null);
    }

    /**
     * Hides the capture controls and stops the sensors.
     */
    public final void stopCaptureSession() {
        // Hides all capture controls and stops orientation and movement sensors; the camera
        // preview itself keeps running.
        overlayFragment.setCaptureButtonEnabled(false);
        overlayFragment.setFrameVisible(false);
        overlayFragment.setButtonsVisible(false);
        overlayFragment.setHintVisible(false);
        unregisterSensors();
    }

    /**
     * Turns the white light on or off and resumes frame processing after a short delay.
     */
    public final void controlWhiteLight(boolean isFront) {
        DocumentReaderManager.getInstance().helper.log("controlWhiteLight: " + isFront);
        // Recognition is blocked during the light change, so no frame taken during the switch is
        // analyzed.
        setFrameReady(false);

        // The overlay toggles the torch only when its state differs from the requested one.
        if (isFront && !cameraFragment.isTorchOn()) {
            overlayFragment.toggleTorch();
        } else if (!isFront && cameraFragment.isTorchOn()) {
            overlayFragment.toggleTorch();
        }

        // Frames resume 700 ms later with status 1.
        handler.postDelayed((this::resumeFrameProcessing), 700);
    }

    /**
     * Marks recognition free and returns the frame loop to status 1.
     */
    public final void resumeFrameProcessing() {
        setFrameReady(true);
        frameState.status = 1;
    }

    /**
     * Starts video recording of the capture session.
     */
    @Override
    public void startRecording() {
        // A videoOrientation of -1 means no orientation yet. Recording also needs capture mode 0,
        // so mode 1 starts recording only after the first capture click.
        if (ViewUtils.isVideoEnabled() && videoOrientation != -1) {
            if (captureMode != 0) {
                return;
            }
            // Only one encoder exists at a time; restartCaptureSession clears it before a new one
            // is created here.
            if (videoEncoder == null) {
                videoEncoder = new SurfaceVideoEncoder(this, false, DocumentReaderManager.getInstance().videoPath);
                super.startRecording();
                videoEncoder.setEncodingListener((action, videoPath) -> onVideoFinished(action, videoPath));
                videoMode = true;
            }
        }
    }

    /**
     * Sends the recorded video for processing.
     *
     * @param videoFile videoFile
     */
    private void processVideoFile(final File videoFile) {
        // The whole file is read into memory and sent with its metadata under the
        // "processingVideo" type.
        byte[] videoBytes = FileUtils.readBytes(videoFile);
        JSONObject json = DeviceInfo.getVideoMetadata(videoFile);
        DocumentReaderManager.getInstance().processRawData(videoBytes, json, "processingVideo", (action, error) -> onVideoProcessed(videoFile, action, error));
    }

    private void onVideoProcessed(File videoFile, int result, ErrorDetails error) {
        // The processing action is ignored, and the screen closes with the finish action stored by
        // finishRecognition.
        notifyVideoFile(videoFile);
        notifyResult(frameState.finishAction, error);
    }

    /**
     * Passes the recorded video file to the registered listener.
     *
     * @param videoFile video file
     */
    public final void notifyVideoFile(final File videoFile) {
        // Both the holder and its referent may be null; without a listener the file is not
        // reported.
        FileCallback listener = DocumentReaderManager.getInstance().videoListener == null ? null : DocumentReaderManager.getInstance().videoListener.get();

        if (listener != null) {
            listener.onFile(DocumentReaderManager.getInstance().sessionId.toString(), videoFile);
        }
    }

    /**
     * Checks camera permissions, camera availability and the scenario.
     */
    @Override
    public boolean checkPreconditions() {
        if (!super.checkPreconditions()) {
            return false;
        }

        Intent intent = getIntent();

        if (intent != null) {
            // A missing extra defaults to true, so only an explicit false blocks the camera.
            if (!intent.getBooleanExtra("PermissionGranted", true)) {
                DocumentReaderManager.getInstance().helper.log("Don't have permissions to use camera");
                notifyResult(4, new ErrorDetails(500,
                        DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.cameraError)));

                return false;
            }

            if (!intent.getBooleanExtra("AnyCameraAvailable", true)) {
                DocumentReaderManager.getInstance().helper.log("Camera is not available");
                notifyResult(4, new ErrorDetails(500,
                        DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.cameraNotAvailable)));

                return false;
            }
        }

        // Without a listener the active callback's scenario must pass ScanValidator. A failed
        // check resets the manager and returns false without an error result.
        boolean actual = ViewUtils.hasListener() || ScanValidator.checkScenario(DocumentReaderManager.getInstance().activeCallback);

        if (!actual) {
            DocumentReaderManager.getInstance().helper.log("Scenario is invalid");
            DocumentReaderManager.getInstance().resetState();
            return false;
        }

        return true;
    }

    /**
     * Handles the end of video recording.
     *
     * @param action    recording state
     * @param videoPath path of the video file
     */
    private void onVideoFinished(int action, String videoPath) {
        DocumentReaderManager.getInstance().helper.log("Video finish with state = " + action);

        // State 2 is ignored; any other state with an existing file delivers the video.
        if (action == 2) {
            return;
        }

        File videoFile = new File(videoPath);

        if (!videoFile.exists()) {
            return;
        }

        // Online processing uploads the video in the background; otherwise the file only goes to
        // the video listener.
        if (isOnlineProcessing()) {
            backgroundExecutor.execute(() -> processVideoFile(videoFile));
        } else {
            notifyVideoFile(videoFile);
        }
    }

    public final void notifyResult(int action, ErrorDetails error) {
        // The manager finishes the screen, and the scenario replaced for locate mode is restored
        // afterwards.
        DocumentReaderManager.getInstance().finishWithError(this, action, error);
        if (pendingScenarioName != null) {
            DocumentReaderManager.getInstance().getCoreConfig().setScenario(pendingScenarioName);
        }
    }

    public final void scheduleWaitHint(long timeS) {
        // The delay is in seconds; 5 becomes 5000 ms. Each call posts another runnable until
        // hintReady is set.
        if (!hintReady && ViewUtils.isModeAllowed(scenario.seriesProcessMode)) {
            handler.postDelayed(this::allowHintAgain, timeS * 1000L);
        }
    }

    private void allowHintAgain() {
        DocumentPreviewFragment df = overlayFragment;

        if (df == null) {
            return;
        }
        // After the timeout the manual capture button appears and stays, because hintReady stops
        // further scheduling.
        df.setManualCaptureVisible(true);

        hintReady = true;
    }

    /**
     * Starts the online session when online processing is configured.
     *
     * @param callback session callback
     */
    public final void setFrameCallback(BackendSessionCompletion callback) {
        // Without online processing no session starts and pictureCallback is never called.
        if (isOnlineProcessing()) {
            DocumentReaderManager.getInstance().startBackendSession(callback);
        }
    }

    /**
     * Stores UV and white frames while the torch is flashing.
     *
     * @return true when all needed frames are stored
     */
    public final boolean processCoupleImages(byte[] imageBytes) {
        // While a torch is flashing, the first two frames are stored as UV frames in order. After
        // flashing, one white frame is stored.
        if ((FocusAreaCalculator.isChameleon() && FlashController.flashingStarted) || (bleWrapper.isFlashing())) {
            if (frameState.needsFirstUv()) {
                DocumentReaderManager.getInstance().helper.log("processFindingCoupleImages: Stored UV Image with pageIndex: 0");

                // Light code 128 marks the stored UV frames; the first uses page index 0 and the
                // second page index 1.
                frameState.uvFrame = captureFrame(imageBytes, 128, 0, 0);

                DocumentReaderManager.getInstance().helper.log("Unlock camera settings");

                // Settings locked by startFlashing are released after the first UV frame.
                cameraFragment.lockSettings(false, false);
                settingsLocked = false;
            } else if (frameState.needsSecondUv()) {
                DocumentReaderManager.getInstance().helper.log("processFindingCoupleImages: Stored UV Image with pageIndex: 1");
                frameState.secondUvFrame = captureFrame(imageBytes, 128, 0, 1);

                // Clearing the white frame makes the white frame come from after the UV frames.
                frameState.whiteFrame = null;
            }
        } else {
            if (frameState.needsWhite()) {
                DocumentReaderManager.getInstance().helper.log("processFindingCoupleImages: Stored White with pageIndex: 1");
                // Light code 6 marks the white frame.
                frameState.whiteFrame = captureFrame(imageBytes, 6, 0, 1);
            }
        }
        // True once the frame state reports all needed frames, so onPictureCaptured can send them.
        return frameState.hasAllImages();
    }

    public final CapturedFrame captureFrame(byte[] data, int light, int exposure, int pageIdx) {
        // Returns null whenever the overlay, fragment or camera view is missing; callers must
        // handle null.
        if (!cameraReady) {
            return null;
        }

        if (cameraFragment == null || overlayFragment == null) {
            return null;
        }

        if (cameraFragment.getView() == null) {
            return null;
        }

        FrameParams frameSettings;

        // When smooth zoom is supported the bytes are decoded once just to get the bitmap size,
        // with format 254. Otherwise the camera's video size and image format are used.
        if (cameraFragment.isSmoothZoomSupported()) {
            Bitmap globalBmp = FocusAreaCalculator.toBitmap(data, cameraFragment.getFlashMode2(), cameraFragment.getFocusMode());

            if (globalBmp == null) {
                return null;
            }
            frameSettings = buildFrameConfig(globalBmp.getWidth(), globalBmp.getHeight(), 254);
        } else {
            frameSettings = buildFrameConfig(cameraFragment.getVideoWidth(), cameraFragment.getVideoHeight(), cameraFragment.getImageFormat());
        }
        // A light of 0 keeps the value from buildFrameConfig; the torch frames pass their own
        // code.
        if (light != 0) {
            frameSettings.light = light;
        }

        // bitmapMode tells recognizeFrameInBackground whether to convert the bytes to a bitmap
        // first, and it uses the same smooth-zoom test as above.
        frameSettings.bitmapMode = cameraFragment.isSmoothZoomSupported() ? 1 : 0;
        frameSettings.torchUsed = isFlashReady();
        frameSettings.format = cameraFragment.getImageFormat();

        applyCropRect(frameSettings);

        // Rotation in quarter turns from the screen angle minus sensor orientation, taken as
        // absolute. For 0 and 270: -270 / 90 = -3, giving 3.
        int rotation = (RotationHelper.quarterTurnAngle(orientation) - cameraFragment.getSensorOrientation()) / 90;

        if (rotation < 0) {
            rotation *= -1;
        }

        // A full turn (360 degrees, giving 4) is the same as no rotation.
        if (rotation == 4) {
            rotation = 0;
        }

        CapturedFrame captureItem = new CapturedFrame();
        // The data is copied, so the stored frame does not share the array passed in by the camera
        // callback.
        captureItem.setData(cameraFragment.wrapBytes(Arrays.copyOf(data, data.length)));

        captureItem.setParams(frameSettings);
        captureItem.setExposure(exposure);
        captureItem.setPageIndex(pageIdx);
        captureItem.setRotation(rotation);

        return captureItem;
    }

    /**
     * Decides whether the current camera frame must be skipped.
     *
     * @return true to skip the frame
     */
    public final boolean shouldSkipFrame() {

        // The first three frames after the camera opens are dropped. onReadyChanged sets the
        // counter back to 0.
        if (frameState.skippedFrames < 3) {
            DocumentReaderManager.getInstance().helper.log("Skipping frame " + frameState.skippedFrames + " of 3");
            synchronized (FRAME_LOCK) {
                frameState.skippedFrames++;
                return true;
            }
        }

        // During focus pause, frames are skipped while the camera reports focus locked and motion
        // checks are on.
        if (frameState.focusPause && cameraFragment.isFocusLocked() && frameState.motionCheckEnabled) {
            DocumentReaderManager.getInstance().helper.log("Focusing pause, ignoring");
            return true;
        }

        // Paused frames (session start, IR timing) and frames before the overlay is ready are
        // dropped.
        if (frameState.paused || !cameraReady) {
            return true;
        }

        // Standard capture types wait for the capture button, so live frames in status 1 are never
        // recognized.
        if (ViewUtils.isStandardType(captureMode) && (frameState.status == 1)) {
            return true;
        }

        // Status 0 means recognition already finished.
        if (frameState.status == 0) {
            DocumentReaderManager.getInstance().helper.log("onFrame: Preview frame when completed already, ignoring");
            return true;
        }

        if (deviceMoving && frameState.motionCheckEnabled) {
            DocumentReaderManager.getInstance().helper.log("onFrame: Device is moving, ignoring");
            return true;
        }

        if (animationPaused) {
            DocumentReaderManager.getInstance().helper.log("onFrame: Animation pause, ignoring");
            return true;
        }

        if (processingCanceled) {
            DocumentReaderManager.getInstance().helper.log("onFrame: Processing canceled");
            return true;
        }

        // Image quality checks come from the core config; without them no frame is skipped here.
        int[] processParams = DocumentReaderManager.getInstance().getCoreConfig().imageQa.expectedPass;

        if (processParams == null) {
            return false;
        }

        // Only the first entry 9 enables the brightness check, and the loop stops there.
        for (int l : processParams) {
            if (l == 9) {
                Integer camISO = cameraFragment.getWhiteBalance();
                Float brightnessValue = FocusAreaCalculator.computeBrightness(
                        cameraFragment.getExposureTime(), camISO,
                        cameraFragment.getExposureCompensation());

                Double brightnessThreshold = DocumentReaderManager.getInstance().getCoreConfig().imageQa.brightnessThreshold;

                if (brightnessValue != null && brightnessThreshold != null) {
                    // A brightness below the threshold skips the frame and shows the value and a
                    // low-light hint. For example, 3.2 against a threshold of 5.0 is skipped.
                    if (brightnessValue < brightnessThreshold) {
                        DocumentReaderManager.getInstance().helper.log("Skip frame by brightness, current brightnessValue: " + brightnessValue +
                                ", brightnessThreshold: " + brightnessThreshold);
                        showBottomText(DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.brightnessLabel) + ": " + brightnessValue);
                        showHint(false, DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.lowBrightnessHint));
                        return true;
                    }
                } else {
                    DocumentReaderManager.getInstance().helper.log("Skip brightness check, brightnessValue=" + brightnessValue + ", brightnessThreshold=" + brightnessThreshold);
                }
                break;
            }
        }

        return false;
    }

    /**
     * Stops the orientation listener and the sensors.
     */
    public final void unregisterSensors() {
        // The accelerometer is not unregistered here; onSensorChanged removes it after one
        // reading.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (linearAccelSensor != null) {
            sensorManager.unregisterListener(this, linearAccelSensor);
        }
        if (lightSensor != null) {
            sensorManager.unregisterListener(this, lightSensor);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during serial recognition. Otherwise processingCanceled makes onRequest
        // drop later results.
        if (frameState.serialRecognition) {
            return;
        }
        processingCanceled = true;
        super.onBackPressed();
    }

    /**
     * Maps a device rotation to one of the screen orientations:
     * 0 - portrait, 1 and 2 - landscape.
     *
     * @param newOrientation rotation in degrees
     */
    public final void onOrientationValue(int newOrientation) {
        // -1 is the listener's unknown orientation value.
        if (newOrientation == -1) {
            return;
        }
        boolean sameLandscape = false;
        // The first reading is applied whatever the angle difference is.
        if (lastRotation == -1) {
            lastRotation = newOrientation;
            sameLandscape = true;
        }

        int selectedOrientation;
        // Degrees to codes: 100 becomes 1, 270 becomes 2, 10 or 180 become 0. The negative range
        // covers angles passed in from the accelerometer path.
        if ((newOrientation > 45) && (newOrientation <= 135)) {
            selectedOrientation = 1;
        } else if (((newOrientation > 225) && (newOrientation <= 315))
                || ((newOrientation < -45) && (newOrientation > -135))) {
            selectedOrientation = 2;
        } else {
            selectedOrientation = 0;
        }

        // In landscape-only setups a portrait reading keeps the current orientation.
        if (ViewUtils.getOrientation() == 2 || (scenario.frameOrientation == 2)) {
            if (selectedOrientation == 0) {
                selectedOrientation = orientation;
            }
        }

        // orientationLocked from setupOrientation forces one pass even when the code is unchanged.
        if ((orientation != selectedOrientation) || orientationLocked) {
            orientationLocked = false;

            // Changes of 15 degrees or less are ignored; with a last value of 90, a reading of 100
            // does nothing.
            if ((Math.abs(lastRotation - newOrientation) > 15) || sameLandscape) {

                orientation = selectedOrientation;

                // The first accepted orientation also fixes the video orientation.
                if (videoOrientation == -1) {
                    videoOrientation = selectedOrientation;
                }

                // A recording not yet running starts once the camera is open.
                if (!videoMode && cameraOpened) {
                    restartCaptureSession();
                    videoMode = ViewUtils.isVideoEnabled();
                }

                // The overlay is rebuilt for the new orientation, and the stored frame is dropped
                // because it was cropped for the old layout.
                handler.post(this::resetRecognition);
                lastRotation = newOrientation;

                frameState.lastFrame = null;

                resetCameraCapture();

                // After a real rotation, without the native core and in capture mode 0, a new
                // backend session starts in the background.
                if (!sameLandscape && !DocumentReaderManager.getInstance().nativeCore.isEnabled()) {
                    if (captureMode != 0) return;
                    backgroundExecutor.execute(() -> resetBackend());
                }
            }
        }
    }

    public static void resetBackend() {
        DocumentReaderManager.getInstance().startNewSession();
    }

    public final void resetCameraCapture() {
        // Without an encoder there is nothing to restart. Otherwise the encoder is released and
        // recording restarts with the current orientation.
        if (videoEncoder == null) {
            return;
        }

        videoEncoder.release();
        videoOrientation = orientation;
        restartCaptureSession();
    }

    public final void restartCaptureSession() {
        // Clearing the encoder lets startRecording create a new one.
        videoEncoder = null;
        startRecording();
    }

    /**
     * Switches to the camera with the given id.
     *
     * @param rotation camera id
     */
    public final void setCameraRotation(int rotation) {
        // Despite the parameter name this is a camera id; startTime measures the switch for the
        // log in onReadyChanged.
        startTime = System.currentTimeMillis();

        refreshCameraSettings();
        cameraFragment.switchCamera(rotation);
    }

    /**
     * Applies the scenario's orientation.
     *
     * @return true when the orientation listener was enabled
     */
    public final boolean setupOrientation() {
        // Scan modes 1, 3 and 4 fix the orientation to 0, 1 and 2 without the listener. Mode 2
        // starts in landscape and still uses the listener.
        int sh = ScanModeResolver.resolveScanMode(scenario);
        if (sh == 1) {
            orientation = 0;
            videoOrientation = 0;
            return false;
        }
        if (sh == 3) {
            orientation = 1;
            videoOrientation = 1;
            return false;
        }
        if (sh == 4) {
            orientation = 2;
            videoOrientation = 2;
            return false;
        }
        if (sh == 2) {
            orientation = 2;
            videoOrientation = 2;
            orientationLocked = true;
        }
        // The listener runs only with an accelerometer, a listener that can detect orientation,
        // and sensor use allowed. Otherwise portrait is used.
        if ((accelerometerSensor != null) && orientationListener.canDetectOrientation() && isOrientationSensorAllowed()) {
            orientationListener.enable();
            return true;
        }
        orientation = 0;
        videoOrientation = 0;
        return false;
    }

    /**
     * Starts manual crop when it is enabled and results exist.
     */
    public final void maybeStartManualCrop(ScanResult result, ProcessCallback callback) {
        // Manual crop starts only when enabled and a result exists; the callback is handed to the
        // crop screen.
        if (DocumentReaderManager.getInstance().getCoreConfig().isManualCropEnabled() && (result != null)) {
            DocumentReaderManager.getInstance().helper.log("Processing finished: start Manual Crop process");
            DocumentReaderManager.getInstance().startCropImage(this, callback);
            return;
        }
        DocumentReaderManager.getInstance().helper.log("Processing finished: skip manual crop, results is null: " +
                (result == null));
    }

    /**
     * Both helpers do nothing after onDestroy has cleared the listener.
     */
    public final void enableOrientation() {
        if (orientationListener == null) {
            return;
        }
        orientationListener.enable();
    }

    public final void disableOrientation() {
        if (orientationListener == null) {
            return;
        }
        orientationListener.disable();
    }

    /**
     * Detects the initial tilt and device movement.
     *
     * @param event sensor event
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // One accelerometer reading sets the starting tilt. x below -5 with y between -5
                // and 5 gives 90, and x above 5 gives -90. Only a result of 0 goes to
                // onOrientationValue.
                float x = event.values[0];
                float y = event.values[1];

                int rotation = 0;
                if ((x < -5.0F) && ((y < 5.0F) && (y > -5.0F))) {
                    rotation = 90;
                } else if ((x > 5.0F) && ((y < 5.0F) && (y > -5.0F))) {
                    rotation = -90;
                }
                if (rotation == 0) {
                    onOrientationValue(rotation);
                }

                // Unregistered after the first event, so this runs once per onResume registration.
                sensorManager.unregisterListener(this, accelerometerSensor);
                break;

            case Sensor.TYPE_LINEAR_ACCELERATION:
                float sensorX = event.values[0];
                float sensorY = event.values[1];
                float sensorZ = event.values[2];

                long currentTime = System.currentTimeMillis();
                long previousTime = lastSensorTime;
                // Samples closer than 30 ms to the last used sample are not measured, and they
                // count as not moving.
                if ((currentTime - previousTime) > 30L) {
                    lastSensorTime = currentTime;
                    // Speed is the change in summed acceleration per millisecond times 10000. A
                    // change of 0.6 over 40 ms gives 150, which is not above the limit.
                    float speed = Math.abs(sensorX + sensorY + sensorZ - lastAccelX - lastAccelY - lastAccelZ) / (currentTime - previousTime) * 10000.0F;

                    if (speed > 150.0F) {
                        synchronized (FRAME_LOCK) {
                            deviceMoving = true;
                        }
                        showHintWithDelay(false, DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.deviceMovingHint), 1000);
                    } else {
                        synchronized (FRAME_LOCK) {
                            deviceMoving = false;
                        }
                    }
                    // The new components become the baseline only for measured samples.
                    lastAccelX = sensorX;
                    lastAccelY = sensorY;
                    lastAccelZ = sensorZ;
                } else {
                    synchronized (FRAME_LOCK) {
                        deviceMoving = false;
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Handles a preview frame: skips it, drives the torch sequence or sends it to recognition.
     */
    @Override
    public void onPictureCaptured(byte[] data) {
        // Once the orientation is known, every frame is recorded to video, including skipped ones.
        if (videoOrientation != -1) {
            recordFrame(data);
        }
        if (shouldSkipFrame()) {
            DocumentReaderManager.getInstance().helper.log("Skip frame");
            return;
        }
        if (cameraFragment.isZoomCompleted()) {
            DocumentReaderManager.getInstance().helper.log("exposure stable");
        }
        // The latest accepted frame is always stored, so onRequest can recognize it as soon as the
        // previous frame is done.
        frameState.lastFrame = captureFrame(data, 0, 0, 0);
        DocumentReaderManager.getInstance().helper.log("onFrame: last frame saved to memory");

        // A torch step is due during a manual white/UV capture with recognition free, or after the
        // core returned status 102.
        boolean flashStep = (frameState.manualWhiteUv && frameState.recognitionReady) || frameState.status == 102;

        if (isFullAuthEnabled()) {
            boolean useTorch;
            // Chameleon devices flash directly. BLE torches must be found and connected first;
            // connection states 0 and 1 pause the frame loop, and only state 2 allows flashing.
            if (FocusAreaCalculator.isChameleon()) {
                useTorch = flashStep;
            } else {
                if (bleWrapper == null) {
                    return;
                }
                if (isSearching()) {
                    DocumentReaderManager.getInstance().helper.log("Searching BLE device, pausing");
                    return;
                }
                if (bleWrapper.getConnectionState() == 1 || bleWrapper.getConnectionState() == 0) {
                    DocumentReaderManager.getInstance().helper.log("BLE device is connecting, pausing");
                    return;
                }
                useTorch = flashStep && bleWrapper.getConnectionState() == 2;
            }
            if (useTorch) {
                // While a UV frame is missing and flashing starts now, this frame is not used
                // further.
                if ((frameState.uvFrame == null || frameState.secondUvFrame == null) && startFlashing()) {
                    return;
                }
            }
        }

        // Torch and recognition steps below run only once auto exposure and white balance are both
        // locked.
        if (cameraFragment.isAutoExposureLocked() && cameraFragment.isAutoWhiteBalanceLocked()) {
            if (flashStep) {
                if (!frameState.recognitionReady) {
                    return;
                }
                // Waits until all torch frames are stored.
                if (!processCoupleImages(data)) {
                    return;
                }
                frameState.baseFrame = frameState.currentFrame;
                if (!FocusAreaCalculator.isIrDevice() && !FocusAreaCalculator.isChameleon()) {
                    // Without IR, the base, two UV and white frames go to serial recognition.
                    overlayFragment.setProcessing(true);
                    CapturedFrame[] frames = new CapturedFrame[4];
                    frames[0] = frameState.currentFrame;
                    frames[1] = frameState.uvFrame;
                    frames[2] = frameState.secondUvFrame;
                    frames[3] = frameState.whiteFrame;
                    recognizeSerialImages(frames);
                } else {
                    // On IR or chameleon devices, status 103 starts the IR phase: "Test3" uses
                    // full IR, other scenarios start with the left IR. The camera is recreated for
                    // the cameraId camera.
                    frameState.status = 103;
                    if (DocumentReaderManager.getInstance().getCoreConfig().scenario.equals("Test3")) {
                        frameState.baseFrame = frameState.lastFrame;
                        if (!FocusAreaCalculator.isChameleon()) {
                            bleWrapper.requestFlashingFullIR();
                        }
                    } else if (!FocusAreaCalculator.isChameleon()) {
                        bleWrapper.requestFlashingLeftIR();
                    }
                    frameState.manualWhiteUv = false;
                    frameState.manualCapture = false;
                    recreateCameraFragment();
                }
                frameState.motionCheckEnabled = true;
            } else if (frameState.status == 1) {
                // The "Test" and "Test2" scenarios on the cameraId camera add a timing status
                // group and close without recognition.
                if (ViewUtils.isEqual(cameraFragment.getCameraId(), cameraId)
                        && (DocumentReaderManager.getInstance().getCoreConfig().scenario.equals("Test")
                        || DocumentReaderManager.getInstance().getCoreConfig().scenario.equals("Test2"))) {
                    frameState.status = 0;
                    if (DocumentReaderManager.getInstance().latestResults == null) {
                        DocumentReaderManager.getInstance().latestResults = new ScanResult();
                    }
                    long currentTime = System.currentTimeMillis();
                    DocumentReaderManager.getInstance().latestResults.resultStatus = new ResultStatus();
                    StatusGroup group = new StatusGroup();
                    group.type = 25;
                    StatusItem item = new StatusItem();
                    item.type = 3;
                    item.text = "Time: " + (currentTime - processStartTime) + " ms";
                    group.items.add(item);
                    if (DocumentReaderManager.getInstance().latestResults.resultStatus == null) {
                        DocumentReaderManager.getInstance().latestResults.resultStatus = new ResultStatus();
                    }
                    DocumentReaderManager.getInstance().latestResults.resultStatus.groups.add(group);
                    notifyResult(0, null);
                    return;
                }
                // Normal path: the stored frame is recognized only when the previous recognition
                // has finished.
                if (frameState.recognitionReady) {
                    DocumentReaderManager.getInstance().helper.log("onFrame: starting frame processing from camera");
                    processFrameImage(frameState.lastFrame);
                }
            } else if (ViewUtils.isEqual(cameraFragment.getCameraId(), cameraId) && frameState.status == 103) {
                // "Test3" adds the IR timing, turns lights off, releases the camera and closes.
                if (DocumentReaderManager.getInstance().getCoreConfig().scenario.equals("Test3")) {
                    frameState.status = 0;
                    long currentTime = System.currentTimeMillis();
                    DocumentReaderManager.getInstance().latestResults.resultStatus = new ResultStatus();
                    StatusGroup group = new StatusGroup();
                    group.type = 25;
                    StatusItem item = new StatusItem();
                    item.type = 3;
                    item.text = "Time: " + (currentTime - processStartTime) + " ms";
                    group.items.add(item);
                    DocumentReaderManager.getInstance().latestResults.resultStatus.groups.add(group);
                    bleWrapper.requestTurnOffAll();
                    cameraFragment.release();
                    notifyResult(0, null);
                    return;
                }
                // First IR frame: stored with light 8, then the right IR light is requested and
                // frames pause for 100 ms so the light can change.
                if (frameState.leftIrFrame == null) {
                    long currentTime = System.currentTimeMillis();
                    DocumentReaderManager.getInstance().helper.log("first IR frame, ms: " + (currentTime - startTime));
                    cameraFragment.lockSettings(false, true);
                    frameState.leftIrFrame = frameState.lastFrame;
                    frameState.leftIrFrame.getParams().light = 8;
                    if (!FocusAreaCalculator.isChameleon()) {
                        bleWrapper.requestFlashingRightIR();
                    }
                    frameState.paused = true;
                    handler.postDelayed(() -> frameState.paused = false, 100L);
                } else if (frameState.rightIrFrame == null) {
                    // Second IR frame: the sequence time is measured, the frame gets light 16, and
                    // torch and camera are released. Then all six frames go to serial recognition.
                    fullAuthTime = System.currentTimeMillis() - processStartTime;
                    String time = "Time: " + fullAuthTime + " ms";
                    DocumentReaderManager.getInstance().helper.log("FullAuth time: " + time);
                    frameState.rightIrFrame = frameState.lastFrame;
                    frameState.rightIrFrame.getParams().light = 16;
                    frameState.paused = true;
                    overlayFragment.setProcessing(true);
                    if (cameraFragment != null) {
                        cameraFragment.lockSettings(false, false);
                        settingsLocked = false;
                        if (FocusAreaCalculator.isChameleon()) {
                            FlashController.stopFlashing();
                        } else {
                            bleWrapper.requestTurnOffAll();
                        }
                        cameraFragment.release();
                    }
                    stopRecording();
                    CapturedFrame[] frames = new CapturedFrame[6];
                    frames[0] = frameState.baseFrame;
                    frames[1] = frameState.uvFrame;
                    frames[2] = frameState.secondUvFrame;
                    frames[3] = frameState.whiteFrame;
                    frames[4] = frameState.leftIrFrame;
                    frames[5] = frameState.rightIrFrame;
                    recognizeSerialImages(frames);
                }
            }
        }
    }

    /**
     * Called when the camera is opened or fails to open.
     */
    @Override
    public void onReadyChanged(boolean opened) {
        DocumentReaderManager.getInstance().helper.log("switch camera, ms: " + (System.currentTimeMillis() - startTime));
        // Each camera open drops its first three frames again.
        frameState.skippedFrames = 0;
        // A pause survives only while the online session is still starting.
        frameState.paused = isOnlineProcessing() && frameState.paused;
        // A failed open closes the face finder and ends the screen with a camera error.
        if (!opened) {
            if (faceFinder != null) {
                faceFinder.close();
            }
            notifyResult(4, new ErrorDetails(500, DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.cameraError)));
            return;
        }
        int currentCamera = cameraFragment.getCameraId();
        // The frame mode depends on which camera actually opened.
        scenarioKey = ViewUtils.resolveScenarioMode(scenario, DocumentReaderManager.getInstance().getCoreConfig().isManualCropEnabled(), currentCamera, cameraId);
        // On chameleon devices the camera matching cameraId turns IR on and pauses frames for 300
        // ms.
        if (FocusAreaCalculator.isChameleon() && currentCamera == cameraId) {
            FlashController.turnOnIr();
            frameState.paused = true;
            handler.postDelayed(() -> frameState.paused = false, 300L);
        }
        cameraOpened = true;
        if (linearAccelSensor != null && sensorManager != null) {
            // Sensor delays 2 and 3 are the platform's UI and normal rates.
            sensorManager.registerListener(this, linearAccelSensor, 2);
        }
        if (lightSensor != null && sensorManager != null) {
            sensorManager.registerListener(this, lightSensor, 3);
        }
        // A camera switch from recreateCameraFragment keeps the running recording; other opens
        // restart it.
        if (videoOrientation != -1 && !cameraSwitching) {
            restartCaptureSession();
            videoMode = ViewUtils.isVideoEnabled();
        }
        cameraSwitching = false;
        // If the overlay is already ready it is reconfigured for the new camera; otherwise the
        // overlay's own ready call does this.
        if (cameraReady) {
            onViewReady();
        }
    }

    @Override
    public void onBusyChanged(boolean running) {
        // Frames are skipped while the overlay reports busy.
        animationPaused = running;
        if (!running) {
            // Afterwards the current orientation is run through onOrientationValue again as an
            // angle.
            onOrientationValue(RotationHelper.quarterTurnAngle(orientation));
        }
    }

    /**
     * Replaces the camera fragment with one for the torch camera.
     */
    public final void recreateCameraFragment() {
        // cameraSwitching keeps onReadyChanged from restarting the recording. The new fragment
        // opens the cameraId camera with the same preview settings as onCreate.
        cameraSwitching = true;
        cameraFragment = createCameraFragment();
        Bundle args = new Bundle();
        args.putInt("cameraID", cameraId);
        cameraFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.cameraContainer, cameraFragment, "cameraFragmentTag").commit();
        refreshCameraSettings();
        cameraFragment.setPreviewSize(ViewUtils.getSecondaryThreshold(scenario), ViewUtils.getPrimaryThreshold(scenario));
        cameraFragment.setCameraMode(ViewUtils.getCameraMode());
        cameraFragment.setSizeSelectionMode(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 3 : 4);
    }

    /**
     * Starts torch flashing unless it is already running.
     *
     * @return true if flashing was requested
     */
    public final boolean startFlashing() {
        // Returns false when flashing already runs, so repeated frames cannot start a second
        // sequence.
        if (FocusAreaCalculator.isChameleon()) {
            if (FlashController.irLedOn || FlashController.flashingStarted) {
                DocumentReaderManager.getInstance().helper.log("Already flashing chameleon");
                return false;
            }
        } else {
            if (bleWrapper == null || flashingActive || bleWrapper.isFlashing() || bleWrapper.isCommandWriting()) {
                DocumentReaderManager.getInstance().helper.log("Already flashing using 1120 or 1110");
                return false;
            }
        }
        DocumentReaderManager.getInstance().helper.log("Start request flashing");
        // Clears earlier torch frames before the new sequence.
        frameState.reset();
        flashingActive = true;
        // The base frame for the sequence is the frame in recognition, or else the latest stored
        // frame; with neither, no flashing starts.
        if (frameState.currentFrame == null) {
            frameState.currentFrame = frameState.lastFrame;
        }
        if (frameState.currentFrame == null) {
            return false;
        }
        // The timing for the full sequence starts here.
        processStartTime = System.currentTimeMillis();
        if (cameraFragment != null) {
            // Locks camera settings so all torch frames share the same exposure.
            cameraFragment.lockSettings(true, true);
            settingsLocked = true;
        }
        // Motion checks are off during flashing, so movement does not drop torch frames.
        frameState.motionCheckEnabled = false;
        if (FocusAreaCalculator.isChameleon()) {
            FlashController.startFlashing(bleListener);
        } else {
            bleWrapper.requestFlashing();
        }
        return true;
    }

    public final void onFlashingFinished() {
        // Undoes the white-light step: orientation, focus pause and motion checks return, controls
        // reappear and the torch goes off.
        enableOrientation();
        frameState.focusPause = ViewUtils.isFocusPauseEnabled();
        frameState.motionCheckEnabled = true;
        overlayFragment.setCaptureButtonEnabled(true);
        overlayFragment.setFrameVisible(true);
        controlWhiteLight(false);
        overlayFragment.resetStatus();
        hideHintRunnable.run();
        frameState.whiteLight = false;
    }

    /**
     * Sets the crop area of the frame from the on-screen document frame.
     */
    public final void applyCropRect(FrameParams params) {
        View view = cameraFragment.getView();
        DocumentPreviewFragment df = overlayFragment;
        // Frame mode "none" sets no crop area; a missing card rectangle also leaves the params
        // unchanged.
        if (!scenarioKey.equals("none") && view != null && df != null) {
            Rect rect = null;
            // Landscape swaps the card's axes, so top and left become the x values.
            if (orientation == 0) {
                rect = new Rect(df.getCardRect());
            } else {
                Rect frameRect = df.getCardRect();
                if (frameRect != null) {
                    rect = new Rect(frameRect.top, frameRect.left, frameRect.bottom, frameRect.right);
                }
            }
            if (rect == null) {
                return;
            }
            int sensorRotation = cameraFragment.getSensorOrientation();
            // The rectangle is translated from the overlay to the camera container, mirrored for a
            // sensor orientation of 270, then scaled from view size to video size and clipped.
            DetectionMapper.scaleAndClipRect(params, MediaUtils.translateRect(rect, rootLayout, cameraContainer, sensorRotation == 270),
                    cameraFragment.getVideoWidth(), cameraFragment.getVideoHeight(), view.getWidth(), view.getHeight());
        }
    }

    public void refreshCameraSettings() {
        if (cameraFragment == null) {
            return;
        }
        // Focus pause and BLE torch mode are reapplied to the current fragment.
        frameState.focusPause = ViewUtils.isFocusPauseEnabled();
        cameraFragment.setBleTorchMode(ViewUtils.isBleTorchEnabled());
    }

    public final void setProgressVisible(boolean cVisibility) {
        DocumentPreviewFragment df = overlayFragment;

        if (df == null) {
            return;
        }
        df.setProgressVisible(cVisibility);
    }

    @Override
    public void onPreviewTouch(MotionEvent event) {
        // Pinch zoom works only when ViewUtils allows zoom for the camera's maximum level; taps
        // always reach the gesture detector.
        if (ViewUtils.isZoomEnabled(cameraFragment.getMaxZoomLevel())) {
            if (scaleDetector != null) {
                scaleDetector.onTouchEvent(event);
            }
        }

        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
    }

    /**
     * Focuses the camera at the tapped point.
     *
     * @param x tap x
     * @param y tap y
     */
    public final void handleTapFocus(float x, float y) {
        if (!cameraFragment.isFocusAreaSupported()) {
            return;
        }

        Rect global = overlayFragment.getCardRect();

        if (global == null) {
            return;
        }

        int globalX;
        int globalY;

        // Orientation 1 measures from the card's right and bottom edges; with a card right edge of
        // 1000 a tap at x 200 gives 800.
        if (orientation == 1) {
            globalX = global.right - (int) x;
            globalY = global.bottom - (int) y;
        } else {
            globalX = global.left + (int) x;
            globalY = global.top + (int) y;
        }

        Point resultPoint = new Point((int) x, (int) y);
        // Landscape uses the shifted point directly; portrait maps it through the sensor
        // orientation and preview size.
        if ((orientation == 2) || (orientation == 1)) {
            resultPoint = new Point(globalX, globalY);
        } else if (orientation == 0) {
            Point screenPoint = new Point(globalX, globalY);
            resultPoint = FocusAreaCalculator.mapPoint(screenPoint, cameraFragment.getSensorOrientation(), cameraFragment.getPreviewHeight(), cameraFragment.getPreviewWidth());
        }

        // A yellow rectangle marks focusing in progress and is redrawn with the result colour when
        // focusing ends.
        overlayFragment.drawDetectionRect(Color.YELLOW, (int) getResources().getDimension(R.dimen.focusStrokeWidth), false);

        cameraFragment.focusAtPoint(resultPoint, this::updateFlashHighlight);
    }

    /**
     * Shows the result of tap-to-focus.
     *
     * @param isSuccess true if focusing succeeded
     */
    private void updateFlashHighlight(boolean isSuccess) {
        if (isSuccess) {
            overlayFragment.drawDetectionRect(getResources().getColor(R.color.focusSuccess),
                    (int) getResources().getDimension(R.dimen.focusStrokeWidth), true);
        } else {
            overlayFragment.drawDetectionRect(getResources().getColor(R.color.focusFailed),
                    (int) getResources().getDimension(R.dimen.focusStrokeWidth), true);
        }
    }

    /**
     * Sends saved images for backend processing.
     *
     * @param bitmapPaths paths of the saved images
     */
    public final void sendToCore(List<String> bitmapPaths) {
        // UI changes are posted, because this is called from background tasks.
        handler.post(() -> showProcessingState());

        // Set before the request, so onCoreResult accepts its answer.
        captureActive = true;
        // One request holds the listener config, the current results and every stored image
        // string.
        String json = ImageRequestBuilder.buildRequestJsonForImages(new OneShotProcessingRequest(null, ViewUtils.getListener().getConfig()),
                DocumentReaderManager.getInstance().getResults(),
                ViewUtils.getListener(), bitmapPaths.toArray(new String[0]));
        scenarioProcessor.process(json, (action, result, error) -> onCoreResult(action, result, error));
    }

    private void showProcessingState() {
        stopCaptureSession();
        overlayFragment.setImagesVisible(false);
        overlayFragment.setProcessing(true);
        overlayFragment.setButtonsVisible(true);
        // Status 7 tells the manager that the upload is in progress.
        DocumentReaderManager.getInstance().sendLastResult(7, null);
    }

    private void onCoreResult(int action, ScanResult result, ErrorDetails error) {
        // Answers after the close button are dropped.
        if (!captureActive) {
            return;
        }

        DocumentReaderManager.getInstance().latestResults = result;

        // The result is stored at once, and the screen closes on the UI thread.
        handler.post(() -> notifyCompletion(action, error));
    }

    private void notifyCompletion(int action, ErrorDetails error) {
        DocumentReaderManager.getInstance().helper.log("Notify document reader completion with action: " + action);
        notifyResult(action, error);
    }

    /**
     * Sends a series of frames for recognition.
     *
     * @param images frames
     */
    public final void recognizeSerialImages(CapturedFrame... images) {
        DocumentReaderManager.getInstance().helper.log("recognizeSerialImages: starting recognizing serial images");

        // As in processFrameImage, a blocked send marks recognition free.
        if (!frameState.canSendFrames) {
            DocumentReaderManager.getInstance().helper.log("Do not send frames to core");
            frameState.recognitionReady = true;
            return;
        }

        // A serial set is dropped while another recognition runs.
        if (!frameState.recognitionReady) {
            DocumentReaderManager.getInstance().helper.log("Skip recognize image frames");
            return;
        }

        // serialRecognition blocks the back button until onRequest answers.
        frameState.serialRecognition = true;
        frameState.recognitionReady = false;

        setProgressVisible(false);
        backgroundExecutor.execute(() -> processSerialFrames(images));
    }

    /**
     * Converts the frames to core image data and starts their recognition.
     *
     * @param frames frames
     */
    private void processSerialFrames(CapturedFrame[] frames) {
        CoreImageData[] images = new CoreImageData[frames.length];

        // Null frames stay null in the output array.
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] != null) {
                int w = frames[i].getParams().width;
                int h = frames[i].getParams().height;

                CoreImageData image = new CoreImageData();

                byte[] c = frames[i].getData().array();

                // Chameleon IR frames (light 8 and 16) are rotated before sending.
                if (FocusAreaCalculator.isChameleon() && ((frames[i].getParams().light == 8)
                        || (frames[i].getParams().light == 16))) {
                    c = FocusAreaCalculator.rotateData(c, w, h);
                }

                image.imgBytes = c;
                image.height = h;
                image.width = w;
                image.pageIndex = frames[i].getPageIndex();
                image.light = frames[i].getParams().light;
                image.exposure = frames[i].getExposure();
                image.type = frames[i].getParams().type;
                image.iso = frames[i].getParams().sensorSensitivity;
                image.exposureTime = frames[i].getParams().exposureTime;

                images[i] = image;

                FrameParams s = frames[i].getParams();

                // Face detection runs per frame, and each run overwrites documentDefinitions, so
                // the last non-null frame's result remains.
                DocumentReaderManager.getInstance().getCoreConfig().documentDefinitions = runCoreRecognition(
                        cameraFragment.wrapBytes(c),
                        w, h, s.format, frames[i].getRotation());
            }
        }

        CapturedFrame first = frames[0];

        // Params come from the first frame, or from the stored frame when the first is null.
        FrameParams s = (first == null) ? frameState.lastFrame.getParams() : first.getParams();

        if (DocumentReaderManager.getInstance().latestResults != null) {
            s.documentType = DocumentReaderManager.getInstance().latestResults.documentType;
        }

        s.torchUsed = isFlashReady();

        // Chameleon sets a rotation of -90 and marks the torch as built in rather than external.
        if (FocusAreaCalculator.isChameleon()) {
            s.rotation = -90;
            s.chameleon = FocusAreaCalculator.isChameleon();
            s.externalTorch = !FocusAreaCalculator.isChameleon();
        }

        // With a torch and capture mode 2 the frames use recognizeCoreImages; otherwise
        // processCoreImages. Both answer through onRequest.
        if (isBleConnected() && captureMode == 2) {
            DocumentReaderManager.getInstance().recognizeCoreImages(images, s, this);
        } else {
            DocumentReaderManager.getInstance().processCoreImages(images, s, this);
        }
    }

    public final app.camera.CameraFragment2 createCameraFragment() {
        // Preview mode 2 selects the Camera2 fragment; other modes use the legacy camera fragment.
        return ViewUtils.getPreviewMode(ViewUtils.getSecondaryThreshold(scenario), ViewUtils.getPrimaryThreshold(scenario)) == 2
                ? new Camera2Fragment() : new CameraFragment();
    }

    public final boolean isOnlineProcessing() {
        // Online processing needs a backend configuration and no listener.
        return DocumentReaderManager.getInstance().getCoreConfig().backendProcessing != null && !ViewUtils.hasListener();
    }

    public final boolean isBleConnected() {
        // Uses isFlashReady, so it also requires full authenticity, not only a connected device.
        return isFlashReady();
    }

}
