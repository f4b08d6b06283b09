/*
 * Turns a fine-payment order confirmation into the ConfirmationDataClass shown by
 * FinesConfirmationFragment. getDataClass treats the generic ConfirmationModel as a
 * FineOrderConfirmation and copies its order id, legal fine id, plate, note and currency code. It
 * formats the total in the order's currency and looks up the vehicle category. The payment kind
 * and secondary title come from getPaymentKind and getConfirmationSecondaryTitleString.
 */
package group.flowbird.mpp.activities.confirm_initializers

import android.annotation.SuppressLint
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.ConfirmationDataClass
import group.flowbird.mpp.activities.ResultActivity
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.enumeration.TicketMode
import group.flowbird.mpp.fragments.confirmation.FinesConfirmationFragment
import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.json.FineOrderConfirmation
import group.flowbird.mpp.utils.ParkeonUtils
import java.util.Currency

class FinesConfirmationInit : ConfirmInitializer() {
    companion object {
        /**
         * Order status that marks the fine as fully confirmed; only then are the PDF info text and
         * download URL offered.
         */
        const val CONFIRMED_ORDER_STATUS = "confirmed"
    }

    @SuppressLint("NewApi")
    override fun getDataClass(
        context: ResultActivity,
        confirmation: ConfirmationModel,
        paymentMethod: PaymentMethodModel?
    ): ConfirmationDataClass {
        // Cast as a statement: any other ConfirmationModel subtype throws ClassCastException here,
        // so this initializer must only receive fine orders.
        confirmation as FineOrderConfirmation
        // Both info-box fields test the same status: "confirmed" gives the PDF text plus its URL,
        // and any other status gives the no-PDF message with a null URL. Currency.getInstance
        // throws IllegalArgumentException for an unrecognised currency code. Title and label both
        // use the warning colour.
        return ConfirmationDataClass(
            canonicalName = FinesConfirmationFragment::class.java.canonicalName!!,
            mode = TicketMode.CREATE,
            orderId = confirmation.orderId,
            parkingTicketCode = confirmation.fineLegalId,
            vehiclePlate = confirmation.vehiclePlate,
            purchaseCost = confirmation.totalAmount.toDouble(),
            formattedPrice = ParkeonUtils.getFormattedOrFreeAmount(
                context,
                confirmation.totalAmount.toFloat(),
                Currency.getInstance(confirmation.currencyCode)
            ),
            note = confirmation.note,
            templateType = ProductType.FINE,
            editedCurrency = confirmation.currencyCode,
            labelPrice = context.getTranslatedString(R.string.fps_detail_paid_amount),
            paymentMethod = getPaymentKind(confirmation),
            vehicleCategory = VehicleCategory.getByIdentifier(confirmation.vehicleCategory),
            showPaymentMethodBottomView = true,
            infoBoxText = context.getTranslatedString(if (confirmation.orderStatus == CONFIRMED_ORDER_STATUS) R.string.fps_confirmation_fps_dpf_text else R.string.fps_payment_no_pdf_available_message),
            infoBoxDownloadPdfToBeProcessedUrl = if (confirmation.orderStatus == CONFIRMED_ORDER_STATUS) context.getTranslatedString(R.string.fps_confirmation_fps_dpf_url) else null,
            titleLabelColor = context.uiParams.warning100,
            labelColor = context.uiParams.warning100,
            secondaryTitleText = getConfirmationSecondaryTitleString(context, confirmation)
        )
    }

}
