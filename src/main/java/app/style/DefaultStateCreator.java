/*
 * Recreates a BaseSettings without reading anything from the Parcel, so each result is whatever a
 * fresh BaseSettings.Builder builds.
 */
package app.style;

import android.os.Parcel;
import android.os.Parcelable;

public final class DefaultStateCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new BaseSettings.Builder().build();
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new BaseSettings[i];
    }
}
