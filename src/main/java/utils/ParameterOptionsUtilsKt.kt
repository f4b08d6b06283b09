/*
 * Reads known keys from Options: the dataItems object, either as a map of converted values or as
 * TicketingResponseData, and the layoutType string, which may be null.
 */
package utils

import lordeno.response.json.TicketingResponseData
import lordeno.response.model.options.Options
import kotlinx.serialization.json.JsonElement

fun <T> Options.getDataItemsFromOptions(
    mapFunction: (JsonElement) -> T
): Map<String, T> = getMapFromJsonObject(
    key = "dataItems",
    valueCreator = mapFunction
)

fun Options.getDataItemsFromOptions(): TicketingResponseData = getDataObject(
    key = "dataItems",
    objectCreator = { TicketingResponseData(jsonData = it) }
)

fun Options.getLayoutTypeFromOptions(): String? = getString(
    key = "layoutType"
)
