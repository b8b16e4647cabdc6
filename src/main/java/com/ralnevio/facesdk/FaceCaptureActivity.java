package com.ralnevio.facesdk;

import app.liveness.AppServices;
import app.liveness.BaseLivenessActivity;
import app.liveness.ViewIds;
import liveness.ImageDecoder;
import liveness.LivenessListener;
import app.liveness2.ProcessingFragment;
import app.liveness2.SessionListener;
import app.result.ResultPayload;
import app.result.ResultPayloadBuilder;
import app.style.CameraSettings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import model.CameraError;
import model.CameraState;
import model.ErrorCode;
import model.LivenessMode;

import errors.DocumentInfo;

import capture.ExtraData;

import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Every exit path funnels into finishWithResult, so each callback below decides which payload the
 * caller receives.
 */
public final class FaceCaptureActivity extends BaseLivenessActivity implements LivenessListener {

    public ResultPayload lastResult;

    @Override
	public final String getDeviceOrientationJson() {
		return null;
	}

    @Override
    public final boolean shouldHideSwap() {return false;}

	public final void decodeImage(String data) {
		Bitmap decodedImage = ImageDecoder.decode(data);
		ExtraData extraData = new ExtraData(LivenessMode.LIVE, decodedImage);
		// Decoding runs off the main thread; the result is posted back so finishWithResult runs on
		// the main handler.
		mainHandler.post(() -> notifyClient(extraData));
	}

	private void notifyClient(ExtraData faceResultData) {
        AppServices.getInstance().logger.log("Notify client with face results");
		finishWithResult(new ResultPayloadBuilder().withExtra(faceResultData).getPayload());
	}

    @Override
    public final String getSessionId() {
		return null;
    }

    @Override
    public final String getRequestId() {
		return UUID.randomUUID().toString();
    }

    @Override
    public final boolean isVideoRecordingEnabled() {
		return true;
    }

    /**
     * Detection stops before decoding so no further frames are processed while the image decodes
     * on a new single-thread executor.
     */
    public final void processImageAsync(String base64Jpeg) {
		faceDetector.stopDetection();
        Executors.newSingleThreadExecutor().execute(() -> decodeImage(base64Jpeg));
    }

	@Override
	public final Float getCustomExposureTime() {
		return ((CameraSettings) configuration).getExposureTime();
	}

	@Override
    public final Float getCustomBrightness() {
        Float brightness = ((CameraSettings) configuration).getBrightness();
        // A null brightness from the configuration falls back to 1.5.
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
		// Starting is reported as a timeout and ends the activity immediately.
		finishWithResult(new ResultPayloadBuilder().withInfo(new DocumentInfo(ErrorCode.TIMEOUT)).getPayload());
    }

    @Override
    public final void onStopped() {
		super.onStopped();
		// Clearing the callback after super.onStopped keeps the detector from calling back into a
		// stopped activity.
		faceDetector.setCallback(null);
    }

    @Override
    public final void onBackPressed() {
		super.onBackPressed();
		// Falls back to a CANCEL payload only when no earlier result was stored.
		finishWithResult(lastResult == null ? new ResultPayloadBuilder().withInfo(new DocumentInfo(ErrorCode.CANCEL)).getPayload() : lastResult);
    }

    @Override
    public final void onCameraError(CameraError cameraError) {
		// Any camera error other than CAMERA_NOT_AVAILABLE is reported as a missing permission.
		ErrorCode errorCode = cameraError == CameraError.CAMERA_NOT_AVAILABLE ?
				ErrorCode.CAMERA_NOT_AVAILABLE :
				ErrorCode.CAMERA_NO_PERMISSION;
		ResultPayload resultPayload = new ResultPayloadBuilder().withInfo(new DocumentInfo(errorCode)).getPayload();
		// Stored so a later back press or confirm returns this error instead of CANCEL.
		lastResult = resultPayload;
		finishWithResult(resultPayload);
    }

    @Override
    public final void onReset() {
		finishWithResult(new ResultPayloadBuilder().withInfo(new DocumentInfo(ErrorCode.TIMEOUT)).getPayload());
    }

    @Override
    public final void onConfirm() {
        super.onConfirm();
		finishWithResult(lastResult == null ? new ResultPayloadBuilder().withInfo(new DocumentInfo(ErrorCode.CANCEL)).getPayload() : lastResult);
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
        // If a session cannot start, the activity finishes with SESSION_START_FAILED and
        // detectionCompleted is left unchanged.
        if (!startNewSession()) {
			finishWithResult(new ResultPayloadBuilder().withInfo(new DocumentInfo(ErrorCode.SESSION_START_FAILED)).getPayload());
            return;
        }
        detectionCompleted = false;
    }

    @Override
    public final void onStateChanged(CameraState state) {

    }

    @Override
    public final void restartCamera() {

    }

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if(intent != null) {
			// Recording defaults to true when the extra is absent; without an intent the inherited
			// value stays.
			doRecordLiveness = intent.getBooleanExtra("DoRecordLiveness", true);
		}

		ProcessingFragment processingFragment = new ProcessingFragment();
		getSupportFragmentManager()
				.k()
				.m(ViewIds.fragmentContainer, processingFragment)
				.g();
	}
}
