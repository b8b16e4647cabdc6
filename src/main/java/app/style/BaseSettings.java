/*
 * Carries a single processing mode; the Builder starts from ONLINE, so building without calling a
 * setter gives online matching.
 */
package app.style;

import android.os.Parcel;
import android.os.Parcelable;

import enums.ProcessingMode;

/**
 * Settings of a face match: online (face server) or offline (face core).
 */
public class BaseSettings implements Parcelable {
    public static final Parcelable.Creator CREATOR = new DefaultStateCreator();

    public final ProcessingMode processingMode;

    public BaseSettings(ProcessingMode processingMode) {
        this.processingMode = processingMode;
    }

    /**
     * Returns the processing mode; the class has no separate connection field.
     */
    public ProcessingMode getConnectionType() {
        return processingMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only the ordinal is written, so reordering ProcessingMode constants changes the meaning
        // of the written int; processingMode must be non-null or ordinal() throws
        // NullPointerException.
        parcel.writeInt(processingMode.ordinal());
    }

    public static class Builder {
        public ProcessingMode processingMode = ProcessingMode.ONLINE;

        public Builder setProcessingMode(ProcessingMode processingMode) {
            this.processingMode = processingMode;
            return this;
        }

        public BaseSettings build() {
            return new BaseSettings(processingMode);
        }
    }
}
