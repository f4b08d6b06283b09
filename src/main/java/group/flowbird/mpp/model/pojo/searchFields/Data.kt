package group.flowbird.mpp.model.pojo.searchFields

import com.google.gson.annotations.SerializedName

/**
 * The values the history search can filter on: the customer's vehicles, the facilities they
 * parked in and their payment accounts.
 */
data class Data(
    @SerializedName("car") val car: List<Car>,
    @SerializedName("parkFacility") val parkFacility: List<ParkFacility>,
    @SerializedName("paymentMethod") val paymentAccount: List<PaymentAccount>?
)
