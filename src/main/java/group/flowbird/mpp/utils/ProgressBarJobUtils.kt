/*
 * Tracks coroutine jobs that should keep a progress bar on screen, and tells subscribed observers
 * when the bar shows or hides. Registering a job adds it to a shared list, attaches a completion
 * handler and reports the bar as visible. When a job completes, the handler removes it on the main
 * dispatcher and reports the bar as hidden only once the list is empty. All of this state is
 * process-wide, because the holder is a singleton object.
 */
package group.flowbird.mpp.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object ProgressBarJobUtils {
    private val activeJobs: MutableList<Job> = mutableListOf()
    private val observers: MutableSet<Observer> = mutableSetOf()

    interface Observer {
        fun onProgressBarStateChanged(isVisible: Boolean, isShadowed: Boolean = false, message: String?)
    }

    fun hasUnfinishedJobs(): Boolean {
        return activeJobs.isNotEmpty()
    }

    /**
     * The handler is attached before the job is added to the list. If the job has already
     * finished, the handler runs at once, but its removal is posted to the main dispatcher, so it
     * still finds the job in the list.
     */
    fun Job.manageProgressbarVisibility(isShadowed: Boolean = false, message: String? = null): Job {
        invokeOnCompletion(jobCompletion(this, isShadowed, message))
        activeJobs.add(this)
        notification(true, isShadowed, message)
        return this
    }

    // Callers also hand the job in as the first argument
    @JvmName("manageJobProgressbarVisibility")
    fun manageProgressbarVisibility(job: Job, isShadowed: Boolean = false, message: String? = null): Job =
        job.manageProgressbarVisibility(isShadowed, message)

    // The finished job is removed inside a coroutine, and the progress bar is hidden once no job is left.
    private fun jobCompletion(job: Job, isShadowed: Boolean, message: String?): (Throwable?) -> Unit = { _ ->
        CoroutineScope(Dispatchers.Main).launch {
            activeJobs.remove(job)
            if (!hasUnfinishedJobs())
                notification(false, isShadowed, message)
        }
    }

    fun notification(isVisible: Boolean, isShadowed: Boolean = false, message: String?) {
        observers.forEach { it.onProgressBarStateChanged(isVisible, isShadowed, message) }
    }

    fun subscribe(observer: Observer) {
        observers.add(observer)
    }

    fun unsubscribe(observer: Observer) {
        observers.remove(observer)
    }
}
