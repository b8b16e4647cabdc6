/*
 * Immutable pair of a job id and whether the job should be rescheduled, passed to
 * JobService.jobComplete.
 */
package sdk;

/** Tells the job service a job finished, and whether to run it again. */
public final class JobCompleteResult {
    public final int jobId;
    public final boolean needsReschedule;

    public JobCompleteResult(int jobId, boolean needsReschedule) {
        this.jobId = jobId;
        this.needsReschedule = needsReschedule;
    }
}
