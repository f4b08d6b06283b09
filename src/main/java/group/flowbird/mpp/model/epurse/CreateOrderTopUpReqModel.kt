package group.flowbird.mpp.model.epurse

import com.google.gson.annotations.SerializedName

/**
 * The body of the order that tops up the e-purse with the given payment account uid.
 */
data class CreateOrderTopUpReqModel(
    @SerializedName("paymentMethodUid") val paymentMethodUid: String?
)
