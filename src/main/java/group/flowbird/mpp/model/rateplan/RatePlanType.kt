/*
 * Classifies a rate plan as Basic, Flex or Unlimited from its name and its service fee billing.
 */
package group.flowbird.mpp.model.rateplan

enum class RatePlanType(val nameType: String) {
    BASIC("Basic"),
    FLEX("Flex"),
    UNLIMITED("Unlimited");

    companion object {
        fun fromBillingTypeAndFeePercentage(
            serviceFeeBillingType: String?,
            serviceFeePercentage: Int?,
            ratePlanName: String?
        ): RatePlanType {

            // A name containing "basic" in any letter case wins over the fee fields, so "Basic
            // Monthly" gives BASIC.
            ratePlanName?.lowercase()?.let {
                if (it.contains(BASIC.nameType.lowercase())) {
                    return BASIC
                }
            }

            return when {
                serviceFeeBillingType == "Usage" && serviceFeePercentage != null && serviceFeePercentage > 0 -> FLEX
                // A null billing type counts as UNLIMITED, while "Usage" with a zero or null
                // percentage falls through to BASIC.
                serviceFeeBillingType == "Recurring" || serviceFeeBillingType == null -> UNLIMITED
                else -> BASIC
            }
        }
    }
}
