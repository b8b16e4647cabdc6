package evaluator;

import sdk.AppMeta;

import utils.DeviceInfoUtils;
import utils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.user.PlatformInfo;

import ig.h_2;

import model.ExecutedFilter;

import wg.l_2;

public final class TriggerJsonKt {
    // Returns -1 when the conditions carry no wait time.
    public static final long getWaitPeriod(JSONObject triggerConditions) throws JSONException {
        l_2.e(triggerConditions, "triggerConditions");
        boolean hasWaitTime = triggerConditions.has("trigger_wait_time");
        long waitPeriodMillis;
        long waitPeriod;

        if (hasWaitTime) {
            JSONObject waitTime = triggerConditions.getJSONObject("trigger_wait_time");
            long period = waitTime.getLong("wait_period");
            waitPeriodMillis = TimeUtils.toMillis(period);
            waitPeriod = waitPeriodMillis;
        } else {
            if (!hasWaitTime) {
                waitPeriod = -1L;
            } else {
                throw new h_2();
            }
        }

        return waitPeriod;
    }

    public static final JSONObject addDeviceMetadata(JSONObject attributes, AppMeta appMeta, PlatformInfo platformInfo) throws JSONException {
        l_2.e(attributes, "attributes");
        l_2.e(appMeta, "appMeta");
        l_2.e(platformInfo, "platformInfo");
        // Copies through a toString round trip so the attributes object passed in is left
        // unchanged.
        JSONObject deviceAttributes = new JSONObject(attributes.toString());
        deviceAttributes.put("sdkVersion", String.valueOf(DeviceInfoUtils.getSdkVersion()));
        deviceAttributes.put("os", platformInfo.getPlatformType());
        deviceAttributes.put("moe_os_type", platformInfo.getOsType());
        deviceAttributes.put("appVersion", String.valueOf(appMeta.getVersionCode()));
        deviceAttributes.put("appVersionName", appMeta.getVersionName());
        return deviceAttributes;

    }

    public static final ExecutedFilter getExecutedFilter(JSONObject triggerFilter) throws JSONException {
        l_2.e(triggerFilter, "triggerFilter");
        // getBoolean throws JSONException when the key is missing or is not a boolean.
        boolean executed = triggerFilter.getBoolean("executed");
        ExecutedFilter filter;
        if (executed) {
            filter = ExecutedFilter.HAS_EXECUTED;
        } else {
            if (executed) {
                throw new h_2();
            }

            filter = ExecutedFilter.HAS_NOT_EXECUTED;
        }

        return filter;
    }


}
