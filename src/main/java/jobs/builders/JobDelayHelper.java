package jobs.builders;

import android.app.job.JobInfo;

/**
 * JobInfo build setting content update delay
 */
public final class JobDelayHelper {
    /**
     * Set content update delay to scheduling job
     * @param builder Builder to build
     * @param contentUpdateDelayMillis Update delay to set
     */
    public static void setContentUpdateDelay(JobInfo.Builder builder, long contentUpdateDelayMillis) {
        // Milliseconds to wait after a detected content change before the job is scheduled.
        builder.setTriggerContentUpdateDelay(contentUpdateDelayMillis);
    }
}
