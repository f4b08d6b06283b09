/*
 * Turns the order response for a newly created on-street parking ticket into a
 * ConfirmationDataClass for OnStreetConfirmationFragment in CREATE mode. Most values are read
 * straight off the OrderConfirmationJson and its last parking ticket order, response and
 * transaction. The amount is computed once from the repository and the payment-method type, and
 * the same value feeds both the formatted price and the raw amount. Billing text and account id
 * are filled only for smooth-payment methods.
 */
package group.flowbird.mpp.activities.confirm_initializers

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.ConfirmationDataClass
import group.flowbird.mpp.activities.ResultActivity
import group.flowbird.mpp.enumeration.InterParkingOperator
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.enumeration.TicketMode
import group.flowbird.mpp.fragments.confirmation.OnStreetConfirmationFragment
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
import group.flowbird.mpp.utils.isNotNullOrEmpty

class OnStreetConfirmationCreateInit : ConfirmInitializer() {

    override fun getDataClass(context: ResultActivity, confirmation: ConfirmationModel, paymentMethod: PaymentMethodModel?): ConfirmationDataClass {

        // Hard cast: any other ConfirmationModel throws ClassCastException here.
        val orderJson = confirmation as OrderConfirmationJson

        // Passes the auto-renewal flag only for renewable long-term products. Any other product,
        // or a long-term one that is not renewable, gets null.
        val activationDate = if (orderJson.productType == ProductType.LONG_TERM && orderJson.isRenewable) orderJson.isAutoRenewal else null
        val cardNumber = orderJson.lastTransaction?.formattedMaskedPan
        // takeUnless returns null unless the theme is THINPARK and the feature flag is on. So the
        // ThinPark drawable is used only when both hold, and the logo is null otherwise.
        val logo = orderJson.theme.takeUnless {
            InterParkingOperator.getByName(it) != InterParkingOperator.THINPARK ||
                    !context.uiParams.isThinkpinkLogoFeatureEnabled
        }?.run { R.drawable.ic_thinpark_logo }

        // Both label and category are null when there is no last ticket order or it has no
        // vehicle.
        val (plate, category) = orderJson.lastParkingTicketOrder?.vehicle?.let { it.displayLabel to it.category } ?: (null to null)

        val ticketRef = orderJson.lastParkingTicketOrder?.validationCode
        val ticketSpace = orderJson.lastParkingTicketOrder?.space
        val isDurationFree = orderJson.isFpsActive

        // Pairs the formatted paid-and-free duration with the duration holder. Both are null when
        // there is no last parking ticket response.
        val totalTime = orderJson.lastParkingTicketResponse?.let { IsoUtils.formatDate(it.paidAndFreeDuration) to orderJson.durationDateHolder} ?: (null to null)

        val note = NoteCategory.getByTypeId(orderJson.parkingTicket?.noteListComment)

        val userType = orderJson.lastParkingTicketOrder?.usertypeLabel

        // Runs only when the payment method's psp is smooth payment. It appends the postal text if
        // notUsed is true, then a space and the free-invoice text if freeInvoiceMessage is true.
        // With only the free invoice set, the text starts with a space. With neither set, the
        // empty string becomes null, giving (null, null). The account id is the payment uid only
        // when the text is non-empty.
        val (billingMethod, accountId) = paymentMethod?.data?.takeIf {
            (it.psp == PaymentMethodType.SMOOTH_PAYMENT.type)
        }?.let {
            (
                    StringBuilder().apply {
                        it.notUsed?.takeIf { noUsed -> noUsed }?.run {
                            append(context.getTranslatedString(R.string.payment_billing_account_delivery_method_postal_text))
                        }
                        it.freeInvoiceMessage?.takeIf { isFree -> isFree }?.run {
                            append(" ")
                            append(context.getTranslatedString(R.string.payment_billing_account_free_invoice_text))
                        }
                    }.toString().takeIf { str -> str.isNotNullOrEmpty() }.run { this to (if (this.isNullOrEmpty()) null else paymentMethod.uid) }
            )
        } ?: (null to null)
        // Computed once because both finalPrice, as a Float, and amount, as a Double, derive from
        // it.
        val amount = orderJson.getAmount(context.flowbirdRepository, PaymentMethodType.findForPaymentMethod(paymentMethod))
        // orderId fills both orderId and orderNumber. productLabel is set only for long-term
        // products. isSmartTicket is true whenever a space was recorded.
        return ConfirmationDataClass(
            canonicalName = OnStreetConfirmationFragment::class.java.canonicalName,
            mode = TicketMode.CREATE,
            productLabel = if (orderJson.productType == ProductType.LONG_TERM) orderJson.lastParkingTicketOrder?.productLabel else null,
            isAutomaticRenewal = activationDate,
            orderId = orderJson.orderId,
            orderNumber = orderJson.orderId,
            theme = logo,
            spaceId = ticketSpace,
            startDate = orderJson.startDate?.getCustomDateTypeFive(context = context),
            endDate = orderJson.endDate?.getCustomDateTypeFive(context = context),
            vehicleLabel = plate,
            categoryUserType = userType,
            ticketRef = ticketRef,
            finalPrice = ParkeonUtils.getFormattedOrFreeAmount(context, amount.toFloat(), orderJson.currency),
            // PCARD numbers only show their last four digits
            finalPaymentCard = if (cardNumber != null && CardType.PCARD.type.equals(
                    orderJson.lastTransaction?.cardType,
                    true
                ) && cardNumber.length > 4
            ) {
                // For a PCARD number "1234567890" (length 10), substring(6, 10) gives "7890",
                // which is then masked. Other card types, and PCARD numbers of four characters or
                // fewer, pass formattedMaskedPan through unchanged.
                DynamicViewUtils.getMaskedPan(
                    cardNumber.substring(cardNumber.length - 4, cardNumber.length)
                )
            } else cardNumber,
            note = orderJson.note,
            isVeFEATUREEnabled = true,
            isTicketFree = isDurationFree,
            ticketLocationText = orderJson.lastParkingTicketOrder?.posNumber ?: orderJson.lastParkingTicketOrder?.posAlternateName,
            ticketTotalTime = totalTime.first,
            tariffDuration = totalTime.second,
            amount = amount.toDouble(),
            noteCategory = note,
            veCategory = VehicleCategory.getByIdentifier(category),
            isSmartTicket = ticketSpace.isNotNullOrEmpty(),
            paymentKind = getPaymentKind(orderJson),
            billingMethod = billingMethod,
            accountId = accountId,
            currencyCode = orderJson.currencyCode,
            lane = orderJson.parkingTicket?.posLocation
        )
    }
}
