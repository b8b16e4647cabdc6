/*
 * Keeps a job's id and the JobService that ran it, so the job can report its end by passing a
 * JobCompleteResult with that id to jobComplete.
 */
package sdk;

/** A scheduled job's id and the service to report its end to. */
public final class JobContext {
    /** The service that ran the job. */
    public interface JobService {
        void jobComplete(JobCompleteResult result);
    }

    private final JobService jobService;
    private final int jobId;

    public JobContext(JobService jobService, int jobId) {
        this.jobService = jobService;
        this.jobId = jobId;
    }

    public JobService getJobService() {
        return jobService;
    }

    public int getJobId() {
        return jobId;
    }
}
