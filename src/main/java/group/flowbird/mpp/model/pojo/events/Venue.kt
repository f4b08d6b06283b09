package group.flowbird.mpp.model.pojo.events

import com.google.gson.annotations.SerializedName

/**
 * A place near a car park where events are held; its events can be listed and booked for.
 */
data class Venue(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("city") val city: String?
)
