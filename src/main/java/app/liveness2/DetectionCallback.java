/*
 * Callback pair that reports either a detection success with its result or an error.
 */
package app.liveness2;

import requests.BitmapCachePolicy;

public interface DetectionCallback {
  void onSuccess(BitmapCachePolicy result, ResultCallback2 callback);

  void onError(CropParams noImage,
               ValidationListener validationCallback);
}
