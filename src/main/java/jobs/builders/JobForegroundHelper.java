package jobs.builders;

import android.app.job.JobInfo;

/**
 * Marks a job as important while the app is in the foreground.
 */
public final class JobForegroundHelper {
    /**
     * Set the job important while foreground.
     * @param builder Job info builder
     */
    public static void markImportantWhileForeground(JobInfo.Builder builder) {
        // Always passes true; this helper cannot clear the flag.
        builder.setImportantWhileForeground(true);
    }
}
