package group.flowbird.transit.fragment.viewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.R
import group.flowbird.transit.model.ExpiredProduct

/**
 * The user's tickets whose validity has ended.
 */
class ExpiredTicketTransitListFragment : AllTicketsTransitAbstractFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loading.observe(viewLifecycleOwner) { onExpiredListLoadingChanged(this, it) }
        viewModel.expiredTickets.observe(viewLifecycleOwner) { onExpiredTicketsChanged(this, it) }
    }

    class ExpiredTicketTransitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(product: ExpiredProduct) {
            itemView.findViewById<TextView>(android.R.id.text1).text = label(product.boughtProduct)
            itemView.findViewById<TextView>(android.R.id.text2).text =
                itemView.context.getString(R.string.transit_expired_on, formatEnd(product.endValidity))
        }
    }

    private class Adapter(val products: List<ExpiredProduct>) : RecyclerView.Adapter<ExpiredTicketTransitViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ExpiredTicketTransitViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        )

        override fun getItemCount() = products.size

        override fun onBindViewHolder(holder: ExpiredTicketTransitViewHolder, position: Int) = holder.bind(products[position])
    }

    companion object {
        @JvmStatic
        fun onExpiredListLoadingChanged(fragment: ExpiredTicketTransitListFragment, loading: Boolean?) {
            fragment.onLoadingChanged(loading)
        }

        @JvmStatic
        fun onExpiredTicketsChanged(fragment: ExpiredTicketTransitListFragment, tickets: List<ExpiredProduct>?) {
            val list = tickets.orEmpty()
            fragment.recyclerView.adapter = Adapter(list)
            fragment.showEmpty(list.isEmpty())
        }
    }
}
