package group.flowbird.mpp.fragments.account.invoice

/**
 * Process-wide singleton holding the invoice history search: the document number the list is
 * narrowed to. A blank number counts as unset.
 */
object InvoiceHistorySearchObject {
    var documentNumber: String? = null

    val isDefault: Boolean
        get() = documentNumber.isNullOrBlank()

    fun reset() {
        documentNumber = null
    }
}
