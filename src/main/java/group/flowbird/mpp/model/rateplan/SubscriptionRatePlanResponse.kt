/*
 * Subscription result pairing current and previous rate plan ids with an effective date.
 */
package group.flowbird.mpp.model.rateplan

data class SubscriptionRatePlanResponse(
    val id: String?,
    val productRatePlanId: String?,
    val previousRatePlanId: String?,
    val effectiveDate: String?
)
