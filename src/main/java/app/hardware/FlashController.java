/*
 * Runs a timed UV-flash sequence and simple IR switching through LedController, reporting each
 * stage to a BleCallback. Static flags are shared across all callers and the timer threads. If the
 * UV write succeeds, the callbacks fire at 0, 400, 1100, 1300 and 1700 ms, and the UV LED is
 * switched off just before the 1300 ms callback. Each stage schedules the next on a new
 * java.util.Timer, so every callback after the first runs on a timer thread rather than the
 * caller's thread.
 */
package app.hardware;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import cardreader.BleCallback;

public class FlashController {

  /**
   * Becomes true only 400 ms into a sequence. Until then stopFlashing returns early and leaves the
   * UV LED on.
   */
  public static boolean delayStarted = false;
  public static boolean flashingStarted = false;
  public static boolean irLedOn = false;

  public static void startFlashing(final BleCallback bleCallback) {
    // enableUvLed returns false when the sysfs write fails. The method then retries itself every
    // 50 ms with no limit on attempts, and no callback fires until a write succeeds.
    if (!LedController.getInstance().enableUvLed(100)) {
      DocumentReaderManager.getInstance().helper.logInfo("Failed to start flashing");
      new java.util.Timer().schedule(
          new java.util.TimerTask() {
            @Override
            public void run() {
              DocumentReaderManager.getInstance().helper.logInfo("Retry flashing after pause");
              FlashController.startFlashing(bleCallback);
            }
          },
          50
      );
      return;
    }
    DocumentReaderManager.getInstance().helper.logInfo("send request to start flashing");
    // Fires immediately on the calling thread, before any timer stage.
    bleCallback.onStartFlashing();
    flashingStarted = true;
    new java.util.Timer().schedule(
        new java.util.TimerTask() {
          @Override
          public void run() {
            DocumentReaderManager.getInstance().helper.logInfo("StartFlashingWithDelay: " + 400);
            delayStarted = true;
            bleCallback.onStartFlashingWithDelay();
            // This stage is scheduled 700 ms after the 400 ms stage, so it fires about 1100 ms
            // after the start.
            new java.util.Timer().schedule(
                new java.util.TimerTask() {
                  @Override
                  public void run() {
                    DocumentReaderManager.getInstance().helper.logInfo("StopBeforeFinishFlashing: " + 400);
                    bleCallback.onStopBeforeFinishFlashing();
                    new java.util.Timer().schedule(
                        new java.util.TimerTask() {
                          @Override
                          public void run() {
                            DocumentReaderManager.getInstance().helper.logInfo("Send request to stop flashing");
                            // The UV LED is turned off before onStopFlashing fires. If another
                            // stopFlashing call has already cleared delayStarted, this call writes
                            // nothing.
                            FlashController.stopFlashing();
                            bleCallback.onStopFlashing();
                            new java.util.Timer().schedule(
                                new java.util.TimerTask() {
                                  @Override
                                  public void run() {
                                    DocumentReaderManager.getInstance().helper.logInfo("onStopFlashingWithDelay: " + 400);
                                    bleCallback.onStopFlashingWithDelay();
                                  }
                                },
                                400
                            );
                          }
                        },
                        200
                    );
                  }
                },
                700
            );
          }
        },
        400
    );
  }

  /**
   * Sets the flag even if the write fails, so a later turnOffIr still tries to switch the LED off.
   */
  public static void turnOnIr() {
    irLedOn = true;
    LedController.getInstance().enableIrLed(100);
  }

  public static void turnOffIr() {
    // Skips the sysfs write when the flag shows the IR LED was not switched on through turnOnIr.
    if (!irLedOn) {
      return;
    }
    irLedOn = false;
    LedController.getInstance().disableIrLed();
  }

  /**
   * Clears both flags before the write, so repeated calls disable the UV LED at most once per
   * sequence.
   */
  public static void stopFlashing() {
    if (!delayStarted) {
      return;
    }
    delayStarted = false;
    flashingStarted = false;
    LedController.getInstance().disableUvLed();
  }
}
