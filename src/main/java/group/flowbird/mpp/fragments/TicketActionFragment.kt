/*
 * Starts the stop flow for a ticket: launchStopConfirmation logs a feature request event when a
 * context exists, stores the current time on the application object, then asks screenManager to
 * open StopTicketSummaryFragment by its canonical class name with no arguments.
 */
package group.flowbird.mpp.fragments

import androidx.compose.runtime.internal.StabilityInferred
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment

@StabilityInferred(parameters = 1)
abstract class TicketActionFragment : HeaderAbstractFragment() {

    fun launchStopConfirmation() {
        context?.run {
            trackEvent(
                getString(R.string.stats_category_feature), getString(R.string.stats_action_request),
                getString(R.string.stats_label_ticket_stop)
            )
        }
        (activity?.applicationContext as ApplicationParkeon?)?.setRememberStopTicketStartTime(System.currentTimeMillis())
        screenManager?.goToFragment(StopTicketSummaryFragment::class.java.canonicalName, null, false)
    }
}
