/*
 * Exception type whose message depends on its numeric code. Codes 601 and 24 get fixed English
 * texts, and any other code falls back to the message held by CodedException. The five
 * constructors pass their arguments unchanged to the matching superclass constructors.
 */
package app.error4;

import android.annotation.SuppressLint;

import app.error2.CodedException;

public class ErrorDetails extends CodedException {
    public ErrorDetails() {
    }

    public ErrorDetails(String detailMessage) {
        super(detailMessage);
    }

    public ErrorDetails(int code) {
        super(code);
    }

    public ErrorDetails(int code, String detailMessage) {
        super(code, detailMessage);
    }

    public ErrorDetails(Throwable cause) {
        super(cause);
    }

    @Override
    public String getMessage() {
        // The code is read straight from the inherited field, so an instance built without a code
        // takes the default branch.
        switch (this.code) {
            case 601:
                return "Device doesn't have BLE support";
            case 24:
                return "Failed to set TCC params";
            default:
                return super.getMessage();
        }
    }

    /**
     * Only passes the inherited code through; the annotation silences a lint check on the return
     * value.
     */
    @Override
    @SuppressLint("WrongConstant")
    public int getCode() {
        return super.getCode();
    }

}
