/*
 * Holds two int tables that translate an error into a small position number: one indexed by
 * FacerError ordinal, one indexed by a 1-based code through IndexUtils.toIndex. Entries not
 * assigned in the static block stay 0.
 */
package app.liveness2;

import model.FacerError;

public abstract class ErrorCodes {
    public static final int[] facerErrorMap = new int[FacerError.values().length];
    /**
     * Length is 9, the length of IndexUtils.copyOfPrefix(9), so valid indexes run 0 to 8, covering
     * codes 1 to 9.
     */
    public static final int[] errorCodeMap = new int[IndexUtils.copyOfPrefix(9).length];

    // Lookup tables from error values to switch positions
    static {
        try {
            facerErrorMap[FacerError.FR_FACE_NOT_DETECTED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            facerErrorMap[FacerError.FACER_NO_LICENSE.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            facerErrorMap[FacerError.FACER_IS_NOT_INITIALIZED.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            facerErrorMap[FacerError.FACER_COMMAND_IS_NOT_SUPPORTED.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            facerErrorMap[FacerError.FACER_COMMAND_PARAMS_READ_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        // Code 1 gives 1, 3 gives 2, 4 gives 3, 5 gives 4, 7 gives 5, 6 gives 6 and 2 gives 7,
        // while codes 8 and 9 keep 0; for example toIndex(7) is 6, so errorCodeMap[6] holds 5.
        try {
            errorCodeMap[IndexUtils.toIndex(1)] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            errorCodeMap[IndexUtils.toIndex(3)] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            errorCodeMap[IndexUtils.toIndex(4)] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            errorCodeMap[IndexUtils.toIndex(5)] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            errorCodeMap[IndexUtils.toIndex(7)] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            errorCodeMap[IndexUtils.toIndex(6)] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            errorCodeMap[IndexUtils.toIndex(2)] = 7;
        } catch (NoSuchFieldError unused7) {
        }
    }
}
