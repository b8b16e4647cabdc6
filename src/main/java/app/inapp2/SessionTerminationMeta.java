package app.inapp2;

import nortavan.NortaVanMeta;

import wg.l_2;

/**
 * Value object pairing why a session ended with the test in-app it belongs to; both fields must be
 * non-null.
 */
public final class SessionTerminationMeta {
    public final SessionTerminationType sessionTerminationType;
    public final NortaVanMeta nortaVanMeta;

    public SessionTerminationMeta(SessionTerminationType sessionTerminationType, NortaVanMeta meta) {
        l_2.e(sessionTerminationType, "sessionTerminationType");
        l_2.e(meta, "nortaVanMeta");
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
        if (this.sessionTerminationType != sessionTerminationMeta.sessionTerminationType) {
            return false;
        }
        return l_2.a(this.nortaVanMeta, sessionTerminationMeta.nortaVanMeta);
    }

    public int hashCode() {
        // Type hash times 31 plus the meta hash, matching the two fields compared in equals.
        return this.nortaVanMeta.hashCode() + (this.sessionTerminationType.hashCode() * 31);
    }

    public String toString() {
        return "SessionTerminationMeta(sessionTerminationType=" + this.sessionTerminationType + ", nortaVanMeta=" + this.nortaVanMeta + ')';
    }
}
