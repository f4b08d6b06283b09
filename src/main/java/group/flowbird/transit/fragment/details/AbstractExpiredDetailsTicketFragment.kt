package group.flowbird.transit.fragment.details

import androidx.lifecycle.map
import group.flowbird.mpp.R
import group.flowbird.transit.fragment.viewpager.AllTicketsTransitAbstractFragment
import group.flowbird.transit.model.ExpiredProduct

/**
 * The details of a ticket whose validity has ended: no action, and the time it ended. No screen
 * of the tree narrows it, so it is open rather than abstract and shows as it is.
 */
open class AbstractExpiredDetailsTicketFragment : ActiveDetailsTicketFragment() {

    override val ticketActionLabelResId: Int? = null

    override fun observeBoughtProduct() =
        viewModel.boughtProduct
            .map { ExpiredProduct(it, it.dataBlock?.dataBlockContent?.getString("endValidity")) }
            .observe(viewLifecycleOwner, HeaderDetailsObserver(this, 0))

    companion object {
        @JvmStatic
        fun onExpiredProductChanged(fragment: AbstractExpiredDetailsTicketFragment, product: ExpiredProduct?) {
            product ?: return
            fragment.showTicket(product.boughtProduct)
            fragment.commonLayout?.endDate?.text = fragment.getString(
                R.string.transit_expired_on, AllTicketsTransitAbstractFragment.formatInstant(product.endValidity)
            )
        }
    }
}
