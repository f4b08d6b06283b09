// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.ui.journey.domain

import com.garlato.navitia.sdk.data.expert.Coord
import com.garlato.navitia.sdk.engine.toolbox.io.NavitiaError
import com.garlato.navitia.sdk.engine.toolbox.model.SectionMode
import com.garlato.navitia.sdk.engine.toolbox.model.SectionType
import com.garlato.navitia.sdk.ui.journey.core.JourneyConfiguration
import com.garlato.navitia.sdk.ui.journey.core.JourneysRequest
import com.garlato.navitia.sdk.ui.journey.core.util.AutoCompletionType
import com.garlato.navitia.sdk.ui.journey.core.util.JourneyType
import com.garlato.navitia.sdk.ui.journey.core.util.JourneysRequestParams
import java.util.Date
import java.util.UUID
import kotlin.math.asin
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** The planner's saved data, kept in memory: past searches, past journeys and favourites. */
internal class JourneyStore {
    val autoCompletionHistory = mutableListOf<PlaceDomain>()
    val history = mutableListOf<SavedJourneyDomain>()
    val favoriteJourneys = mutableListOf<SavedJourneyDomain>()
    val favoriteAddresses = mutableListOf<PlaceDomain>()
    val favoritePlaces = mutableListOf<PlaceDomain>()
    val lineAlerts = mutableSetOf<String>()

    fun findPlace(id: String) = (autoCompletionHistory + favoriteAddresses + favoritePlaces).firstOrNull { it.id == id }

    /** The place that an id names: a saved place, else "lon;lat" coordinates. */
    fun resolve(id: String, label: String): PlaceDomain? = findPlace(id) ?: JourneyPlanner.parseCoord(id)?.let {
        PlaceDomain(id, label.ifBlank { id }, label, it, AutoCompletionType.COORDINATES)
    }

    /** Saved places whose name or address holds the search, then coordinates typed as "lon;lat". */
    fun search(text: String): List<PlaceDomain> {
        val found = (autoCompletionHistory + favoriteAddresses + favoritePlaces)
            .filter { it.name.contains(text, true) || it.address.contains(text, true) }
            .distinctBy { it.id }
        return found + listOfNotNull(resolve(text.trim(), "").takeIf { found.isEmpty() })
    }
}

/** Computes journeys on the street network from the coordinates of the two ends. */
internal object JourneyPlanner {

    private const val EARTH_RADIUS = 6_371_000.0

    fun parseCoord(id: String): Coord? {
        val parts = id.split(';')
        val lon = parts.getOrNull(0)?.toDoubleOrNull() ?: return null
        val lat = parts.getOrNull(1)?.toDoubleOrNull() ?: return null
        return if (parts.size == 2 && lon in -180.0..180.0 && lat in -90.0..90.0) Coord(lon, lat) else null
    }

    /** Great-circle distance in metres. */
    fun distance(from: Coord, to: Coord): Double {
        val dLat = Math.toRadians(to.lat - from.lat)
        val dLon = Math.toRadians(to.lon - from.lon)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(from.lat)) * cos(Math.toRadians(to.lat)) * sin(dLon / 2).pow(2)
        return 2 * EARTH_RADIUS * asin(sqrt(a))
    }

    /**
     * One direct journey a tab: walking for the transports and walk tabs, riding for the bike tab,
     * driving for the car tab, each timed at the configured speed. An arrival time is met exactly;
     * a departure time, or now, is left at. Ridesharing gets no journey.
     */
    fun compute(store: JourneyStore, config: JourneyConfiguration, request: JourneysRequest, params: JourneysRequestParams): JourneysResultDomain {
        val origin = store.resolve(request.originId, request.originLabel)
            ?: throw NavitiaError("unknown_object", "Unknown origin: ${request.originId}")
        val destination = store.resolve(request.destinationId, request.destinationLabel)
            ?: throw NavitiaError("unknown_object", "Unknown destination: ${request.destinationId}")
        val distance = distance(origin.coord, destination.coord)
        if (distance < 1) throw NavitiaError("no_solution", "Origin and destination are the same place")

        val modes = mapOf(
            JourneyType.TRANSPORTS to (SectionMode.WALKING to config.walkingSpeed),
            JourneyType.WALK to (SectionMode.WALKING to config.walkingSpeed),
            JourneyType.BIKE to (SectionMode.BIKE to config.bikeSpeed),
            JourneyType.CAR to (SectionMode.CAR to config.carSpeed)
        )
        val journeys = modes.filterKeys { params.allows(it) }.mapValues { (type, mode) ->
            val duration = ceil(distance / mode.second).toLong() * 1000
            val time = request.dateTime?.time ?: System.currentTimeMillis()
            val departure = if (request.dateTimeRepresents == JourneysRequest.DateTimeRepresents.ARRIVAL) time - duration else time
            listOf(
                JourneyDomain(
                    type,
                    listOf(
                        SectionDomain(
                            SectionType.STREET_NETWORK, mode.first, origin.name, destination.name,
                            Date(departure), Date(departure + duration), distance.toInt()
                        )
                    )
                )
            )
        }
        return JourneysResultDomain(journeys)
    }

    fun newId() = UUID.randomUUID().toString()
}
