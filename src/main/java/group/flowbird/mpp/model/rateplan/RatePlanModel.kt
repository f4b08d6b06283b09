/*
 * Carries a subscription's rate plan data, with fee amounts held as strings and every field
 * nullable.
 */
package group.flowbird.mpp.model.rateplan

data class RatePlanModel(
    val displayRegistrationFee: Boolean?,
    val displayPromoCode: Boolean?,
    val isSubscriptionEditable: Boolean?,
    val subscriptionId: String?,
    val futureSubscriptionEffectiveDate: String?,
    val futureSubscriptionRatePlanId: String?,
    var subscriptionRatePlanId: String?,
    val registrationFeeAmount: String?,
    val registrationFeeDiscountedAmount: String?,
    var ratePlans: List<RatePlanItem>?,
    val registrationFeeTaxFreeAmount: String?,
    val registrationFeeDiscountedTaxFreeAmount: String?
)
