/*
 * Reports whether the phone model needs the other reader code, and always reports no.
 */
package util;

/**
 * Phone models whose BLE reader hint needs the other reader code (see bluetooth.BluetoothCodes).
 */
public class DeviceUtils {

    /** No model is known to need it. */
    public static boolean isAffectedModel() {
        return false;
    }
}
