/*
 * Drives a ticket's extend button, which is shown only when the ticket is extendable. A click
 * sends a customer who still needs phone verification to the warning screen. Any other click logs
 * an analytics event, records the extend start time and installs a fresh default parking order. It
 * then opens CircularPaymentFragment with the order's extend data, the optional theme and the
 * formatted remaining time.
 */
package group.flowbird.mpp.ticketActions.hourly

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.fragments.CircularPaymentFragment
import group.flowbird.mpp.fragments.TicketActionFragment
import group.flowbird.mpp.model.DateHolder
import group.flowbird.mpp.model.UserType
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.ticketActions.AbstractTicketActions
import group.flowbird.mpp.utils.InitUtils

class ExtendTicketAction(ticketActionFragment: TicketActionFragment,
                         private val extendTicketActionsData: ExtendTicketActionsData,
                         private val extendButton: Button,
                         private val remainingTime: DateHolder? = null) : AbstractTicketActions(ticketActionFragment) {

    override fun initActionsViews() {
        initTicketActionView(
            extendButton,
            extendTicketActionsData.extendable,
            View.OnClickListener { view -> onButtonClick(view) }
        )
    }

    private fun onButtonClick(view: View) {
        val currentCustomer = ticketActionFragment.flowbirdRepository.accountRepository.currentCustomer
        // apply returns the non-null customer, so the elvis branch runs only when there is no
        // current customer or verification is not required.
        currentCustomer?.takeIf { it.isPhoneVerificationRequired }
            ?.apply { ticketActionFragment.goToGASWarningActivity() }
            ?: this.openExtendScreen(
                view.context,
                extendTicketActionsData.orderExtendData,
                extendTicketActionsData.interParkingTheme
            )
    }

    private fun openExtendScreen(
        context: Context,
        orderExtendData: OrderExtendData,
        interparkingTheme: String?
    ) {

        trackExtendRequest(context)

        val parkingOrder = getParkingOrder(context)
        // Overwrites the shared default order, possibly with null if InitUtils returns none.
        repository.accountRepository.defaultParkingOrder = parkingOrder

        // The remaining-time entry is null when no remainingTime was passed.
        val mainActivity = context as MainActivity?
        mainActivity?.goToFragment(
            CircularPaymentFragment::class.java.canonicalName,
            bundleOf(Pair("com.parkeon-mpp.androidapp.sis_theme", interparkingTheme),
                Pair("com.parkeon-mpp.androidapp.ticket_to_extend", orderExtendData),
                Pair("com.parkeon-mpp.androidapp.remaining_time", remainingTime?.getShortMode(context, false, true))),
            false
        )
    }

    private fun getParkingOrder(context: Context): Order? {
        var parkingOrder: Order? =
            when (uiParamsPresenter?.uiParams?.isVehicleVisibilityEnabled) {
                false ->
                    InitUtils.initNewOrder(
                        context.resources,
                        repository.accountRepository.currentCustomer,
                        null,
                        "neworder.xml"
                    )?.apply {
                        // With vehicles hidden, the order built from neworder.xml gets the default
                        // user type and no car.
                        val defaultType = UserType.getDefault()
                        updateStatus(defaultType.id, defaultType.name)
                        updateCar(null)
                    }

                else ->
                    InitUtils.initNewOrder(
                        context.resources,
                        repository.accountRepository.currentCustomer,
                        null
                    )
            }

        return parkingOrder
    }

    private fun trackExtendRequest(context: Context) {
        val category = context.getString(R.string.stats_category_feature)
        val action = context.getString(R.string.stats_action_request)

        faTrackManager.trackEvent(
            category,
            action,
            context.getString(R.string.stats_label_ticket_extension)
        )
        (context.applicationContext as ApplicationParkeon).setRememberExtendTicketStartTime(System.currentTimeMillis())
    }

    /**
     * Static entry point that forwards to the private instance click handler so callers outside
     * the class can trigger it.
     */
    companion object {
        /** The extend button's click, dispatched through JourneysTicketClickListener. */
        @JvmStatic
        fun onButtonClick(action: ExtendTicketAction, data: ExtendTicketActionsData, view: View) = action.onButtonClick(view)
    }
}
