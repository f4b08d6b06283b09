/*
 * Gson-serialized body that selects a rate plan, with an optional discount code and billing
 * account.
 */
package group.flowbird.mpp.model.rateplan

import com.google.gson.annotations.SerializedName

data class SubscriptionRatePlanRequest(
    @SerializedName("ratePlanId")
    val ratePlanId: String?,
    @SerializedName("discountCode")
    val discountCode: String?,
    @SerializedName("billingAccountId")
    val billingAccountId: String?
)
