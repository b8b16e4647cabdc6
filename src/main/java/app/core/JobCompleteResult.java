package app.core;

/** Tells a background job service that a job is done and whether it should be run again. */
public final class JobCompleteResult {
    public final int jobId;
    public final boolean needsReschedule;

    public JobCompleteResult(int jobId, boolean needsReschedule) {
        this.jobId = jobId;
        this.needsReschedule = needsReschedule;
    }
}
