/*
 * Builder-style extensions that write optional request parameters into ContextOptionalParams under
 * fixed JSON keys through setJsonElement. Each one returns the same receiver through apply, so the
 * calls can be chained. Payment, MaaS flag, QR code and reason are always written. Location,
 * personal data and station are skipped when their input is null or empty.
 */
package utils

import lordeno.request.model.PersonalData
import lordeno.request.model.UserLocation
import lordeno.response.model.Station
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * A null cardUid still writes the payment object, and JsonPrimitive turns the null into a JSON
 * null accountUid.
 */
fun ContextOptionalParams.attachDistributeOptionalParams(cardUid: String?) = apply {
    setJsonElement(
        key = "payment",
        value = JsonObject(
            mapOf(
                "accountUid" to JsonPrimitive(cardUid)
            )
        )
    )
}

fun ContextOptionalParams.attachLocationOptionalParams(userLocation: UserLocation?) = apply {
    // The localization key is left out entirely when the location is missing or its map is empty.
    if (userLocation != null && userLocation.userLocationAsMap.isNotEmpty()) {
        setJsonElement(
            key = "localization",
            value = JsonObject(userLocation.userLocationAsMap)
        )
    }
}

fun ContextOptionalParams.attachMaasActiveFlagOptionalParams(isMaasActive: Boolean) = apply {
    setJsonElement(
        key = "isMaasActive",
        value = JsonPrimitive(isMaasActive)
    )
}

fun ContextOptionalParams.attachPersonalData(personalData: PersonalData) = apply {
    // Personal data is written only when its map has at least one entry.
    if (personalData.personalDataAsMap.isNotEmpty()) {
        setJsonElement(
            key = "personalData",
            value = JsonObject(personalData.personalDataAsMap)
        )
    }
}

fun ContextOptionalParams.attachQrCodeOptionalParams(qrCodeData: String) = apply {
    setJsonElement(
        key = "qrCode",
        value = JsonPrimitive(qrCodeData)
    )
}

fun ContextOptionalParams.attachReasonToCreateOptionalParams(reasonToCreate: String) = apply {
    setJsonElement(
        key = "reasonToCreate",
        value = JsonPrimitive(reasonToCreate)
    )
}

fun ContextOptionalParams.attachStationOptionalParams(station: Station?) = apply {
    // A null station adds nothing. Otherwise the station object is written even when id, latitude
    // and longitude are all null, which gives an empty object.
    if (station == null) return@apply
    val map = mutableMapOf<String, JsonElement>()
    station.id?.let {
        map["id"] = JsonPrimitive(it)
    }
    station.latitude?.let {
        map["lat"] = JsonPrimitive(it.toDouble())
    }
    station.longitude?.let {
        map["lon"] = JsonPrimitive(it.toDouble())
    }
    setJsonElement(
        key = "station",
        value = JsonObject(map)
    )
}
