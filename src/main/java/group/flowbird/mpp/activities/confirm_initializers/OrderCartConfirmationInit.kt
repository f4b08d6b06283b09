/*
 * Builds the confirmation for a shopping-cart order. It reads the cart total and currency from the
 * shopping block and adds up article quantities, then returns a CREATE-mode ConfirmationDataClass
 * for OrderCartConfirmationFragment with fixed translated texts.
 */
package group.flowbird.mpp.activities.confirm_initializers

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.ConfirmationDataClass
import group.flowbird.mpp.activities.ResultActivity
import group.flowbird.mpp.enumeration.TicketMode
import group.flowbird.mpp.fragments.confirmation.OrderCartConfirmationFragment
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.utils.ParkeonUtils
import java.util.Currency

class OrderCartConfirmationInit : ConfirmInitializer() {

    override fun getDataClass(
        context: ResultActivity,
        confirmation: ConfirmationModel,
        paymentMethod: PaymentMethodModel?
    ): ConfirmationDataClass {
        // Safe cast: a non-matching model gives amount 0, a null currency and a null item count.
        // cartOrderId is still read from confirmation.
        val orderJson = confirmation as? OrderConfirmationJson
        // A missing or unparseable total falls back to 0.0f. For example, "12.50" gives 12.5f and
        // "abc" gives 0.0f.
        val amount =
            orderJson?.shopping?.totalAmount?.toFloatOrNull() ?: 0.0f
        // Currency.getInstance throws IllegalArgumentException for a code that is not a valid ISO
        // 4217 code.
        val currency = orderJson?.shopping?.currency?.let { Currency.getInstance(it) }
        // numberOfItems counts a missing quantity as 0, so quantities 2, null and 3 sum to 5. It
        // is null when there is no articles list.
        return ConfirmationDataClass(
            canonicalName = OrderCartConfirmationFragment::class.java.canonicalName,
            mode = TicketMode.CREATE,
            cartOrderId = confirmation.orderId,
            finalPrice = ParkeonUtils.getFormattedOrFreeAmount(context, amount, currency),
            messages = context.getTranslatedString(R.string.my_account_product_order_section_order_confirmation_screen_text),
            info = context.getTranslatedString(R.string.my_account_product_order_section_order_confirmation_screen_main_text),
            isSmartTicket = true,
            numberOfItems = orderJson?.shopping?.articles?.sumOf { it.quantity?.toInt() ?: 0 },
            currencyCode = orderJson?.currencyCode,
            lane = orderJson?.parkingTicket?.posLocation
        )
    }
}
