/*
 * Reads the instance's key from the common preferences, under a name built from the instance id.
 * On first use it makes a key with SecureRandom and stores it before returning it.
 */
package storage2;

import android.content.Context;
import android.content.SharedPreferences;
import app.core.SdkInstance;
import java.security.SecureRandom;

/** The key of an instance's encrypted storage: 32 random characters, made on first use and kept. */
public final class EncryptionKeyProvider {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * Synchronized so that two threads on one provider cannot each make and store a different key.
     */
    public synchronized String getEncryptionKey(Context context, SdkInstance sdkInstance) {
        SharedPreferences preferences = StorageUtils.getCommonPreferences(context);
        String name = "storage_key_" + sdkInstance.getInstanceMeta().getInstanceId();
        String key = preferences.getString(name, null);
        if (key == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder builder = new StringBuilder();
            // 62 possible characters over 32 draws give about 190 bits.
            for (int i = 0; i < 32; i++) builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
            key = builder.toString();
            // commit writes synchronously, so the key is on disk before it is returned.
            preferences.edit().putString(name, key).commit();
        }
        return key;
    }
}
