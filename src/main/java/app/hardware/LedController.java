/*
 * Switches the IR and UV LEDs by writing a brightness number as text to their sysfs brightness
 * files through one shared instance. Each public method maps to a single call of writeSysfsValue.
 * That call returns true only when the value has been written and the file closed without an
 * IOException; failures are logged, not thrown.
 */
package app.hardware;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class LedController {

  /**
   * Created eagerly when the class loads; getInstance always returns this field.
   */
  public static LedController instance = new LedController();

  public static LedController getInstance() {
    return instance;
  }

  /**
   * Disable the IR led
   */
  public boolean disableIrLed() {
    return writeSysfsValue("/sys/class/leds/ir_led/brightness",
        LedState.DISABLE.ordinal(), 0);
  }

  /**
   * Enable the IR led with specific brightness
   */
  public boolean enableIrLed(int brightness) {
    return writeSysfsValue("/sys/class/leds/ir_led/brightness",
        LedState.ENABLE.ordinal(), brightness);
  }

  /**
   * Disable the UV led
   */
  public boolean disableUvLed() {
    return writeSysfsValue("/sys/class/leds/uv_led/brightness",
        LedState.DISABLE.ordinal(), 0);
  }

  /**
   * Enable the UV led with specific brightness
   */
  public boolean enableUvLed(int brightness) {
    return writeSysfsValue("/sys/class/leds/uv_led/brightness",
        LedState.ENABLE.ordinal(), brightness);
  }

  public enum LedState {
    DISABLE,
    ENABLE
  }

  /**
   * led_state is compared with the ordinal of DISABLE, which is 0. For example, enableUvLed(100)
   * writes "100", while any disable call writes "0".
   */
  public final boolean writeSysfsValue(String path, int led_state, int brightness) {
    BufferedWriter bufferedWriter = null;
    FileWriter fileWriter = null;
    boolean result = false;

    try {
      // A disable request forces brightness to 0 whatever value was passed.
      if (led_state == 0) {
        brightness = 0;
      }

      fileWriter = new FileWriter(path);
      bufferedWriter = new BufferedWriter(fileWriter);
      bufferedWriter.write(String.valueOf(brightness));
      // Closing flushes the buffered text, and result is set only after close succeeds, so a
      // failed flush counts as a failure.
      bufferedWriter.close();
      result = true;
      DocumentReaderManager.getInstance().helper.logInfo("write success to value=" + brightness
          + " to " + path);
    } catch (IOException e) {
      // Only IOException is caught; other exceptions, such as a security failure opening the file,
      // still reach the caller.
      e.printStackTrace();
      DocumentReaderManager.getInstance().helper.logError("can't write the " + path);
    } finally {
      // Closes both writers again so the file is released even when the write or the first close
      // threw.
      try {
        if (bufferedWriter != null) {
          bufferedWriter.close();
        }
        if (fileWriter != null) {
          fileWriter.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    return result;
  }
}
