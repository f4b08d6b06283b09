/*
 * Lists the user's expired tickets from the shared view model, each with its label and end of
 * validity, and shows a ticket when its row is tapped. onViewCreated ties four LiveData streams to
 * static handlers in the companion: loading, the offline flag, the list itself and whether that
 * list is empty. Each new list replaces the adapter, and each row holder keeps the product it was
 * last bound to, so a tap acts on that row's current ticket.
 */
package group.flowbird.transit.fragment.viewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.R
import group.flowbird.transit.model.ExpiredProduct

/**
 * The user's tickets whose validity has ended; a tap on one tells it.
 */
class ExpiredTicketTransitListFragment : AllTicketsTransitAbstractFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed, and a
        // recreated view starts with a fresh set.
        viewModel.loading.observe(viewLifecycleOwner) { onExpiredListLoadingChanged(this, it) }
        viewModel.offline.observe(viewLifecycleOwner) { onFlagChanged(this, it) }
        viewModel.expiredTickets.observe(viewLifecycleOwner) { onExpiredTicketsChanged(this, it) }
        // A derived stream: an empty list posts true and calls showEmpty(true); a list of two
        // tickets posts false.
        viewModel.expiredTickets.map { it.isEmpty() }.observe(viewLifecycleOwner) { onToggleChanged(this, it) }
    }

    class ExpiredTicketTransitViewHolder(private val fragment: ExpiredTicketTransitListFragment, itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Set by bind and null until then, so a tap on a row not yet bound does nothing.
         */
        private var product: ExpiredProduct? = null

        init {
            itemView.setOnClickListener { onTicketClick(fragment, this, it) }
        }

        fun bind(product: ExpiredProduct) {
            this.product = product
            // text1 and text2 are the two lines of the simple_list_item_2 layout that the adapter
            // inflates.
            itemView.findViewById<TextView>(android.R.id.text1).text = label(product.boughtProduct)
            itemView.findViewById<TextView>(android.R.id.text2).text =
                itemView.context.getString(R.string.transit_expired_on, formatInstant(product.endValidity))
        }

        companion object {
            /** A tap on a ticket tells it. */
            @JvmStatic
            fun onTicketClick(fragment: ExpiredTicketTransitListFragment, holder: ExpiredTicketTransitViewHolder, view: View) {
                holder.product?.let { fragment.showTicket(it.boughtProduct) }
            }
        }
    }

    private inner class Adapter(val products: List<ExpiredProduct>) : RecyclerView.Adapter<ExpiredTicketTransitViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ExpiredTicketTransitViewHolder(
            this@ExpiredTicketTransitListFragment,
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        )

        override fun getItemCount() = products.size

        override fun onBindViewHolder(holder: ExpiredTicketTransitViewHolder, position: Int) = holder.bind(products[position])
    }

    companion object {
        @JvmStatic
        fun onExpiredListLoadingChanged(fragment: ExpiredTicketTransitListFragment, loading: Boolean?) {
            // A null value is handed on as it is.
            fragment.onLoadingChanged(loading)
        }

        /** Shows the tickets. */
        @JvmStatic
        fun onExpiredTicketsChanged(fragment: ExpiredTicketTransitListFragment, tickets: List<ExpiredProduct>?) {
            // A null list shows as empty; the adapter is replaced rather than updated, so the
            // whole list is drawn again.
            fragment.recyclerView.adapter = fragment.Adapter(tickets.orEmpty())
        }

        @JvmStatic
        fun onListChanged(fragment: ExpiredTicketTransitListFragment, tickets: List<ExpiredProduct>?) =
            onExpiredTicketsChanged(fragment, tickets)

        /** Whether the tickets shown are those kept on the phone. */
        @JvmStatic
        fun onFlagChanged(fragment: ExpiredTicketTransitListFragment, offline: Boolean?) = fragment.showOffline(offline == true)

        /** Whether there is no expired ticket. */
        @JvmStatic
        fun onToggleChanged(fragment: ExpiredTicketTransitListFragment, empty: Boolean?) = fragment.showEmpty(empty == true)
    }
}
