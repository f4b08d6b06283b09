package group.flowbird.mpp.model.pojo.events

import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment

/**
 * A place near a car park where events are held, with its address and picture; its events can be
 * listed and booked for.
 */
data class Venue(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("region") val region: String? = null,
    @SerializedName("postalCode") val postalCode: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("image") val image: String? = null
) : AbstractRecyclerViewFragment.RecyclerItemEntity {
    override fun <T> contentsTheSame(newItem: T): Boolean = this == newItem
}
