/*
 * Runs one job by casting the holder's service to JobService and passing it the stored
 * JobParameters.
 */
package app.measurement;

import android.app.job.JobParameters;

public final class JobRunnable implements Runnable {
    public final JobServiceHolder jobHolder;
    public final JobParameters params;

    public JobRunnable(JobServiceHolder jobHolder, JobParameters jobParameters) {
        this.jobHolder = jobHolder;
        this.params = jobParameters;
    }

    public final void run() {
        ((JobService) this.jobHolder.service).runJob(this.params);
    }
}
