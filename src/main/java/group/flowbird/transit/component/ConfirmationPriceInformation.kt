package group.flowbird.transit.component

import android.app.Application
import group.flowbird.mpp.utils.amountFormat.CurrencyAmountFormatter
import lordeno.response.model.Basket
import lordeno.response.model.Product

/**
 * Price information of the purchase confirmation, made in the application's context: the prices
 * of the ticketing layer, in hundredths of their currency, as the transit screens show them.
 */
class ConfirmationPriceInformation(val application: Application) {

    /** A proposal's price, e.g. 190 EUR gives "€1.90"; empty when it has none. */
    fun price(product: Product): String = format(product.getString("price"), product.getString("currency"))

    /** The basket's total, in its tickets' currency; empty while it has none. */
    fun total(basket: Basket): String =
        format(basket.getString("totalPrice"), basket.products?.firstNotNullOfOrNull { it.getString("currency") })

    private fun format(amount: String?, currency: String?): String =
        if (amount == null || currency == null) "" else CurrencyAmountFormatter(currency, false).getFormattedAmount(amount)
}
