/*
 * Uploads a recorded liveness video as an MP4 POST on its own thread pool, and reports the outcome
 * when a transaction id is given. Both parsers return null, so only transport, permission,
 * empty-body, status or JSON failures become errors.
 */
package app.liveness2;

import listener.ResultListener;
import app.liveness.AppServices;
import app.util.FileUtils;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class VideoUploader extends ApiService {
  private final ExecutorService executor = Executors.newCachedThreadPool();
  public final ResultListener callback;

  public VideoUploader(RequestBuilder builder) {
    super(builder.label, builder.listener, builder.sessionParams);

    this.callback = builder.resultListener;
  }

  /**
   * flags is ignored.
   */
  public VideoUploader(RequestBuilder builder, int flags) {
    this(builder);
  }

  @Override
  public final Exception parseError(JSONObject response) {
    return null;
  }

  @Override
  public final CoreException parseBody(JSONObject response) {
    return null;
  }

  public final void uploadVideo(File f, int flag, boolean isAbort, String transactionId, String sessionId, int tryId) {
    if (!f.exists()) {
      // A file that does not exist is skipped, with no request and no callback.
      return;
    }

    String tag;
    switch (flag) {
      case 0:
        tag = "default";
        break;
      case 1:
        tag = "aborted";
        break;
      case 2:
        tag = "timeout";
        break;
      case 3:
        tag = "inactive";
        break;
      default:
        tag = "unknown";
    }

    if (!isAbort) {
      // Example: flag 1 with isAbort false gives the tag "liveness_aborted"; with isAbort true it
      // stays "aborted".
      tag = "liveness_" + tag;
    }

    String url;

    // Without a transaction id, the /api/liveness endpoint is used, keyed by session id and try
    // id.
    if (transactionId == null) {
      String path = "/api/liveness";
      url = String.format("%s%s?tag=%s&id=%s&try_id=%s", baseUrl, path, tag, sessionId, tryId);
    } else {
      String path = "/api/v2/liveness/video";
      url = String.format("%s%s?transactionId=%s&tag=%s", baseUrl, path, transactionId, tag);
    }

    ApiResponse response = sendRequest("POST", url, Collections.singletonMap("Content-Type", "video/mp4"),
            FileUtils.readBytes(f), true);

    AppServices.getInstance().logger.logInfo(String.format("Liveness video has been uploaded, response: %s | error: %s", response.body, response.error != null ? response.error.getMessage() : "null"));

    // Deleted whatever the upload result, so the file is gone even after a failed upload.
    f.delete();
    AppServices.getInstance().logger.logInfo("videoEncoderCompletion is null: " + (callback == null));
    if (callback != null && transactionId != null) {
      AppServices.getInstance().logger.logInfo("send IVideoEncoderCompletion callback");
      // Success means a 2xx status, so 204 gives true; status 0 from a denied permission or a
      // failed request counts as failure.
      callback.onComplete(transactionId, response.statusCode >= 200 && response.statusCode < 300);
    }
  }

  /**
   * Each call runs on a worker of this uploader's thread pool.
   */
  public final void uploadVideoAsync(File f, int state, boolean isAbort,
                                     String transactionId, String sessionId, int tryId) {
    AppServices.getInstance().logger.logInfo("Start uploading liveness video with flag state: " + state);

    executor.execute(() -> uploadVideo(f, state, isAbort,
            transactionId, sessionId, tryId));
  }
}
