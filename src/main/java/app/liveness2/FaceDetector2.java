/*
 * Drives a face-liveness session: camera frames go to a SessionController core, and its parsed
 * results are posted to the UI callback on the main thread. onFrame admits one frame at a time by
 * pausing the detector and running runDetection on a thread pool. runDetection or handleMatch then
 * resumes it, or leaves it paused when the stage changes or the session stops or resets.
 * startSession prepares the core before frames arrive. finalizePackage, addData and finishPackage
 * build the final package once the core is active or has hit a license error. stage and
 * targetSector hold the last reported state, so only a change triggers a stage or sector callback.
 */
package app.liveness2;

import app.liveness.AppServices;
import app.liveness.BaseLivenessActivity;

import android.os.Handler;
import android.os.Looper;

import com.ralnevio.facesdk.FaceCaptureActivity;
import com.ralnevio.facesdk.LivenessCaptureActivity;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class FaceDetector2 extends FaceDetectorBase {
    public final int mode;
    /**
     * Must be the activity type that each notify method casts to (LivenessCaptureActivity,
     * FaceCaptureActivity or BaseLivenessActivity) and must implement ElementFactory or
     * CoreCodeResult for the paths it takes.
     */
    public final SessionListener outputCallback;
    /**
     * Passed to startSession and, through addData, to finishPackage; abortProcess snapshots it at
     * call time.
     */
    public ProcessResponse livenessModel;
    public ProcessingStage stage = ProcessingStage.eFL_ProcessingStage_Normal;
    public int targetSector = 0;
    public CountDownLatch pauseLatch;
    /**
     * Main-looper handler; every output callback is posted through it, so UI code runs on the main
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Volatile so that abortInternal, running on another pool thread, sees the latest detection
     * task.
     */
    private volatile Future<?> detectionTask;

    public FaceDetector2(int mode, SessionListener outputCallback) {
        super(CoreFactory.createCore());
        this.outputCallback = outputCallback;
        this.mode = mode;
    }

    public final ProcessResponse getLivenessModel() {
        return livenessModel;
    }

    public final void setLivenessModel(ProcessResponse livenesModel) {
        this.livenessModel = livenesModel;
    }

    /**
     * True once the core reports started, which also makes onFrame skip frames.
     */
    public final boolean hasResult() {
        return ((SessionController) core).isStarted();
    }

    public final void resetCore() {
        ((SessionController) core).markStarted();
    }

    @Override
    public final void resume() {
        AppServices.getInstance().logger.logInfo("Resume face detection module");
        super.resume();
        // Releases any thread waiting on pauseLatch.
        if (pauseLatch != null) {
            pauseLatch.countDown();
        }
    }

    public final void resetDetector() {
        AppServices.getInstance().logger.logInfo("Reset face detection module");

        AppServices.getInstance().logger.logInfo("Public reset face detector module");
        resume();
        // Returning to the normal stage and sector 0 means the next matched frame is compared
        // against these defaults.
        stage = ProcessingStage.eFL_ProcessingStage_Normal;
        targetSector = 0;
    }

    public final ImageBatch startSession(int sessionType, RenderParams params) {
        // Folds the value into -90..180: 270 becomes -90, -270 becomes 90, -180 becomes 180, and
        // other values such as 0 or 90 pass through unchanged.
        int normalizedParam = params.getRight();
        if (normalizedParam == -270) {
            normalizedParam = 90;
        } else if (normalizedParam == 270) {
            normalizedParam = -90;
        } else if (normalizedParam == -180) {
            normalizedParam = 180;
        }

        params.setFlags(normalizedParam);
        // Uses whatever livenessModel holds at this moment.
        DetectorResponse response = ((SessionController) core).startSession(livenessModel, sessionType, params);

        if (response == null) {
            AppServices.getInstance().logger.logError("Empty response object after start new session");
            return null;
        }

        AppServices.getInstance().logger.logInfo("Start new session core response: " + response);
        if (response.response == null) {
            AppServices.getInstance().logger.logError("Empty response body after start new session");
            return null;
        }
        // Only a status that maps to 1 counts as a started session; any other code yields null, as
        // a missing response does.
        if (CoreStatus.fromCode(response.code) != 1) {
            AppServices.getInstance().logger.logError("Got failed result to start new session, code: " + response.code + ", response: " + response.response);
            return null;
        }

        return ResponseParser2.parseOvalResult(response.response);
    }

    public final void onFrame(ByteBuffer frameData, String commandArg) {
        // A frame is taken only when no frame is in flight (not paused) and the core is neither
        // started nor in license error; any other frame is dropped.
        if (!isPaused() && core != null && !((SessionController) core).isStarted()
                && !((SessionController) core).isLicenseError()) {
            AppServices.getInstance().logger.logInfo("Set detector on pause before detection");
            // Pausing before submitting keeps later frames out until runDetection resumes the
            // detector.
            pause();
            detectionTask = executor.submit(() -> runDetection(frameData, commandArg));
        } else {
            AppServices.getInstance().logger.logInfo("Face detector skipped frame");
        }
    }

    public final void finalizePackage(ProcessResponse response) {
        AppServices.getInstance().logger.logInfo("Finalize package with liveness start model");

        // Requires a license error or an active core; otherwise it returns without building the
        // package.
        if (!((SessionController) core).isLicenseError() && !((SessionController) core).isActive()) {
            AppServices.getInstance().logger.logInfo("Cannot finish package until detector is not aborted("
                    + ((SessionController) core).isLicenseError() + ") or finished("
                    + ((SessionController) core).isActive() + ")");
            return;
        }

        // Runs on the pool, so the core call and its callbacks happen off the caller's thread.
        executor.execute(() -> finalizeInternal(response));
    }

    private void finalizeInternal(ProcessResponse response) {
        finishPackage(response);
    }

    public final void addData(byte[] data) {
        AppServices.getInstance().logger.logInfo("Run finalize package operation");

        if (!((SessionController) core).isLicenseError() && !((SessionController) core).isActive()) {
            AppServices.getInstance().logger.logInfo("Cannot add data to package until detector is not aborted or finished");
            return;
        }

        // Unlike in finalizePackage, this call and the finishPackage call that follows run on the
        // calling thread.
        DetectorResponse response = ((SessionController) core).addDataToPackage(data);

        if (response == null) {
            AppServices.getInstance().logger.logInfo("Core response is null, detector failed");
            handler.post(outputCallback::onReset);
            return;
        } else if (CoreStatus.fromCode(response.code) == 4) {
            AppServices.getInstance().logger.logInfo("Core request failed, detector failed");
            handler.post(outputCallback::onReset);
            return;
        }

        // Uses the current livenessModel rather than a passed-in model, as finalizePackage does.
        finishPackage(livenessModel);
    }

    public final void abortProcess() {
        AppServices.getInstance().logger.logInfo("Called abort process");

        if (((SessionController) core).isLicenseError()) {
            AppServices.getInstance().logger.logInfo("Detector already aborted, skip operation");
            return;
        }

        // Captured now so the abort callback gets the model that is current at this call, even if
        // setLivenessModel runs later.
        ProcessResponse response = livenessModel;
        executor.execute(() -> abortInternal(response));
    }

    /**
     * If a frame is still being processed, waits until its detection task finishes before
     * aborting the core.
     */
    private void abortInternal(ProcessResponse stepResult) {
        Future<?> pending = detectionTask;
        if (pending != null) {
            try {
                AppServices.getInstance().logger.logInfo("Waiting when frame detection complete...");
                // Blocks this pool thread until the frame in flight finishes, so the abort does
                // not overlap runDetection's core call.
                pending.get();
            } catch (InterruptedException | ExecutionException e1) {
                AppServices.getInstance().logger.logError(e1);
            }
        }

        AppServices.getInstance().logger.logInfo("Set detector on pause before abort operation");
        // Paused so that onFrame submits no new frames after the abort.
        pause();
        AppServices.getInstance().logger.logInfo("Run abourt operation");
        DetectorResponse response = ((SessionController) core).abortSession();
        if (response == null) {
            // A null abort response ends here silently, with no reset and no abort callback.
            return;
        } else {
            FrameResult result = ResponseParser2.parseFrameResult(response.response);
            if (result == null) {
                handler.post(outputCallback::onReset);
                return;
            }
        }

        // The abort callback goes out only when the output callback implements ElementFactory.
        if (outputCallback instanceof ElementFactory) {
            AppServices.getInstance().logger.logInfo("Abort, Liveness start model is null: " + (stepResult == null));
            handler.post(() -> notifyAbort(stepResult));
        }
    }

    public final boolean handleMatch(FrameResult result, ByteBuffer frameData) {
        // On a new processing stage, this records the stage and sector and hands the frame to the
        // UI. It returns false so the caller leaves the detector paused.
        if (result.processingStage != stage) {
            stage = result.processingStage;
            targetSector = result.targetSector;
            ElementFactory factory = (ElementFactory) outputCallback;
            handler.post(() -> notifyFrame(factory, frameData, result));
            return false;
        } else if (result.targetSector != targetSector) {
            AppServices.getInstance().logger.logInfo("Module, set new target sector to: " + targetSector);
            targetSector = result.targetSector;
            ElementFactory factory = (ElementFactory) outputCallback;
            handler.post(() -> notifySector(factory));
        } else {
            // Shape of the first debug item, or null when there is no debug output or it is empty.
            FaceShape face = result.debugOutput != null && result.debugOutput.items != null && result.debugOutput.items.length > 0 ? result.debugOutput.items[0].shape : null;
            handler.post(() -> notifyResult(result, face));
        }

        return true;
    }

    private void notifyAbort(ProcessResponse response) {
        ((LivenessCaptureActivity) outputCallback).abortOperation(response);
    }

    private void notifySector(ElementFactory response) {
        ((LivenessCaptureActivity) response).onTargetSectorChanged(targetSector);
    }

    public static void notifyLiveness(ElementFactory response, ProcessRequest request, ProcessResponse startModel) {
        ((LivenessCaptureActivity) response).onFaceDetectionComplete(request, startModel);
    }

    /**
     * Passes the first image, or null when the result has no images.
     */
    public static void notifyFaceCapture(CoreCodeResult response, FrameResult result) {
        String base64 = null;

        if (result.images != null) {
            base64 = result.images[0];
        }

        ((FaceCaptureActivity) response).processImageAsync(base64);
    }

    /**
     * frameData must be array-backed, since ByteBuffer.array() throws for buffers without an
     * accessible array.
     */
    public static void notifyFrame(ElementFactory response, ByteBuffer frameData, FrameResult result) {
        ((LivenessCaptureActivity) response).onStageTransition(frameData.array(), result.targetSector);
    }

    private void notifyResult(FrameResult result, FaceShape face) {
        ((BaseLivenessActivity) outputCallback).handleMessage(result.message, result.readiness,
                result.currentSector, result.facePosition, result.processingStage);
    }

    /**
     * Two checks run in order: the core's response code first, then the parsed frame's status.
     * Stopped, started and reset end processing without a resume, so the detector stays paused.
     * Only a match that keeps the stage, or a frame status outside 0 to 2, resumes it for the next
     * frame.
     */
    private void runDetection(ByteBuffer frameData, String commandArg) {
        AppServices.getInstance().logger.logInfo("Run face detection");
        DetectorResponse response = ((SessionController) core).processFrame(frameData, commandArg);

        if (response == null) {
            // A null core response just frees the detector for the next frame.
            resume();
            return;
        }

        // set when the core status itself reported a match
        boolean statusMatched = false;
        switch (IndexUtils.toIndex(CoreStatus.fromCode(response.code))) {
            case 0:
                handler.post(outputCallback::onStopped);
                return;
            case 1:
                // Remembered so that a frame whose own status falls outside 0 to 2 is still
                // handled as a match below.
                statusMatched = true;
                break;
            case 2:
                handler.post(outputCallback::onStarted);
                return;
            case 3:
                handler.post(outputCallback::onReset);
                return;
            default:
                break;
        }

        FrameResult result = ResponseParser2.parseFrameResult(response.response);
        if (result == null) {
            // Unparseable frame data resets the flow and leaves the detector paused.
            handler.post(outputCallback::onReset);
            return;
        }

        switch (IndexUtils.toIndex(result.status)) {
            case 0:
                handler.post(outputCallback::onStopped);
                break;
            case 1:
                if (!handleMatch(result, frameData)) {
                    return;
                }
                resume();
                break;
            case 2:
                handler.post(outputCallback::onStarted);
                break;
            default:
                if (statusMatched && !handleMatch(result, frameData)) {
                    return;
                }
                resume();
                break;
        }
    }

    /**
     * Modes other than 1 and 3 go to notifyFaceCapture and need images; modes 1 and 3 go to
     * notifyLiveness and need response.data as the request frame. For example, mode 2 with images
     * posts a face capture, and mode 3 without data posts onReset. A null response, status 4 or
     * unparseable data also post onReset.
     */
    public final void finishPackage(ProcessResponse stepResult) {
        AppServices.getInstance().logger.logInfo("Run finalize package operation");
        DetectorResponse response = ((SessionController) core).finalizePackage();

        if (response == null) {
            AppServices.getInstance().logger.logInfo("Core response is null, detector failed");
            handler.post(outputCallback::onReset);
        } else if (CoreStatus.fromCode(response.code) == 4) {
            AppServices.getInstance().logger.logInfo("Core request failed, detector failed");
            handler.post(outputCallback::onReset);
        } else {
            FrameResult result = ResponseParser2.parseFrameResult(response.response);
            if (result != null) {
                if (mode != 1 && mode != 3) {
                    if (result.images != null) {
                        CoreCodeResult factory = (CoreCodeResult) outputCallback;
                        handler.post(() -> notifyFaceCapture(factory, result));
                    } else {
                        AppServices.getInstance().logger.logError("base64 image is null, detector failed");
                        handler.post(outputCallback::onReset);
                    }
                } else {
                    if (response.data != null) {
                        AppServices.getInstance().logger.logInfo("Base64 image is not null");
                        // The first image becomes the session id, except after a license error or
                        // when there are no images, in which case it is null.
                        String session = ((SessionController) core).isLicenseError() || result.images == null ? null : result.images[0];
                        ElementFactory factory = (ElementFactory) outputCallback;
                        ProcessRequest request = new ProcessRequest();
                        request.transactionTag = result.publicKey;
                        request.sessionId = session;
                        request.frame = response.data;
                        AppServices.getInstance().logger.logInfo("Liveness start model is null: " + (stepResult == null));
                        handler.post(() -> notifyLiveness(factory, request, stepResult));
                    } else {
                        AppServices.getInstance().logger.logError("base64 image is null: " + (result.images == null) + " request body is null, detector failed");
                        handler.post(outputCallback::onReset);
                    }
                }
            } else {
                AppServices.getInstance().logger.logError("Cannot parse core response, detector failed");
                handler.post(outputCallback::onReset);
            }
        }
    }
}
