package app.liveness;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import java.lang.ref.WeakReference;

import app.callback.InitCallback;
import app.liveness2.FaceSdkFacade;
import app.style.ExtendedSettings;
import app.style.LicenseInfo;
import app.style.LivenessConfiguration;
import completion.ChallengeCallback;
import completion.ChallengeProcessor;
import completion.LivenessStatusListener;
import config.Customization;
import enums.UploadMode;
import listeners.CallbackListener;

/**
 * State and plumbing of the face facade: its logger, flags, server, listeners, the core's
 * initialisation and the start of the capture screens.
 */
public abstract class ServiceBase {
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

    /**
     * Initialises the face core (with a licence when one is given) and reports to the listener.
     */
    public void initializeCore(Context ctx, LicenseInfo license, InitCallback listener) {
        context = ctx.getApplicationContext();
        FaceSdkFacade.init(ctx, license, (success, error) -> {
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
        detecting = true;
        Intent intent = new Intent(ctx, activity);
        intent.putExtra("configuration", configuration);
        intent.putExtra("serviceUrl", serverUrl);
        intent.putExtra("PermissionGranted", ctx.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        intent.putExtra("AnyCameraAvailable", ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY));
        intent.putExtra("DoRecordLiveness", !(configuration instanceof ExtendedSettings)
                || ((ExtendedSettings) configuration).getUploadMode() != UploadMode.NOT_UPLOAD);
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /** Closes the running capture screen, if any. */
    public void finishCapture(Context ctx) {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity != null) activity.finish();
        activityRef = null;
        detecting = false;
    }
}
