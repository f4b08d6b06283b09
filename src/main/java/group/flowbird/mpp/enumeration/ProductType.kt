/*
 * Product kinds, each holding a string type that toString also returns.
 */
package group.flowbird.mpp.enumeration

enum class ProductType(val type: String) {

    LONG_TERM("longTerm"),
    HOURLY("hourly"),
    MINIPARK("minipark"),
    VARIOFLEX("varioflex"),
    METER("meter"),
    START_STOP("startStop"),
    FINE("fine"),
    ARRIVE("arrive"),
    PARKBEE("parkbee");

    override fun toString(): String {
        return type
    }

    companion object {
        /**
         * The match is exact and case-sensitive. Null and unknown strings such as "Hourly" fall
         * back to HOURLY instead of null.
         */
        @JvmStatic
        fun getTypeByConstant(type: String?): ProductType = values().firstOrNull { it.type == type } ?: HOURLY
    }
}
