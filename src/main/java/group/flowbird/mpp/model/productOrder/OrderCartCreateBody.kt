/*
 * Gson request body for creating an order cart. className is sent under the JSON key "class",
 * which is a Kotlin keyword.
 */
package group.flowbird.mpp.model.productOrder

import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.model.customer.AddressModel

data class OrderCartCreateBody(
    @SerializedName("class")
    val className: String,
    @SerializedName("channel")
    val channel: String?,
    @SerializedName("cart")
    val cart: String?,
    @SerializedName("deliveryAddress")
    val deliveryAddress: AddressModel? = null,
    @SerializedName("storeDeliveryAddress")
    val storeDeliveryAddress: Boolean?
)
