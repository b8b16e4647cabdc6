/*
 * Immutable wrapper that keeps the given device JSON object as it is, without copying it.
 */
package app.device;

import org.json.JSONObject;

/** The device data a device request sends. */
public final class DeviceDetails {
    public final JSONObject deviceInfo;

    public DeviceDetails(JSONObject deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
