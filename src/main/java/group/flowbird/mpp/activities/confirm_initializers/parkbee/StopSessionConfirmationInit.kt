/*
 * Builds the ConfirmationDataClass for StopSessionConfirmationFragment in STOP mode from an
 * OrderConfirmationJson. It formats start and end dates with the type-one format and turns the
 * parking ticket's text total into a formatted amount. It also adds a payment-type-dependent
 * amount, a contact phone number from the user's favourite country, and the barrier-open success
 * text.
 */
package group.flowbird.mpp.activities.confirm_initializers.parkbee

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.ConfirmationDataClass
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.activities.ResultActivity
import group.flowbird.mpp.activities.confirm_initializers.ConfirmInitializer
import group.flowbird.mpp.enumeration.TicketMode
import group.flowbird.mpp.fragments.confirmation.StopSessionConfirmationFragment
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.getCustomDateTypeOne

class StopSessionConfirmationInit : ConfirmInitializer() {

    /**
     * The `as` cast throws ClassCastException for any ConfirmationModel that is not an
     * OrderConfirmationJson.
     */
    override fun getDataClass(context: ResultActivity, confirmation: ConfirmationModel, paymentMethod: PaymentMethodModel?) =
        (confirmation as OrderConfirmationJson).let { orderConfirmation ->
            val defaultAmount: Float? = orderConfirmation.parkingTicket?.totalAmount?.toFloatOrNull()
            // Each date stays null when the confirmation has none.
            val startDate = orderConfirmation.startDate?.getCustomDateTypeOne(context = context)
            val endDate = orderConfirmation.endDate?.getCustomDateTypeOne(context = context)
            // amountPaid is formatted from the ticket's totalAmount, while amountDouble comes from
            // getAmount using the payment type found for paymentMethod, so the two can come from
            // different sources. phoneNumber is null when no favourite country or contact is
            // found.
            ConfirmationDataClass(
                canonicalName = StopSessionConfirmationFragment::class.java.canonicalName!!,
                mode = TicketMode.STOP,
                orderId = orderConfirmation.orderId,
                ticketNumber = orderConfirmation.orderId,
                amount = context.getTranslatedString(R.string.parking_popup_confirmation_stop_title),
                startDate = startDate,
                endDate = endDate,
                licensePlate = confirmation.vehiclePlate,
                headMessage = context.getTranslatedString(R.string.parking_popup_confirmation_stop_message),
                amountPaid = defaultAmount?.let {
                    ParkeonUtils.getFormattedOrFreeAmount(context, defaultAmount, orderConfirmation.currency)
                },
                amountDouble = orderConfirmation.getAmount(context.flowbirdRepository, PaymentMethodType.findForPaymentMethod(paymentMethod)).toDouble(),
                phoneNumber = NoTitleActivity.getUserFavouriteCountry(context.flowbirdRepository.accountRepository)?.contact?.phoneNumber,
                headInfoMessage = context.getTranslatedString(R.string.parking_off_street_open_barrier_success_text),
                currencyCode = orderConfirmation.currencyCode,
                posLocationNew = orderConfirmation.parkingTicket?.posLocation
            )

        }
}
