/*
 * Value object for body encryption settings: a flag, the key text and its version. Instances are
 * compared by all three fields, and Companion supplies an instance with the flag off.
 */
package app.network;

import java.util.Objects;

/** The key (Base64 of 32 bytes) and key version that request and response bodies are encrypted with. */
public final class NetworkDataEncryptionKey {
    public static final Companion Companion = new Companion();
    private final boolean enabled;
    private final String encryptionKey;
    private final String keyVersion;

    public NetworkDataEncryptionKey(boolean enabled, String encryptionKey, String keyVersion) {
        this.enabled = enabled;
        this.encryptionKey = encryptionKey;
        this.keyVersion = keyVersion;
    }

    public boolean isEnabled() { return enabled; }
    public String getEncryptionKey() { return encryptionKey; }
    public String getKeyVersion() { return keyVersion; }
    /**
     * Returns the same value as getKeyVersion.
     */
    public String getEncryptionVersion() { return keyVersion; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NetworkDataEncryptionKey)) return false;
        NetworkDataEncryptionKey other = (NetworkDataEncryptionKey) o;
        // Two keys are equal only when flag, key and version all match. hashCode uses the same
        // three fields, so hashed collections agree with equals.
        return enabled == other.enabled && encryptionKey.equals(other.encryptionKey) && keyVersion.equals(other.keyVersion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled, encryptionKey, keyVersion);
    }

    @Override
    public String toString() {
        // Prints only the flag and the version; the key text is left out.
        return "NetworkDataEncryptionKey(enabled=" + enabled + ", keyVersion=" + keyVersion + ")";
    }

    public static final class Companion {
        /** No encryption. */
        public NetworkDataEncryptionKey getDefault() {
            return new NetworkDataEncryptionKey(false, "", "");
        }
    }
}
