// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.ui.journey.domain

import com.garlato.navitia.sdk.data.expert.Coord
import com.garlato.navitia.sdk.engine.toolbox.model.SectionMode
import com.garlato.navitia.sdk.engine.toolbox.model.SectionType
import com.garlato.navitia.sdk.ui.journey.core.util.AutoCompletionType
import com.garlato.navitia.sdk.ui.journey.core.util.BikeJourneyType
import com.garlato.navitia.sdk.ui.journey.core.util.JourneyType
import java.util.Date

class LineDomain(val id: String, val code: String, val color: Int)

/** A place that a request can start or end at. */
class PlaceDomain(
    val id: String,
    val name: String,
    val address: String,
    val coord: Coord,
    val type: AutoCompletionType,
    val osmRegionId: String = "",
    val lines: List<LineDomain> = emptyList()
)

class AutoCompletionDomain(val places: List<PlaceDomain>)

class SectionDomain(
    val type: SectionType,
    val mode: SectionMode,
    val from: String,
    val to: String,
    val departure: Date,
    val arrival: Date,
    val distance: Int,
    val code: String = "",
    val lineId: String = "",
    val routeId: String = "",
    val stopAreaId: String = "",
    val carParkingType: CarParkingType = CarParkingType.UNKNOWN
) {
    enum class CarParkingType { INDOOR, OUTDOOR, UNKNOWN }

    val duration get() = ((arrival.time - departure.time) / 1000).toInt()
}

class JourneyDomain(
    val type: JourneyType,
    val sections: List<SectionDomain>,
    val bikeJourneyType: BikeJourneyType = BikeJourneyType.DEFAULT,
    val isRidesharing: Boolean = false
) {
    val departure get() = sections.first().departure
    val arrival get() = sections.last().arrival
    val distance get() = sections.sumOf { it.distance }
}

class JourneysResultDomain(val journeys: Map<JourneyType, List<JourneyDomain>>) {
    val hasDirectPathBikeResult get() = !journeys[JourneyType.BIKE].isNullOrEmpty()
}

class DeparturesDomain(val lineId: String, val stopAreaId: String, val departures: List<Date>)

/** A journey that the user made or saved, by its two ends. */
class SavedJourneyDomain(val id: String, val from: String, val fromId: String, val to: String, val toId: String)

class SavedJourneysDomain(
    val history: List<SavedJourneyDomain>,
    val favoriteJourneys: List<SavedJourneyDomain>,
    val favoriteAddresses: List<PlaceDomain>,
    val favoritePlaces: List<PlaceDomain>
)
