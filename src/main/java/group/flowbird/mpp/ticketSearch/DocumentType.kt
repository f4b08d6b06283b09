/*
 * Document kinds for invoice search, each pairing a label string resource with its value string.
 */
package group.flowbird.mpp.ticketSearch

import group.flowbird.mpp.R

enum class DocumentType(val nameResId: Int, val value: String) {
    INVOICE(nameResId = R.string.invoice_history_search_invoice_label, "invoice"),
    CREDIT_NOTE(R.string.invoice_history_search_credit_note_label, "creditMemo");
}
