// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.data.expert

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Coord(val lon: Double = 0.0, val lat: Double = 0.0)

@Serializable
data class Admin(val id: String = "", val name: String = "", val level: Int = -1, @SerialName("zip_code") val zipCode: String = "")

@Serializable
data class Address(val id: String = "", val name: String = "", val label: String = "", val coord: Coord? = null, @SerialName("house_number") val houseNumber: Int = 0)

@Serializable
data class Error(val id: String = "", val message: String = "")

@Serializable
data class PoiType(val id: String = "", val name: String = "")

@Serializable
data class Stands(@SerialName("available_bikes") val availableBikes: Int = -1, @SerialName("total_stands") val totalStands: Int = -1)

@Serializable
data class CarPark(val available: Int = -1, val occupied: Int = -1, @SerialName("total_places") val totalPlaces: Int = -1)

@Serializable
data class DateTimeType(@SerialName("date_time") val dateTime: String = "", @SerialName("data_freshness") val dataFreshness: String = "")

@Serializable
data class StopPoint(val id: String = "", val name: String = "", val label: String = "", val coord: Coord? = null)
