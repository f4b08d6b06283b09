package group.flowbird.mpp.model.customer

/**
 * Whether a payment card is the customer's own or the business's; the id is the "type" a payment
 * method's data stores.
 */
enum class PaymentAccountType(private val id: String) {
    PERSONAL("personal"),
    BUSINESS("business");

    override fun toString(): String = id

    companion object {
        /**
         * The type with this id, ignoring case; anything else is PERSONAL.
         */
        fun getTypeById(id: String?): PaymentAccountType =
            values().firstOrNull { it.id.equals(id, ignoreCase = true) } ?: PERSONAL
    }
}
