/*
 * Robolectric tests of StorageUtils and the Encryptor. They check how preference and database
 * names are built from an instance's id. They check that text encrypted for an instance with
 * encryption on reads back through its encrypted preferences file and that clearEncryptedStorage
 * removes it. They also check that text stays plain when encryption is off, and that AES-256-GCM
 * decryption throws EncryptionException when the ciphertext is altered or the key differs.
 */
package storage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.SharedPreferences;
import app.core.EncryptionAlgorithm;
import app.core.Encryptor;
import app.core.InitConfig;
import app.core.InstanceMeta;
import app.core.RemoteConfig;
import app.core.SdkConfig;
import app.core.SdkInstance;
import app.error.EncryptionException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {
    /**
     * Robolectric gives each test a fresh application, so preference files written by one test
     * start empty in the next.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The id fills both InstanceMeta strings and the InitConfig argument, and isDefault goes to
     * InstanceMeta's third argument; of the RemoteConfig arguments only the first flag varies, and
     * the tests use it as the encryption switch.
     */
    private static SdkInstance instance(String id, boolean isDefault, boolean encryption) {
        return new SdkInstance(new InstanceMeta(id, id, isDefault), new InitConfig(id),
                new SdkConfig(new RemoteConfig(encryption, true, null)));
    }

    @Test
    public void namesCarryTheIdExceptForTheDefaultInstance() {
        InstanceMeta main = new InstanceMeta("main", "main", true);
        InstanceMeta other = new InstanceMeta("abc", "abc", false);
        assertEquals("pref_moe", StorageUtils.getPreferenceName(main));
        assertEquals("pref_moe_abc", StorageUtils.getPreferenceName(other));
        assertEquals("pref_moe_encrypted_abc", StorageUtils.getEncryptedPreferenceName(other));
        // These names are compared exactly, so any change to the prefixes or separators in
        // StorageUtils fails here; the encrypted preference name uses lower-case "encrypted" while
        // the encrypted database name uses "Encrypted".
        assertEquals("MOEInteractions", StorageUtils.getDatabaseName(main));
        assertEquals("MOEInteractions_Encrypted_abc", StorageUtils.getEncryptedDatabaseName(other));
    }

    @Test
    public void encryptedPreferencesRoundTripAndAreCleared() {
        SdkInstance sdkInstance = instance("enc", false, true);
        // With the first RemoteConfig flag true, the returned text must differ from the input,
        // which shows the text was encrypted rather than passed through.
        String stored = StorageUtils.encryptIfEnabled(context, sdkInstance, "secret value");
        assertNotEquals("secret value", stored);
        SharedPreferences preferences = StorageUtils.getSharedPreferences(context,
                StorageUtils.getEncryptedPreferenceName(sdkInstance.getInstanceMeta()));
        // commit() writes synchronously, so the ciphertext is in place before it is read back, and
        // decryptIfEnabled must turn it back into the original.
        preferences.edit().putString("key", stored).commit();
        assertEquals("secret value", StorageUtils.decryptIfEnabled(context, sdkInstance, preferences.getString("key", null)));

        // A newly fetched preferences object for the same encrypted name must no longer hold the
        // key, which shows clearEncryptedStorage emptied that file.
        StorageUtils.clearEncryptedStorage(context, sdkInstance);
        assertFalse(StorageUtils.getSharedPreferences(context,
                StorageUtils.getEncryptedPreferenceName(sdkInstance.getInstanceMeta())).contains("key"));
    }

    @Test
    public void withEncryptionOffTheTextStaysPlain() {
        // With the flag false the input comes back unchanged, the counterpart of the inequality
        // checked in the round-trip test.
        assertEquals("plain", StorageUtils.encryptIfEnabled(context, instance("off", false, false), "plain"));
    }

    @Test
    public void tamperedTextOrWrongKeyIsRefused() {
        // 32 ASCII characters make 32 bytes, the 256-bit key that AES-256 needs.
        byte[] key = "0123456789abcdef0123456789abcdef".getBytes();
        String text = Encryptor.INSTANCE.encrypt(EncryptionAlgorithm.AES_256_GCM, key, "payload");
        char[] chars = text.toCharArray();
        // The ternary makes sure the character at index 20 really changes (A becomes B, anything
        // else becomes A), so the GCM authentication check must fail.
        chars[20] = chars[20] == 'A' ? 'B' : 'A';
        assertThrows(EncryptionException.class, () -> Encryptor.INSTANCE.decrypt(EncryptionAlgorithm.AES_256_GCM, key, new String(chars)));
        byte[] otherKey = "abcdef0123456789abcdef0123456789".getBytes();
        // A different 32-byte key must also fail GCM authentication rather than return garbled
        // text.
        assertThrows(EncryptionException.class, () -> Encryptor.INSTANCE.decrypt(EncryptionAlgorithm.AES_256_GCM, otherKey, text));
    }
}
