package group.flowbird.mpp.model.pojo

import com.google.gson.annotations.SerializedName

/**
 * Tells the backend which SimplePay registration (service) paid the order (contract).
 */
data class UpdateTransactionSimplePay(
    @SerializedName("service") val service: String,
    @SerializedName("accessPoint") val accessPoint: String,
    @SerializedName("contract") val contract: String
)
