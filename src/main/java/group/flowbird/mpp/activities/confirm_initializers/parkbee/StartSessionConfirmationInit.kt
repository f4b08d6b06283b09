/*
 * Builds the ConfirmationDataClass for StartSessionConfirmationFragment in CREATE mode. It casts
 * the confirmation to OrderConfirmationJson and formats the start date with the type-one date
 * format. It also builds a head message from the last parking ticket order's POS label and number,
 * alongside the barrier-open success text.
 */
package group.flowbird.mpp.activities.confirm_initializers.parkbee

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.ConfirmationDataClass
import group.flowbird.mpp.activities.ResultActivity
import group.flowbird.mpp.activities.confirm_initializers.ConfirmInitializer
import group.flowbird.mpp.enumeration.TicketMode
import group.flowbird.mpp.fragments.confirmation.StartSessionConfirmationFragment
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.utils.getCustomDateTypeOne

class StartSessionConfirmationInit : ConfirmInitializer() {

    /**
     * The `as` cast throws ClassCastException for any other ConfirmationModel. paymentMethod is
     * not used here.
     */
    override fun getDataClass(context: ResultActivity, confirmation: ConfirmationModel, paymentMethod: PaymentMethodModel?) =
        (confirmation as OrderConfirmationJson).let { orderConfirmation ->
            val startDate = orderConfirmation.startDate?.getCustomDateTypeOne(context = context)
            // Both the number and the label are null when there is no last parking ticket order.
            val posNumber = orderConfirmation.lastParkingTicketOrder?.posNumber
            val posName = orderConfirmation.lastParkingTicketOrder?.posLabel
            // headMessage fills off_street_title with the label first and the number wrapped in
            // parentheses. For example, label "Lot A" and number 12 give the arguments "Lot A" and
            // "(12)". This string is read with getString, while the others use
            // getTranslatedString. licensePlate comes from the base model's vehiclePlate.
            ConfirmationDataClass(
                canonicalName = StartSessionConfirmationFragment::class.java.canonicalName!!,
                mode = TicketMode.CREATE,
                orderId = orderConfirmation.orderId,
                ticketNumber = orderConfirmation.orderId,
                amount = context.getTranslatedString(R.string.parking_popup_start_transaction_title),
                startDate = startDate,
                headMessage = String.format(context.getString(R.string.off_street_title), posName, "($posNumber)"),
                licensePlate = confirmation.vehiclePlate,
                note = orderConfirmation.note,
                startOrStop = true,
                headInfoMessage = context.getTranslatedString(R.string.parking_off_street_open_barrier_success_text),
                currencyCode = orderConfirmation.currencyCode,
                posLocationNew = orderConfirmation.parkingTicket?.posLocation
            )
        }
}
