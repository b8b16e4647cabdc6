/*
 * Runs a face liveness capture screen on top of a video fragment. onCreate reads a parcelled
 * configuration from the intent, fixes the allowed orientation and video rotation, picks a camera,
 * attaches camera and UI fragments by tag, and builds the video upload client. Each preview frame
 * enters onPictureCaptured, which restarts the camera on a 180-degree display flip, feeds the
 * encoder, and passes a copy of the frame plus camera and orientation metadata to the face
 * detector while detection is active. Detector callbacks (handleMessage, onStarted, onStopped)
 * drive the oval overlay, hint titles and state events, and stop detection and encoding.
 * Subclasses supply ids, camera tuning values, the result handler and error handling;
 * finishWithResult hands the payload to the shared capture callback, clears shared session state
 * and finishes.
 */
package app.liveness;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import completion.ChallengeProcessor;

import app.camera.Camera2Fragment;
import app.camera.PictureListener;
import app.camera.ReaderSession;
import app.camera.VideoFragment;

import document.DocumentInfo;

import listener.Listener;
import listener.ResultListener;

import app.liveness.ui.CameraFragment;
import app.liveness.ui.CameraHintFragment;

import app.liveness2.FaceDetector2;
import app.liveness2.FeedbackMessage;
import app.liveness2.ImageBatch;
import app.liveness2.LivenessBinding;
import app.liveness2.OvalArea;
import app.liveness2.ProcessingStage;
import app.liveness2.RenderParams;
import app.liveness2.RequestBuilder;
import app.liveness2.SessionListener;
import app.liveness2.VideoUploader;

import enums.CameraError;
import enums.FaceCaptureErrorCode;
import enums.ProcessingEvent;
import app.model.Orientation;

import app.result.ResultPayload;
import app.result.ResultPayloadBuilder;

import app.style.LivenessConfiguration;
import app.style.StyleResolver;

import app.util.DeviceInfo;
import app.util.FocusAreaCalculator;

import app.video.SurfaceVideoEncoder;

import androidx.lifecycle.Observer;

import com.ralnevio.facesdk.view.FaceAreaView;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

public abstract class BaseLivenessActivity extends VideoFragment implements PictureListener, CameraFragment.CameraListener,
        SessionListener {
    /**
     * Created once in onCreate from the subclass's camera facing and result handler; receives
     * every analysed frame and each session start.
     */
    public FaceDetector2 faceDetector;
    /**
     * Display rotation in degrees (0, 90, 180 or 270) recorded in onCreate and after a flip;
     * onPictureCaptured restarts the camera when the new rotation differs from it by exactly 180,
     * e.g. 90 against 270.
     */
    public int lastRotation;
    /**
     * Bound to the main looper; onDestroy removes all of its pending callbacks and messages.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Set when detection has stopped; preview frames arriving afterwards are ignored. */
    public boolean detectionCompleted = true;
    /** Counts ignored frames to limit logging. */
    public int skippedFrames = 0;
    public VideoUploader apiClient;
    /**
     * Keyed by video type; onEncodingFinished stores an output file path here when it does not
     * send the video at once.
     */
    public HashMap pendingVideos;
    public LivenessBinding binding;
    /**
     * Set only when the configured orientations are not exactly one of portrait or landscape, so
     * the screen may rotate freely; onStopped then freezes the current orientation.
     */
    public boolean orientationLocked = false;
    public LivenessConfiguration configuration;

    /**
     * Torch flag kept by the activity; isTorchOn reports on when either this flag or the camera's
     * own torch is set.
     */
    public boolean lightEnabled;
    /**
     * Window brightness captured in onResume and written back in onPause; also handed to the UI
     * fragment whenever the light state changes.
     */
    public float screenBrightness;
    /**
     * Last feedback message shown; handleMessage compares against it so state events fire only
     * when the message changes, and startNewSession clears it.
     */
    public FeedbackMessage lastMessage;
    public CameraFragment uiFragment;
    /**
     * Passed to the camera view animation as the crop width while the turn-head message (ordinal
     * 7) is active.
     */
    public int turnHeadState;

    /**
     * -1 means no camera chosen; onCreate replaces it with the configured id, or the default when
     * that id is out of range.
     */
    public int cameraId = -1;
    /**
     * Copied by startVideoEncoding at encoding start and forwarded to the upload call.
     */
    public int videoMode = 1;
    /**
     * Count from the legacy Camera API; bounds the configured id check and the wrap-around in
     * onSwitchCamera.
     */
    public int cameraCount;
    /**
     * Set by finish; onResume checks it to finish again instead of resuming.
     */
    public boolean finished;
    /**
     * True while the oval animation runs; handleMessage skips message and title handling until it
     * is cleared.
     */
    public boolean ovalProcessing;

    /**
     * Handed to the customization layout builder in applyCameraInfo for the generated close
     * control.
     */
    public final View.OnClickListener closeClickListener = new ToolbarClickListener(this);

    /**
     * Applies the session style to the face area; registered in onReadyChanged and removed in
     * unsubscribeSession.
     */
    public final Observer<StyleResolver> sessionListener = style -> applyFaceFrame(style);

    /**
     * Static so a listener holding only the activity can clear the flag once the oval animation
     * ends, letting handleMessage resume.
     */
    public static void resetOvalProcessing(BaseLivenessActivity activity) {
        activity.ovalProcessing = false;
    }

    /**
     * Setup runs in a fixed order: orientation, content view, early exit on permission or camera
     * errors, camera choice, fragments, detector, camera settings, hint texts, upload client, then
     * the result subscription.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppServices.getInstance().logger.debug("onCreate in parent activity");
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            configuration = intent.getParcelableExtra("configuration");
        }

        // videoRotation codes: 0 for portrait, 1 for reverse landscape (display at 270), 2 for
        // landscape. Example: only LANDSCAPE configured and the display at 270 gives videoRotation
        // 1 and reverse landscape.
        if (configuration != null && configuration.getOrientations() != null && configuration.getOrientations().length > 0) {
            boolean landscape = Arrays.asList(configuration.getOrientations()).contains(Orientation.LANDSCAPE);
            boolean portrait = Arrays.asList(configuration.getOrientations()).contains(Orientation.PORTRAIT);
            int orientation = getDisplayRotation();
            if (portrait && !landscape) {
                videoRotation = 0;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (!portrait && landscape) {
                if (orientation == 270) {
                    videoRotation = 1;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    videoRotation = 2;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                // Both orientations, or neither of them, allowed: the orientation is left
                // unspecified and videoRotation follows the current display rotation.
                orientationLocked = true;
                AppServices.getInstance().logger.debug("orientation " + orientation);
                if (orientation == 270) {
                    videoRotation = 1;
                } else if (orientation == 90) {
                    videoRotation = 2;
                } else {
                    videoRotation = 0;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
            // lastRotation is recorded only when orientations are configured; otherwise it keeps
            // its default of 0.
            lastRotation = orientation;
        } else {
            videoRotation = 0;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        binding = LivenessBinding.inflate(getLayoutInflater());
        pendingVideos = new HashMap<>();
        // setForceDarkAllowed exists only from API level Q.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().getDecorView().getRootView().setForceDarkAllowed(false);
        }
        setContentView(binding.getRoot());
        if (intent != null) {
            if(configuration != null) {
                cameraId = configuration.getCameraId();
                if(!configuration.isHeaderVisible()) {
                    binding.closeContainer.setVisibility(View.GONE);
                }
            }
            // Both extras default to true when absent; on failure the method returns before any
            // camera, fragment, detector or upload client setup and leaves handling to the
            // subclass's onCameraError.
            if (!intent.getBooleanExtra("PermissionGranted", true)) {
                onCameraError(CameraError.CAMERA_NO_PERMISSION);
                return;
            } else if (!intent.getBooleanExtra("AnyCameraAvailable", true)) {
                onCameraError(CameraError.CAMERA_NOT_AVAILABLE);
                return;
            }
        }

        // number of available cameras
        cameraCount = Camera.getNumberOfCameras();
        // default camera is the first front-facing one
        int defaultCameraId = -1;
        for (int i = 0; i < cameraCount; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);

            // The search stops at the first front-facing camera.
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                defaultCameraId = i;
                break;
            }
        }
        // Configured id outside 0..cameraCount-1 falls back to the first front camera, e.g. id 5
        // with two cameras; with no front camera the result stays -1.
        if (cameraId < 0 || cameraId >= cameraCount) cameraId = defaultCameraId;

        binding.faceArea.setBackgroundOverlayTransparent(false);

        FragmentManager manager = getSupportFragmentManager();
        // Fragments are looked up by tag first so a recreated activity reuses the existing ones
        // instead of adding duplicates.
        camera = (Camera2Fragment) manager.findFragmentByTag("cameraFragmentTag");
        uiFragment = (CameraFragment) manager.findFragmentByTag("uiTag");
        if (camera == null) {
            camera = new Camera2Fragment();
            // The shared device info gets the chosen id as a string before the camera fragment is
            // created with the same id in its arguments.
            DeviceInfo.cameraId = String.valueOf(cameraId);
            Bundle args = new Bundle();
            args.putInt("cameraID", cameraId);
            camera.setArguments(args);
            manager.beginTransaction()
                    .add(ViewIds.containerId, camera, "cameraFragmentTag")
                    .commit();
        }

        if (uiFragment == null) {
            // A custom UI class is created through its public no-argument constructor; any
            // reflective failure is logged and the default hint fragment is used instead.
            if (configuration != null && configuration.getUiClass() != null) {
                try {
                    uiFragment = (CameraFragment) configuration.getUiClass()
                            .getConstructor()
                            .newInstance();
                } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                    AppServices.getInstance().logger.error(e);
                }
            }
            if (uiFragment == null) {
                uiFragment = new CameraHintFragment();
            }
            manager.beginTransaction()
                    .add(ViewIds.uiContainerId, uiFragment, "uiTag")
                    .commit();
        }
        getApplicationContext();
        faceDetector = new FaceDetector2(
                getCameraFacing(),
                createResultHandler()
        );

        // Recording is enabled and a 1280x720 preview requested before the fragment starts; the
        // size selection mode depends on the API level (3 from O, else 4).
        camera.setRecording(true);
        camera.setPreviewSize(1280, 720);
        camera.setSizeSelectionMode(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 3 : 4);

        // The reader session held in this reference is used as the presenter for resolving every
        // hint and message string.
        Reference readerRef = AppServices.getInstance().getListener();
        if (readerRef != null)
            presenter = (ReaderSession) readerRef.get();
        binding.hintPanel.titleView.setText(AppServices.getInstance().resolveString(this, presenter, StringIds.hintTitle));
        binding.hintPanel.descriptionView.setText(AppServices.getInstance().resolveString(this, presenter, StringIds.hintDescription));
        binding.hintPanel.primaryView.setText(AppServices.getInstance().resolveString(this, presenter, StringIds.hintPrimary));
        binding.hintPanel.secondaryView.setText(AppServices.getInstance().resolveString(this, presenter, StringIds.hintSecondary));
        binding.hintPanel.tertiaryView.setText(AppServices.getInstance().resolveString(this, presenter, StringIds.hintTertiary));
        binding.hintPanel.skipView.setText(AppServices.getInstance().resolveString(this, presenter, StringIds.hintSkip));

        binding.cameraView.setZOrderOnTop(true);

        // Service URL precedence: the intent's "serviceUrl" extra, then the shared server URL,
        // then a built-in default when both are null.
        String uri = AppServices.getInstance().serverUrl;
        if (intent != null && intent.getStringExtra("serviceUrl") != null) {
            uri = intent.getStringExtra("serviceUrl");
        }
        if (uri == null) {
            Objects.requireNonNull(AppServices.getInstance());
            uri = "https://face-service.example";
        }
        RequestBuilder builder = new RequestBuilder(uri);

        // Capture and result listeners are attached only when their shared references exist.
        Reference captureRef = AppServices.getInstance().listenerRef;
        if (captureRef != null)
            builder.setListener((Listener) captureRef.get());
        Reference statusRef = AppServices.getInstance().callbackListenerRef;
        if (statusRef != null)
            builder.setResultListener((ResultListener) statusRef.get());
        apiClient = builder.build();

        subscribeSessionResults();
    }

    /**
     * Supplies the request id sent with each uploaded video.
     */
    public abstract String getRequestId();

    /**
     * Called once in onCreate to build the handler the face detector reports to.
     */
    public abstract SessionListener createResultHandler();

    private void applyFaceFrame(StyleResolver livenessStyle) {
        binding.faceArea.applyColorScheme(livenessStyle);
    }

    /**
     * Runs for every preview frame; rotation handling and encoding happen before the detection
     * check, so frames are recorded even after detection completed.
     */
    @Override
    public final void onPictureCaptured(final byte[] bytes) {
        //check for rotation change and restart camera flow in case of changes
        int orientation = getDisplayRotation();
        // 0 against 180 or 90 against 270 triggers a restart; a 90-degree change such as 0 to 90
        // does not. Reopening the same camera id restarts its flow.
        if (Math.abs(lastRotation - orientation) == 180) {
            AppServices.getInstance().logger.debug("recreate activity after rotate");
            camera.switchCamera(camera.getCameraId());
            restartCamera();
            lastRotation = orientation;
            return;
        }

        encodeFrame(bytes);

        if (detectionCompleted) {
            // Frames may still arrive after detection completed; only the first few are logged.
            if (skippedFrames++ < 5) AppServices.getInstance().logger.debug("onFrame: Preview frame when completed already, ignoring");
            return;
        }
        // Resetting the counter lets the next completed phase log its first five ignored frames
        // again.
        skippedFrames = 0;

        // A frame is analysed only while the detector has no result and the camera can wrap the
        // bytes.
        if (!faceDetector.hasResult() && camera.wrapBytes(bytes) != null) {
            AppServices.getInstance().logger.debug("onFrame: put frame to Face Detector Module");
            FaceDetector2 detector = faceDetector;
            getApplicationContext();
            // The detector receives a copy of the frame, so its buffer does not share the
            // callback's array.
            ByteBuffer buffer = camera.wrapBytes(Arrays.copyOf(bytes, bytes.length));
            Float exposureTime = camera.getExposureTime();
            // The value from getWhiteBalance is stored under the "ISO" key and fed to the
            // brightness computation.
            Integer iso = camera.getWhiteBalance();
            Float exposureBias = camera.getExposureCompensation();
            JSONObject cameraState = new JSONObject();
            String cameraStateJson;
            try {
                cameraState.put("ExposureTime", exposureTime);
                cameraState.put("ISO", iso);
                cameraState.put("BrightnessValue", FocusAreaCalculator.computeBrightness(exposureTime, iso, exposureBias));
                cameraStateJson = cameraState.toString();
            } catch (JSONException e) {
                AppServices.getInstance().logger.error(e);
                // On a JSON failure the camera state is left out of the metadata rather than
                // aborting the frame.
                cameraStateJson = null;
            }
            String deviceOrientationJson = getDeviceOrientationJson();
            JSONObject metaInfo = new JSONObject();
            try {
                // Each part is nested only when present, giving text like
                // {"cameraState":{...},"deviceOrientation":{...}}; orientation text that is not a
                // JSON object throws and is printed, leaving earlier parts in place.
                if (cameraStateJson != null) {
                    metaInfo.put("cameraState", new JSONObject(cameraStateJson));
                }
                if (deviceOrientationJson != null) {
                    metaInfo.put("deviceOrientation", new JSONObject(deviceOrientationJson));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            detector.onFrame(buffer, metaInfo.toString());
        }
    }

    /**
     * Called when detection stops: freezes orientation if it was left free, clears the guides,
     * stops the detector, swaps the progress views for the loading view and completes encoding.
     */
    @Override
    public void onStopped() {
        if (orientationLocked)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        AppServices.getInstance().logger.debug("Face detection completed");
        binding.faceArea.hideGuide();
        binding.cameraView.stopAnimation();
        binding.faceArea.setFaceHoldStill(false);

        resetFaceDetection();
        // hide progress
        binding.progressView.setVisibility(View.INVISIBLE);
        binding.progressContainer.setVisibility(View.INVISIBLE);
        // show loading
        binding.loadingView.setVisibility(View.VISIBLE);

        completeEncoding();
    }

    /**
     * Marks detection completed so onPictureCaptured ignores further frames, pauses the detector
     * and clears the encoding flag.
     */
    public final void resetFaceDetection() {
        detectionCompleted = true;
        faceDetector.pause();
        isEncoding = false;
    }

    /**
     * These custom camera values are passed into the render parameters in startNewSession.
     */
    public abstract Float getCustomBrightness();

    public abstract Integer getCustomExposure();

    public abstract Integer getCustomIso();

    public abstract Float getCustomGain();

    public abstract Float getCustomExposureTime();

    public abstract int getCameraFacing();

    /**
     * Must return JSON object text or null; it is parsed into the frame metadata in
     * onPictureCaptured.
     */
    public abstract String getDeviceOrientationJson();

    /**
     * Starts a detector session and lays out the oval overlay; returns true only when the detector
     * returns exactly two oval areas.
     */
    public boolean startNewSession() {
        lastMessage = null;

        onStateChanged(ProcessingEvent.NEW_SESSION);

        AppServices.getInstance().logger.debug("Called start new session");

        // The setters receive, in order, video width, video height, the combined orientation,
        // screen brightness, battery level, the two zoom values and the subclass's tuning values.
        RenderParams renderParams = new RenderParams();
        renderParams.setLeft(camera.getVideoWidth());
        renderParams.setTop(camera.getVideoHeight());
        // Mode 1 adds the display rotation to the sensor orientation, other modes subtract it.
        // Example: sensor 270, display 90 gives (360) % 360 = 0 in mode 1 and (270 - 90 + 360) %
        // 360 = 180 otherwise.
        int orientation = (camera.getMode() == 1
                ? camera.getSensorOrientation() + getDisplayRotation()
                : camera.getSensorOrientation() - getDisplayRotation() + 360) % 360;
        renderParams.setRight(orientation);
        camera.getMode();
        renderParams.setBottom(DeviceInfo.getScreenBrightness(getApplicationContext()));
        renderParams.setWidth(DeviceInfo.getBatteryLevel(getApplicationContext()));
        renderParams.setScale(camera.cropZoom);
        renderParams.setRotation(camera.minZoom);
        renderParams.setScaleMin(getCustomExposureTime());
        renderParams.setQuality(getCustomIso());
        renderParams.setBrightness(getCustomGain());
        renderParams.setContrast(getCustomExposure());
        renderParams.setSharpness(getCustomBrightness());
        ImageBatch ovalAreas = faceDetector.startSession(getCameraFacing(), renderParams);

        if (ovalAreas != null && ovalAreas.images != null && ovalAreas.images.size() == 2) {
            // Ratios map oval coordinates from video space to preview pixels, with width and
            // height swapped in portrait. Example: preview 1080x1920, video 1280x720,
            // videoRotation 0: ratioY = 1920/1280 = 1.5, ratioX = 1080/720 = 1.5.
            float ratioY = (float) camera.getPreviewHeight() /
                    (videoRotation == 0 ? camera.getVideoWidth() : camera.getVideoHeight());
            float ratioX = (float) camera.getPreviewWidth() /
                    (videoRotation == 0 ? camera.getVideoHeight() : camera.getVideoWidth());

            binding.faceArea.initOvalAreas(
                    ovalAreas.images,
                    ratioX, ratioY,
                    camera.getPreviewWidth(), camera.getPreviewHeight()
            );
            binding.faceArea.setStage(ProcessingStage.eFL_ProcessingStage_Normal);
            uiFragment.onPreviewRect(binding.faceArea.getOvalRectF());

            if (ovalAreas.images != null && ovalAreas.images.size() == 2) {
                // The second oval sizes the camera view to twice its axes in preview pixels; an
                // axis of 200 by 300 with both ratios 1.5 gives 600 by 900.
                OvalArea back = (OvalArea) ovalAreas.images.get(1);
                int numSectors = ovalAreas.count;
                ViewGroup.LayoutParams params = binding.cameraView.getLayoutParams();
                params.height = (int) (back.axis.y * 2 * ratioY);
                params.width = (int) (back.axis.x * 2 * ratioX);
                binding.cameraView.setLayoutParams(params);
                binding.cameraView.setNumSectors(numSectors);
            } else {
                AppServices.getInstance().logger.warn("Cannot set oval size for empty oval area list");
            }

            // Same ratios as above, recomputed for the shift calculation.
            float ratioY2 = (float) camera.getPreviewHeight() /
                    (videoRotation == 0 ? camera.getVideoWidth() : camera.getVideoHeight());
            float ratioX2 = (float) camera.getPreviewWidth() /
                    (videoRotation == 0 ? camera.getVideoHeight() : camera.getVideoWidth());
            if (ovalAreas.images != null && ovalAreas.images.size() == 2) {
                RectF plateShift = FaceAreaView.createOvalRect(
                        binding.faceArea, (OvalArea) ovalAreas.images.get(0),
                        ratioX2, ratioY2,
                        camera.getPreviewWidth(), camera.getPreviewHeight()
                );
                RectF windowShift = FaceAreaView.createOvalRect(
                        binding.faceArea, (OvalArea) ovalAreas.images.get(1),
                        ratioX2, ratioY2,
                        camera.getPreviewWidth(), camera.getPreviewHeight()
                );
                // The taller of the two ovals decides how far the layout is shifted.
                float ovalHeight = Math.max(plateShift.height(), windowShift.height());

                // Half the spare height minus a margin. Example: view height 1920, oval 900,
                // margin 60 gives 450, so the camera container moves to y -450 and the bottom
                // container to y 450; a negative result leaves both in place.
                float shiftY = (binding.faceArea.getHeight() - ovalHeight) / 2f - getResources().getDimension(DimenRes.shiftMargin);
                if (!(shiftY < 0)) {
                    binding.cameraContainer.setY((float) -Math.floor(shiftY));
                    binding.bottomContainer.setY((float) Math.floor(shiftY));
                }
            } else {
                AppServices.getInstance().logger.warn("Cannot shift camera layout for empty oval area list");
            }
            binding.faceArea.setTargetViewNumSectors(ovalAreas.count);
            binding.faceArea.setNumSectors(ovalAreas.count);
            // The face area receives the sensor orientation in quarter turns, e.g. 270 becomes 3.
            binding.faceArea.setRotation(camera.getSensorOrientation() / 90);

            // A video encoder is created only when encoding is already flagged on; otherwise this
            // session records nothing.
            if (!isEncoding) {
                AppServices.getInstance().logger.debug("Video encoder is not initialized");
            } else {
                // Init video encoder.
                videoEncoder = new SurfaceVideoEncoder(this, isVideoRecordingEnabled(), new File(getFilesDir(), "FaceVideo").getPath());
                startEncoding();

                // Registers the completion listener for the encoder just started.
                startVideoEncoding();
            }

            return true;
        }

        return false;
    }

    public abstract boolean isVideoRecordingEnabled();

    public abstract String getSessionId();

    /**
     * The encoder status is not used; encoded videos always go through onEncodingFinished with
     * sending allowed.
     */
    private void onVideoEncoded(SurfaceVideoEncoder encoder, int videoMode, String videoType, int status, String path) {
        onEncodingFinished(encoder, path, videoMode, videoType, false);
    }

    /**
     * The video is sent at once when recording is enabled, when the pending entry for this type
     * equals the type itself, or when disableSend is true; otherwise its path is queued under the
     * type.
     */
    public void onEncodingFinished(SurfaceVideoEncoder encoder, String outputFile, int videoMode, String videoType, boolean disableSend) {
        AppServices.getInstance().logger.debug("Encoding finished, output file: " + outputFile);

        String video = (String) pendingVideos.get(videoType);
        boolean hasPending = video != null && video.equals(videoType);

        if (isVideoRecordingEnabled() || hasPending || disableSend) {
            sendLivenessVideo(encoder, outputFile, videoType, videoMode);
        } else {
            AppServices.getInstance().logger.debug("Put video to queue");
            pendingVideos.put(videoType, outputFile);
        }
    }

    /**
     * Silently does nothing when the output file is missing; the upload carries the encoder's
     * rotation and mirroring with the request id and mode.
     */
    public void sendLivenessVideo(SurfaceVideoEncoder encoder, String filePath, String videoType, int videoMode) {
        AppServices.getInstance().logger.debug("Send liveness video");
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }

        String requestId = getRequestId();
        apiClient.uploadVideoAsync(file, encoder.getRotation(), encoder.isMirrored(), videoType, requestId, videoMode);
    }

    /**
     * Consulted in onReadyChanged when the camera runs in mode 1.
     */
    public abstract boolean shouldHideSwap();

    @Override
    public final boolean isTorchOn() {
        return lightEnabled || camera.isTorchOn();
    }

    @Override
    public final void setTorchOn(final boolean torchOn) {
        updateLightState(torchOn);
    }

    /**
     * While focus is in progress outside mode 1 the flag goes to the camera's preview state;
     * otherwise the activity records the torch flag and updates the UI brightness, the face area's
     * light state and the matching overlay colour.
     */
    public final void updateLightState(final boolean torchOn) {
        if (camera.isFocusInProgress() && camera.getMode() != 1) {
            camera.setPreviewActive(torchOn);
        } else {
            this.lightEnabled = torchOn;
            uiFragment.setScreenBrightness(screenBrightness);
            binding.faceArea.setLightState(torchOn);
            binding.overlayBackground.setBackgroundColor(binding.faceArea.getOverlayColor());
        }
    }

    public abstract void restartCamera();

    public abstract void onCameraError(CameraError kind);

    /**
     * When the camera fails to open, the activity reports a no-permission result, resets the
     * detector and shows the error title, then still configures the controls below.
     */
    @Override
    public void onReadyChanged(final boolean ready) {
        if (!ready) {
            finishWithResult(new ResultPayloadBuilder().withInfo(new DocumentInfo(FaceCaptureErrorCode.CAMERA_NO_PERMISSION)).getPayload());
            AppServices.getInstance().logger.warn("Cannot successfully open camera");
            faceDetector.resetCore();
            uiFragment.setTitle(AppServices.getInstance().resolveString(this, presenter, StringIds.cameraErrorText));
        }
        // The light control is shown, subject to the configuration, whenever the mode is not 0 or
        // focus is in progress; otherwise it is removed.
        if (camera.getMode() != 0 || camera.isFocusInProgress()) {
            if (camera.getMode() == 1) {
                uiFragment.requestTorch(true);
                if (shouldHideSwap()) uiFragment.setLightVisibility(View.INVISIBLE);
            }
            uiFragment.setLightVisibility(configuration == null || configuration.isLightVisible() ? View.VISIBLE : View.INVISIBLE);
        } else {
            uiFragment.setLightVisibility(View.GONE);
        }
        // Without a configuration the close control defaults to visible and the switch control to
        // invisible.
        uiFragment.setCloseVisibility(configuration == null || configuration.isCloseVisible() ? View.VISIBLE : View.INVISIBLE);
        uiFragment.setSwitchVisibility(configuration != null && configuration.isSwitchVisible() ? View.VISIBLE : View.INVISIBLE);
        AppServices.getInstance().getSessionViewModel().getStyleLiveData().observe(this, sessionListener);
    }

    /**
     * videoStatus 1 marks the session as cancelled by the user before encoding is completed.
     */
    public void onCloseClicked() {
        AppServices.getInstance().logger.debug("Called click on close button in parent activity");
        videoStatus = 1;
        if (faceDetector != null) faceDetector.resetCore();
        completeEncoding();
    }

    /**
     * Turns the torch off, then steps to the previous camera id with wrap-around: with two
     * cameras, 0 becomes 1 and 1 becomes 0.
     */
    @Override
    public void onSwitchCamera() {
        AppServices.getInstance().logger.debug("Click on swap button in parent activity");
        uiFragment.requestTorch(false);
        updateLightState(false);
        cameraId--;
        if (cameraId < 0) {
            cameraId = cameraCount - 1;
        }
        // Frames are ignored from here until detection is restarted for the new camera.
        detectionCompleted = true;
        camera.switchCamera(cameraId);
    }

    /**
     * Maps the display's Surface rotation constant to degrees; unknown values count as 0.
     */
    public final int getDisplayRotation() {
        Display display = getWindowManager().getDefaultDisplay();
        int rotation;
        switch (display.getRotation()) {
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
            case Surface.ROTATION_0:
            default:
                rotation = 0;
                break;
        }
        return rotation;
    }

    public abstract void onStateChanged(ProcessingEvent state);

    /**
     * While the oval animation runs, only progress and sector are updated. Otherwise the first
     * switch on the message ordinal picks the title and animation inputs and the second drives the
     * visuals; a null message clears the title and lastMessage.
     */
    public final void handleMessage(FeedbackMessage message, float progress, int sectorId, RectF shift, ProcessingStage stage) {
        if (!ovalProcessing) {
            String title = "";
            if (message != null) {
                // Leaving the low-brightness message hides its guide; leaving any of the listed
                // guidance messages reports PROGRESS.
                if (lastMessage != message && lastMessage == FeedbackMessage.eFL_Message_lowBrightness)
                    binding.faceArea.hideGuide();
                if (lastMessage != message && (lastMessage == FeedbackMessage.eFL_Message_FitFaceIntoOval ||
                        lastMessage == FeedbackMessage.eFL_Message_FollowTheArrow ||
                        lastMessage == FeedbackMessage.eFL_Message_MoveAway ||
                        lastMessage == FeedbackMessage.eFL_Message_MoveCloser ||
                        lastMessage == FeedbackMessage.eFL_Message_lowBrightness)) {
                    onStateChanged(ProcessingEvent.PROGRESS);
                }
                int cropWidth = 0;
                // Only ordinal 2 animates with the sector id as crop width; ordinal 7 uses
                // turnHeadState with animation off.
                boolean animation = false;
                switch (message.ordinal()) {
                    case 1:
                        title = AppServices.getInstance().resolveString(getApplicationContext(), presenter, StringIds.msgOne);
                        break;
                    case 2:
                        title = AppServices.getInstance().resolveString(getApplicationContext(), presenter, StringIds.msgTwo);
                        cropWidth = sectorId;
                        animation = true;
                        break;
                    case 3:
                        if (lastMessage != message) {
                            onStateChanged(ProcessingEvent.MOVE_CLOSER);
                        }
                        title = AppServices.getInstance().resolveString(getApplicationContext(), presenter, StringIds.msgThree);
                        break;
                    case 4:
                        if (lastMessage != message) {
                            onStateChanged(ProcessingEvent.MOVE_AWAY);
                        }
                        title = AppServices.getInstance().resolveString(getApplicationContext(), presenter, StringIds.msgFour);
                        break;
                    case 5:
                        title = AppServices.getInstance().resolveString(getApplicationContext(), presenter, StringIds.msgFive);
                        break;
                    case 6:
                        title = AppServices.getInstance().resolveString(getApplicationContext(), presenter, StringIds.msgSix);
                        break;
                    case 7:
                        if (lastMessage != message) {
                            onStateChanged(ProcessingEvent.TURN_HEAD);
                        }
                        title = AppServices.getInstance().resolveString(getApplicationContext(), presenter, StringIds.msgSeven);
                        cropWidth = turnHeadState;
                        break;
                    case 8:
                        title = AppServices.getInstance().resolveString(getApplicationContext(), presenter, StringIds.msgEight);
                        break;
                    default:
                        break;
                }
                // Ordinal 1 moves the oval only with a non-null shift in the normal stage;
                // ordinals 3 and 4 move it in the normal stage regardless of the shift.
                switch (message.ordinal()) {
                    case 1:
                        if (lastMessage != message) {
                            onStateChanged(ProcessingEvent.FIT_FACE);
                        }
                        if (shift != null && stage == ProcessingStage.eFL_ProcessingStage_Normal) {
                            showOvalArea(shift, message);
                        }
                        break;
                    case 3:
                    case 4:
                        if (stage == ProcessingStage.eFL_ProcessingStage_Normal) {
                            showOvalArea(shift, message);
                        }
                        break;
                    case 2:
                        binding.faceArea.startOverlayAnimation();
                        binding.cameraView.startAnimation(cropWidth, animation);
                        break;
                    case 7:
                        binding.faceArea.startOverlayAnimation();
                        binding.cameraView.startAnimation(cropWidth, animation);
                        break;
                    case 8:
                        if (lastMessage != message)
                            onStateChanged(ProcessingEvent.LOW_BRIGHTNESS);
                        binding.faceArea.startGuideAnimation();
                        break;
                    default:
                        // Every other message, including null-free ones without a title, stops the
                        // overlay animations; only hold-still starts its indicator.
                        if (message == FeedbackMessage.eFL_Message_HoldStill) {
                            binding.faceArea.startHoldStill();
                        } else {
                            binding.faceArea.clearHoldStill();
                        }
                        binding.faceArea.stopOverlayAnimation();
                        binding.cameraView.stopAnimationDeferred();
                        break;
                }
            }
            // Stored even when null so the next message counts as a change.
            lastMessage = message;
            uiFragment.setTitle(title);
        }
        binding.faceArea.setProgress(progress);
        binding.faceArea.setCurrSector(sectorId);
    }

    /**
     * ovalProcessing takes the value returned by the face area, so handleMessage pauses only when
     * an animation actually started.
     */
    public final void showOvalArea(RectF shift, FeedbackMessage message) {
        ovalProcessing = binding.faceArea.animateOvalTo(shift, message, new AnimatorEndListener(this));
    }

    /**
     * Stops detection and completes encoding without the view changes done in onStopped.
     */
    @Override
    public void onStarted() {
        resetFaceDetection();
        completeEncoding();
    }

    /**
     * Back press is reported to the shared services, then the session is cancelled like the close
     * button.
     */
    @Override
    public void onBackPressed() {
        AppServices.getInstance().handleBackPress(this);
        if (faceDetector != null) faceDetector.resetCore();
        videoStatus = 1;
        completeEncoding();
    }

    /**
     * The flag is set after the superclass call so onResume can finish again if the activity comes
     * back.
     */
    @Override
    public final void finish() {
        super.finish();
        finished = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        if (faceDetector != null) {
            faceDetector.resetCore();
        }
    }

    /**
     * Writes back the window brightness captured in onResume.
     */
    @Override
    public void onPause() {
        AppServices.getInstance().logger.debug("onPause in base activity");
        super.onPause();
        binding.cameraView.stopAnimation();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = screenBrightness;
        getWindow().setAttributes(params);
    }

    /**
     * A finished activity finishes again and skips resuming; otherwise the current window
     * brightness is captured for onPause.
     */
    @Override
    public void onResume() {
        AppServices.getInstance().logger.debug("onResume in base activity");
        if (finished) {
            finish();
            return;
        }
        super.onResume();
        AppServices.getInstance().logger.debug("screen brightness");
        screenBrightness = getWindow().getAttributes().screenBrightness;
    }

    /**
     * Order matters: observers are removed, the callback gets the payload, the shared callback,
     * detecting flag and session id are cleared and services reset before the activity finishes.
     */
    public final void finishWithResult(ResultPayload payload) {
        AppServices.getInstance().logger.debug("Notify client and finish activity");
        unsubscribeSession();
        ServiceBase core = AppServices.getInstance();
        ChallengeProcessor callback = core.captureCallback;
        if (callback != null) {
            callback.onComplete(payload);
        }
        core.captureCallback = null;
        core.detecting = false;
        core.sessionId = null;
        core.reset();
        finish();
    }

    /**
     * Removes both the UI fragment's theme observer and the style observer added in
     * onReadyChanged.
     */
    public void unsubscribeSession() {
        if (uiFragment != null) uiFragment.removeThemeObserver();
        AppServices.getInstance().getSessionViewModel().getStyleLiveData().removeObserver(sessionListener);
    }

    /**
     * Result JSON updates rebuild the top and bottom containers for as long as this activity's
     * lifecycle is active.
     */
    public final void subscribeSessionResults() {
        LiveData<JSONObject> json = AppServices.getInstance().getSessionViewModel().getResultLiveData();
        if (json != null) {
            json.observe(this, this::applyCameraInfo);
        }
    }

    /**
     * Mode and session id are captured at encoding start, so the completion listener uses these
     * values even if the fields change later.
     */
    public final void startVideoEncoding() {
        AppServices.getInstance().logger.debug("Start encoding video");
        int videoMode = this.videoMode;
        String videoType = getSessionId();
        SurfaceVideoEncoder encoder = videoEncoder;
        encoder.setEncodingListener((status, path) ->
                onVideoEncoded(encoder, videoMode, videoType, status, path));
    }

    /**
     * Non-null JSON builds the custom top and bottom layouts; null clears both containers.
     */
    public final void applyCameraInfo(JSONObject json) {
        if (json != null) {
            com.ralnevio.common.customization.CustomizationBuilder.buildLayout(binding.topContainer, binding.bottomContainer, json, closeClickListener);
        } else {
            binding.topContainer.removeAllViews();
            binding.bottomContainer.removeAllViews();
        }
    }
}
