/*
 * Pairs the reason a session ended with an InAppConfig, and both must be non-null at construction.
 * Equality needs the same termination type and an equal config. hashCode mixes the same two values
 * as the config hash plus 31 times the type hash, so it stays consistent with equals.
 */
package app.inapp2;

import model.InAppConfig;

import kotlin.jvm.internal.Intrinsics;

public final class SessionTerminationMeta {
    public final SessionTerminationType sessionTerminationType;
    /**
     * Unlike the termination type, this field has no getter, so callers read the public field
     * directly.
     */
    public final InAppConfig nortaVanMeta;

    public SessionTerminationMeta(SessionTerminationType sessionTerminationType, InAppConfig meta) {
        Intrinsics.checkNotNullParameter(sessionTerminationType, "sessionTerminationType");
        Intrinsics.checkNotNullParameter(meta, "nortaVanMeta");
        this.sessionTerminationType = sessionTerminationType;
        this.nortaVanMeta = meta;
    }

    public final SessionTerminationType getSessionTerminationType() {
        return this.sessionTerminationType;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionTerminationMeta)) {
            return false;
        }
        SessionTerminationMeta sessionTerminationMeta = (SessionTerminationMeta) obj;
        // The type is compared by reference, which for enum constants is the same as equality.
        if (this.sessionTerminationType != sessionTerminationMeta.sessionTerminationType) {
            return false;
        }
        return Intrinsics.areEqual(this.nortaVanMeta, sessionTerminationMeta.nortaVanMeta);
    }

    public int hashCode() {
        return this.nortaVanMeta.hashCode() + (this.sessionTerminationType.hashCode() * 31);
    }

    public String toString() {
        return "SessionTerminationMeta(sessionTerminationType=" + this.sessionTerminationType + ", nortaVanMeta=" + this.nortaVanMeta + ')';
    }
}
