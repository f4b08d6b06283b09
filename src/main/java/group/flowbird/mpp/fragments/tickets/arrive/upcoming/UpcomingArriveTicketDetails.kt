/*
 * Shows the details of an upcoming Arrive session with no screen-name tracking, adding nothing to
 * the base Arrive data fragment beyond its binding and mode.
 */
package group.flowbird.mpp.fragments.tickets.arrive.upcoming

import android.view.LayoutInflater
import android.view.ViewGroup
import group.flowbird.mpp.databinding.UpcomingArriveDetailsFragmentBinding
import group.flowbird.mpp.fragments.BaseArriveDataFragment
import group.flowbird.mpp.model.pojo.arrive.ArriveBaseInfoModel
import group.flowbird.mpp.rest.ParkingSessionMode

class UpcomingArriveTicketDetails(
    override val trackScreenNameResId: Int? = null
) : BaseArriveDataFragment() {

    /**
     * The cast relies on initViewBinding having inflated UpcomingArriveDetailsFragmentBinding.
     */
    override fun getBookingDetailsBinding() = (binding as UpcomingArriveDetailsFragmentBinding).bookingDetails

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        UpcomingArriveDetailsFragmentBinding.inflate(inflater, container, false)

    override val mode: ParkingSessionMode
        get() = ParkingSessionMode.UPCOMING

    /**
     * Left empty, so only the base fragment's booking details are filled in.
     */
    override fun initUI(arriveModel: ArriveBaseInfoModel) {}
}
