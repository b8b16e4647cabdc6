/*
 * Static helpers that read trigger settings from JSON and add device details to event attributes.
 * getWaitPeriod and getExecutedFilter turn a trigger's JSON fields into a wait time and an
 * EventType. addDeviceMetadata returns an enriched copy of an attribute object.
 */
package evaluator;

import sdk.AppMeta;

import app.core.DeviceInfoUtils;
import app.core.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.user.PlatformInfo;

import kotlin.NoWhenBranchMatchedException;

import app.campaign.EventType;

import kotlin.jvm.internal.Intrinsics;

public final class TriggerJsonKt {
    // Returns -1 when the conditions carry no wait time.
    public static final long getWaitPeriod(JSONObject triggerConditions) throws JSONException {
        Intrinsics.checkNotNullParameter(triggerConditions, "triggerConditions");
        boolean hasWaitTime = triggerConditions.has("trigger_wait_time");
        long waitPeriodMillis;
        long waitPeriod;

        if (hasWaitTime) {
            JSONObject waitTime = triggerConditions.getJSONObject("trigger_wait_time");
            // A trigger_wait_time object without wait_period makes getLong throw JSONException; a
            // value that is present is converted by TimeUtils.toMillis.
            long period = waitTime.getLong("wait_period");
            waitPeriodMillis = TimeUtils.toMillis(period);
            waitPeriod = waitPeriodMillis;
        } else {
            if (!hasWaitTime) {
                waitPeriod = -1L;
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }

        return waitPeriod;
    }

    public static final JSONObject addDeviceMetadata(JSONObject attributes, AppMeta appMeta, PlatformInfo platformInfo) throws JSONException {
        Intrinsics.checkNotNullParameter(attributes, "attributes");
        Intrinsics.checkNotNullParameter(appMeta, "appMeta");
        Intrinsics.checkNotNullParameter(platformInfo, "platformInfo");
        // Round-tripping through toString makes a separate JSONObject, so the caller's attributes
        // are left untouched.
        JSONObject deviceAttributes = new JSONObject(attributes.toString());
        // put overwrites any key of the same name already in attributes; the SDK and app version
        // codes are stored as strings.
        deviceAttributes.put("sdkVersion", String.valueOf(DeviceInfoUtils.getSdkVersion()));
        deviceAttributes.put("os", platformInfo.getPlatformType());
        deviceAttributes.put("moe_os_type", platformInfo.getOsType());
        deviceAttributes.put("appVersion", String.valueOf(appMeta.getVersionCode()));
        deviceAttributes.put("appVersionName", appMeta.getVersionName());
        return deviceAttributes;

    }

    public static final EventType getExecutedFilter(JSONObject triggerFilter) throws JSONException {
        Intrinsics.checkNotNullParameter(triggerFilter, "triggerFilter");
        // getBoolean throws JSONException when executed is missing or not a boolean; org.json also
        // accepts the strings true and false here.
        boolean executed = triggerFilter.getBoolean("executed");
        EventType filter;
        if (executed) {
            // Example: executed set to true gives HAS_EXECUTED, and executed set to false gives
            // HAS_NOT_EXECUTED.
            filter = EventType.HAS_EXECUTED;
        } else {
            if (executed) {
                throw new NoWhenBranchMatchedException();
            }

            filter = EventType.HAS_NOT_EXECUTED;
        }

        return filter;
    }


}
