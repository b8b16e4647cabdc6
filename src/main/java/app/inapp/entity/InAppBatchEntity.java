/*
 * Holds a numeric row id, a JSON payload and a batch identifier, and rejects a null payload or
 * batch id at construction. Equality, hashing and the string form all cover the same three fields.
 */
package app.inapp.entity;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class InAppBatchEntity {
    public final long id;
    /**
     * payload is the only non-final field, so it can be replaced after construction. Because
     * equals and hashCode read it, changing it while the entity sits in a hash-based set or map
     * leaves it filed under its old hash.
     */
    public JSONObject payload;
    public final String batchId;

    public InAppBatchEntity(long id, JSONObject payload, String batchId) {
        Intrinsics.checkNotNullParameter(payload, "payload");
        Intrinsics.checkNotNullParameter(batchId, "batchId");
        this.id = id;
        this.payload = payload;

        this.batchId = batchId;
    }

    public final String getBatchId() {
        return this.batchId;
    }

    public final long getId() {
        return this.id;
    }

    public final JSONObject getPayload() {
        return this.payload;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof InAppBatchEntity)) return false;

        InAppBatchEntity that = (InAppBatchEntity) other;
        if (this.id != that.id) return false;
        if (!Intrinsics.areEqual(this.payload, that.payload)) return false;
        if (!Intrinsics.areEqual(this.batchId, that.batchId)) return false;
        return true;
    }

    public int hashCode() {
        int result = Long.hashCode(this.id);
        result *= 31;
        result += this.payload.hashCode();

        result *= 31;
        result += this.batchId.hashCode();
        return result;
    }

    public String toString() {
        return "NortaVanBatchEntity(id=" + this.id + ", payload=" + this.payload + ", batchId=" + this.batchId + ")";
    }
}
