/*
 * Turns an amount counted in hundredths of the currency unit into a two-decimal string, with the
 * currency's symbol placed after or before it.
 */
package group.flowbird.mpp.utils.amountFormat

import java.util.Currency

/**
 * Allows to format the comma/dot on [2] last characters of an amount (without comma)
 */
class CurrencyAmountFormatter(currencyCode: String, currencySymbolLast: Boolean = true) {

    private val symbolLast = currencySymbolLast
    private val currency = Currency.getInstance(currencyCode)

    /**
     * Text that does not parse counts as zero, so "abc" yields 0.00 plus the symbol.
     */
    fun getFormattedAmount(amount: String): String = getFormattedAmount(amount.toFloatOrNull() ?: 0F)

    fun getFormattedAmount(floatAmount: Float): String {
        // For example, 1234 becomes 12.34; the decimal separator follows the default locale.
        val amount = "%.2f".format(floatAmount / 100F)
        return if (symbolLast) {
            "$amount${currency.symbol}"
        } else {
            "${currency.symbol}$amount"
        }
    }
}
