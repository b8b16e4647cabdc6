package app.core;

import org.json.JSONObject;

/** The device data a device request carries (DataUtils' device attributes). */
public final class DeviceDetails {
    public final JSONObject deviceAttributes;

    public DeviceDetails(JSONObject deviceAttributes) {
        this.deviceAttributes = deviceAttributes;
    }
}
