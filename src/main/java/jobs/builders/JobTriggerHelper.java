package jobs.builders;

import android.app.job.JobInfo;

/**
 * Trigger the URI content changes of Job info.
 */
public final class JobTriggerHelper {
    /**
     * Add a trigger content uri to the info builder.
     * @param builder Builder of Job Info
     * @param triggerContentUri Trigger Content Uri
     */
    public static void addTriggerUri(JobInfo.Builder builder, JobInfo.TriggerContentUri triggerContentUri) {
        // Each call appends another URI to those already on the builder rather than replacing
        // them.
        builder.addTriggerContentUri(triggerContentUri);
    }
}
