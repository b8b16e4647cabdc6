package app.core;

/** A scheduled job's id and the service that ran it. */
public final class JobContext {
    private final int jobId;
    private final JobService jobService;

    public JobContext(int jobId, JobService jobService) {
        this.jobId = jobId;
        this.jobService = jobService;
    }

    public int getJobId() { return jobId; }
    public JobService getJobService() { return jobService; }

    public interface JobService {
        void jobComplete(JobCompleteResult result);
    }
}
