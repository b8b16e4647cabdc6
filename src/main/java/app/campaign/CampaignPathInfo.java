/*
 * Holds the tracking state for one campaign's trigger path: the owning module, campaign id, expiry
 * time, the set of path nodes, the time of the last primary event, the allowed window for the
 * secondary condition, a job id and the last primary event itself. Expiry, primary time, job id
 * and last primary event can change through setters, while the other fields are fixed. Equality
 * and hashing cover every field, mutable ones included, so an instance's hash changes whenever a
 * setter runs.
 */
package app.campaign;

import java.util.Set;


import kotlin.jvm.internal.Intrinsics;

public final class CampaignPathInfo {
  public final SdkModule campaignModule;
  public final String campaignId;

  public long campaignExpiryTime;
  public final Set<EventNode> campaignPath;
  /**
   * Set to -1 by the defaults-mask constructor when bit 0x10 is set.
   */
  public long primaryEventTime;
  public final long allowedDurationForSecondaryCondition;
  /**
   * Set to -1 by the defaults-mask constructor when bit 0x40 is set.
   */
  public int jobId;
  public EnrichedEvent lastPerformedPrimaryEvent;

  /**
   * Module, id and path must be non-null or the checks throw before any field is set; the last
   * primary event may be null. The path set is stored as given, not copied, so later changes to
   * that set show through here.
   */
  public CampaignPathInfo(SdkModule campaignModule, String campaignId, long campaignExpiryTime, Set<EventNode> campaignPath, long primaryEventTime, long allowedDurationForSecondaryCondition, int jobId, EnrichedEvent lastPerformedPrimaryEvent) {
    Intrinsics.checkNotNullParameter(campaignModule, "campaignModule");
    Intrinsics.checkNotNullParameter(campaignId, "campaignId");
    Intrinsics.checkNotNullParameter(campaignPath, "campaignPath");


    this.campaignModule = campaignModule;
    this.campaignId = campaignId;
    this.campaignExpiryTime = campaignExpiryTime;

    this.campaignPath = campaignPath;

    this.primaryEventTime = primaryEventTime;

    this.allowedDurationForSecondaryCondition = allowedDurationForSecondaryCondition;

    this.jobId = jobId;

    this.lastPerformedPrimaryEvent = lastPerformedPrimaryEvent;
  }

  // Each set bit in defaultsMask replaces the matching trailing argument with its default value
  public CampaignPathInfo(SdkModule campaignModule, String campaignId, long campaignExpiryTime, Set campaignPath, long primaryEventTime, long allowedDurationForSecondaryCondition, int jobId, EnrichedEvent lastPerformedPrimaryEvent, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
    // Only bits 0x10 to 0x80 are read, so the first four arguments always pass through unchanged.
    // For example, a mask of 0x30 gives primaryEventTime -1 and allowed duration -1 but keeps the
    // given jobId and last event.
    this(campaignModule, campaignId, campaignExpiryTime, campaignPath,
        (defaultsMask & 0x10) != 0 ? -1L : primaryEventTime,
        (defaultsMask & 0x20) != 0 ? -1L : allowedDurationForSecondaryCondition,
        (defaultsMask & 0x40) != 0 ? -1 : jobId,
        (defaultsMask & 0x80) != 0 ? null : lastPerformedPrimaryEvent);
  }

  public long getAllowedDurationForSecondaryCondition() {
    return this.allowedDurationForSecondaryCondition;
  }

  public long getCampaignExpiryTime() {
    return this.campaignExpiryTime;
  }

  public String getCampaignId() {
    return this.campaignId;
  }

  public SdkModule getCampaignModule() {
    return this.campaignModule;
  }

  public Set<EventNode> getCampaignPath() {
    return this.campaignPath;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof CampaignPathInfo)) {
      return false;
    }
    CampaignPathInfo campaignpathinfo = (CampaignPathInfo) other;
    // Enum constants are singletons, so a reference comparison is enough here.
    if (this.campaignModule != campaignpathinfo.campaignModule) {
      return false;
    }
    if (!Intrinsics.areEqual(this.campaignId, campaignpathinfo.campaignId)) {
      return false;
    }


    if (this.campaignExpiryTime != campaignpathinfo.campaignExpiryTime) {
      return false;
    }

    // Set equality calls EventNode.equals on each member, which in turn compares each node's
    // nextNodes, so the whole reachable node graph is compared.
    if (!Intrinsics.areEqual(this.campaignPath, campaignpathinfo.campaignPath)) {
      return false;
    }

    if (this.primaryEventTime != campaignpathinfo.primaryEventTime) {
      return false;
    }

    if (this.allowedDurationForSecondaryCondition != campaignpathinfo.allowedDurationForSecondaryCondition) {
      return false;
    }

    if (this.jobId != campaignpathinfo.jobId) {
      return false;
    }

    if (!Intrinsics.areEqual(this.lastPerformedPrimaryEvent, campaignpathinfo.lastPerformedPrimaryEvent)) {
      return false;
    }
    return true;
  }

  public int getJobId() {
    return this.jobId;
  }

  public EnrichedEvent getLastPerformedPrimaryEvent() {
    return this.lastPerformedPrimaryEvent;
  }

  public long getPrimaryEventTime() {
    return this.primaryEventTime;
  }

  /**
   * Folds the fields in the same order that equals checks them, as h = h * 31 + fieldHash, so
   * equal objects always get equal hashes.
   */
  public int hashCode() {
    int i11 = this.campaignModule.hashCode() * 31;
    String s = this.campaignId;
    int i = 0;
    int i18 = s == null ? 0 : s.hashCode();
    int i7 = Long.hashCode(this.campaignExpiryTime);
    int i3 = this.campaignPath.hashCode();


    // Expands to ((((module * 31 + id) * 31 + expiry) * 31 + path) * 31 + primaryTime) * 31, which
    // the return line continues with duration, jobId and the last event.
    int i4 = (Long.hashCode(this.primaryEventTime) + ((i3 + ((i7 + ((i11 + i18) * 31)) * 31)) * 31)) * 31;


    int i2 = Long.hashCode(this.allowedDurationForSecondaryCondition);
    int i6 = this.jobId;
    EnrichedEvent analyticsEvent = this.lastPerformedPrimaryEvent;
    // A null last event contributes 0 to the hash, since i keeps its initial value.
    if (analyticsEvent != null) {
      i = analyticsEvent.hashCode();
    }
    return (i6 + ((i2 + i4) * 31)) * 31 + i;
  }

  /**
   * Each setter changes a field that feeds hashCode, so an instance already held in a hash-based
   * set or map key will no longer be found after the call.
   */
  public void setCampaignExpiryTime(long expiryTime) {
    this.campaignExpiryTime = expiryTime;
  }

  public void setJobId(int n) {
    this.jobId = n;
  }

  public void setLastPerformedPrimaryEvent(EnrichedEvent analyticsEvent) {
    this.lastPerformedPrimaryEvent = analyticsEvent;
  }

  public void setPrimaryEventTime(long n) {
    this.primaryEventTime = n;
  }

  /**
   * Printing campaignPath recurses through every node's nextNodes via EventNode.toString.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("CampaignPathInfo(campaignModule=");
    sb.append(this.campaignModule);
    sb.append(", campaignId=");
    sb.append(this.campaignId);
    sb.append(", campaignExpiryTime=");
    sb.append(this.campaignExpiryTime);
    sb.append(", campaignPath=");
    sb.append(this.campaignPath);
    sb.append(", primaryEventTime=");
    sb.append(this.primaryEventTime);
    sb.append(", allowedDurationForSecondaryCondition=");
    sb.append(this.allowedDurationForSecondaryCondition);
    sb.append(", jobId=");
    sb.append(this.jobId);
    sb.append(", lastPerformedPrimaryEvent=");
    sb.append(this.lastPerformedPrimaryEvent);
    sb.append(")");
    return sb.toString();
  }


}
