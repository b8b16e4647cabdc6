/*
 * Single-constant enum whose code is 200; getAll wraps that one constant in a new array.
 */
package app.labels;

public enum RfidProcessingImage {
    RFID_PROCESSING_SCREEN_FAILURE_IMAGE(200);

    public final int code;
    private RfidProcessingImage(int value){
        code = value;
    }

    public static RfidProcessingImage[] getAll(){
        return new RfidProcessingImage[] {RFID_PROCESSING_SCREEN_FAILURE_IMAGE};
    }
}
