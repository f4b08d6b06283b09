/*
 * Models a server-side vehicle that Gson reads from and writes to JSON under the keys shown, that
 * can be put in a Parcel, and that fills the properties of Vehicle. Its own equals and hashCode
 * replace the data-class versions and use only id, label and plate. The DiffUtil callback in the
 * companion builds on that. It matches list items by id, then calls equals and checks every
 * remaining field to decide whether a matched row must be redrawn.
 */
package group.flowbird.mpp.model.pojo.vehicle

import android.os.Parcelable

import androidx.recyclerview.widget.DiffUtil

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code from the constructor properties, so adding or reordering a
 * property changes what gets written and read.
 */
@Parcelize
data class IdentifiedVehicle(
        @SerializedName("id")
        var id: Int,

        @SerializedName("label")
        override var label: String?,

        @SerializedName("plate")
        override var plate: String,

        @SerializedName("country-plate")
        override var countryPlate: String,

        @SerializedName("region-plate")
        override var regionPlate: String?,

        @SerializedName("category")
        override var category: String?,

        @SerializedName("default")
        override var default: Boolean,

        @SerializedName("isExternalTicketNotification")
        override var isExternalTicketNotification: Boolean = false,

        @SerializedName("isFleetVehicle")
        override var isFleetVehicle: Boolean? = null,

        @SerializedName("isLPREnabled")
        override var isLPREnabled: Boolean = false,

) : Vehicle(), Parcelable {
    companion object {
        /**
         * A shared, stateless callback that RecyclerView list diffing can use for lists of
         * IdentifiedVehicle.
         */
        val diffUtilCallback = object : DiffUtil.ItemCallback<IdentifiedVehicle>() {
            override fun areItemsTheSame(oldItem: IdentifiedVehicle, newItem: IdentifiedVehicle): Boolean {
                // Identity is id alone, so an edited label or plate on the same id is reported as
                // a changed row, not as a removal plus an insertion.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: IdentifiedVehicle, newItem: IdentifiedVehicle): Boolean {
                // Uses the overridden equals for id, label and plate, and compares the remaining
                // fields too, so a change to category or default alone counts as a content change.
                return oldItem == newItem &&
                        oldItem.countryPlate == newItem.countryPlate &&
                        oldItem.regionPlate == newItem.regionPlate &&
                        oldItem.category == newItem.category &&
                        oldItem.default == newItem.default &&
                        oldItem.isExternalTicketNotification == newItem.isExternalTicketNotification &&
                        oldItem.isFleetVehicle == newItem.isFleetVehicle &&
                        oldItem.isLPREnabled == newItem.isLPREnabled
            }
        }
    }

    // Two vehicles are equal when id, label and plate match
    override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Both objects must have exactly the same runtime class, so an object of any other
            // Vehicle type never equals an IdentifiedVehicle.
            if (other == null || this::class != other::class) return false
            return when(other) {
                is IdentifiedVehicle -> {
                    // For example, two objects with id 5 and the same label and plate but
                    // different categories are equal and have the same hash.
                    id == other.id &&
                    label == other.label &&
                    plate == other.plate
                }
                else -> super.equals(other)
            }
        }

    // Only id, label and plate are part of the hash, as in equals
    override fun hashCode(): Int {
        // Example: id 5 with a null label gives 31*5+0 = 155, and the result is then 155*31 plus
        // the plate's hash.
        var result = id
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + plate.hashCode()
        return result
    }
}
