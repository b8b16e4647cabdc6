/*
 * Reads the ANDROID_ID from secure settings through the context's content resolver.
 */
package device.info;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIdProvider {
    /** The Android id, or null when the platform has none. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
