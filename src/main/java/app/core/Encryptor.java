/*
 * Encrypts and decrypts UTF-8 strings using one shared SecureRandom. encrypt draws a fresh IV for
 * each call, and decrypt splits the IV back off the decoded bytes. Every failure, including a
 * wrong key length, surfaces as EncryptionException.
 */
package app.core;

import android.util.Base64;
import app.error.EncryptionException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256-GCM with a random 12-byte IV: the text is Base64 (no wrap) of IV followed by the
 * ciphertext and its 16-byte tag.
 */
public final class Encryptor {
    public static final Encryptor INSTANCE = new Encryptor();
    private static final int IV_LENGTH = 12;
    private final SecureRandom random = new SecureRandom();

    public String encrypt(EncryptionAlgorithm algorithm, byte[] key, String text) throws EncryptionException {
        try {
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            byte[] cipherText = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
            // For example, 5 text bytes give 21 bytes of ciphertext and tag. With the 12-byte IV
            // in front, that is 33 bytes, or 44 Base64 characters.
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + cipherText.length);
            System.arraycopy(cipherText, 0, out, IV_LENGTH, cipherText.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new EncryptionException("Encryption failed", e);
        }
    }

    public String decrypt(EncryptionAlgorithm algorithm, byte[] key, String text) throws EncryptionException {
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            // The first 12 bytes are the IV and the rest is ciphertext and tag. A wrong key or
            // altered data fails the tag check.
            byte[] plain = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, IV_LENGTH)).doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new EncryptionException("Decryption failed", e);
        }
    }

    private static Cipher cipher(int mode, byte[] key, byte[] iv) throws Exception {
        // The key must be exactly 32 bytes; callers wrap this exception like any other failure.
        if (key.length != 32) throw new IllegalArgumentException("AES-256 needs a 32-byte key");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
