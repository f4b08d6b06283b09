/*
 * Passes a job and one work item to JobScheduler.enqueue in a single call.
 */
package platform.api.helpers;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;

public final class JobSchedulerHelper {

  /**
   * Enqueues a JobWorkItem for the given job.
   */
  public static void enqueueWork(JobScheduler scheduler,
                                 JobInfo jobInfo,
                                 JobWorkItem workItem) {

    // Any exception from the scheduler propagates to the caller.
    scheduler.enqueue(jobInfo, workItem);
  }
}
