/*
 * Tests the DataUtilsKt helpers: which attribute values and types are accepted, how sync intervals
 * and the periodic-sync switch combine across several SDK instances, and which ids the device
 * payload carries depending on the preferences. The instance helper builds a minimal SdkInstance
 * whose only varying parts are its id and its periodic sync settings.
 */
package device.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.core.AttributeType;
import app.core.InitConfig;
import app.core.InstanceMeta;
import app.core.RemoteConfig;
import app.core.SdkConfig;
import app.core.SdkInstance;
import app.user.DevicePreferences;
import app.user.PushTokens;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {
    /**
     * Every instance gets 60 and 120 as its first two sync settings, so only periodicInterval and
     * periodicSync differ between instances.
     */
    private static SdkInstance instance(String id, long periodicInterval, boolean periodicSync) {
        return new SdkInstance(new InstanceMeta(id, id, false), new InitConfig(id),
                new SdkConfig(new RemoteConfig(false, true, new RemoteConfig.SyncConfig(60, 120, periodicInterval, periodicSync))));
    }

    @Test
    public void attributeValuesAndTypes() {
        assertTrue(DataUtilsKt.isSupportedAttributeValue(new int[] {1}));
        assertTrue(DataUtilsKt.isSupportedAttributeValue(new String[] {"a", "b"}));
        assertFalse(DataUtilsKt.isSupportedAttributeValue(new boolean[] {true}));
        assertFalse(DataUtilsKt.isSupportedAttributeValue(new Object[] {"a", 1}));
        assertEquals(AttributeType.TIMESTAMP, DataUtilsKt.getAttributeType(new Date()));
        assertEquals(AttributeType.GENERAL, DataUtilsKt.getAttributeType("x"));
    }

    @Test
    public void syncIntervalsTakeTheLargestAndAllMustAllowPeriodicSync() {
        Map<String, SdkInstance> instances = new LinkedHashMap<>();
        instances.put("a", instance("a", 3600, true));
        instances.put("b", instance("b", 60, false));
        // Instance a has 3600 and b has 60, and the larger value, 3600, is the one returned.
        assertEquals(3600, DataUtilsKt.getPeriodicSyncInterval(instances));
        // Both instances carry 120, so the expected 120 holds whatever rule combines them.
        assertEquals(120, DataUtilsKt.getBackgroundSyncInterval(instances, "SYNC_TYPE_BACKGROUND_MODE_PERIODIC_SYNC"));
        // b has periodic sync off, which turns it off for the whole set even though a allows it.
        assertFalse(DataUtilsKt.isPeriodicSyncEnabled(instances));
    }

    @Test
    public void deviceIdsOnlyWithoutTokenPush() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Sets the secure ANDROID_ID that Robolectric reports, so the payload's android_id can be
        // compared with a known value.
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "abc123");
        SdkInstance sdkInstance = instance("ids", 900, true);
        // The two payloads differ only in the DevicePreferences flag. true drops android_id but
        // keeps push_id "tok", and the empty second token adds no mi_push_id.
        JSONObject open = DataUtilsKt.getDeviceInfoPayload(context, sdkInstance, new DevicePreferences(false), new PushTokens("tok", ""));
        JSONObject tokenPush = DataUtilsKt.getDeviceInfoPayload(context, sdkInstance, new DevicePreferences(true), new PushTokens("tok", ""));
        assertEquals("abc123", open.getString("android_id"));
        assertFalse(tokenPush.has("android_id"));
        assertEquals("tok", tokenPush.getString("push_id"));
        assertFalse(open.has("mi_push_id"));
    }
}
