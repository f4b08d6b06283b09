// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.ui.journey.core.util

import com.garlato.navitia.sdk.ui.journey.core.JourneyTransportCategory

/** The tabs of the journeys screen. */
enum class JourneyType { TRANSPORTS, WALK, BIKE, CAR, RIDESHARING }

enum class BikeJourneyType { DEFAULT, OWN_BIKE, SHARED_BIKE }

/** Whether an auto-completion list shows past choices or search results. */
enum class AutoCompletionListType { HISTORY, RESULTS }

/** What an auto-completion item points at. */
enum class AutoCompletionType { MY_POSITION, ADDRESS, POI, STOP_AREA, COORDINATES }

/** The quick settings of a request. */
class JourneysRequestParams(
    val transportCategories: List<JourneyTransportCategory> = listOf(
        JourneyTransportCategory("walking", listOf(JourneyType.TRANSPORTS, JourneyType.WALK)),
        JourneyTransportCategory("bike", listOf(JourneyType.BIKE)),
        JourneyTransportCategory("car", listOf(JourneyType.CAR))
    )
) {
    /** A tab is left out when every category that holds it is switched off. */
    fun allows(type: JourneyType) = transportCategories.none { type in it.journeyTypes } ||
        transportCategories.any { it.isSelected && type in it.journeyTypes }
}
