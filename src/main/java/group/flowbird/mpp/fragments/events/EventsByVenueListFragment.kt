/*
 * Shows the event list for one venue inside a layout that wraps the shared event list in its own
 * toolbar and header. It keeps all paging, search and date behaviour from EventsListFragment and
 * only swaps the binding that those parts read from.
 */
package group.flowbird.mpp.fragments.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding

import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.databinding.EventListByVenueFragmentBinding
import group.flowbird.mpp.databinding.HorizontalScrollMapListItemBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

/*
* This screen is attached to showing event lists by a specific venue
* */
class EventsByVenueListFragment(@StringRes override val trackScreenNameResId: Int? = null) :
    EventsListFragment() {

    private val requireBinding get() = binding as EventListByVenueFragmentBinding

    /**
     * Both searchBar and dateView are overridden to point into the nested eventListFragment,
     * because the parent's defaults cast binding to EventListFragmentBinding, which this layout's
     * binding is not.
     */
    override val searchBar: HorizontalScrollMapListItemBinding get() = requireBinding.eventListFragment.horizontalScrollMapListItem

    override val dateView: TextView get() = requireBinding.eventListFragment.date

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        EventListByVenueFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val requireViewBinding = requireBinding

        (activity as NoTitleActivity?)?.setDefaultToolbar(
            requireViewBinding.toolbar.root
        )

        // This runs after super.onViewCreated, so the parent's styling is already in place; the
        // title's background is cleared and its text set to venueName.
        requireBinding.eventHeaderLabels.title.apply {
            applyTextColor(uiParams.black100)
            background = null
            text = venueName
        }
    }
}
