/*
 * Builds display strings for a vehicle from an optional label and plate, using HTML formatting to
 * combine both when a label is present and falling back to the bare plate otherwise.
 */
package group.flowbird.mpp.utils

import android.content.Context

import group.flowbird.mpp.R

fun getFullDetailVehicleName(label: String?, plate: String?): String {
    return when {
        !label.isNullOrBlank() -> {
            ApplicationUtils.formatHtmlString("$label<br/>${plate.orEmpty()}").toString()
        }
        // Reached only with a blank or null label.
        plate == null -> ""
        else -> plate
    }
}

fun getFullVehicleName(context: Context, label: String?, plate: String): String {
    val vehicleLong = context.getString(R.string.vehicle_display)

    return when {
        !label.isNullOrBlank() -> ApplicationUtils.formatHtmlString(String.format(vehicleLong, label, plate)).toString()
        else -> plate
    }
}
