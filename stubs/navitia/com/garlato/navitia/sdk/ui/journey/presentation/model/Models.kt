// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.ui.journey.presentation.model

import android.graphics.Color
import com.garlato.navitia.sdk.data.expert.Coord
import com.garlato.navitia.sdk.engine.toolbox.model.SectionMode
import com.garlato.navitia.sdk.engine.toolbox.model.SectionType
import com.garlato.navitia.sdk.ui.journey.core.util.AutoCompletionListType
import com.garlato.navitia.sdk.ui.journey.core.util.AutoCompletionType
import com.garlato.navitia.sdk.ui.journey.core.util.BikeJourneyType
import com.garlato.navitia.sdk.ui.journey.core.util.JourneyType
import com.garlato.navitia.sdk.ui.journey.domain.AutoCompletionDomain
import com.garlato.navitia.sdk.ui.journey.domain.DeparturesDomain
import com.garlato.navitia.sdk.ui.journey.domain.JourneyDomain
import com.garlato.navitia.sdk.ui.journey.domain.JourneysResultDomain
import com.garlato.navitia.sdk.ui.journey.domain.LineDomain
import com.garlato.navitia.sdk.ui.journey.domain.PlaceDomain
import com.garlato.navitia.sdk.ui.journey.domain.SavedJourneyDomain
import com.garlato.navitia.sdk.ui.journey.domain.SavedJourneysDomain
import com.garlato.navitia.sdk.ui.journey.domain.SectionDomain
import java.io.Serializable
import java.util.Date

/** A row of the journeys screen's list; [viewType] picks its view holder. */
abstract class JourneyListItemModel(val viewType: Int) : Serializable {
    companion object {
        const val AUTO_COMPLETION = 1
        const val HISTORY_JOURNEY = 2
        const val FAVORITE_JOURNEY = 3
        const val FAVORITE_ADDRESS = 4
        const val FAVORITE_PLACE = 5
        const val STREET_JOURNEY = 7
        const val PUBLIC_TRANSPORT_JOURNEY = 8
    }
}

class LineModel(val id: String, val code: String, val color: Int) : Serializable

class AutoCompletionItemModel(
    viewType: Int,
    val id: String,
    val name: String,
    val address: String,
    val coords: Coord,
    val type: Enum<*>,
    val osmRegionId: String = "",
    val modeLines: List<LineModel> = emptyList()
) : JourneyListItemModel(viewType)

class AutoCompletionModel(val listType: AutoCompletionListType, val items: List<AutoCompletionItemModel>)

class SavedJourneyItemModel(viewType: Int, val id: String, val from: String, val fromId: String, val to: String, val toId: String) :
    JourneyListItemModel(viewType)

class StopAreaModel(val id: String, val name: String) : Serializable

class SectionModel(
    val type: SectionType,
    var mode: SectionMode,
    val from: String,
    val to: String,
    val departure: Date,
    val arrival: Date,
    val duration: Int,
    val distance: Int,
    val code: String = "",
    val commercialModeId: String = "",
    val color: Int = Color.GRAY,
    val textColor: Int = Color.WHITE,
    val disruptionLevel: Int = 0,
    val hasAirConditioned: Boolean = false,
    val carParkingType: SectionDomain.CarParkingType = SectionDomain.CarParkingType.UNKNOWN
) : Serializable

class JourneyResultModel(
    val journeyType: JourneyType,
    val sections: List<SectionModel>,
    val bikeJourneyType: BikeJourneyType,
    val isRidesharing: Boolean,
    val firstLineId: String,
    val firstRouteId: String,
    val fromStopArea: StopAreaModel?
) : JourneyListItemModel(if (firstLineId.isEmpty()) STREET_JOURNEY else PUBLIC_TRANSPORT_JOURNEY) {
    val departure get() = sections.first().departure
    val arrival get() = sections.last().arrival
    val duration get() = ((arrival.time - departure.time) / 1000).toInt()
    val distance get() = sections.sumOf { it.distance }
}

class JourneysModel(val journeys: MutableMap<JourneyType, MutableList<JourneyResultModel>>)

class DeparturesModel(val lineId: String, val stopAreaId: String, val departures: List<Date>)

/** One page of the guidance: a section of the journey, with its place in it. */
class PublicTransportGuidanceItemModel(val section: SectionModel, val index: Int, val count: Int)

private fun PlaceDomain.toItem(viewType: Int) =
    AutoCompletionItemModel(viewType, id, name, address, coord, type, osmRegionId, lines.map { LineModel(it.id, it.code, it.color) })

/** Past choices or results, after a "my position" row when asked for. */
fun AutoCompletionDomain.toAutoCompletionModel(listType: AutoCompletionListType, showMyPosition: Boolean) = AutoCompletionModel(
    listType,
    listOfNotNull(
        AutoCompletionItemModel(JourneyListItemModel.AUTO_COMPLETION, "", "", "", Coord(), AutoCompletionType.MY_POSITION).takeIf { showMyPosition }
    ) + places.map { it.toItem(JourneyListItemModel.AUTO_COMPLETION) }
)

fun List<LineModel>.reverseToLineDomains() = map { LineDomain(it.id, it.code, it.color) }

fun DeparturesDomain.toDeparturesModel() = DeparturesModel(lineId, stopAreaId, departures)

private fun SectionDomain.toSectionModel() =
    SectionModel(type, mode, from, to, departure, arrival, duration, distance, code, carParkingType = carParkingType)

fun List<JourneyDomain>.toJourneyModels() = map { journey ->
    val firstLine = journey.sections.firstOrNull { it.lineId.isNotEmpty() }
    JourneyResultModel(
        journey.type,
        journey.sections.map { it.toSectionModel() },
        journey.bikeJourneyType,
        journey.isRidesharing,
        firstLine?.lineId.orEmpty(),
        firstLine?.routeId.orEmpty(),
        firstLine?.let { StopAreaModel(it.stopAreaId, it.from) }
    )
}

fun JourneysResultDomain.toJourneysModel() =
    JourneysModel(journeys.mapValues { it.value.toJourneyModels().toMutableList() }.toMutableMap())

private fun SavedJourneyDomain.toItem(viewType: Int) = SavedJourneyItemModel(viewType, id, from, fromId, to, toId)

/** Favourite journeys, then favourite addresses and places, then past journeys. */
fun SavedJourneysDomain.toSavedJourneyModels(): List<JourneyListItemModel> =
    favoriteJourneys.map { it.toItem(JourneyListItemModel.FAVORITE_JOURNEY) } +
        favoriteAddresses.map { it.toItem(JourneyListItemModel.FAVORITE_ADDRESS) } +
        favoritePlaces.map { it.toItem(JourneyListItemModel.FAVORITE_PLACE) } +
        history.map { it.toItem(JourneyListItemModel.HISTORY_JOURNEY) }
