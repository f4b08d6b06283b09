package group.flowbird.mpp.model.epurse

import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.rest.PatchOperation

/**
 * One JSON Patch operation sent to the customer, payment-account and billing-account endpoints.
 */
data class PatchReqModel(
    @SerializedName("op") val op: String,
    @SerializedName("path") val path: String,
    @SerializedName("value") val value: Any? = null
) {
    companion object {
        /**
         * Replaces the customer's push token with this Android token.
         */
        fun initSetPushTokenJson(token: String): List<PatchReqModel> = listOf(
            PatchReqModel(PatchOperation.REPLACE.toString(), "/pushToken/value", token),
            PatchReqModel(PatchOperation.REPLACE.toString(), "/pushToken/type", "android")
        )

        /**
         * Sets whether a payment method is the customer's default one.
         */
        fun initSetPaymentMethodDefault(isDefault: Boolean): PatchReqModel =
            PatchReqModel(PatchOperation.REPLACE.toString(), "/default", isDefault)
    }
}
