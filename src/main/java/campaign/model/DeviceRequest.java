/*
 * Request describing the device on top of a base request: its type, whether tracking is limited,
 * optional device details, and a fixed SDK version string.
 */
package campaign.model;

import app.device.DeviceDetails;

import app.network.BaseRequest;

import app.sdk.DeviceType;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceRequest extends BaseRequest {

    public final DeviceType deviceType;

    public final String sdkVersion;

    public final boolean limitedTracking;

    public final DeviceDetails deviceDetails;

    public DeviceRequest(BaseRequest baseRequest, DeviceType deviceType, boolean limitedTracking, DeviceDetails deviceDetails) {
        super(baseRequest);
        // Java requires super to run first, so BaseRequest's constructor receives baseRequest
        // before this null check runs.
        Intrinsics.checkNotNullParameter(baseRequest, "baseRequest");
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        this.deviceType = deviceType;
        this.limitedTracking = limitedTracking;
        // deviceDetails is not checked and may be null.
        this.deviceDetails = deviceDetails;
        this.sdkVersion = "8.2.0";
    }

    public final DeviceType getDeviceType() {
        return this.deviceType;
    }

    public final String getSdkVersion() {
        return this.sdkVersion;
    }

    public final boolean isLimitedTracking() {
        return this.limitedTracking;
    }

    public final DeviceDetails getDeviceDetails() {
        return this.deviceDetails;
    }
}
