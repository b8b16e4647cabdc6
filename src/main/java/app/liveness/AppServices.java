/*
 * Acts as the process-wide entry point for face operations: getInstance lazily creates one shared
 * object, and every public method works against it. Capture and liveness starts check the
 * completion, context, initialization and an in-progress flag in that order. They report the first
 * failure through the caller's completion; otherwise they store the callback in inherited state
 * and launch a capture activity, and the stop methods finish capture and drop those callbacks.
 * Matching, image processing and the person and group client reach the server through
 * SessionFactory sessions built from serverUrl, which falls back to the built-in default server
 * when it is null.
 */
package app.liveness;

import android.content.Context;
import android.util.Patterns;
import android.view.View;

import app.liveness2.FaceSdkFacade;
import app.liveness2.RemoteFaceService;
import app.liveness2.SessionFactory;

import app.result.ResultPayloadBuilder;
import app.result.ScanResultBuilder;

import app.scan.result.ResultSet;

import app.style.BaseSettings;
import app.style.CameraSettings;
import config.Customization;
import app.style.ExtendedSettings;
import app.style.LicenseInfo;

import com.ralnevio.facesdk.FaceCaptureActivity;
import com.ralnevio.facesdk.LivenessCaptureActivity;

import app.callback.InitCallback;
import completion.ChallengeCallback;
import completion.ChallengeProcessor;
import completion.DetectCompletion;
import completion.LivenessStatusListener;
import completion.MatchCompletion;

import photo.validation.EncodedImage;

import enums.DetectErrorCode;
import enums.FaceCaptureErrorCode;
import app.enums.InitError;
import enums.LivenessErrorCode;
import enums.MatchFacesErrorCode;
import enums.ProcessingMode;

import info.InputException;
import document.DocumentInfo;
import errors.ErrorMessage;
import app.error.InitResult;
import errors.MatchFacesException;
import document.ScanSource;

import java.lang.ref.WeakReference;

import listeners.CallbackListener;
import listener.Listener;

import results.MatchFacesResponseBuilder;

import requests.BitmapCachePolicy;

public final class AppServices extends ServiceBase {
    /**
     * Created on the first getInstance call and reused afterwards; nothing here resets it.
     */
    public static AppServices instance;
    /**
     * Held weakly, so a listener kept alive only by this reference can be collected, after which
     * get returns null; this same reference is handed to every session created here.
     */
    public WeakReference<Listener> listenerRef;
    /**
     * A single client reused by getApiClient, which swaps its transport on every call.
     */
    public final RemoteFaceService apiClient = new RemoteFaceService();

    public static AppServices getInstance() {
        if (instance == null) instance = new AppServices();
        return instance;
    }

    /**
     * A null completion is only logged because there is no one to report to, and a null request is
     * answered at once with PROCESSING_FAILED. Otherwise the match runs on a session that also
     * receives the caller's settings, and its result goes straight to the completion.
     */
    public void processRequest(BitmapCachePolicy request, BaseSettings settings, MatchCompletion completion) {
        if (completion == null) {
            getInstance().logger.log("Completion is null");
            return;
        }
        if (request == null) {
            completion.onComplete(new MatchFacesResponseBuilder().setError(new MatchFacesException(MatchFacesErrorCode.PROCESSING_FAILED, new ErrorMessage(
                    "Input request cannot be null"))).build());
            return;
        }
        // Copied into a local so the fallback to the default server never changes the stored
        // field.
        String serverUrl = this.serverUrl;
        if (serverUrl == null) serverUrl = "https://faceapi.regulaforensics.com";
        SessionFactory.createSessionWithConnectivity(serverUrl, settings, listenerRef).onSuccess(
                request, completion::onComplete);
    }

    /**
     * Each call installs a freshly created session on the shared client, so a server change made
     * through setServerUrl takes effect on the next call. References returned earlier are the same
     * object and see the new transport too.
     */
    public FaceApi getApiClient() {
        apiClient.setTransport(SessionFactory.createSession(serverUrl != null
                ? serverUrl : "https://faceapi.regulaforensics.com", listenerRef, null));
        return apiClient;
    }

    /**
     * Only the first failed check is reported, so a null context yields CONTEXT_IS_NULL even when
     * the core is also uninitialized. A null completion is logged and nothing else happens.
     */
    public void startFaceCapture(Context ctx, CameraSettings cs, ChallengeProcessor
            completion) {
        if (completion == null) {
            getInstance().logger.log("Completion is null");
            return;
        }
        if (ctx == null) {
            getInstance().logger.log("Context is null");
            ResultPayloadBuilder builder = new ResultPayloadBuilder();
            completion.onComplete(builder.withInfo(new DocumentInfo(FaceCaptureErrorCode
                    .CONTEXT_IS_NULL)).getPayload());
            return;
        }
        if (!initialized) {
            getInstance().logger.log("FaceSDK core is not initialized");
            ResultPayloadBuilder builder = new ResultPayloadBuilder();
            completion.onComplete(builder.withInfo(new DocumentInfo(FaceCaptureErrorCode
                    .NOT_INITIALIZED)).getPayload());
            return;
        }
        if (detecting) {
            getInstance().logger.log("Is detecting face already");
            ResultPayloadBuilder builder = new ResultPayloadBuilder();
            completion.onComplete(builder.withInfo(new DocumentInfo(FaceCaptureErrorCode
                    .IN_PROGRESS_ALREADY)).getPayload());
            return;
        }
        // Saved in shared state before the activity launches; stopFaceCapture later clears it.
        captureCallback = completion;
        startCaptureActivity(ctx, cs, FaceCaptureActivity.class);
    }

    /**
     * Follows startFaceCapture's guard order but reports through ScanSource with LivenessErrorCode
     * values; the status listener may be null and is stored as given.
     */
    public void startLiveness(Context ctx, ExtendedSettings settings, ChallengeCallback
            callback, LivenessStatusListener listener) {
        if (callback == null) {
            getInstance().logger.log("Completion is null");
            return;
        }
        if (ctx == null) {
            getInstance().logger.log("Context is null");
            ScanResultBuilder builder = new ScanResultBuilder();
            callback.onComplete(builder.withSource(new ScanSource(LivenessErrorCode
                    .CONTEXT_IS_NULL)).getResult());
            return;
        }
        if (!initialized) {
            getInstance().logger.log("FaceSDK core is not initialized");
            ScanResultBuilder builder = new ScanResultBuilder();
            callback.onComplete(builder.withSource(new ScanSource(LivenessErrorCode
                    .NOT_INITIALIZED)).getResult());
            return;
        }
        if (detecting) {
            getInstance().logger.log("Is detecting face already");
            ScanResultBuilder builder = new ScanResultBuilder();
            callback.onComplete(builder.withSource(new ScanSource(LivenessErrorCode
                    .IN_PROGRESS_ALREADY)).getResult());
            return;
        }
        // Both are saved before launch and are cleared together by stopLivenessCapture.
        livenessCallback = callback;
        livenessListener = listener;
        startCaptureActivity(ctx, settings, LivenessCaptureActivity.class);
    }

    /**
     * Rejects, in order, a null image, a missing bitmap, and an image with neither validation nor
     * type; either one of those two is enough to proceed. Each rejection completes at once with
     * REQUEST_FAILED and its own message, and no session is created.
     */
    public void processImage(EncodedImage image, DetectCompletion completion) {
        if (completion == null) {
            getInstance().logger.log("Completion is null");
            return;
        }
        if (image == null) {
            ResultSet.Builder builder = new ResultSet.Builder();
            completion.onComplete(builder.setMetadata(new InputException(
                    DetectErrorCode.REQUEST_FAILED, "Input request cannot be null")).build());
            return;
        }
        if (image.bitmap == null) {
            ResultSet.Builder builder = new ResultSet.Builder();
            completion.onComplete(builder.setMetadata(new InputException(
                    DetectErrorCode.REQUEST_FAILED, "Image cannot be null")).build());
            return;
        }
        if (image.getValidation() == null && image.getType() == null) {
            ResultSet.Builder builder = new ResultSet.Builder();
            completion.onComplete(builder.setMetadata(new InputException(DetectErrorCode
                    .REQUEST_FAILED, "Configuration and scenario cannot be null both")).build());
            return;
        }
        String serverUrl = this.serverUrl;
        if (serverUrl == null) serverUrl = "https://faceapi.regulaforensics.com";
        // Uses createSession rather than the connectivity variant that processRequest uses, and
        // takes no settings.
        SessionFactory.createSession(serverUrl, listenerRef, null)
                .processScan(image, completion::onComplete);
    }

    /**
     * Kept as an alias of initializeDefault.
     */
    @Deprecated
    public void initialize(Context ctx, InitCallback listener) {
        initializeDefault(ctx, listener);
    }

    /**
     * Initializes the core with no license information.
     */
    public void initializeDefault(Context ctx, InitCallback listener) {
        initializeCore(ctx, null, listener);
    }

    /**
     * A missing settings object or a null license stops here with LICENSE_IS_NULL. With a null
     * listener the failure is silent, and in both cases the core is not initialized.
     */
    public void initializeWithLicense(Context ctx, LicenseInfo settings, InitCallback listener) {
        if (settings == null || settings.getLicense() == null) {
            if (listener != null) {
                listener.onResult(false, new InitResult(InitError.LICENSE_IS_NULL));
            }
            return;
        }
        initializeCore(ctx, settings, listener);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void processAuto(BitmapCachePolicy request, MatchCompletion completion) {
        // Chooses ONLINE when the facade reports it is not initialized and OFFLINE otherwise, then
        // delegates to processRequest with settings built with just that mode set.
        ProcessingMode mode = !FaceSdkFacade.initialized ? ProcessingMode.ONLINE : ProcessingMode.OFFLINE;
        processRequest(request, new BaseSettings.Builder().setProcessingMode(mode).build(),
                completion);
    }

    public void startDefaultFaceCapture(Context ctx, ChallengeProcessor completion) {
        // Passes camera id -1 through otherwise default builder settings.
        startFaceCapture(ctx, new CameraSettings.Builder().setCameraId(-1).build(), completion);
    }

    public void setLoggingEnabled(boolean enabled) {
        getInstance().logger.enabled = enabled;
    }

    public void setSessionToken(String token) {
        this.sessionToken = token;
    }

    /**
     * Replaces the previous reference; sessions already created keep the reference they were
     * given.
     */
    public void setListener(Listener new_listener) {
        listenerRef = new WeakReference<>(new_listener);
    }

    public void setOnClickListener(View.OnClickListener new_listener) {
        clickListener = new_listener;
    }

    public void setDebugMode(boolean enabled) {
        getInstance().logger.debug = enabled;
    }

    // Invalid URLs reset to the default server; a trailing slash is dropped
    public void setServerUrl(String server) {
        // Patterns.WEB_URL has to match the whole string, not just a part of it.
        if (server == null || !Patterns.WEB_URL.matcher(server).matches()) {
            serverUrl = null;
        } else {
            // Only one trailing slash is removed, so a value ending in two slashes keeps one.
            serverUrl = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        }
    }

    public void setCallbackListener(CallbackListener callback) {
        callbackListenerRef = new WeakReference<>(callback);
    }

    public void startLivenessDefault(Context ctx, ChallengeCallback callback, LivenessStatusListener listener) {
        startLiveness(ctx, new ExtendedSettings.Builder().build(), callback, listener);
    }

    /**
     * The callback is dropped after finishing, so a later startFaceCapture has to supply a new
     * one.
     */
    public void stopFaceCapture(Context ctx) {
        finishCapture(ctx);
        captureCallback = null;
    }

    public void stopLivenessCapture(Context ctx) {
        finishCapture(ctx);
        livenessCallback = null;
        livenessListener = null;
    }

    /**
     * Kept as an alias of checkLicense.
     */
    @Deprecated
    public boolean checkLicenseLegacy() {
        return checkLicense();
    }

    /**
     * Returns false with no side effects when the core is not initialized. Otherwise it
     * deinitializes the facade and clears the flag only if that succeeds, so a failed call leaves
     * the object marked initialized.
     */
    public boolean checkLicense() {
        if (!initialized) {
            return false;
        }
        boolean success = FaceSdkFacade.deinit();
        if (success) {
            initialized = false;
        }
        return success;
    }

    /**
     * Created on first access, and the same object is returned afterwards, so changes made to it
     * persist on the shared instance.
     */
    public Customization getSettings() {
        if (settings == null) {
            settings = new Customization();
        }

        return settings;
    }

    public String getVersion() {
        return "6.1.3021";
    }

    // The built-in default server is reported as null
    public String getServerUrl() {
        // Also returns null when nothing was set, and when the default URL was passed to
        // setServerUrl explicitly, because it is stored unchanged.
        return serverUrl != null && serverUrl.equals("https://faceapi.regulaforensics.com") ? null : serverUrl;
    }
}
