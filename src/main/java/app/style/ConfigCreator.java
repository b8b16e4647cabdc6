package app.style;

import android.os.Parcel;
import android.os.Parcelable;

import app.customization.Alignment;
import enums.LabelMode;
import enums.UploadMode;

public final class ConfigCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // level and the two flags are read first but applied last, because the parcel order
        // differs from the builder chain order.
        int level = parcel.readInt();
        boolean flagA = Boolean.parseBoolean(parcel.readString());
        boolean flagB = Boolean.parseBoolean(parcel.readString());
        // The order after the first three values is: two booleans, a Class, a counted section, a
        // count, a boolean, a Class, an Alignment name, a title, a second counted section, and a
        // LabelMode name and an UploadMode name. An unknown enum name throws IllegalArgumentException.
        return ExtendedSettings.Builder.readSecondSection(ExtendedSettings.Builder.readFirstSection(new ExtendedSettings.Builder().setEnabled(Boolean.parseBoolean(parcel.readString())).setVisible(Boolean.parseBoolean(parcel.readString())).setTargetClass((Class) parcel.readSerializable()), parcel.readInt(), parcel).setCount(parcel.readInt()).setMirrored(Boolean.parseBoolean(parcel.readString())).setHandlerClass((Class) parcel.readSerializable()).setAlignment(Alignment.valueOf(parcel.readString())).setTitle(parcel.readString()), parcel.readInt(), parcel).setLabelMode(LabelMode.valueOf(parcel.readString())).setUploadMode(UploadMode.valueOf(parcel.readString())).setFlagA(flagA).setFlagB(flagB).setLevel(level).build();
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ExtendedSettings[i];
    }
}
