package group.flowbird.mpp.validation

import android.content.Context
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ParkeonUtils
import java.util.Locale

class PlateFormatValidator(val context: Context, private val isoLocale: String) {

    private fun getPlateFormats(isoLocale: String): MutableList<String> {
        val patterns: MutableList<String> = ArrayList()

        // Plate formats are string-array resources named after the plate URI and the locale
        val resources = context.resources
        // The name is the plate URI followed by the lowercased locale, e.g. "FR" appends "fr".
        // Locale.US keeps lowercasing stable under locales such as Turkish.
        val plateFormatId = String.format("%s%s", ParkeonUtils.getPlateUri(context), isoLocale.lowercase(Locale.US))
        // A result of 0 means no such resource exists, so no formats are added and every plate
        // passes.
        val plateFormatIdInt = resources.getIdentifier(plateFormatId, null, null)
        if (plateFormatIdInt != 0) {
            patterns.addAll(resources.getStringArray(plateFormatIdInt))
        }

        return patterns
    }

    suspend fun isEVPlate(licensePlate: String): Boolean {
        // A missing response body counts as not electric.
        return Rest.lookupEVehicle(licensePlate, isoLocale)?.body()?.isElectrical ?: false
    }

    /**
     * Checks if [licensePlate] matches any plate format defined for [isoLocale].
     * When no plate format is defined, every plate is considered valid.
     * @param licensePlate: The plate to be validated
     */
    fun valid(licensePlate: String): Boolean {
        val plateFormats = getPlateFormats(isoLocale)
        return plateFormats.isEmpty() || ParkeonUtils.verifyPlate(licensePlate, plateFormats)
    }
}
