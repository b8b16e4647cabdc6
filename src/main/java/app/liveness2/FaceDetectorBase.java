/*
 * Holds the core and a pause flag for a detector. pause and resume toggle the flag and log the
 * time elapsed since the previous toggle, so paused time and processing time are logged
 * alternately.
 */
package app.liveness2;

import app.liveness.AppServices;

public abstract class FaceDetectorBase {
  public boolean paused = false;
  /**
   * Typed as SessionApi; subclasses cast it to SessionController.
   */
  public SessionApi core;
  public long lastTimestamp = System.currentTimeMillis();

  public FaceDetectorBase(final SessionController core) {
    this.core = core;
  }

  public boolean isPaused() {
    return paused;
  }

  public void pause() {
    AppServices.getInstance().logger.logInfo("Pause face detection module");
    AppServices.getInstance().logger.logInfo(String.format("Core sleep time %s ms", System.currentTimeMillis() - lastTimestamp));
    lastTimestamp = System.currentTimeMillis();

    paused = true;
  }

  public void resume() {
    AppServices.getInstance().logger.logInfo("Public resume face detector module");
    AppServices.getInstance().logger.logInfo(String.format("Performance: Full process time %s ms", System.currentTimeMillis() - lastTimestamp));
    lastTimestamp = System.currentTimeMillis();

    paused = false;
  }
}
