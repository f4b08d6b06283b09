package group.flowbird.transit.fragment.viewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.R
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import lordeno.response.model.datablock.BoughtProduct
import java.util.WeakHashMap

/**
 * The user's tickets still valid. The time shown on each is refreshed every minute.
 */
class ActiveTicketTransitListFragment : AllTicketsTransitAbstractFragment() {

    private val refreshTask = ViewHolderRefreshTask()

    private val refreshLoop = object : Runnable {
        override fun run() {
            refreshTask.run()
            view?.postDelayed(this, REFRESH_PERIOD_MS)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loading.observe(viewLifecycleOwner) { onActiveListLoadingChanged(this, it) }
        viewModel.activeTickets.observe(viewLifecycleOwner) { onActiveTicketsChanged(this, it) }
        view.postDelayed(refreshLoop, REFRESH_PERIOD_MS)
    }

    override fun onDestroyView() {
        view?.removeCallbacks(refreshLoop)
        super.onDestroyView()
    }

    class ActiveTicketTransitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var product: BoughtProduct? = null

        fun bind(product: BoughtProduct) {
            this.product = product
            itemView.findViewById<TextView>(android.R.id.text1).text = label(product)
            bindTime()
            boundHolders[this] = Unit
        }

        /**
         * Shows when the ticket ends, or that it has ended once that time is past.
         */
        fun bindTime() {
            val end = product?.dataBlock?.dataBlockContent?.getString("endValidity")
            val endInstant = end?.let { runCatching { Instant.parse(it) }.getOrNull() }
            val text = itemView.findViewById<TextView>(android.R.id.text2)
            val context = itemView.context
            text.text = when {
                endInstant == null -> ""
                endInstant < Clock.System.now() -> context.getString(R.string.transit_expired_on, formatEnd(end))
                else -> context.getString(R.string.transit_valid_until, formatEnd(end))
            }
        }

        companion object {
            private val boundHolders = WeakHashMap<ActiveTicketTransitViewHolder, Unit>()

            @JvmStatic
            fun refresh() {
                boundHolders.keys.toList().forEach { it.bindTime() }
            }
        }
    }

    private class Adapter(val products: List<BoughtProduct>) : RecyclerView.Adapter<ActiveTicketTransitViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ActiveTicketTransitViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        )

        override fun getItemCount() = products.size

        override fun onBindViewHolder(holder: ActiveTicketTransitViewHolder, position: Int) = holder.bind(products[position])
    }

    companion object {
        private const val REFRESH_PERIOD_MS = 60_000L

        @JvmStatic
        fun onActiveListLoadingChanged(fragment: ActiveTicketTransitListFragment, loading: Boolean?) {
            fragment.onLoadingChanged(loading)
        }

        @JvmStatic
        fun onActiveTicketsChanged(fragment: ActiveTicketTransitListFragment, tickets: List<BoughtProduct>?) {
            val list = tickets.orEmpty()
            fragment.recyclerView.adapter = Adapter(list)
            fragment.showEmpty(list.isEmpty())
        }
    }
}
