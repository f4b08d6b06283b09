/*
 * Holds a vehicle as a Gson-mapped Vehicle subclass with no id field, reading hyphenated JSON keys
 * such as country-plate and region-plate.
 */
package group.flowbird.mpp.model.pojo.vehicle

import com.google.gson.annotations.SerializedName

/**
 * Only plate and countryPlate are non-null strings, and isFleetVehicle alone of the three flags is
 * nullable, defaulting to null rather than false.
 */
data class NotIdentifiedVehicle(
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
    override var isLPREnabled: Boolean = false
) : Vehicle()
