/*
 * Names the cipher choice that is passed to Encryptor; AES_256_GCM is the only value.
 */
package app.core;

public enum EncryptionAlgorithm {
    AES_256_GCM
}
