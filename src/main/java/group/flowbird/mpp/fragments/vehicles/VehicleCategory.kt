package group.flowbird.mpp.fragments.vehicles

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import group.flowbird.mpp.R

/**
 * The vehicle categories a deployment can offer, by the identifier the server sends for them
 * (a vehicle's category, a deployment's active categories), with the label and icon shown.
 */
enum class VehicleCategory(
    val identifier: String,
    @StringRes val categoryLabelId: Int,
    @DrawableRes val categoryIconId: Int,
) {
    CAR("car", R.string.general_category_car_label, R.drawable.ic_vehicle_front),
    EV("ev", R.string.general_category_ev_label, R.drawable.ic_vehicle_charging_12),
    PMR("pmr", R.string.general_category_pmr_label, R.drawable.ic_vehicle_front),
    VAN("van", R.string.general_category_van_label, R.drawable.icn_from_white_truck),
    COMMERCIAL("commercial", R.string.general_category_commercial_label, R.drawable.icn_from_white_truck),
    TRUCK("truck", R.string.general_category_truck_label, R.drawable.icn_from_white_truck);

    companion object {
        /** A missing or unknown identifier counts as a car. Case is ignored. */
        @JvmStatic
        fun getByIdentifier(identifier: String?): VehicleCategory =
            values().firstOrNull { it.identifier.equals(identifier, ignoreCase = true) } ?: CAR

        /**
         * The first of [categories] whose US plate formats (string arrays named "us_" and the
         * identifier, as the country plate formats are named) match [plate]; with no match, CAR
         * when it is offered, else the first category.
         */
        @JvmStatic
        fun getUSMatchedCategoryByPlate(context: Context, plate: String, categories: List<VehicleCategory>): VehicleCategory =
            categories.firstOrNull { category ->
                val arrayId = context.resources.getIdentifier("us_" + category.identifier, "array", context.packageName)
                arrayId != 0 && context.resources.getStringArray(arrayId).any { Regex(it).matches(plate) }
            } ?: if (CAR in categories) CAR else categories.firstOrNull() ?: CAR
    }
}
