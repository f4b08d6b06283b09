/*
 * Turns a completed order confirmation into the display data for the reservation confirmation
 * screen. getDataClass casts the generic confirmation to OrderConfirmationJson and pulls ticket,
 * vehicle, date, payment and price details from it. It formats dates and price with the activity
 * as context and copies everything onto a ConfirmationDataClass that names
 * ReservationConfirmationFragment and keeps the confirmation's own ticket mode.
 */
package group.flowbird.mpp.activities.confirm_initializers

import group.flowbird.mpp.activities.ConfirmationDataClass
import group.flowbird.mpp.activities.ResultActivity
import group.flowbird.mpp.fragments.confirmation.ReservationConfirmationFragment
import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.utils.IsoUtils
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.getCustomDateTypeOne

class ReservationConfirmInit : ConfirmInitializer() {

     override fun getDataClass(context: ResultActivity, confirmation: ConfirmationModel, paymentMethod: PaymentMethodModel?): ConfirmationDataClass {
        // The cast throws ClassCastException for any other ConfirmationModel, so only order
        // confirmations may be routed to this initializer.
        val orderConfirmation = confirmation as OrderConfirmationJson
        val parkingTicketResponse = orderConfirmation.lastParkingTicketResponse
        val parkingTicketOrder = orderConfirmation.lastParkingTicketOrder
        // The payment type found for the given method is passed in, and this one amount feeds both
        // the formatted totalPrice and the raw priceDouble.
        val amount = orderConfirmation.getAmount(context.getFlowbirdRepository(),
            PaymentMethodType.findForPaymentMethod(paymentMethod))
        val startDate = orderConfirmation.startDate
        val endDate = orderConfirmation.endDate

        val id = parkingTicketResponse?.externalId

         val orderId = orderConfirmation.orderId


         val parkingDescription = parkingTicketOrder?.posLabel
        val startDateString = startDate?.getCustomDateTypeOne(context = context)
        val endDateString = endDate?.getCustomDateTypeOne(context = context)

        // Both durations stay null when there is no last ticket response, even though
        // durationDateHolder comes from the order itself; otherwise the paid duration is
        // paidAndFreeDuration formatted through IsoUtils.
        val (paidDuration, freeDuration) = if (parkingTicketResponse == null) Pair(null, null) else Pair(IsoUtils.formatDate(
            parkingTicketResponse.paidAndFreeDuration), orderConfirmation.durationDateHolder)


        val vehicle = orderConfirmation.vehicle
        // Without a vehicle, both plate and category are null, and the null category is still
        // handed to VehicleCategory.getByIdentifier below.
        val (vehiclePlates, vehicleCategory) = if (vehicle == null) Pair(null, null) else Pair(
         vehicle.displayLabel, vehicle.category)

        val maskedPan = orderConfirmation.lastTransaction?.formattedMaskedPan

        val totalPrice = ParkeonUtils.getFormattedOrFreeAmount(context, amount.toFloat(), orderConfirmation.currency)
        val backgroundColor = context.uiParams.secondary100


        val errorMessage = orderConfirmation.note
        val priceDouble = amount.toDouble()


         val pkmType = getPaymentKind(orderConfirmation);
        // The fragment's canonical name selects the screen to show; a named top-level class always
        // has one, so the non-null assertion holds.
        val confirmationDataClass = ConfirmationDataClass(ReservationConfirmationFragment::class.java.canonicalName!!,confirmation.ticketMode)

        return confirmationDataClass.apply {
            this.orderId = orderId
            this.parkingDescription = parkingDescription
            this.startDateString = startDateString
            this.endDateString = endDateString
            this.parkingTicketId = id
            this.paidDuration = paidDuration
            this.freeDuration = freeDuration
            this.resIcDriverCharLabel = VehicleCategory.getByIdentifier(vehicleCategory)
            this.vehicleLicensePlate = vehiclePlates
            this.totalPrice = totalPrice
            this.cardNumber = maskedPan

            this.errorMessage = errorMessage
            this.colorInt = backgroundColor
            this.priceDouble = priceDouble
            this.paymentKind = pkmType
            // The result is marked successful in every case; the order note is still passed along
            // separately as errorMessage.
            this.isSuccess=true;

            this.currencyCode = orderConfirmation.currencyCode
            this.posLocation = orderConfirmation.parkingTicket?.posLocation
        }
    }

}
