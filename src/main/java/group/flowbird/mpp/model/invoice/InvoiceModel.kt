/*
 * Holds one invoice as raw strings and turns them into display text: the amount is formatted for
 * its currency, the issue date is shifted from UTC into the device's zone and shown in long style,
 * and the payment status is mapped to an enum. A DiffUtil callback in the companion lets list
 * adapters match invoices by id and redraw a row only when some field has changed.
 */
package group.flowbird.mpp.model.invoice

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import group.flowbird.mpp.utils.amountFormat.CurrencyAmountFormatter
import group.flowbird.mpp.utils.formatDate
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.utcToZoned
import java.time.ZoneId
import java.time.format.FormatStyle

data class InvoiceModel(
    val id: Long?,
    val amount: String?,
    val currency: String?,
    val externalId: String?,
    val externalNumber: String?,
    val status: String?,
    val paymentStatus: String?,
    val issueDate: String?,
    val dueDate: String?,
    val created: String?,
    val updated: String? = null,
    val reminderStatus: String?,
    val payLink: String? = null,
    val payLinkExpirationDate: String? = null,
    val amountBalance: String? = null
) {
    fun formattedAmount(): String {
        val currencyFomatter = currency?.let { CurrencyAmountFormatter(it, false) }
        // Returns an empty string when amount or currency is null, or when the formatter yields
        // null.
        return amount?.run { currencyFomatter?.getFormattedAmount(amount) } ?: ""
    }

    fun formattedIssuedDate(context: Context): String {
        // A null result at any step of this chain (parse, zone conversion, formatting) gives an
        // empty string.
        val dateTime = getDateFromString(issueDate)?.let {
            it.utcToZoned(ZoneId.systemDefault())?.toOffsetDateTime()
        }?.let {
            it.formatDate(style = FormatStyle.LONG, context = context)
        } ?: ""
        return dateTime
    }
    val invoicePaymentStatus: InvoicePaymentStatus
        get() = InvoicePaymentStatus.getPaymentStatus(paymentStatus)
    companion object {
        val diffUtilCallback = object : DiffUtil.ItemCallback<InvoiceModel>() {
            override fun areItemsTheSame(oldItem: InvoiceModel, newItem: InvoiceModel): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: InvoiceModel, newItem: InvoiceModel): Boolean {
                // Data-class equality compares every constructor field, so a change in any field
                // triggers a rebind.
                return oldItem == newItem
            }
        }
    }
}
