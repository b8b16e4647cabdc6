package app.reader.viewmodel;

/**
 * NFC Reader status wrapper
 */

public class ReaderStatus {

    /**
     * NFC Reader code
     */
    public Integer getCode() {
        // Boxes the int field, so this never returns null.
        return code;
    }

    public int code;
}
