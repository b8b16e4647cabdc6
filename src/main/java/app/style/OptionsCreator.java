/*
 * Rebuilds CameraSettings from a Parcel by reading values into a CameraSettings.Builder in a fixed
 * order, which must match the order in which they were written or fields get the wrong values.
 */
package app.style;

import android.os.Parcel;
import android.os.Parcelable;

public final class OptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The order is an int mode, four booleans stored as strings (enabled, then B, A, C), a
        // Class, a count passed to readSection, then the scale and offset floats; parseBoolean
        // gives false for null or any text other than "true".
        return CameraSettings.Builder.readSection(new CameraSettings.Builder().setMode(parcel.readInt()).setEnabled(Boolean.parseBoolean(parcel.readString())).setFlagB(Boolean.parseBoolean(parcel.readString())).setFlagA(Boolean.parseBoolean(parcel.readString())).setFlagC(Boolean.parseBoolean(parcel.readString())).setTargetClass((Class) parcel.readSerializable()), parcel.readInt(), parcel).setScale(parcel.readFloat()).setOffset(parcel.readFloat()).build();
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new CameraSettings[i];
    }
}
