/*
 * Holds one certificate's raw bytes, a resource type code and an optional private key in public
 * fields, set either directly after the no-argument constructor or through one of the two
 * constructors.
 */
package com.ralnevio.documentreader.api.params.rfid;

import androidx.annotation.Keep;

public class PKDCertificate {

    /**
     * Certificate binary value.
     */
    @Keep
    public byte[] binaryData;

    /**
     * Certificate resource type.
     */
    @Keep
    public int resourceType;

    /**
     * Private key for the certificate
     */
    @Keep
    public byte[] privateKey;

    public PKDCertificate() {}

    public PKDCertificate(byte[] binaryData, int resourceType, byte[] privateKey) {
        this.binaryData = binaryData;
        this.resourceType = resourceType;
        this.privateKey = privateKey;
    }

    /**
     * Leaves privateKey null, as the no-argument constructor does.
     */
    public PKDCertificate(byte[] binaryData, int resourceType) {
        this.binaryData = binaryData;
        this.resourceType = resourceType;
    }
}
