/*
 * Plugs ticket-specific parts into BaseHistoryListFragment: TicketDetailsFragment's class name as
 * the details screen, a park-history analytics tag resource and no extra item decoration. Its view
 * holder adds nothing to BaseHistoryElementViewHolder.
 */
package group.flowbird.mpp.fragments.tickets.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.base_recycler.AbstractPagingRecyclerFragment
import group.flowbird.mpp.fragments.tickets.history.ticketDetails.TicketDetailsFragment
import group.flowbird.mpp.model.history.model.SearchOderItemJson
import group.flowbird.mpp.utils.RecyclerItemDecoration

class HistoryListFragment : BaseHistoryListFragment() {
    private val ticketDetailsClassName = TicketDetailsFragment::class.java.canonicalName

    override val detailsFragmentClassName: String? get() = ticketDetailsClassName

    override val trackScreenNameResId: Int = R.string.analytics_tag_park_history_list

    override fun getItemDecoration(context: Context): RecyclerItemDecoration? {
        return null
    }

    /**
     * viewType goes straight to inflate as a layout resource id, so the adapter's view types must
     * be layout ids.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            AbstractPagingRecyclerFragment<SearchOderItemJson>.ViewHolder =
        HistoryElementViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    inner class HistoryElementViewHolder(view: View) : BaseHistoryElementViewHolder(view)
}
