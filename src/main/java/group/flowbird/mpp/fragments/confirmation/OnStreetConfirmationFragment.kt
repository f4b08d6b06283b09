/*
 * Confirmation screen for an on-street order. Its finish step announces a ticket extension and
 * then selects the sessions tab. It decides which list that tab opens by comparing the order's
 * start date with a reference time taken in the order's time zone, then passes the chosen list's
 * class name through BaseMySessionsFragment.createArguments.
 */
package group.flowbird.mpp.fragments.confirmation

import android.view.View

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.fragments.ActiveParkingListFragment
import group.flowbird.mpp.fragments.BaseMySessionsFragment
import group.flowbird.mpp.fragments.tickets.arrive.upcoming.UpcomingArriveListFragment
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.getCurrentTime

import java.time.ZoneId

class OnStreetConfirmationFragment : BaseConfirmationFragment() {

    override val downloadLinkAction: ((activity: AbstractActivity, view: View) -> Unit)? = null

    override fun finishAction(context: AbstractActivity, confirmationModel: ConfirmationModel?) {
        // The cast throws if the model is another ConfirmationModel type, while a null model
        // leaves localDate false.
        val orderConfirmationModel = confirmationModel as OrderConfirmationJson?
        val localDate = orderConfirmationModel?.run {
            // The order's own timeStamp serves as the reference time when present; otherwise the
            // clock is read in the order's time zone.
            val currentTime = timeStamp ?: getCurrentTime(ZoneId.of(timeZone))
            startDate!! > currentTime
        } ?: false

        NotificationCenter.apply {
            notify(ON_TICKET_EXTENDED)
            notify(
                ON_SELECT_BOTTOM_NAV,
                NoTitleActivity.BottomNavData(
                    R.id.sessions,
                    BaseMySessionsFragment.createArguments(
                        if (uiParams.run { isReservationEnabled || isUpcomingSectionVisibilityEnabled } && localDate)
                            UpcomingArriveListFragment::class.java.canonicalName
                        else
                            ActiveParkingListFragment::class.java.canonicalName
                    )
                )
            )
        }
    }
}
