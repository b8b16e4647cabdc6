// Stand-in for the document core's certificate object (part of libAndroidSdk.so's Java side, not served).
package com.ralnevio.core;

/**
 * A certificate handed to the core: its bytes, its resource type and an optional private key.
 */
public class PKDCertificate {
    public byte[] binaryData;
    public int resourceType;
    public byte[] privateKey;
}
