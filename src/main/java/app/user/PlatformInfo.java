/*
 * Pairs a required platform type with an optional OS type. osType may be null, and equals,
 * hashCode and toString all accept that case.
 */
package app.user;

import kotlin.jvm.internal.Intrinsics;

public final class PlatformInfo {
    public final String platformType;
    public final String osType;

    public PlatformInfo(String platformType, String osType) {
        Intrinsics.checkNotNullParameter(platformType, "platformType");
        this.platformType = platformType;
        this.osType = osType;

    }

    public final String getOsType() {
        return this.osType;
    }

    public final String getPlatformType() {
        return this.platformType;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlatformInfo)) return false;

        PlatformInfo that = (PlatformInfo) other;
        if (!Intrinsics.areEqual(this.platformType, that.platformType)) return false;
        if (!Intrinsics.areEqual(this.osType, that.osType)) return false;
        return true;
    }

    public int hashCode() {
        // The hash is 31 times the platform type's hash plus the OS type's hash, where a null OS
        // type contributes 0. For example, ("x", null) hashes to 31 * "x".hashCode().
        int result = this.platformType.hashCode();
        result *= 31;
        String osType = this.osType;
        result += (osType == null ? 0 : osType.hashCode());
        return result;
    }

    public String toString() {
        return "PlatformInfo(platformType=" + this.platformType + ", osType=" + this.osType + ")";
    }
}
