/*
 * Holds a liveness session's options on top of the LivenessConfiguration fields, each with a
 * default, and writes all of them to a Parcel. writeToParcel writes the inherited fields and then
 * these in a fixed order: booleans as the strings "true" or "false", enums by name(), and arrays
 * as a count followed by the entries. The Builder sets fields one by one. Its two static read
 * helpers take a builder, a count and a parcel, so a reader can read a count first and then that
 * many entries. CREATOR is the ConfigCreator used to rebuild an instance from a parcel.
 */
package app.style;

import android.os.Parcel;
import android.os.Parcelable;

import app.customization.Alignment;
import enums.LabelMode;
import enums.StepType;
import enums.UploadMode;

/**
 * Settings of a liveness session; written in the order ConfigCreator reads.
 */
public class ExtendedSettings extends LivenessConfiguration {
    public static final Parcelable.Creator CREATOR = new ConfigCreator();

    public boolean refreshDeviceState;
    /**
     * Defaults to 3 unless setCount replaces it.
     */
    public int retryLimit = 3;
    public Class viewClass;
    public Alignment alignment = Alignment.BOTTOM;
    public String sessionIdOverride;
    /**
     * Defaults to two steps, onboarding then success. getSteps returns this same array, so writing
     * into the returned array changes these settings.
     */
    public StepType[] steps = new StepType[]{StepType.ONBOARDING_STEP, StepType.SUCCESS_STEP};
    public LabelMode labelMode = LabelMode.ACTIVE;
    public UploadMode uploadMode = UploadMode.SYNCHRONOUS_UPLOAD;

    public LabelMode getLabelMode() {
        return labelMode;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public String getSessionIdOverride() {
        return sessionIdOverride;
    }

    public StepType[] getSteps() {
        return steps;
    }

    public UploadMode getUploadMode() {
        return uploadMode;
    }

    public Class getViewClass() {
        return viewClass;
    }

    public Alignment getAlignment() {
        return alignment;
    }

    public boolean shouldRefreshDeviceState() {
        return refreshDeviceState;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each write must match the reader's read at the same position, so reordering, adding or
        // removing a line here has to be mirrored on the reading side.
        parcel.writeInt(cameraId);
        // The booleans become strings such as "true", so the reader must parse text here, not read
        // booleans.
        parcel.writeString(String.valueOf(lightVisible));
        parcel.writeString(String.valueOf(switchVisible));
        parcel.writeString(String.valueOf(headerVisible));
        parcel.writeString(String.valueOf(closeVisible));
        parcel.writeSerializable(uiClass);
        writeOrientations(parcel, orientations);
        parcel.writeInt(retryLimit);
        parcel.writeString(String.valueOf(refreshDeviceState));
        parcel.writeSerializable(viewClass);
        // name() is called on alignment, labelMode and uploadMode, so each must be non-null when
        // written; the defaults are non-null.
        parcel.writeString(alignment.name());
        parcel.writeString(sessionIdOverride);
        // The step count goes first so the reader knows how many names follow. Two default steps
        // write 2, then "ONBOARDING_STEP", then "SUCCESS_STEP".
        parcel.writeInt(steps.length);
        for (StepType step : steps) parcel.writeString(step.name());
        parcel.writeString(labelMode.name());
        parcel.writeString(uploadMode.name());
    }

    /**
     * Every setter writes into one ExtendedSettings object and returns the builder. build returns
     * that same object, so a setter called after build still changes the settings it returned.
     */
    public static class Builder {
        public final ExtendedSettings settings = new ExtendedSettings();

        /**
         * setLevel sets cameraId, and the setters below likewise each set the field named in their
         * parameter.
         */
        public Builder setLevel(int cameraId) {
            settings.cameraId = cameraId;
            return this;
        }

        public Builder setFlagA(boolean lightVisible) {
            settings.lightVisible = lightVisible;
            return this;
        }

        public Builder setFlagB(boolean switchVisible) {
            settings.switchVisible = switchVisible;
            return this;
        }

        public Builder setEnabled(boolean headerVisible) {
            settings.headerVisible = headerVisible;
            return this;
        }

        public Builder setVisible(boolean closeVisible) {
            settings.closeVisible = closeVisible;
            return this;
        }

        public Builder setTargetClass(Class uiClass) {
            settings.uiClass = uiClass;
            return this;
        }

        /** Reads the orientations, count of them given. */
        public static Builder readFirstSection(Builder builder, int count, Parcel parcel) {
            // Uses the inherited readOrientations to read the given number of orientations and
            // stores the result on the builder's settings.
            builder.settings.orientations = readOrientations(count, parcel);
            return builder;
        }

        public Builder setCount(int retryLimit) {
            settings.retryLimit = retryLimit;
            return this;
        }

        public Builder setMirrored(boolean refreshDeviceState) {
            settings.refreshDeviceState = refreshDeviceState;
            return this;
        }

        public Builder setHandlerClass(Class viewClass) {
            settings.viewClass = viewClass;
            return this;
        }

        public Builder setAlignment(Alignment alignment) {
            settings.alignment = alignment;
            return this;
        }

        public Builder setTitle(String sessionIdOverride) {
            settings.sessionIdOverride = sessionIdOverride;
            return this;
        }

        /** Reads the steps, count of them given. */
        public static Builder readSecondSection(Builder builder, int count, Parcel parcel) {
            // StepType.valueOf throws IllegalArgumentException for a name that is not in the enum.
            // A count of 0 leaves an empty array in place of the two default steps.
            StepType[] steps = new StepType[count];
            for (int i = 0; i < count; i++) steps[i] = StepType.valueOf(parcel.readString());
            builder.settings.steps = steps;
            return builder;
        }

        public Builder setLabelMode(LabelMode labelMode) {
            settings.labelMode = labelMode;
            return this;
        }

        public Builder setUploadMode(UploadMode uploadMode) {
            settings.uploadMode = uploadMode;
            return this;
        }

        public ExtendedSettings build() {
            return settings;
        }
    }
}
