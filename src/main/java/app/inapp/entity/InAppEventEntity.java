/*
 * Holds one event for a campaign: a row id, the campaign id, a numeric time and a details string,
 * with a null campaign id or details rejected at construction. Two entities are equal only when
 * all four fields match, and hashCode folds in the same four fields so equal entities hash alike.
 */
package app.inapp.entity;

import kotlin.jvm.internal.Intrinsics;

public final class InAppEventEntity {
    public final long id;
    public final String campaignId;
    public final long time;
    public final String details;

    public InAppEventEntity(long id, String campaignId, long time, String details) {
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        Intrinsics.checkNotNullParameter(details, "details");
        this.id = id;
        this.campaignId = campaignId;
        this.time = time;
        this.details = details;
    }

    public final String getCampaignId() {
        return this.campaignId;
    }

    public final String getDetails() {
        return this.details;
    }

    public final long getId() {
        return this.id;
    }

    public final long getTime() {
        return this.time;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof InAppEventEntity)) return false;

        InAppEventEntity that = (InAppEventEntity) other;
        if (this.id != that.id) return false;
        if (!Intrinsics.areEqual(this.campaignId, that.campaignId)) return false;
        if (this.time != that.time) return false;
        if (!Intrinsics.areEqual(this.details, that.details)) return false;
        return true;
    }

    public int hashCode() {
        // The hash starts from the id, then for each later field in declaration order multiplies
        // by 31 and adds that field's hash. Int overflow wraps silently, which the hash tolerates.
        int result = Long.hashCode(this.id);
        result *= 31;
        result += this.campaignId.hashCode();
        result *= 31;
        result += Long.hashCode(this.time);
        result *= 31;
        result += this.details.hashCode();
        return result;
    }

    public String toString() {
        return "NortaVanEventEntity(id=" + this.id + ", campaignId=" + this.campaignId + ", time=" + this.time + ", details=" + this.details + ")";
    }
}
