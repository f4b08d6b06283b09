package group.flowbird.transit.fragment.details

import androidx.lifecycle.Observer
import group.flowbird.mpp.R

/**
 * The details of a ticket started and still running, such as a pay-as-you-go trip: its action
 * stops it.
 */
class OngoingActiveDetailsTicketFragment : ActiveDetailsTicketFragment() {

    override val ticketActionLabelResId: Int? = R.string.transit_stop_ticket

    override fun loadingObserver(): Observer<in Boolean> = OngoingDetailsObserver(this, 0)

    override fun ticketAction() {
        boughtProduct?.let(viewModel::stop)
    }

    companion object {
        @JvmStatic
        fun onOngoingLoadingChanged(fragment: OngoingActiveDetailsTicketFragment, loading: Boolean?) {
            fragment.onLoadingChanged(loading)
        }
    }
}
