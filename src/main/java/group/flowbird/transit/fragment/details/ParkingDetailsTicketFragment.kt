package group.flowbird.transit.fragment.details

import android.widget.Button
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import group.flowbird.mpp.R
import group.flowbird.mpp.ticketActions.hourly.OrderStopData
import group.flowbird.mpp.ticketActions.hourly.StopTicketAction
import group.flowbird.mpp.ticketActions.hourly.StopTicketActionsData
import lordeno.response.model.datablock.options.MppParkingSpecificParams

/**
 * The details of a parking ticket bought as a transit product: its parking options, and the stop
 * of the parking order that the options name.
 */
class ParkingDetailsTicketFragment : ActiveDetailsTicketFragment() {

    private val stopTicketActionsData = MutableLiveData<StopTicketActionsData>()

    /** The action button stays hidden until the parking options say whether the order stops. */
    override val ticketActionLabelResId: Int? = null

    override fun observeBoughtProduct() {
        super.observeBoughtProduct()
        viewModel.boughtProduct
            .map { MppParkingSpecificParams(it.dataBlock?.dataBlockContent?.dataBlockData?.getObjectString("options")) }
            .observe(viewLifecycleOwner, ParkingDetailsObserver(this, 0))
        stopTicketActionsData.observe(viewLifecycleOwner, ParkingStopObserver(this, 0))
    }

    companion object {
        /** The option naming the parking order of the ticket. */
        const val OPTION_ORDER_ID = "orderId"

        /** The option naming the order's parking ticket type, which the stop order carries. */
        const val OPTION_PARKING_TICKET_TYPE_NAME = "parkingTicketTypeName"

        /** Shows the parking options, and offers the stop when they name an order. */
        @JvmStatic
        fun onParkingParamsChanged(fragment: ParkingDetailsTicketFragment, params: MppParkingSpecificParams?) {
            val options = params?.jsonDataAsMap?.keys.orEmpty().map { it to params?.getString(it) }
            fragment.commonLayout?.additionalParams?.let { fragment.showAdditionalInfo(it, options) }
            val orderId = params?.getString(OPTION_ORDER_ID)
            fragment.stopTicketActionsData.value = StopTicketActionsData(
                orderId != null,
                OrderStopData(orderId.orEmpty(), params?.getString(OPTION_PARKING_TICKET_TYPE_NAME).orEmpty())
            )
        }

        /** The ticket's action button stops the parking order. */
        @JvmStatic
        fun onStopTicketActionsChanged(fragment: ParkingDetailsTicketFragment, data: StopTicketActionsData?) {
            val button = fragment.view?.findViewById<Button>(R.id.ticket_action_btn) ?: return
            button.text = fragment.getTranslatedString(R.string.transit_stop_ticket)
            data?.let { StopTicketAction(fragment, it, button).initActionsViews() }
        }
    }
}
