package jobs.builders;

import android.app.job.JobInfo;

/**
 * Expedite the Job info.
 */
public final class JobExpeditedHelper {
    /**
     * Mark the job as expedited
     * @param builder Job info builder
     */
    public static void markExpedited(JobInfo.Builder builder) {
        // Always passes true; this helper never clears the expedited flag.
        builder.setExpedited(true);
    }
}
