package group.flowbird.mpp.model.pojo.vehicle

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * If order is null when the row is inserted, Room generates the key, so new rows can be built
 * without one.
 */
@Entity(tableName = "vehicle")
data class LocalVehicle(
        @PrimaryKey(autoGenerate = true)
        var order: Int? = null,

        var id: Int,
        var label: String?,
        var plate: String,
        var countryPlate: String,
        var regionPlate: String?,
        var category: String?,
        var isDefault: Boolean,
        var isFavorite: Boolean = false,
        var isExternalTicketNotification: Boolean = false,
        var isFleetVehicle: Boolean?,
        var isLPREnabled: Boolean = false
) {
    /**
     * Compares the same properties as the generated data-class hashCode, so equal rows still hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is LocalVehicle -> false
            // Because order is compared, an unsaved copy whose order is null is not equal to its
            // stored row, even when all other fields match.
            this.order != other.order -> false
            this.id != other.id -> false
            this.label != other.label -> false
            this.plate != other.plate -> false
            this.countryPlate != other.countryPlate -> false
            this.regionPlate != other.regionPlate -> false
            this.category != other.category -> false
            this.isDefault != other.isDefault -> false
            this.isFavorite != other.isFavorite -> false
            this.isExternalTicketNotification != other.isExternalTicketNotification -> false
            this.isFleetVehicle != other.isFleetVehicle -> false
            this.isLPREnabled != other.isLPREnabled -> false
            else -> true
        }
    }
}

/**
 * Arguments are passed by position, so this list must follow the IdentifiedVehicle constructor
 * order. isDefault becomes default, and order and isFavorite are dropped.
 */
fun LocalVehicle.toIdentifiedVehicle() = IdentifiedVehicle(
    id,
    label,
    plate,
    countryPlate,
    regionPlate,
    category,
    isDefault,
    isExternalTicketNotification,
    isFleetVehicle,
    isLPREnabled
)
