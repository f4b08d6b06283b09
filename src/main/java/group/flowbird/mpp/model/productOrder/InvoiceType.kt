/*
 * Maps a max-quantity reason string to an invoice type, with no maximum as the default.
 */
package group.flowbird.mpp.model.productOrder

enum class InvoiceType(val valueName: String) {
    WEEKLY("weekly"),
    MONTHLY("max"),
    NO_MAX("");

    companion object {

        fun getInvoiceTypes(maxQuantityReason: String?): InvoiceType {
            return when (maxQuantityReason) {
                WEEKLY.valueName -> WEEKLY
                MONTHLY.valueName -> MONTHLY
                else -> NO_MAX
            }
        }
    }
}
