/*
 * Confirmation screen for a reservation, whose finish step depends on the confirmed order. An
 * off-street extension navigates back and announces the extension. Any other order compares its
 * start with the current time in its zone to open the active or upcoming list in the sessions tab.
 * A missing model falls back to the active list.
 */
package group.flowbird.mpp.fragments.confirmation

import android.view.View

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.enumeration.TicketMode
import group.flowbird.mpp.fragments.ActiveParkingListFragment
import group.flowbird.mpp.fragments.BaseMySessionsFragment
import group.flowbird.mpp.fragments.tickets.arrive.upcoming.UpcomingArriveListFragment
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.getCurrentTime

import java.time.ZoneId

class ReservationConfirmationFragment : BaseConfirmationFragment() {

    override val downloadLinkAction: ((activity: AbstractActivity, view: View) -> Unit)? = null

    override fun finishAction(context: AbstractActivity, confirmationModel: ConfirmationModel?) {
        // This holds the block's result rather than the order, so it is null when
        // confirmationModel is null, and that case triggers the fallback below.
        val orderConfirmationModel = (confirmationModel as OrderConfirmationJson?)?.run {
            val startDate = this.startDate
            if (ticketMode == TicketMode.OFFSTREET_EXTEND) {
                context.onBackPressed()
                NotificationCenter.notify(NotificationCenter.ON_TICKET_EXTENDED)
            } else {
                val currentTime = getCurrentTime(ZoneId.of(timeZone)).toEpochSecond()
                val startTime = startDate!!.toEpochSecond()
                // Whole epoch seconds are compared here. A start 30 seconds ago gives 30 and picks
                // the active list, while a start at this second or later gives 0 or less and picks
                // the upcoming list.
                val queryTabClassname = if (currentTime - startTime > 0L) {
                    ActiveParkingListFragment::class.java.canonicalName
                } else {
                    UpcomingArriveListFragment::class.java.canonicalName
                }

                // The literal 5 is the notification code that receives this bottom navigation
                // data.
                NotificationCenter.notify(
                    5,
                    NoTitleActivity.BottomNavData(
                        R.id.sessions,
                        BaseMySessionsFragment.createArguments(queryTabClassname)
                    )
                )
            }
        }

        if (orderConfirmationModel == null) {
            NotificationCenter.notify(NotificationCenter.ON_SELECT_BOTTOM_NAV, NoTitleActivity.BottomNavData(R.id.sessions, BaseMySessionsFragment.createArguments(ActiveParkingListFragment::class.java.canonicalName)))
        }
    }
}
