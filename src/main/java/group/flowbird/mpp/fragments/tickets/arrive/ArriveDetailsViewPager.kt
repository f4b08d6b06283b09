/*
 * Shows one arrive order as a two-tab pager: a booking tab picked by the session mode and a garage
 * tab, plus a menu action that downloads the ticket PDF. Callers build the arguments with
 * createArguments, and onCreate reads the order id and mode back before the pager asks for its
 * pages. Downloads pass a storage-permission check and then log an analytics event.
 */
package group.flowbird.mpp.fragments.tickets.arrive

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.fragments.BaseArriveDataFragment
import group.flowbird.mpp.fragments.BaseViewPagerFragment
import group.flowbird.mpp.fragments.tickets.arrive.active.ActiveArriveTicketDetails
import group.flowbird.mpp.fragments.tickets.arrive.garage_details.ArriveGarageDetailsFragment
import group.flowbird.mpp.fragments.tickets.arrive.upcoming.UpcomingArriveTicketDetails
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.rest.ParkingSessionMode
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyOutlinedTheme

class ArriveDetailsViewPager(override val trackScreenNameResId: Int? = null) :
    BaseViewPagerFragment() {
    companion object {
        /**
         * Builds the arguments bundle with the order id and the working mode
         */
        fun createArguments(orderId: String, mode: ParkingSessionMode) =
            BaseArriveDataFragment.createArguments(orderId).apply {
                // The "workingMode" key must match the one onCreate reads back.
                putSerializable("workingMode", mode)
            }
    }

    private lateinit var orderId: String
    private lateinit var workingMode: ParkingSessionMode


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are required: without them neither lateinit field is set, and the first later
        // read of workingMode or orderId throws.
        arguments?.let {
            workingMode = it.getSerializable("workingMode") as ParkingSessionMode
            // A missing order id fails at creation time rather than when a tab or download needs
            // it.
            orderId = it.getString("arriveOrderId")
                ?: throw IllegalArgumentException("No Order ID")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first drops any items already in the menu, so only the download menu remains.
        menu.clear()
        inflater.inflate(R.menu.download, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_download -> {
                // The customer is read when the callback runs, not when the item is tapped, and
                // may be null.
                runDownloadManagerWithStoragePermissionCheck {
                    val customer = repository.accountRepository.currentCustomer
                    downloadTicketPDF(customer, orderId)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        setPDFOptionVisibility(menu)
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Override the method so analytics can be logged
     */
    override fun downloadTicketPDF(customer: CustomerModel?, ticketId: String) {
        super.downloadTicketPDF(customer, ticketId)
        // The event is tracked after the parent's download call returns.
        trackEvent(getString(R.string.analytics_tag_event_park_history_detail_download), null)
    }

    override fun getParams(): Pair<Boolean, Int> {
        return false to R.dimen.middleTextSmall
    }

    override fun getPagesWithNames(): ArrayList<Pair<Fragment, Int>> {
        return arrayListOf(
            (if (workingMode == ParkingSessionMode.UPCOMING) UpcomingArriveTicketDetails() else ActiveArriveTicketDetails()).apply {
                arguments = this@ArriveDetailsViewPager.arguments
            } to R.string.my_sessions_reservation_details_booking_details_tab_label,
            ArriveGarageDetailsFragment() to R.string.my_sessions_reservation_details_garage_details_tab_label
        )
    }

    override fun updateOptionMenu(menu: Menu) {}

    override fun onTabSelected(position: Int) {}


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? NoTitleActivity)?.let {
            tabLayout.applyOutlinedTheme(it, uiParams.secondary100)
        }
    }
}
