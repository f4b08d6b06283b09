/*
 * Invoice statuses, each tied to its label string resource, plus a helper that builds the list
 * offered in a picker.
 */
package group.flowbird.mpp.ticketSearch

import group.flowbird.mpp.R

enum class InvoiceStatusType(val nameResId: Int) {
    INVOICED(R.string.my_account_payments_invoice_status_invoiced_text),
    PAID(R.string.parking_ongoing_paid_field_title),
    PARTIAL_PAID(R.string.my_account_payments_invoice_status_partial_paid_text),
    NOT_PAID(R.string.my_account_payments_invoice_status_not_paid_text),
    CANCELED(R.string.my_account_payments_invoice_status_canceled_text),
    WRITE_OFF(R.string.my_account_payments_invoice_status_write_off_text),
    CREDITED(R.string.my_account_payments_invoice_status_credited_text);

    companion object {
        /**
         * Returns a new mutable list of all statuses in declaration order, without the excluded
         * one if given. For example, exclude = PAID yields six entries with INVOICED first.
         */
        fun getInvoiceStatusTypeList(exclude: InvoiceStatusType? = null) =
            ArrayList<InvoiceStatusType>().apply {
                addAll(values().toMutableList())
                exclude?.let { remove(it) }
            }
    }
}
