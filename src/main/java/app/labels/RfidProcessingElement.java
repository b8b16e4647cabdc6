/*
 * Lists seven RFID processing screen elements, each with an int code from 200 to 206 in
 * declaration order; getAll returns a new array of all seven in that same order.
 */
package app.labels;

public enum RfidProcessingElement {
    RFID_PROCESSING_SCREEN_BACKGROUND(200),
    RFID_PROCESSING_SCREEN_HINT_LABEL_TEXT(201),
    RFID_PROCESSING_SCREEN_HINT_LABEL_BACKGROUND(202),
    RFID_PROCESSING_SCREEN_PROGRESS_LABEL_TEXT(203),
    RFID_PROCESSING_SCREEN_PROGRESS_BAR(204),
    RFID_PROCESSING_SCREEN_PROGRESS_BAR_BACKGROUND(205),
    RFID_PROCESSING_SCREEN_RESULT_LABEL_TEXT(206);

    /**
     * These codes overlap RfidProcessingLabel's 201–203, so a code alone does not show which enum
     * it belongs to.
     */
    public final int code;
    private  RfidProcessingElement(int value){
        code = value;
    }

    public static RfidProcessingElement[] getAll(){
        return new RfidProcessingElement[] {RFID_PROCESSING_SCREEN_BACKGROUND,
                RFID_PROCESSING_SCREEN_HINT_LABEL_TEXT,
                RFID_PROCESSING_SCREEN_HINT_LABEL_BACKGROUND,
                RFID_PROCESSING_SCREEN_PROGRESS_LABEL_TEXT,
                RFID_PROCESSING_SCREEN_PROGRESS_BAR,
                RFID_PROCESSING_SCREEN_PROGRESS_BAR_BACKGROUND,
                RFID_PROCESSING_SCREEN_RESULT_LABEL_TEXT};
    }
}
