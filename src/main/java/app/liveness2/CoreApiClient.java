/*
 * Runs recognition, parsing, validation, frame and session work off the calling thread and hands
 * each result back through an Android Handler. Each public entry asks an abstract factory method
 * for its worker object and builds a Handler on the caller's looper, or on the main looper if the
 * caller has none. It then runs the work on a fresh single-thread executor and posts the result to
 * a callback. Scan, parse and validation results go to callbacks passed with each call. Frame and
 * session results go to the livenessCallback and detectionCallback fields, which are read only
 * when the posted task runs.
 */
package app.liveness2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import results.MatchFacesResponse;
import app.liveness.AppServices;
import requests.BitmapCachePolicy;
import photo.validation.EncodedImage;
import app.scan.result.ResultSet;
import enums.LabelMode;

public abstract class CoreApiClient implements DetectionCallback {
    /**
     * Read on the handler thread at delivery time; if it is still null then, the frame result is
     * dropped and an error is logged.
     */
    public LivenessListener livenessCallback;
    /**
     * When null, session responses are dropped without logging.
     */
    public ResultCallback detectionCallback;

    private void notifyLiveness(FrameResultWrapper result) {
        // The field is copied once so the check and the call use the same listener.
        LivenessListener livenessCallback = this.livenessCallback;
        if (livenessCallback == null) {
            AppServices.getInstance().logger.logError("Cannot return livenessApiCallback to null");
            return;
        }
        livenessCallback.onLiveness(result);
    }

    private void notifyDetection(ProcessResponse response) {
        ResultCallback resultCallback = detectionCallback;
        if (resultCallback == null) {
            return;
        }

        resultCallback.onResult(response);
    }

    /**
     * Runs on the executor thread; only the delivery step is posted, so the callback runs on the
     * handler's looper thread.
     */
    public static void runScan(RequestProcessor recognizer, EncodedImage request, Handler handler, ResultListener callback) {
        ResultSet result = recognizer.processRequest(request);
        handler.post(() -> onDetectionCompleted(callback, result));
    }

    private void runSession(CoreEventHandler resultFactory, String sessionId, LabelMode mode, int format, int layout, Handler handler) {
        ProcessResponse response = resultFactory.createSession(sessionId, mode, format, layout);
        handler.post(() -> notifyDetection(response));
    }

    public static void runParse(ResponseParser sessionFactory, BitmapCachePolicy request, Handler handler, ResultCallback2 callback) {
        MatchFacesResponse data = sessionFactory.parse(request);
        handler.post(() -> onParseCompleted(callback, data));
    }

    public static void runValidation(CacheProvider cacheFactory, CropParams cropParams, Handler handler, ValidationListener callback) {
        // The factory must be an ApiRequestHandler, otherwise this cast throws on the executor
        // thread and nothing is posted.
        ValidationResult response = ((ApiRequestHandler) cacheFactory).buildRequest(cropParams);
        handler.post(() -> onValidationCompleted(callback, response));
    }

    private void runProcessFrame(ProcessRequest request, CoreEventHandler resultFactory, Context context, Handler handler) {
        String image = request.sessionId;
        Bitmap bitmap = null;
        // The request's sessionId is what gets decoded; when it is null, or decoding yields null,
        // the wrapper receives a null bitmap array rather than an empty one.
        if (image != null) {
            bitmap = BitmapUtils.decode(image);
        }

        LivenessResponse framePackage = resultFactory.createPackage(request);
        final FrameResultWrapper result = new FrameResultWrapper(request, framePackage, bitmap != null ? new Bitmap[]{bitmap} : null, framePackage.getPayload());
        handler.post(() -> notifyLiveness(result));
    }

    public static void onDetectionCompleted(ResultListener callback, ResultSet result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public static void onParseCompleted(ResultCallback2 callback, MatchFacesResponse data) {
        if (callback != null) {
            callback.onResult(data);
        }
    }

    public static void onValidationCompleted(ValidationListener callback, ValidationResult response) {
        if (callback != null) {
            callback.onValidated(response);
        }
    }

    /**
     * shutdown lets the already queued task finish and then lets the single thread end, so no
     * thread is reused across calls.
     */
    private static void runOnOwnExecutor(Runnable task) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(task);
        executor.shutdown();
    }

    public abstract ResponseParser createSessionFactory();

    public abstract CoreEventHandler createResultFactory();

    public abstract CacheProvider createCacheFactory();

    @Override
    public void onSuccess(final BitmapCachePolicy request, final ResultCallback2 callback) {
        final ResponseParser sessionFactory = createSessionFactory();
        Looper looper = Looper.myLooper();
        // A thread without a looper has nothing to post back to, so the main looper is used and
        // results land on the UI thread.
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        final Handler handler = new Handler(looper);

        // A new executor is created per call and shut down once its task is queued.
        runOnOwnExecutor(() -> runParse(sessionFactory, request, handler, callback));
    }

    @Override
    public void onError(final CropParams cropParams, final ValidationListener callback) {
        final CacheProvider cacheFactory = createCacheFactory();
        // With no cache factory the method returns before any work is done, and the callback is
        // never called.
        if (cacheFactory == null) {
            return;
        }

        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        final Handler handler = new Handler(looper);

        runOnOwnExecutor(() -> runValidation(cacheFactory, cropParams, handler, callback));
    }

    public abstract RequestProcessor createRecognizer();

    public void processFrame(final Context context, final ProcessRequest request) {
        final CoreEventHandler resultFactory = createResultFactory();
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        final Handler handler = new Handler(looper);

        runOnOwnExecutor(() -> runProcessFrame(request, resultFactory, context, handler));
    }

    public void processScan(final EncodedImage request, final ResultListener callback) {
        final RequestProcessor recognizer = createRecognizer();
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        final Handler handler = new Handler(looper);

        runOnOwnExecutor(() -> runScan(recognizer, request, handler, callback));
    }

    public void startSession(final String sessionId, final LabelMode mode, final int format, final int layout) {
        final CoreEventHandler resultFactory = createResultFactory();
        // Unlike the other entries, session results always go to the main looper, whatever thread
        // calls this.
        final Handler handler = new Handler(Looper.getMainLooper());

        runOnOwnExecutor(() -> runSession(resultFactory, sessionId, mode, format, layout, handler));
    }
}
