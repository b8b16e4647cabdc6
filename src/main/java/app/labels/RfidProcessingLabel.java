/*
 * Three RFID processing screen labels with codes 201 to 203; getAll builds a new array on each
 * call, so a caller may modify it without affecting later results.
 */
package app.labels;

public enum RfidProcessingLabel {
    RFID_PROCESSING_SCREEN_HINT_LABEL(201),
    RFID_PROCESSING_SCREEN_PROGRESS_LABEL(202),
    RFID_PROCESSING_SCREEN_RESULT_LABEL(203);

    public final int code;
    private RfidProcessingLabel(int value){
        code = value;
    }

    public static RfidProcessingLabel[] getAll(){
        return new RfidProcessingLabel[] {RFID_PROCESSING_SCREEN_HINT_LABEL,
                RFID_PROCESSING_SCREEN_PROGRESS_LABEL,
                RFID_PROCESSING_SCREEN_RESULT_LABEL};
    }
}
