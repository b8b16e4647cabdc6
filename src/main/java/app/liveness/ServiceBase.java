/*
 * Keeps the shared state of a face capture session and the calls that move it. initializeCore sets
 * up the core and stores the application context. startCaptureActivity launches a capture screen
 * and registers a ScreenTracker that records that screen in activityRef. finishCapture,
 * handleBackPress and notifyResult end the session by closing the screen and clearing the
 * detecting flag. handleBackPress and notifyResult null each callback they fire, so the host gets
 * a result only once.
 */
package app.liveness;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import java.lang.ref.WeakReference;

import app.callback.InitCallback;
import app.camera.BaseStringHolder;
import app.result.ResultPayloadBuilder;
import app.result.ScanResult;
import app.result.ScanResultBuilder;
import app.liveness2.FaceSdkFacade;
import app.style.ExtendedSettings;
import app.style.LicenseInfo;
import app.style.LivenessConfiguration;
import completion.ChallengeCallback;
import completion.ChallengeProcessor;
import completion.LivenessStatusListener;
import config.Customization;
import document.DocumentInfo;
import document.ScanSource;
import enums.FaceCaptureErrorCode;
import enums.LivenessErrorCode;
import enums.UploadMode;
import listeners.CallbackListener;

/**
 * State and plumbing of the face facade: its logger, flags, server, listeners, the core's
 * initialisation and the start of the capture screens.
 */
public abstract class ServiceBase extends BaseStringHolder {
    public final ServiceLogger logger = new ServiceLogger();
    public boolean initialized;
    public boolean detecting;
    public String serverUrl;
    public String sessionToken;
    public ChallengeProcessor captureCallback;
    public ChallengeCallback livenessCallback;
    public LivenessStatusListener livenessListener;
    public View.OnClickListener clickListener;
    public WeakReference<CallbackListener> callbackListenerRef;
    public Customization settings;
    public Context context;
    /** The running capture screen, which finishCapture closes. */
    public WeakReference<Activity> activityRef;
    public String sessionId;
    public final SessionViewModel viewModel = new SessionViewModel();

    public static AppServices get() {
        return AppServices.getInstance();
    }

    /**
     * Initialises the face core (with a licence when one is given) and reports to the listener.
     */
    public void initializeCore(Context ctx, LicenseInfo license, InitCallback listener) {
        // The application context is stored instead of the caller's context, so keeping it does
        // not hold a screen alive.
        context = ctx.getApplicationContext();
        FaceSdkFacade.init(ctx, license, (success, error) -> {
            // initialized only ever becomes true here; a failed init leaves the earlier value
            // unchanged. The listener, when given, hears about both outcomes.
            if (success) initialized = true;
            if (listener != null) listener.onResult(success, error);
        });
    }

    public Context getContext() {
        return context;
    }

    /**
     * Starts a capture screen with its settings, the server, and whether the camera can be used.
     */
    public void startCaptureActivity(Context ctx, LivenessConfiguration configuration, Class activity) {
        // Set before the screen starts, so the session counts as running from this point on;
        // finishCapture, notifyResult and reset clear it.
        detecting = true;
        Intent intent = new Intent(ctx, activity);
        intent.putExtra("configuration", configuration);
        intent.putExtra("serviceUrl", serverUrl);
        // Camera permission and camera presence are checked here, in the caller's context, and
        // passed to the screen as boolean extras.
        intent.putExtra("PermissionGranted", ctx.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        intent.putExtra("AnyCameraAvailable", ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY));
        // Recording is on unless the settings are ExtendedSettings with UploadMode.NOT_UPLOAD; a
        // plain LivenessConfiguration always gives true.
        intent.putExtra("DoRecordLiveness", !(configuration instanceof ExtendedSettings)
                || ((ExtendedSettings) configuration).getUploadMode() != UploadMode.NOT_UPLOAD);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((Application) ctx.getApplicationContext()).registerActivityLifecycleCallbacks(new ScreenTracker(activity));
        // The tracker is registered just before the launch so that its onActivityCreated sees the
        // new screen. This needs the application context to be an Application, and every call adds
        // another tracker.
        ctx.startActivity(intent);
    }

    /** Keeps the started capture screen for finishCapture while it exists. */
    class ScreenTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * The screen class is matched with isInstance, so subclasses of it are tracked too.
         */
        final Class screen;

        ScreenTracker(Class screen) {
            this.screen = screen;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
            // Every new instance of the screen replaces activityRef, including an instance
            // recreated after a rotation.
            if (screen.isInstance(activity)) activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // A destroy caused by a configuration change keeps the tracker registered so the
            // recreated screen is caught again; only a real destroy unregisters it.
            if (screen.isInstance(activity) && !activity.isChangingConfigurations()) activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
    }

    /** Closes the running capture screen, if any. */
    public void finishCapture(Context ctx) {
        // activityRef may be null, or its screen may already be collected; in either case nothing
        // is finished.
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity != null) activity.finish();
        activityRef = null;
        detecting = false;
    }

    /** Hands a liveness result to the host app; the session is over. */
    public void notifyResult(ScanResult result) {
        // The callback is taken and the field nulled before calling it, so a result is delivered
        // once even if onComplete starts a new session.
        ChallengeCallback callback = livenessCallback;
        livenessCallback = null;
        detecting = false;
        if (callback != null) callback.onComplete(result);
    }

    /** Back on a capture screen cancels the capture. */
    public void handleBackPress(Activity activity) {
        // Recording the given screen here makes finishCapture close it even if the tracker missed
        // it.
        activityRef = new WeakReference<>(activity);
        if (captureCallback != null) {
            // A pending capture callback receives a CANCEL payload and is then dropped, so it
            // cannot complete twice.
            captureCallback.onComplete(new ResultPayloadBuilder().withInfo(new DocumentInfo(FaceCaptureErrorCode.CANCEL)).getPayload());
            captureCallback = null;
        }
        // A pending liveness callback gets a CANCELLED result through notifyResult, which also
        // clears that callback and the detecting flag. Both callbacks fire if both are set.
        if (livenessCallback != null) notifyResult(new ScanResultBuilder().withSource(new ScanSource(LivenessErrorCode.CANCELLED)).getResult());
        // Runs last, after the callbacks, so the screen closes only once the host has been told.
        finishCapture(activity);
    }

    /** Clears what a finished session leaves, so the next one starts from scratch. */
    public void reset() {
        // Only the session id, the screen reference and the detecting flag are cleared; callbacks
        // and listeners stay as they are.
        sessionId = null;
        activityRef = null;
        detecting = false;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /** The title of a new session: the string, as the current reader session may override it. */
    public String createSession(Context context, String sessionToken, int resId) {
        // Delegates to resolveString with the listener's current referent, or with null when
        // listener is unset.
        return resolveString(context, listener == null ? null : listener.get(), resId);
    }

    /**
     * This getter and the three after it return the same SessionViewModel, which is created once
     * with the service.
     */
    public SessionViewModel getSessionViewModel() {
        return viewModel;
    }

    public SessionViewModel getCustomization() {
        return viewModel;
    }

    public SessionViewModel getUiConfig() {
        return viewModel;
    }

    public SessionViewModel getViewModels() {
        return viewModel;
    }
}
