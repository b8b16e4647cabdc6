/*
 * Forwards each IUniversalNfcTag call to the wrapped IsoDep and turns I/O failures into log
 * entries instead of exceptions.
 */
package com.ralnevio.documentreader.api.nfc;

import android.nfc.tech.IsoDep;

import app.util.AppLogger;

import java.io.IOException;

/**
 * A phone NFC tag (ISO 14443-4) as an IUniversalNfcTag.
 */
public class IsoDepTag implements IUniversalNfcTag {
    public final IsoDep isoDep;

    public IsoDepTag(IsoDep isoDep) {
        this.isoDep = isoDep;
    }

    @Override
    public void connect() {
        try {
            // Connects only when not already connected; a failure is only logged, so callers learn
            // of it when the first exchange returns null.
            if (!isoDep.isConnected()) isoDep.connect();
        } catch (IOException e) {
            AppLogger.error(e);
        }
    }

    @Override
    public int getTransceiveTimeout() {
        // The timeout passes through unchanged, in the milliseconds IsoDep uses.
        return isoDep.getTimeout();
    }

    @Override
    public void setTransceiveTimeout(int timeout) {
        isoDep.setTimeout(timeout);
    }

    @Override
    public byte[] sendApduCommand(byte[] apdu) {
        try {
            return isoDep.transceive(apdu);
        } catch (IOException e) {
            // A failed exchange is logged and reported as null, as the interface requires.
            AppLogger.error(e);
            return null;
        }
    }
}
