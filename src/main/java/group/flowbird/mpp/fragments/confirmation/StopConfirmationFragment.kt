/*
 * Shows the confirmation after a parking session is stopped and reports it to analytics. When the
 * view is created, the base setup runs first. A conversion event is then sent, with parameters
 * read from the shared orderConfirmationModel. Tapping OK records a submit event and then goes
 * back. The finishing hook broadcasts notifications so the sessions tab opens on the history list.
 */
package group.flowbird.mpp.fragments.confirmation

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.fragments.BaseMySessionsFragment
import group.flowbird.mpp.fragments.tickets.history.HistoryListFragment
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.map.pos.PosClassType
import group.flowbird.mpp.utils.NotificationCenter

class StopConfirmationFragment : BaseConfirmationFragment() {

    /**
     * Posts the ticket-stopped event first, then a notification with code 5 whose
     * bottom-navigation data selects the sessions item with arguments naming HistoryListFragment.
     */
    override fun finishAction(context: AbstractActivity, confirmationModel: ConfirmationModel?) {
        NotificationCenter.notify(NotificationCenter.ON_TICKET_STOPPED)
        NotificationCenter.notify(
            5,
            NoTitleActivity.BottomNavData(
                R.id.sessions,
                BaseMySessionsFragment.createArguments(
                    HistoryListFragment::class.java.canonicalName
                )
            )
        )
    }

    /**
     * Null means this confirmation offers no download link action.
     */
    override val downloadLinkAction: ((AbstractActivity, View) -> Unit)?
        get() = null

    override val trackScreenNameResId: Int
        get() = R.string.analytics_tag_park_stop_confirmation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent on every view creation; the parameter bundle is null when the model is not an
        // order.
        trackEvent(getString(R.string.analytics_tag_park_conversion), buildTrackingBundle())
        binding.okButton.setOnClickListener {
            handleSubmitClick()
        }
    }

    private fun buildTrackingBundle(): Bundle? {
        // Only OrderConfirmationJson carries the parking fields, so any other or absent model
        // yields no parameters.
        val order = orderConfirmationModel as? OrderConfirmationJson ?: return null
        // Compares the ticket class string with the off-street class code, which picks which
        // location-type label is reported.
        val isOffStreet = order.parkingTicket?.`class`.equals(PosClassType.OFF_STREET.cls)

        return bundleOf(
            getString(R.string.analytics_tag_param_option_selected) to
                getString(
                    if (isOffStreet) R.string.analytics_tag_park_details_offstreet_pos else R.string.analytics_tag_park_details_onstreet_pos
                ),
            getString(R.string.analytics_tag_location_name) to order.parkingTicket?.posLocation,
            getString(R.string.analytics_tag_confirmation_revenue) to order.parkingAmount,
            getString(R.string.analytics_tag_confirmation_ID) to order.id,
            getString(R.string.analytics_tag_param_park_confirmation_currency) to order.currency?.currencyCode,
            getString(
                R.string.analytics_tag_park_duration
            ) to order.lastParkingTicketOrder?.duration,
            getString(R.string.analytics_tag_park_amount) to order.parkingAmount
        )
    }

    private fun handleSubmitClick() {
        trackEvent(
            getString(R.string.analytics_tag_park_stop_confirmation_submit),
            null
        )
        // The submit event is tracked before navigating back, while the fragment is still attached
        // for getString.
        onBackFragmentPressed()
    }

    companion object {
        /** The OK button. */
        @JvmStatic
        fun onConfirmClick(fragment: StopConfirmationFragment, view: View) = fragment.handleSubmitClick()
    }
}
