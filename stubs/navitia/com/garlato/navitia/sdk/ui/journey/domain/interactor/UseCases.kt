// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.ui.journey.domain.interactor

import android.os.Handler
import android.os.Looper
import com.garlato.navitia.sdk.data.expert.Coord
import com.garlato.navitia.sdk.engine.toolbox.io.Failure
import com.garlato.navitia.sdk.engine.toolbox.io.NavitiaError
import com.garlato.navitia.sdk.engine.toolbox.io.Result
import com.garlato.navitia.sdk.ui.journey.core.JourneyScreen
import com.garlato.navitia.sdk.ui.journey.core.JourneyUI
import com.garlato.navitia.sdk.ui.journey.core.JourneysRequest
import com.garlato.navitia.sdk.ui.journey.core.util.AutoCompletionType
import com.garlato.navitia.sdk.ui.journey.core.util.JourneyType
import com.garlato.navitia.sdk.ui.journey.core.util.JourneysRequestParams
import com.garlato.navitia.sdk.ui.journey.domain.AutoCompletionDomain
import com.garlato.navitia.sdk.ui.journey.domain.DeparturesDomain
import com.garlato.navitia.sdk.ui.journey.domain.JourneyDomain
import com.garlato.navitia.sdk.ui.journey.domain.JourneyPlanner
import com.garlato.navitia.sdk.ui.journey.domain.JourneyStore
import com.garlato.navitia.sdk.ui.journey.domain.JourneysResultDomain
import com.garlato.navitia.sdk.ui.journey.domain.LineDomain
import com.garlato.navitia.sdk.ui.journey.domain.PlaceDomain
import com.garlato.navitia.sdk.ui.journey.domain.SavedJourneyDomain
import com.garlato.navitia.sdk.ui.journey.domain.SavedJourneysDomain

/**
 * Runs a request and hands its result, tagged with the call id, to the callback on the main
 * thread: at once when called there, else posted to it.
 */
abstract class UseCase<T, in P> {

    internal abstract fun run(store: JourneyStore, params: P): T

    operator fun invoke(params: P, callId: String = "", result: (Result<T>) -> Unit = {}) {
        val outcome = try {
            Result<T>(callId, run(JourneyUI.instance.store, params), null)
        } catch (e: NavitiaError) {
            Result(callId, null, Failure(e))
        }
        if (Looper.myLooper() == Looper.getMainLooper()) result(outcome) else Handler(Looper.getMainLooper()).post { result(outcome) }
    }
}

class FetchJourneysUseCase : UseCase<JourneysResultDomain, FetchJourneysUseCase.Params>() {
    class Params(val request: JourneysRequest, val requestParams: JourneysRequestParams, val screen: JourneyScreen)

    override fun run(store: JourneyStore, params: Params) =
        JourneyPlanner.compute(store, JourneyUI.instance.config, params.request, params.requestParams)
}

class FetchBikeJourneysUseCase : UseCase<List<JourneyDomain>, FetchBikeJourneysUseCase.Params>() {
    class Params(val request: JourneysRequest, val requestParams: JourneysRequestParams, val screen: JourneyScreen)

    override fun run(store: JourneyStore, params: Params) =
        JourneyPlanner.compute(store, JourneyUI.instance.config, params.request, params.requestParams).journeys[JourneyType.BIKE].orEmpty()
}

/** The stand-in knows no ridesharing offers, so every journey it returns is a direct one. */
class FetchRidesharingJourneysUseCase : UseCase<List<JourneyDomain>, FetchRidesharingJourneysUseCase.Params>() {
    class Params(val request: JourneysRequest, val requestParams: JourneysRequestParams, val screen: JourneyScreen)

    override fun run(store: JourneyStore, params: Params) =
        JourneyPlanner.compute(store, JourneyUI.instance.config, params.request, params.requestParams).journeys.values.flatten()
}

/** Journeys between the two ends of a saved journey; null when no such favourite is saved. */
class FetchFavoriteJourneyUseCase : UseCase<JourneysResultDomain?, FetchFavoriteJourneyUseCase.Params>() {
    class Params(
        val request: JourneysRequest,
        val requestParams: JourneysRequestParams,
        val travelId: String,
        val isBikeSpecific: Boolean,
        val screen: JourneyScreen
    )

    override fun run(store: JourneyStore, params: Params): JourneysResultDomain? {
        val favorite = store.favoriteJourneys.firstOrNull { it.id == params.travelId } ?: return null
        val request = JourneysRequest(favorite.fromId, favorite.from, favorite.toId, favorite.to, params.request.dateTime, params.request.dateTimeRepresents)
        val result = JourneyPlanner.compute(store, JourneyUI.instance.config, request, params.requestParams)
        return if (params.isBikeSpecific) JourneysResultDomain(result.journeys.filterKeys { it == JourneyType.BIKE }) else result
    }
}

/** The stand-in holds no timetable, so a line has no next departures at a stop. */
class FetchDeparturesUseCase : UseCase<DeparturesDomain, FetchDeparturesUseCase.Params>() {
    class Params(val lineId: String, val stopAreaId: String, val routeId: String, val screen: JourneyScreen)

    override fun run(store: JourneyStore, params: Params) = DeparturesDomain(params.lineId, params.stopAreaId, emptyList())
}

class FetchAutoCompletionUseCase : UseCase<AutoCompletionDomain, FetchAutoCompletionUseCase.Params>() {
    class Params(val search: String, val screen: JourneyScreen)

    /** An empty search lists past choices, latest first. */
    override fun run(store: JourneyStore, params: Params) = AutoCompletionDomain(
        if (params.search.isBlank()) store.autoCompletionHistory.reversed() else store.search(params.search)
    )
}

class FetchSavedJourneysUseCase : UseCase<SavedJourneysDomain, Unit>() {
    override fun run(store: JourneyStore, params: Unit) = SavedJourneysDomain(
        store.history.reversed(), store.favoriteJourneys.toList(), store.favoriteAddresses.toList(), store.favoritePlaces.toList()
    )

    operator fun invoke(result: (Result<SavedJourneysDomain>) -> Unit) = invoke(Unit, "", result)
}

/** Keeps a chosen place at the top of the history, once. */
class SaveHistoryAutoCompletionUseCase : UseCase<Unit, SaveHistoryAutoCompletionUseCase.Params>() {
    class Params(
        val address: String,
        val coords: Coord,
        val id: String,
        val lines: List<LineDomain>,
        val name: String,
        val osmRegionId: String,
        val type: AutoCompletionType
    )

    override fun run(store: JourneyStore, params: Params) {
        store.autoCompletionHistory.removeAll { it.id == params.id }
        store.autoCompletionHistory.add(PlaceDomain(params.id, params.name, params.address, params.coords, params.type, params.osmRegionId, params.lines))
    }
}

/** Keeps a searched journey at the top of the history, once for each pair of ends. */
class SaveHistoryJourneyUseCase : UseCase<Unit, SaveHistoryJourneyUseCase.Params>() {
    class Params(val from: String, val fromId: String, val to: String, val toId: String)

    override fun run(store: JourneyStore, params: Params) {
        store.history.removeAll { it.fromId == params.fromId && it.toId == params.toId }
        store.history.add(SavedJourneyDomain(JourneyPlanner.newId(), params.from, params.fromId, params.to, params.toId))
    }
}

class DeleteAutoCompletionUseCase : UseCase<Unit, DeleteAutoCompletionUseCase.Params>() {
    class Params(val id: String)

    override fun run(store: JourneyStore, params: Params) {
        store.autoCompletionHistory.removeAll { it.id == params.id }
    }
}

class DeleteFavoriteAddressUseCase : UseCase<Unit, DeleteFavoriteAddressUseCase.Params>() {
    class Params(val addressId: String)

    override fun run(store: JourneyStore, params: Params) {
        store.favoriteAddresses.removeAll { it.id == params.addressId }
    }
}

class DeleteFavoriteJourneyUseCase : UseCase<Unit, DeleteFavoriteJourneyUseCase.Params>() {
    class Params(val travelId: String)

    override fun run(store: JourneyStore, params: Params) {
        store.favoriteJourneys.removeAll { it.id == params.travelId }
    }
}

class DeleteFavoritePoiUseCase : UseCase<Unit, DeleteFavoritePoiUseCase.Params>() {
    class Params(val poiId: String)

    override fun run(store: JourneyStore, params: Params) {
        store.favoritePlaces.removeAll { it.id == params.poiId }
    }
}

class DeleteHistoryJourneyUseCase : UseCase<Unit, DeleteHistoryJourneyUseCase.Params>() {
    class Params(val historyId: String)

    override fun run(store: JourneyStore, params: Params) {
        store.history.removeAll { it.id == params.historyId }
    }
}
