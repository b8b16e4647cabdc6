/*
 * Runs a face capture screen on a liveness base activity and turns several detector and camera
 * callbacks into result payloads handed to finishWithResult. processImageAsync takes a base64 JPEG
 * string, pauses the detector, decodes the image on a new background thread and posts the wrapped
 * result through mainHandler. Timeouts, resets, camera errors and failed session starts finish
 * with a DocumentInfo carrying an error code, while back and confirm reuse lastResult when it is
 * set. Camera tuning values come partly from the CameraSettings configuration and partly from
 * fixed constants.
 */
package com.ralnevio.facesdk;

import app.liveness.AppServices;
import app.liveness.BaseLivenessActivity;
import app.liveness.ViewIds;
import app.liveness2.BitmapUtils;
import app.liveness2.CoreCodeResult;
import app.liveness2.ProcessingFragment;
import app.liveness2.SessionListener;
import app.result.ResultPayload;
import app.result.ResultPayloadBuilder;
import app.style.CameraSettings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import enums.CameraError;
import enums.ProcessingEvent;
import enums.FaceCaptureErrorCode;
import model.LivenessMode;

import document.DocumentInfo;


import java.util.UUID;
import java.util.concurrent.Executors;

public final class FaceCaptureActivity extends BaseLivenessActivity implements CoreCodeResult {

    /**
     * Set only by onCameraError in this class; back and confirm finish with it instead of a CANCEL
     * payload when it is non-null.
     */
    public ResultPayload lastResult;

    @Override
	public final String getDeviceOrientationJson() {
		return null;
	}

    @Override
    public final boolean shouldHideSwap() {return false;}

	/**
	 * Called on the executor thread from processImageAsync, so decoding stays off the caller's
	 * thread and only the finish step is posted to mainHandler.
	 */
	public final void decodeImage(String data) {
		Bitmap decodedImage = BitmapUtils.decode(data);
		extra.ExtraData extraData = new extra.ExtraData(LivenessMode.LIVE, decodedImage);
		mainHandler.post(() -> notifyClient(extraData));
	}

	private void notifyClient(extra.ExtraData faceResultData) {
        AppServices.getInstance().logger.log("Notify client with face results");
		finishWithResult(new ResultPayloadBuilder().withExtra(faceResultData).getPayload());
	}

    @Override
    public final String getSessionId() {
		return null;
    }

    @Override
    public final String getRequestId() {
		// A new random UUID is built on each call, so successive calls return different ids.
		return UUID.randomUUID().toString();
    }

    @Override
    public final boolean isVideoRecordingEnabled() {
		return true;
    }

    public final void processImageAsync(String base64Jpeg) {
		faceDetector.pause();
        // Each call creates its own single-thread executor, so the caller returns without waiting
        // for the decode.
        Executors.newSingleThreadExecutor().execute(() -> decodeImage(base64Jpeg));
    }

	@Override
	public final Float getCustomExposureTime() {
		// Requires configuration to be a CameraSettings; any other type makes the cast throw
		// ClassCastException.
		return ((CameraSettings) configuration).getExposureTime();
	}

	@Override
    public final Float getCustomBrightness() {
        Float brightness = ((CameraSettings) configuration).getBrightness();
        // A null configured brightness falls back to 1.5f; any configured value, including 0, is
        // returned unchanged.
        return brightness == null ? 1.5f : brightness;
    }

	@Override
	public final Integer getCustomExposure() {
		return 1;
	}

	@Override
	public final Integer getCustomIso() {
		return -100000;
	}

	@Override
	public final Float getCustomGain() {
		return 2.0f;
	}

    @Override
    public final void onStarted() {
		// The detector calls onStarted for the core's timeout status (3), which ends the capture.
		finishWithResult(new ResultPayloadBuilder().withInfo(new DocumentInfo(FaceCaptureErrorCode.TIMEOUT)).getPayload());
    }

    @Override
    public final void onStopped() {
		super.onStopped();
		// Once detection has stopped the package is finalized; the core's face image comes back
		// through processImageAsync.
		faceDetector.finalizePackage(null);
    }

    @Override
    public final void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed runs first; a stored camera error is reported if one exists,
		// otherwise the result is a CANCEL info payload.
		finishWithResult(lastResult == null ? new ResultPayloadBuilder().withInfo(new DocumentInfo(FaceCaptureErrorCode.CANCEL)).getPayload() : lastResult);
    }

    @Override
    public final void onCameraError(CameraError cameraError) {
		// CAMERA_NOT_AVAILABLE maps to its namesake code; every other CameraError value is
		// reported as CAMERA_NO_PERMISSION.
		FaceCaptureErrorCode errorCode = cameraError == CameraError.CAMERA_NOT_AVAILABLE ?
				FaceCaptureErrorCode.CAMERA_NOT_AVAILABLE :
				FaceCaptureErrorCode.CAMERA_NO_PERMISSION;
		ResultPayload resultPayload = new ResultPayloadBuilder().withInfo(new DocumentInfo(errorCode)).getPayload();
		// Stored before finishing, so a later back press or confirm reports this same error rather
		// than CANCEL.
		lastResult = resultPayload;
		finishWithResult(resultPayload);
    }

    @Override
    public final void onReset() {
		// A reset ends the capture with the same TIMEOUT payload that onStarted produces.
		finishWithResult(new ResultPayloadBuilder().withInfo(new DocumentInfo(FaceCaptureErrorCode.TIMEOUT)).getPayload());
    }

    @Override
    public final void onConfirm() {
		finishWithResult(lastResult == null ? new ResultPayloadBuilder().withInfo(new DocumentInfo(FaceCaptureErrorCode.CANCEL)).getPayload() : lastResult);
    }

    @Override
    public final SessionListener createResultHandler() {
        return this;
    }

    @Override
    public final int getCameraFacing() {
        return 2;
    }

    @Override
    public final void onReadyChanged(boolean isReady) {
        super.onReadyChanged(isReady);
        // A session start is attempted on every readiness change, whether isReady is true or
        // false; on failure the capture finishes with SESSION_START_FAILED and detectionCompleted
        // is left untouched.
        if (!startNewSession()) {
			finishWithResult(new ResultPayloadBuilder().withInfo(new DocumentInfo(FaceCaptureErrorCode.SESSION_START_FAILED)).getPayload());
            return;
        }
        // Cleared only after a session has started successfully.
        detectionCompleted = false;
    }

    @Override
    public final void onStateChanged(ProcessingEvent state) {

    }

    @Override
    public final void restartCamera() {

    }

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if(intent != null) {
			// Without an intent isEncoding keeps its inherited value; with one, a missing
			// DoRecordLiveness extra defaults to true.
			isEncoding = intent.getBooleanExtra("DoRecordLiveness", true);
		}

		// The fragment replaces whatever the container holds, and commit only schedules the
		// transaction, so it is attached after onCreate returns.
		ProcessingFragment processingFragment = new ProcessingFragment();
		getSupportFragmentManager()
				.beginTransaction()
				.replace(ViewIds.fragmentContainer, processingFragment)
				.commit();
	}
}
