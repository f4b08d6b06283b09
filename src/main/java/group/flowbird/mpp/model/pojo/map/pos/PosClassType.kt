package group.flowbird.mpp.model.pojo.map.pos

import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.R

/**
 * The kind of parking a point of sale offers, read from its "class" value (cls). iconRes is the
 * symbol drawn on its map pin, badgeIcon the small mark added to on-street panels.
 */
enum class PosClassType(
    val cls: String,
    @DrawableRes val iconRes: Int,
    @DrawableRes val badgeIcon: Int? = null,
    val isIconPanelStyle: Boolean = false,
    val isOffStreetType: Boolean = false
) {
    @SerializedName("onStreet")
    ON_STREET("onStreet", R.drawable.parking),

    @SerializedName("offStreet")
    OFF_STREET("offStreet", R.drawable.offstreet_garage_icon_cover, isOffStreetType = true),

    @SerializedName("evCharging")
    EV_CHARGING("evCharging", R.drawable.ic_amenity_vehichle_charging, R.drawable.ic_vehicle_charging_12),

    @SerializedName("accessible")
    ACCESSIBLE("accessible", R.drawable.ic_amenity_accessible),

    @SerializedName("parkAndCharge")
    PARK_AND_CHARGE("parkAndCharge", R.drawable.ic_amenity_vehichle_charging, R.drawable.ic_vehicle_charging_12),

    @SerializedName("bus")
    BUS("bus", R.drawable.ic_ecat_bus, isIconPanelStyle = true),

    @SerializedName("serviceDays")
    SERVICE_DAYS("serviceDays", R.drawable.ic_services, isIconPanelStyle = true),

    @SerializedName("smartDelivery")
    SMART_DELIVERY("smartDelivery", R.drawable.delivery_filter_button_icon, isIconPanelStyle = true);

    companion object {
        /**
         * Matches the class value ignoring case; null or unknown text gives null.
         */
        fun getPosClassType(cls: String?): PosClassType? =
            values().firstOrNull { it.cls.equals(cls?.trim(), ignoreCase = true) }
    }
}
