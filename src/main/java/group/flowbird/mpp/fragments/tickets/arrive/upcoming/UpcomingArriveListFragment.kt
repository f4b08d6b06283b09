/*
 * Lists upcoming parking sessions, reusing the base paging list with UPCOMING mode and its own
 * empty-state icon, text and button label. The view type doubles as the layout resource id.
 * getItemViewType keeps the base type for Arrive tickets and uses the parking_ticket layout for
 * everything else. onCreateViewHolder inflates that id into an ArriveViewHolder.
 */
package group.flowbird.mpp.fragments.tickets.arrive.upcoming

import android.view.LayoutInflater
import android.view.ViewGroup
import group.flowbird.mpp.R
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.fragments.parking.BaseParkingCurrentsFragment
import group.flowbird.mpp.model.offstreet.models.ParkingSessionRespModel
import group.flowbird.mpp.rest.ParkingSessionMode

class UpcomingArriveListFragment : BaseParkingCurrentsFragment() {
    override val mode: ParkingSessionMode
        get() = ParkingSessionMode.UPCOMING
    override fun getNoResultIconId(): Int = R.drawable.ic_no_sessions
    override fun getNoResultTextId(): Int = R.string.my_sessions_booking_empty_list_content_text
    override fun getButtonTextId(): Int = R.string.my_sessions_booking_empty_list_button_label

    /**
     * Every value returned by getItemViewType must be a layout id, since it is inflated directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ArriveViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun getItemViewType(position: Int): Int {
        // A null item, or one without a ticket, falls to the parking_ticket layout.
        val item = pagingAdapter.getItemByPosition(position) as ParkingSessionRespModel?
        return if (item?.parkingTicket?.type == ProductType.ARRIVE) {
            super.getItemViewType(position)
        } else {
            R.layout.parking_ticket
        }
    }
}
