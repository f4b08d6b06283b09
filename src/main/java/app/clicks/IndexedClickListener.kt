/*
 * Dispatches a view click to one of seven handlers selected by a kind number fixed at
 * construction. The owner and argument are kept untyped and are cast only when the click arrives,
 * so one listener class serves many screens.
 */
package app.clicks

import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.DateTimeDialogFragment
import com.garlato.navitia.sdk.ui.journey.presentation.ui.roadmap.RoadmapFragment
import group.flowbird.mpp.fragments.AbstractParkingsFragment
import group.flowbird.mpp.fragments.tickets.history.BaseHistoryListFragment
import group.flowbird.mpp.initializers.pos.EVPosDetails
import group.flowbird.mpp.initializers.pos.PosDetailsInitData
import group.flowbird.mpp.model.history.model.SearchOderItemJson
import group.flowbird.mpp.model.offstreet.models.OngoingParkingViewData
import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.views.BottomSheetControlsView
import group.flowbird.transit.fragment.viewpager.ExpiredTicketTransitListFragment
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

/** Click listener whose [kind] selects the handler that receives [owner], [argument] and the clicked view. */
class IndexedClickListener(val kind: Int, val owner: Any, val argument: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        // Each branch casts owner and argument to its own pair of types. Values that do not match
        // the kind fail with ClassCastException only when the view is clicked, not when the
        // listener is built.
        when (kind) {
            0 -> DateTimeDialogFragment.e(owner as DateTimeDialogFragment, argument as Ref.ObjectRef<*>, view)
            1 -> RoadmapFragment.f(owner as RoadmapFragment, argument as FloatingActionButton, view)
            2 -> AbstractParkingsFragment.AbstractParkingViewHolder.onNavigateClick(owner as AbstractParkingsFragment, argument as OngoingParkingViewData, view)
            3 -> BaseHistoryListFragment.BaseHistoryElementViewHolder.onItemClick(owner as BaseHistoryListFragment.BaseHistoryElementViewHolder, argument as SearchOderItemJson, view)
            // Here the owner is any one-argument function rather than a fragment or view holder.
            4 -> EVPosDetails.onDetailsClick(owner as Function1<*, *>, argument as PosDetailsInitData, view)
            // Any kind outside 0 to 5, including negatives, falls through to the expired-ticket
            // branch below.
            5 -> BottomSheetControlsView.onControlClick(owner as MTextView, argument as BottomSheetControlsView, view)
            else -> ExpiredTicketTransitListFragment.ExpiredTicketTransitViewHolder.onTicketClick(owner as ExpiredTicketTransitListFragment, argument as ExpiredTicketTransitListFragment.ExpiredTicketTransitViewHolder, view)
        }
    }
}
