/*
 * Maps payment method status strings to enum constants, with toString returning the lowercase
 * string rather than the constant name.
 */
package group.flowbird.mpp.model.customer

enum class PaymentMethodStatus(private val statusString: String) {
    AVAILABLE("available"),
    MISSING_TOKEN("missing_token");

    override fun toString(): String {
        return statusString
    }

    companion object {
        /**
         * Matching is exact and case-sensitive, so null, "AVAILABLE" or any unknown value falls
         * back to MISSING_TOKEN.
         */
        fun getByStatusString(statusString: String?): PaymentMethodStatus {
            for (status in PaymentMethodStatus.values()) {
                if (status.statusString == statusString) {
                    return status
                }
            }
            return MISSING_TOKEN
        }
    }
}
