/*
 * Builds the ConfirmationDataClass that StopConfirmationFragment shows after a parking session is
 * stopped. getDataClass casts the generic confirmation to OrderConfirmationJson and first works
 * out display values in locals: formatted dates, remaining duration, price-unknown texts, an
 * optional operator logo and a masked card number. It then passes them, together with raw order
 * and ticket fields, into a single constructor call. The parking ticket's isPRDBFailure flag
 * switches both the head message and the amount shown.
 */
package group.flowbird.mpp.activities.confirm_initializers

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.ConfirmationDataClass
import group.flowbird.mpp.activities.ResultActivity
import group.flowbird.mpp.enumeration.InterParkingOperator
import group.flowbird.mpp.enumeration.TicketMode
import group.flowbird.mpp.fragments.confirmation.StopConfirmationFragment
import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import group.flowbird.mpp.model.CardType
import group.flowbird.mpp.model.NoteCategory
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.IsoUtils
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.getCustomDateTypeFive

class StopConfirmationInit : ConfirmInitializer() {
    /**
     * The `as` cast throws ClassCastException for any ConfirmationModel that is not an
     * OrderConfirmationJson. A null paymentMethod only affects amountDouble, through
     * findForPaymentMethod, and the pspLabel fallback.
     */
    override fun getDataClass(context: ResultActivity, confirmation: ConfirmationModel, paymentMethod: PaymentMethodModel?) =
        (confirmation as OrderConfirmationJson).let { orderConfirmation ->
            val posNumber = orderConfirmation.lastParkingTicketOrder?.let {
                // Prefers posNumber and falls back to posAlternateName when it is null. The whole
                // value is null when there is no last parking ticket order.
                it.posNumber ?: it.posAlternateName
            }
            val formattedStartDate =
                orderConfirmation.startDate?.getCustomDateTypeFive(context = context)
            val formattedEndDate =
                orderConfirmation.endDate?.getCustomDateTypeFive(context = context)
            val paidAndFreeDuration =
                orderConfirmation.lastParkingTicketResponse?.let {
                    // Computed only when lastParkingTicketResponse exists, by formatting that
                    // response's paidAndFreeDuration with IsoUtils.formatDate.
                    IsoUtils.formatDate(it.paidAndFreeDuration)
                }
            val durationDateHolder =
                orderConfirmation.lastParkingTicketResponse?.let {
                    // The holder is read from the confirmation itself, but only when
                    // lastParkingTicketResponse is non-null. So timeRemaining and
                    // displayDateHolder are either both present or both null.
                    orderConfirmation.durationDateHolder
                }
            // Comparing with true treats a null parkingTicket or a null flag as no failure, which
            // gives an empty subhead.
            val priceUnknownSubhead =
                if (orderConfirmation.parkingTicket?.isPRDBFailure == true) context.getTranslatedString(R.string.parking_summary_stop_prdb_down_price_unknown_label)
                else ""
            // The same flag chooses between the price-unknown warning and the normal stopped-popup
            // subtitle. The result becomes headMessage.
            val priceUnknownMessage =
                if (orderConfirmation.parkingTicket?.isPRDBFailure == true) context.getTranslatedString(R.string.parking_stop_session_prdb_down_price_unknown_warning_message)
                else context.getTranslatedString(R.string.parking_session_parking_stopped_popup_subtittle_text)

            // A logo is used only when the theme name resolves to THINPARK and the UI feature flag
            // is on. Otherwise the value is null and no operator logo is set.
            val logoResId =
                if (InterParkingOperator.getByName(orderConfirmation.theme) == InterParkingOperator.THINPARK && context.uiParams.isThinkpinkLogoFeatureEnabled) R.drawable.ic_thinpark_logo
                else null
            val noteListComments =
                orderConfirmation.parkingTicket?.noteListComment
            // For PCARD transactions only the last four digits are masked and shown
            val formattedMaskedPan =
                orderConfirmation.lastConfirmedTransaction?.formattedMaskedPan?.let {
                    // The digits come from lastConfirmedTransaction, but the card type comes from
                    // lastTransaction, compared case-insensitively. For example, a PCARD pan
                    // "1234567890123456" (length 16) gives substring(12, 16) = "3456" for
                    // getMaskedPan. Values of four characters or fewer, and non-PCARD cards, pass
                    // through unchanged.
                    if (CardType.PCARD.type.equals(orderConfirmation.lastTransaction?.cardType, ignoreCase = true) && it.length > 4)
                        DynamicViewUtils.getMaskedPan(it.substring(it.length - 4, it.length))
                    else it
                }
            // orderId fills both orderId and ticketNumber, and the amount slot carries the stop
            // title text rather than money. amountPaid is the price-unknown subhead on PRDB
            // failure; otherwise it is totalAmount formatted by getFormattedOrFreeAmount.
            ConfirmationDataClass(
                canonicalName = StopConfirmationFragment::class.java.canonicalName!!,
                mode = TicketMode.STOP,
                operatorLogo = logoResId,
                orderId = orderConfirmation.orderId,
                ticketNumber = orderConfirmation.orderId,
                amount = context.getTranslatedString(R.string.parking_popup_confirmation_stop_title),
                startDate = formattedStartDate,
                bookingId = orderConfirmation.lastParkingTicketOrder?.space,
                userTypeLabel = orderConfirmation.firstOrder?.parkingTicketOrder?.usertypeLabel,
                validationCode = orderConfirmation.lastParkingTicketOrder?.validationCode,
                note = orderConfirmation.note,
                headMessage = priceUnknownMessage,
                licensePlate = orderConfirmation.vehicle?.displayLabel,
                endDate = formattedEndDate,
                amountPaid = if (orderConfirmation.parkingTicket?.isPRDBFailure == true) priceUnknownSubhead else
                    ParkeonUtils.getFormattedOrFreeAmount(context, orderConfirmation.totalAmount.toFloat(), orderConfirmation.currency),
                posNumber = posNumber,
                timeRemaining = paidAndFreeDuration,
                displayDateHolder = durationDateHolder,
                isFpsActive = orderConfirmation.isFpsActive,
                noteCategory = NoteCategory.getByTypeId(noteListComments),
                startOrStop = true,
                isOnStreet = true,
                amountDouble = orderConfirmation.getAmount(context.flowbirdRepository, PaymentMethodType.findForPaymentMethod(paymentMethod)).toDouble(),
                vehicleCategory = VehicleCategory.getByIdentifier(orderConfirmation.vehicle?.category),
                pspLabel = getPaymentKind(orderConfirmation) ?: paymentMethod?.data?.psp,
                formattedMaskedPan = formattedMaskedPan,
                currencyCode = orderConfirmation.currencyCode,
                chargerConsumption = orderConfirmation.parkingTicket?.chargeConsumption,
                newEvTaxAmount = orderConfirmation.parkingTicket?.newEvTaxAmount,
                newEvFeeAmount = orderConfirmation.parkingTicket?.newEvFeeAmount,
                newEvChargeAmount = orderConfirmation.parkingTicket?.newEvChargeAmount,
                newEvAmount = orderConfirmation.parkingTicket?.newEvAmount,
                evTaxAmount = orderConfirmation.parkingTicket?.evTaxAmount,
                evFeeAmount = orderConfirmation.parkingTicket?.evFeeAmount?.let {
                    // Only evFeeAmount, evAmount and parkingAmount are formatted with the order
                    // currency here. The tax, charge, new EV fields and totalAmount are handed
                    // over as they are.
                    ParkeonUtils.getFormattedOrFreeAmount(context, it.toFloat(), orderConfirmation.currency)
                },
                evChargeAmount = orderConfirmation.parkingTicket?.evChargeAmount,
                evAmount = orderConfirmation.parkingTicket?.evAmount?.let {
                    ParkeonUtils.getFormattedOrFreeAmount(context, it.toFloat(), orderConfirmation.currency)
                },
                parkingAmount = orderConfirmation.parkingTicket?.parkingAmount?.let {
                    ParkeonUtils.getFormattedOrFreeAmount(context, it.toFloat(), orderConfirmation.currency)
                },
                totalAmount = orderConfirmation.parkingTicket?.totalAmount,
                posLocationNew = orderConfirmation.parkingTicket?.posLocation,
            )
        }
}
