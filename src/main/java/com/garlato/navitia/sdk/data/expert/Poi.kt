/*
 * Holds one point of interest decoded by kotlinx.serialization, with SerialName mapping snake_case
 * JSON keys onto camelCase properties.
 */
package com.garlato.navitia.sdk.data.expert

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON that lacks a key still decodes, giving an empty string, a
 * null object or an empty collection.
 */
@Serializable
data class Poi(
    val id: String = "",
    val name: String = "",
    val coord: Coord? = null,
    val label: String = "",
    @SerialName("administrative_regions") val administrativeRegions: List<Admin> = emptyList(),
    @SerialName("poi_type") val poiType: PoiType? = null,
    val properties: Map<String, String> = emptyMap(),
    val address: Address? = null,
    val stands: Stands? = null,
    @SerialName("car_park") val carPark: CarPark? = null)
