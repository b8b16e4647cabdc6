/*
 * Shared base of the face settings classes: public mutable fields with defaults (portrait only,
 * header, light and close shown, switch hidden, camera 0, no screen class), plus the helpers
 * subclasses use to parcel the orientation array. Each subclass writes its own writeToParcel and
 * chooses its own field order.
 */
package app.style;

import android.os.Parcelable;

import app.model.Orientation;

/**
 * Settings every face screen reads from its "configuration" extra: camera, orientations, which
 * toolbar parts show, and the screen class to use.
 */
public abstract class LivenessConfiguration implements Parcelable {
    public int cameraId;
    public Orientation[] orientations = new Orientation[]{Orientation.PORTRAIT};
    public boolean headerVisible = true;
    public boolean lightVisible = true;
    public boolean closeVisible = true;
    public boolean switchVisible;
    public Class uiClass;

    public int getCameraId() {
        return cameraId;
    }

    public Orientation[] getOrientations() {
        return orientations;
    }

    public boolean isHeaderVisible() {
        return headerVisible;
    }

    public boolean isLightVisible() {
        return lightVisible;
    }

    public boolean isCloseVisible() {
        return closeVisible;
    }

    public boolean isSwitchVisible() {
        return switchVisible;
    }

    public Class getUiClass() {
        return uiClass;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static void writeOrientations(android.os.Parcel parcel, Orientation[] orientations) {
        // Writes the count, then each constant's name; orientations must be non-null and hold no
        // null element.
        parcel.writeInt(orientations.length);
        for (Orientation orientation : orientations) parcel.writeString(orientation.name());
    }

    /**
     * The caller reads the count first and passes it in; a name matching no constant makes valueOf
     * throw.
     */
    static Orientation[] readOrientations(int count, android.os.Parcel parcel) {
        Orientation[] orientations = new Orientation[count];
        for (int i = 0; i < count; i++) orientations[i] = Orientation.valueOf(parcel.readString());
        return orientations;
    }
}
