/*
 * Adapts the BLE reader wrapper to IUniversalNfcTag, so chip-reading code can send APDUs to a card
 * in the reader as if it were a phone NFC tag. sendApduCommand turns the wrapper's callback into a
 * blocking call bounded by timeout.
 */
package bletag;

import com.ralnevio.documentreader.api.ble.BLEWrapper;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A chip in the BLE card reader as an IUniversalNfcTag: each APDU goes through the reader and the
 * call waits for its answer.
 */
public class BleTagConnection implements IUniversalNfcTag {
    public final BLEWrapper bleWrapper;
    public int timeout = 5000;

    public BleTagConnection(BLEWrapper bleWrapper) {
        this.bleWrapper = bleWrapper;
    }

    /** Powers the card in the reader once it is present. */
    public void activate() {
        bleWrapper.powerOn();
    }

    @Override
    public void connect() {
        // The reader keeps the link; nothing to open per chip.
    }

    @Override
    public int getTransceiveTimeout() {
        return timeout;
    }

    @Override
    public void setTransceiveTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public byte[] sendApduCommand(byte[] apdu) {
        // The one-element array lets the callback lambda hand back its answer, and the latch wakes
        // the caller once it does.
        final byte[][] answer = new byte[1][];
        final CountDownLatch latch = new CountDownLatch(1);
        bleWrapper.transmitApdu(apdu, response -> {
            answer[0] = response;
            latch.countDown();
        });
        try {
            // If no answer comes within timeout milliseconds, the wait ends with answer[0] still
            // null, and null is returned.
            latch.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignored) {
        }
        // The listener is removed after every command, whether or not an answer came.
        bleWrapper.removeApduListener();
        return answer[0];
    }
}
