/*
 * Shows the details of a past Arrive parking session, along with a cancellation block and a PDF
 * download action. createArguments stores the order id, a terminated flag and a last-update time
 * in a bundle, and initUI reads them back. initUI uses the flag to decide whether the cancellation
 * block is shown and what date it displays. The options menu holds a single download entry.
 * Selecting it checks storage permission, downloads the current customer's ticket PDF and logs an
 * analytics event.
 */
package group.flowbird.mpp.fragments.tickets.arrive.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.databinding.HistoryArriveDetailsFragmentBinding
import group.flowbird.mpp.fragments.BaseArriveDataFragment
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.pojo.arrive.ArriveBaseInfoModel
import group.flowbird.mpp.rest.ParkingSessionMode
import group.flowbird.mpp.utils.getCustomDateTypeOne
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import java.time.OffsetDateTime

class HistoryArriveTicketDetails(
    override val trackScreenNameResId: Int = R.string.firebase_analytics_screen_user_profile_history_parking_session_screen
) : BaseArriveDataFragment() {

    override val mode = ParkingSessionMode.ACTIVE

    /**
     * The cast holds because initViewBinding inflates this binding type, so the two must change
     * together.
     */
    private val historyBinding: HistoryArriveDetailsFragmentBinding
        get() = binding as HistoryArriveDetailsFragmentBinding

    override fun downloadTicketPDF(customer: CustomerModel?, ticketId: String) {
        super.downloadTicketPDF(customer, ticketId)
        // The event is logged after the base download call returns, not after the file arrives.
        trackEvent(getString(R.string.analytics_tag_event_park_history_detail_download), null)
    }

    override fun initUI(arriveModel: ArriveBaseInfoModel) {
        // If the fragment is detached, it returns before touching the views, and the cancellation
        // block keeps its layout state.
        val activity = activity ?: return

        val cancelRoot = historyBinding.cancelRoot

        // The block is hidden first, so it stays hidden when the flag is missing or false.
        cancelRoot.visibility = View.GONE

        if (arguments?.getBoolean("arriveIsTerminated") == true) {
            val cancelTitle = historyBinding.cancelTitle
            applyTextColor(cancelTitle, uiParams.black100)
            val cancelDate = historyBinding.cancelDate
            applyTextColor(cancelDate, uiParams.black100)
            // The time may be absent, and then the date view keeps its layout text.
            val time = arguments?.getSerializable("lastUpdateTime") as OffsetDateTime?
            if (time != null) {
                cancelDate.text = time.getCustomDateTypeOne(context = activity)
            }
            cancelRoot.visibility = View.VISIBLE
        }
    }

    override fun getBookingDetailsBinding() = historyBinding.bookingDetails

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Items added by super are cleared, so the menu shows only the download entry.
        menu.clear()
        inflater.inflate(R.menu.download, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var retValue = true
        if (item.itemId == R.id.action_download) {
            // The download runs only inside the permission-check callback, using the orderId held
            // by the base fragment.
            runDownloadManagerWithStoragePermissionCheck {
                downloadTicketPDF(repository.accountRepository.getCurrentCustomer(), orderId)
            }
        } else {
            // Only the download item is consumed here; every other item goes to the base handling.
            retValue = super.onOptionsItemSelected(item)
        }
        return retValue
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // PDF option visibility is set before super runs.
        setPDFOptionVisibility(menu)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as NoTitleActivity?)?.apply {
            setDefaultToolbar(historyBinding.toolbar.root)
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        HistoryArriveDetailsFragmentBinding.inflate(inflater, container, false)

    companion object {
        // The bundle keys must match the strings read in initUI, or the cancellation block never
        // appears.
        fun createArguments(orderId: String, isTerminated: Boolean, lastUpdateInMillis: OffsetDateTime) =
            BaseArriveDataFragment.createArguments(orderId).apply {
                putBoolean("arriveIsTerminated", isTerminated)
                putSerializable("lastUpdateTime", lastUpdateInMillis)
            }
    }
}
