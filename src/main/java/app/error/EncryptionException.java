/*
 * Unchecked, so callers need not declare it; the original failure stays attached as the cause.
 */
package app.error;

/** Encryption or decryption failed (bad key, tampered or malformed data). */
public class EncryptionException extends RuntimeException {
    public EncryptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
