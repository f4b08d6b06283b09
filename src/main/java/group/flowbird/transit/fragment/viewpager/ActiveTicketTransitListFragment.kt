/*
 * Shows the valid tickets from the shared tickets view model as two-line rows: the label, and when
 * the ticket ends or ended. While the view exists, a loop reruns the refresh task every minute.
 * Every bound holder is kept in a weak map shared through the companion, and refresh rebinds each
 * holder's end time against the current clock. Loading, offline and empty states go to the base
 * class. A tap on a row opens the ticket's dialog, titled with the label from its data block's
 * JSON.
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
import group.flowbird.transit.error.ErrorType
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import lordeno.response.model.datablock.BoughtProduct
import lordeno.response.model.datablock.DataBlockInfo
import java.util.WeakHashMap

/**
 * The user's tickets still valid. The time shown on each is refreshed every minute; a tap on one
 * tells it.
 */
class ActiveTicketTransitListFragment : AllTicketsTransitAbstractFragment() {

    private val refreshTask = ViewHolderRefreshTask()

    /**
     * Runs the task, then posts itself again on the view after a minute; once the view is gone the
     * post is skipped and the loop stops.
     */
    private val refreshLoop = object : Runnable {
        override fun run() {
            refreshTask.run()
            view?.postDelayed(this, REFRESH_PERIOD_MS)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loading.observe(viewLifecycleOwner) { onActiveListLoadingChanged(this, it) }
        viewModel.error.observe(viewLifecycleOwner) { onError(this, it) }
        viewModel.offline.observe(viewLifecycleOwner) { onFlagChanged(this, it) }
        viewModel.activeTickets.observe(viewLifecycleOwner) { onActiveTicketListUpdated(this, it) }
        viewModel.activeTickets.map { it.isEmpty() }.observe(viewLifecycleOwner) { onToggleChanged(this, it) }
        // The first run comes a minute after the view is made, since bind already sets the times.
        view.postDelayed(refreshLoop, REFRESH_PERIOD_MS)
    }

    override fun onDestroyView() {
        // Removed before super, while the view still exists, so no run is left queued on it.
        view?.removeCallbacks(refreshLoop)
        super.onDestroyView()
    }

    class ActiveTicketTransitViewHolder(private val fragment: ActiveTicketTransitListFragment, itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Null until the first bind; a tap before then does nothing.
         */
        private var product: BoughtProduct? = null

        init {
            itemView.setOnClickListener { onItemClick(fragment, this, it) }
        }

        fun bind(product: BoughtProduct) {
            this.product = product
            itemView.findViewById<TextView>(android.R.id.text1).text = label(product)
            bindTime()
            // Registered for the minute refresh; because the keys are weak, holders that are
            // collected drop out of the map on their own.
            boundHolders[this] = Unit
        }

        /**
         * Shows when the ticket ends, or that it has ended once that time is past.
         */
        fun bindTime() {
            val end = product?.dataBlock?.dataBlockContent?.getString("endValidity")
            // A missing or unparseable end gives null, and the line is then left blank.
            val endInstant = end?.let { runCatching { Instant.parse(it) }.getOrNull() }
            val text = itemView.findViewById<TextView>(android.R.id.text2)
            val context = itemView.context
            text.text = when {
                endInstant == null -> ""
                // The end is compared with the clock at each bind, so a ticket that ends while
                // shown switches to the expired text at the next refresh.
                endInstant < Clock.System.now() -> context.getString(R.string.transit_expired_on, formatInstant(end))
                else -> context.getString(R.string.transit_valid_until, formatInstant(end))
            }
        }

        companion object {
            private val boundHolders = WeakHashMap<ActiveTicketTransitViewHolder, Unit>()

            @JvmStatic
            fun refresh() {
                // Iterates a copy of the keys, so the map may change while each holder rebinds.
                boundHolders.keys.toList().forEach { it.bindTime() }
            }

            /** A tap on a ticket tells it, with what the ticketing layer said of its proposal. */
            @JvmStatic
            fun onItemClick(fragment: ActiveTicketTransitListFragment, holder: ActiveTicketTransitViewHolder, view: View) {
                val product = holder.product ?: return
                // The title comes from the label in the data block's JSON; when that yields null,
                // showTicket falls back to the ticket's own label.
                val info = DataBlockInfo(product.dataBlock?.dataBlockContent?.dataBlockData?.jsonDataAsString)
                onTicketClick(info, fragment, product, view)
            }

            @JvmStatic
            fun onTicketClick(info: DataBlockInfo, fragment: ActiveTicketTransitListFragment, product: BoughtProduct, view: View) {
                fragment.showTicket(product, info.getString("label"))
            }
        }
    }

    private inner class Adapter(val products: List<BoughtProduct>) : RecyclerView.Adapter<ActiveTicketTransitViewHolder>() {
        /**
         * Each new holder gets the outer fragment, and the platform two-line row supplies the
         * text1 and text2 views that bind fills.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ActiveTicketTransitViewHolder(
            this@ActiveTicketTransitListFragment,
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        )

        override fun getItemCount() = products.size

        override fun onBindViewHolder(holder: ActiveTicketTransitViewHolder, position: Int) = holder.bind(products[position])
    }

    companion object {
        /**
         * One minute, the period of the end-time refresh.
         */
        private const val REFRESH_PERIOD_MS = 60_000L

        @JvmStatic
        fun onActiveListLoadingChanged(fragment: ActiveTicketTransitListFragment, loading: Boolean?) {
            fragment.onLoadingChanged(loading)
        }

        @JvmStatic
        fun onActiveTicketsChanged(fragment: ActiveTicketTransitListFragment, tickets: List<BoughtProduct>?) =
            onActiveTicketListUpdated(fragment, tickets)

        /** Shows the tickets. */
        @JvmStatic
        fun onActiveTicketListUpdated(fragment: ActiveTicketTransitListFragment, tickets: List<BoughtProduct>?) {
            // A null list shows as empty, and each update replaces the adapter with a new one.
            fragment.recyclerView.adapter = fragment.Adapter(tickets.orEmpty())
        }

        /** The tickets' load failed: tells why. The lists of the tab share it, so this list alone tells it. */
        @JvmStatic
        fun onError(fragment: ActiveTicketTransitListFragment, error: ErrorType) = fragment.showTransitError(error)

        /** Whether the tickets shown are those kept on the phone. */
        @JvmStatic
        fun onFlagChanged(fragment: ActiveTicketTransitListFragment, offline: Boolean?) = fragment.showOffline(offline == true)

        /** Whether there is no valid ticket. */
        @JvmStatic
        fun onToggleChanged(fragment: ActiveTicketTransitListFragment, empty: Boolean?) = fragment.showEmpty(empty == true)
    }
}
