/*
 * Adds optional brightness and exposure values to the shared camera settings and writes them after
 * the shared fields. A parcel float cannot be null, so null is written as NaN, and the Builder's
 * setScale and setOffset turn NaN back into null, leaving a round trip unchanged. The Builder owns
 * one settings object and build returns that same instance, so setter calls made after build still
 * change the built object.
 */
package app.style;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of a face capture; written in the order OptionsCreator reads.
 */
public class CameraSettings extends LivenessConfiguration {
    public static final Parcelable.Creator CREATOR = new OptionsCreator();

    public Float brightness;
    public Float exposureTime;

    public Float getBrightness() {
        return brightness;
    }

    public Float getExposureTime() {
        return exposureTime;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(cameraId);
        // Booleans travel as the strings "true" or "false"; here close comes before light, which
        // differs from ExtendedSettings, so each creator must read its own class's order.
        parcel.writeString(String.valueOf(headerVisible));
        parcel.writeString(String.valueOf(closeVisible));
        parcel.writeString(String.valueOf(lightVisible));
        parcel.writeString(String.valueOf(switchVisible));
        parcel.writeSerializable(uiClass);
        writeOrientations(parcel, orientations);
        parcel.writeFloat(brightness == null ? Float.NaN : brightness);
        parcel.writeFloat(exposureTime == null ? Float.NaN : exposureTime);
    }

    public static class Builder {
        public final CameraSettings settings = new CameraSettings();

        public Builder setCameraId(int cameraId) {
            settings.cameraId = cameraId;
            return this;
        }

        /**
         * setMode is a second name for setCameraId.
         */
        public Builder setMode(int cameraId) {
            return setCameraId(cameraId);
        }

        public Builder setEnabled(boolean headerVisible) {
            settings.headerVisible = headerVisible;
            return this;
        }

        public Builder setFlagA(boolean lightVisible) {
            settings.lightVisible = lightVisible;
            return this;
        }

        public Builder setFlagB(boolean closeVisible) {
            settings.closeVisible = closeVisible;
            return this;
        }

        public Builder setFlagC(boolean switchVisible) {
            settings.switchVisible = switchVisible;
            return this;
        }

        public Builder setTargetClass(Class uiClass) {
            settings.uiClass = uiClass;
            return this;
        }

        /** Reads the orientations, count of them given. */
        public static Builder readSection(Builder builder, int count, Parcel parcel) {
            builder.settings.orientations = readOrientations(count, parcel);
            return builder;
        }

        public Builder setScale(float brightness) {
            settings.brightness = Float.isNaN(brightness) ? null : brightness;
            return this;
        }

        public Builder setOffset(float exposureTime) {
            settings.exposureTime = Float.isNaN(exposureTime) ? null : exposureTime;
            return this;
        }

        public CameraSettings build() {
            return settings;
        }
    }
}
