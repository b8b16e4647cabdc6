/*
 * Four fixed sources, each carrying the integer that both the public value field and getValue
 * return.
 */
package enums;

/**
 * Where a face image comes from; the value is what the face server and core get.
 */
public enum ImageType {
    PRINTED(1), RFID(2), LIVE(3), EXTERNAL(4);

    public final int value;

    ImageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
