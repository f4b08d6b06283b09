/*
 * A ride screen on an unlocked service whose loading and ticket updates go to observer objects
 * built with this fragment. The callbacks below show or hide progress and show the ticket.
 */
package group.flowbird.transit.fragment.details

import androidx.lifecycle.Observer
import lordeno.response.model.datablock.BoughtProduct

/**
 * A ride in progress on an unlocked service, such as a shared bike or scooter.
 */
class OngoingUnlockActiveDetailsTicketFragment : AbstractOngoingUnlockDetailsTicketFragment() {

    override fun loadingObserver(): Observer<in Boolean> = OngoingUnlockDetailsObserver(this, 0)

    override fun observeBoughtProduct() =
        viewModel.boughtProduct.observe(viewLifecycleOwner, OngoingUnlockProductObserver(this, 0))

    companion object {
        @JvmStatic
        fun onOngoingUnlockLoadingChanged(fragment: OngoingUnlockActiveDetailsTicketFragment, loading: Boolean?) {
            fragment.onLoadingChanged(loading)
        }

        @JvmStatic
        fun onOngoingUnlockBoughtProductChanged(fragment: OngoingUnlockActiveDetailsTicketFragment, product: BoughtProduct?) {
            // A null ticket leaves the screen as it is.
            product?.let(fragment::showTicket)
        }
    }
}
