/*
 * Maps an invoice's payment status string to a constant by exact, case-sensitive comparison with
 * each constant's type string. Null or unmatched text falls through to UNKNOWN.
 */
package group.flowbird.mpp.model.invoice

enum class InvoicePaymentStatus(val type:String) {
    INVOICED("invoiced") ,
    NOT_PAID("not_paid"),
    PAID("paid"),
    PARTIAL_PAID("partial_paid"),
    /**
     * Matched against the type string "cancelled", not the constant's name.
     */
    CANCELED("cancelled"),
    WRITE_OFF("write_off"),
    CREDITED("credited"),
    CREDIT_ISSUED("credit_issued"),
    /**
     * An empty input also ends here through the else branch, because UNKNOWN is not listed as a
     * case.
     */
    UNKNOWN("");
    companion object{
        fun getPaymentStatus(paymentStatus : String?): InvoicePaymentStatus {
            return when(paymentStatus){
                INVOICED.type -> {
                    INVOICED
                }
                NOT_PAID.type ->{
                    NOT_PAID
                }
                PAID.type ->{
                    PAID
                }
                PARTIAL_PAID.type ->{
                    PARTIAL_PAID
                }
                CANCELED.type ->{
                    CANCELED
                }
                WRITE_OFF.type ->{
                    WRITE_OFF
                }
                CREDITED.type ->{
                    CREDITED
                }
                CREDIT_ISSUED.type ->{
                    CREDIT_ISSUED
                }
                else -> {
                    UNKNOWN
                }
            }
        }
    }}
