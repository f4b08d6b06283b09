/*
 * Builds the confirmation shown after a vehicle plate update, in PLATE_UPDATE mode for
 * PlateUpdateConfirmationFragment, with a fixed finish button label and success title. Unlike the
 * on-street create path, the card comes from the last transaction of lastOrder and the plate from
 * vehiclePlate. Dates use the type-one format, and the amount is computed inline from the
 * repository and the payment-method type.
 */
package group.flowbird.mpp.activities.confirm_initializers

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.ConfirmationDataClass
import group.flowbird.mpp.activities.ResultActivity
import group.flowbird.mpp.enumeration.TicketMode
import group.flowbird.mpp.fragments.confirmation.PlateUpdateConfirmationFragment
import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import group.flowbird.mpp.model.NoteCategory
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.getCustomDateTypeOne

class PlateUpdateConfirmationInit : ConfirmInitializer() {

    override fun getDataClass(context: ResultActivity, confirmation: ConfirmationModel, paymentMethod: PaymentMethodModel?): ConfirmationDataClass {
        // Hard cast: any other ConfirmationModel throws ClassCastException.
        val orderJson = confirmation as OrderConfirmationJson
        // Null when there is no last order, no transactions list, or an empty list. In that case
        // finalPaymentCard is null.
        val transaction = orderJson.lastOrder?.transactions?.lastOrNull()
        // orderNumber prefers the last order's id and falls back to orderId when either the last
        // order or its id is null. isSmartTicket is always true on this path, and the vehicle
        // category comes from vehicleCategory on the order, not from a ticket vehicle.
        return ConfirmationDataClass(
            canonicalName = PlateUpdateConfirmationFragment::class.java.canonicalName,
            mode = TicketMode.PLATE_UPDATE,
            productLabel = orderJson.lastParkingTicketOrder?.productLabel,
            orderId = orderJson.orderId,
            orderNumber = orderJson.lastOrder?.id ?: orderJson.orderId,
            vehicleLabel = orderJson.vehiclePlate,
            startDate = orderJson.startDate?.getCustomDateTypeOne(context = context),
            endDate = orderJson.endDate?.getCustomDateTypeOne(context = context),
            categoryUserType = orderJson.lastParkingTicketOrder?.usertypeLabel,
            finalPrice = ParkeonUtils.getFormattedOrFreeAmount(
                context,
                orderJson.getAmount(context.flowbirdRepository, PaymentMethodType.findForPaymentMethod(paymentMethod)).toFloat(),
                orderJson.currency
            ),
            note = orderJson.note,
            isVeFEATUREEnabled = true,
            finalPaymentCard = transaction?.formattedMaskedPan,
            nextViewButtonText = context.getTranslatedString(R.string.general_terminer),
            messages = context.getTranslatedString(R.string.parking_epermit_confirmation_update_plate_success_title),
            isSmartTicket = true,
            noteCategory = NoteCategory.getByTypeId(orderJson.parkingTicket?.noteListComment),
            veCategory = VehicleCategory.getByIdentifier(orderJson.vehicleCategory),
            paymentKind = getPaymentKind(orderJson),
            currencyCode = orderJson.currencyCode,
        )
    }
}
