package app.liveness2;

import app.detection.DetectionResult;

/**
 * Receives a detection result or a failure.
 */
public interface DetectionCallback {
  void onSuccess(DetectionResult result, ResultCallback2 callback);

  void onError(CropParams noImage,
               ValidationListener validationCallback);
}
