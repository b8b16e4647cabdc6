/*
 * Abstracts the chip transport down to connect, a timeout and one APDU exchange per call.
 */
package com.ralnevio.documentreader.api.nfc;

/**
 * A chip the core talks to with APDUs: a phone NFC tag or a BLE card reader.
 */
public interface IUniversalNfcTag {

    void connect();

    int getTransceiveTimeout();

    void setTransceiveTimeout(int timeout);

    /** @return the chip's answer, or null when the exchange failed */
    byte[] sendApduCommand(byte[] apdu);
}
