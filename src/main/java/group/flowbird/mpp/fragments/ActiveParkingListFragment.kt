package group.flowbird.mpp.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.parking.BaseParkingCurrentsFragment
import group.flowbird.mpp.model.offstreet.models.OngoingParkingViewData

/**
 * The tab of the sessions screen that lists the ongoing parkings; bookings keep the arrive rows.
 */
class ActiveParkingListFragment : BaseParkingCurrentsFragment() {

    /**
     * The view type is the row's layout id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return if (viewType == R.layout.parking_ticket) ParkingViewHolder(view) else ArriveViewHolder(view)
    }

    inner class ParkingViewHolder(itemView: View) : AbstractParkingViewHolder(itemView) {
        /** Opens the details screen of the row's parking. */
        fun openDetails(data: OngoingParkingViewData) = openTicketDetails(data.orderId)
    }

    companion object {
        /** The row's details click, dispatched through MultiChoiceViewClickListener. */
        @JvmStatic
        fun onDetailsClick(data: OngoingParkingViewData, holder: ParkingViewHolder, view: View) = holder.openDetails(data)

        /** A row's go-back-to-car button, dispatched through ScreenTrackClickListener. */
        @JvmStatic
        fun onParkingClick(fragment: ActiveParkingListFragment, data: OngoingParkingViewData, view: View) = fragment.routeToCar(data)
    }
}
