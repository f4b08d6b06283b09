/*
 * Builds the display data for the parking-start confirmation screen from an order confirmation.
 * getDataClass casts to OrderConfirmationJson and decides whether ThinPark branding applies. It
 * prepares optional billing text for smooth-payment methods, then composes one description string
 * whose wording depends on the branding and on whether the first ticket is off-street. The result
 * always targets StartConfirmationFragment with TicketMode.CREATE and carries the title,
 * description, price, position class and billing fields.
 */
package group.flowbird.mpp.activities.confirm_initializers

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.ConfirmationDataClass
import group.flowbird.mpp.activities.ResultActivity
import group.flowbird.mpp.enumeration.InterParkingOperator
import group.flowbird.mpp.enumeration.TicketMode
import group.flowbird.mpp.fragments.confirmation.StartConfirmationFragment
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.map.pos.PosClassType
import group.flowbird.mpp.utils.getMediumDate
import group.flowbird.mpp.utils.getShortTime
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.utils.isNotNullOrEmpty

class StartConfirmationInit : ConfirmInitializer() {

     override fun getDataClass(context: ResultActivity, confirmation: ConfirmationModel, paymentMethod: PaymentMethodModel?): ConfirmationDataClass {
        val orderConfirmation = confirmation as OrderConfirmationJson
        val parkingTicketResponse = orderConfirmation.lastParkingTicketResponse
        val firstParkingTicketResponse = orderConfirmation.firstParkingTicketResponse

         val confirmationTheme: String? = parkingTicketResponse?.confirmationTheme

         // ThinPark branding needs both the last ticket's theme to resolve to THINPARK and the UI
         // feature flag; if either is missing, no logo is set and the generic wording is used.
         val isThinPark = InterParkingOperator.getByName(confirmationTheme) == InterParkingOperator.THINPARK && context.uiParams.isThinkpinkLogoFeatureEnabled
         val thinkPinkLogoId: Int? = if (isThinPark) R.drawable.ic_thinpark_logo else null
        val endDate = orderConfirmation.endDate

        val amount = orderConfirmation.getAmount(context.getFlowbirdRepository(),
            PaymentMethodType.findForPaymentMethod(paymentMethod))
        // Joins the medium date and short time with a space; only the ThinPark and on-street
        // message branches read it.
        val endTime = endDate?.getMediumDate(context = context) + ' ' + endDate?.getShortTime(context = context)

        val message = StringBuilder()

         var creationTimeStart: String? = null

        var smpSubscribedMethod: String? = null
        // Only methods whose psp equals the smooth-payment type get billing text; for all others,
        // both fields below stay null.
        val psp = if (paymentMethod != null && paymentMethod.data != null) paymentMethod.data?.psp else null
        if (psp == PaymentMethodType.SMOOTH_PAYMENT.type) {
            val billingMessage = StringBuilder()
            val data = paymentMethod?.data
            if (data!= null) {
                data?.let {
                    // The flags are compared to true, so null counts as unset; with both set, the
                    // text is the postal message, a space, then the free-invoice message.
                    if (it.notUsed == true) {
                        billingMessage.append(context.getTranslatedString(R.string.payment_billing_account_delivery_method_postal_text))
                    }
                    if (it.freeInvoiceMessage == true) {
                        billingMessage.append(" ")
                        billingMessage.append(context.getTranslatedString(R.string.payment_billing_account_free_invoice_text))
                    }
                }
            }
            val billingText = billingMessage.toString()

            // An empty billing text clears both fields, so creationTimeStart carries the payment
            // method uid only when some billing text exists.
            smpSubscribedMethod = if (billingText.isNotNullOrEmpty()) billingText else null
            creationTimeStart = if (billingText.isNotNullOrEmpty()) paymentMethod?.uid else null
        }

        if (isThinPark) {
            message.append(context.getTranslatedString(R.string.parking_start_ticket_time_confirmation_message))
            message.append(' ')
            message.append(endTime)
            message.append('\n')
            message.append(context.getTranslatedString(R.string.parking_start_stop_think_pink_label))
        } else {
            // Branch order matters: ThinPark wording wins over the off-street layout, and the
            // off-street layout replaces the end-time sentence.
            if (firstParkingTicketResponse?.posClass===PosClassType.OFF_STREET) {
                val parkingTicketOrder = orderConfirmation.firstOrder?.parkingTicketOrder
                // posName is built only when the show-pos-number flag is on: the alternate name if
                // it is non-empty, otherwise the position number. For example, label Lot A, an
                // empty alternate name and number 12 give Lot A (12).
                val posName = if (context.uiParams.isShowPosNumberEnabled) {
                    if (parkingTicketOrder?.posAlternateName.isNullOrEmpty()) {
                        parkingTicketOrder?.posNumber
                    } else {
                        parkingTicketOrder?.posAlternateName
                    }
                } else null
                message.append(parkingTicketOrder?.posLabel)
                message.append(' ')
                // A blank name drops the parentheses, leaving the label followed by a trailing
                // space.
                if (posName.isNotNullOrBlank()) {
                    message.append('(')
                    message.append(posName)
                    message.append(')')
                }
            } else {
                message.append(context.getTranslatedString(R.string.parking_start_ticket_confirmation_message))
                message.append(' ')
                message.append(endTime)
            }
        }

        val errorMessage = orderConfirmation.note
        val confirmationTitle = context.getTranslatedString(R.string.parking_popup_start_transaction_title)
        val priceDouble = amount.toDouble()

        val orderId = orderConfirmation.orderId

        // The first ticket's position class is passed on as posClassType; it is null when there is
        // no first response.
        val pkmType = firstParkingTicketResponse?.posClass as PosClassType?
        val confirmationDataClass = ConfirmationDataClass(StartConfirmationFragment::class.java.canonicalName!!,TicketMode.CREATE)


         // isSuccess is always true here, and the order note travels separately as errorMessage;
         // unlike the reservation initializer, the ticket mode is fixed to CREATE rather than read
         // from the confirmation.
         return confirmationDataClass.apply {
            this.orderId = orderId
            this.title = confirmationTitle
            this.description = message.toString()
            this.errorMessage = errorMessage
            this.logo = thinkPinkLogoId
            this.priceDouble = priceDouble
            this.posClassType = pkmType
            this.creationTimeStart = creationTimeStart
            this.lastFour = smpSubscribedMethod
            this.isSuccess=true
            this.currencyCode = orderConfirmation.currencyCode
            this.posLocation = orderConfirmation.parkingTicket?.posLocation
        }
    }
}
