/*
 * Backs the journeys list screen by calling use cases and publishing their results through
 * LiveData that views observe. Transport, bike and ridesharing searches each record a fresh call
 * id before calling their use case, and each callback drops any response whose id no longer
 * matches, so only the latest request of a kind reaches the UI. A successful transport search can
 * chain a bike search with the same request, and transport or ridesharing results can start timers
 * that poll next departures. Those timers are shared state that must be cancelled before a new
 * search replaces the results they index into. Per-tab failures are kept in tabErrors beside the
 * LiveData.
 */
package com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.garlato.navitia.sdk.engine.design.base.BaseViewModel
import com.garlato.navitia.sdk.engine.toolbox.extension.and
import com.garlato.navitia.sdk.engine.toolbox.io.NavitiaError
import com.garlato.navitia.sdk.engine.toolbox.model.SectionMode
import com.garlato.navitia.sdk.ui.journey.core.JourneyInjectableViewDelegate
import com.garlato.navitia.sdk.ui.journey.core.JourneyScreen
import com.garlato.navitia.sdk.ui.journey.core.JourneyUI
import com.garlato.navitia.sdk.ui.journey.core.JourneysRequest
import com.garlato.navitia.sdk.ui.journey.core.SharedJourneysScreenData
import com.garlato.navitia.sdk.ui.journey.core.toTransportModesFilterType
import com.garlato.navitia.sdk.ui.journey.core.util.AutoCompletionListType
import com.garlato.navitia.sdk.ui.journey.core.util.AutoCompletionType
import com.garlato.navitia.sdk.ui.journey.core.util.BikeJourneyType
import com.garlato.navitia.sdk.ui.journey.core.util.JourneyType
import com.garlato.navitia.sdk.ui.journey.core.util.JourneysRequestParams
import com.garlato.navitia.sdk.ui.journey.core.util.extension.isNow
import com.garlato.navitia.sdk.ui.journey.core.util.extension.timezoned
import com.garlato.navitia.sdk.ui.journey.domain.AutoCompletionDomain
import com.garlato.navitia.sdk.ui.journey.domain.DeparturesDomain
import com.garlato.navitia.sdk.ui.journey.domain.JourneyDomain
import com.garlato.navitia.sdk.ui.journey.domain.JourneysResultDomain
import com.garlato.navitia.sdk.ui.journey.domain.SavedJourneysDomain
import com.garlato.navitia.sdk.ui.journey.domain.interactor.DeleteAutoCompletionUseCase
import com.garlato.navitia.sdk.ui.journey.domain.interactor.DeleteFavoriteAddressUseCase
import com.garlato.navitia.sdk.ui.journey.domain.interactor.DeleteFavoriteJourneyUseCase
import com.garlato.navitia.sdk.ui.journey.domain.interactor.DeleteFavoritePoiUseCase
import com.garlato.navitia.sdk.ui.journey.domain.interactor.DeleteHistoryJourneyUseCase
import com.garlato.navitia.sdk.ui.journey.domain.interactor.FetchAutoCompletionUseCase
import com.garlato.navitia.sdk.ui.journey.domain.interactor.FetchBikeJourneysUseCase
import com.garlato.navitia.sdk.ui.journey.domain.interactor.FetchDeparturesUseCase
import com.garlato.navitia.sdk.ui.journey.domain.interactor.FetchFavoriteJourneyUseCase
import com.garlato.navitia.sdk.ui.journey.domain.interactor.FetchJourneysUseCase
import com.garlato.navitia.sdk.ui.journey.domain.interactor.FetchRidesharingJourneysUseCase
import com.garlato.navitia.sdk.ui.journey.domain.interactor.FetchSavedJourneysUseCase
import com.garlato.navitia.sdk.ui.journey.domain.interactor.SaveHistoryAutoCompletionUseCase
import com.garlato.navitia.sdk.ui.journey.domain.interactor.SaveHistoryJourneyUseCase
import com.garlato.navitia.sdk.ui.journey.presentation.model.AutoCompletionItemModel
import com.garlato.navitia.sdk.ui.journey.presentation.model.AutoCompletionModel
import com.garlato.navitia.sdk.ui.journey.presentation.model.DeparturesModel
import com.garlato.navitia.sdk.ui.journey.presentation.model.JourneyListItemModel
import com.garlato.navitia.sdk.ui.journey.presentation.model.JourneyResultModel
import com.garlato.navitia.sdk.ui.journey.presentation.model.JourneysModel
import com.garlato.navitia.sdk.ui.journey.presentation.model.reverseToLineDomains
import com.garlato.navitia.sdk.ui.journey.presentation.model.toAutoCompletionModel
import com.garlato.navitia.sdk.ui.journey.presentation.model.toDeparturesModel
import com.garlato.navitia.sdk.ui.journey.presentation.model.toJourneyModels
import com.garlato.navitia.sdk.ui.journey.presentation.model.toJourneysModel
import com.garlato.navitia.sdk.ui.journey.presentation.model.toSavedJourneyModels
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlin.concurrent.scheduleAtFixedRate

/**
 * View model for the journeys screen; its constructor takes every use case it calls, and all
 * remote work goes through them with results delivered to callbacks.
 */
class JourneysViewModel
@Inject internal constructor(
    private val deleteAutoCompletionUseCase: DeleteAutoCompletionUseCase,
    private val deleteFavoriteAddressUseCase: DeleteFavoriteAddressUseCase,
    private val deleteFavoriteJourneyUseCase: DeleteFavoriteJourneyUseCase,
    private val deleteFavoritePoiUseCase: DeleteFavoritePoiUseCase,
    private val deleteHistoryJourneyUseCase: DeleteHistoryJourneyUseCase,
    private val fetchAutoCompletionUseCase: FetchAutoCompletionUseCase,
    private val fetchBikeJourneysUseCase: FetchBikeJourneysUseCase,
    private val fetchFavoriteJourneyUseCase: FetchFavoriteJourneyUseCase,
    private val fetchDeparturesUseCase: FetchDeparturesUseCase,
    private val fetchJourneysUseCase: FetchJourneysUseCase,
    private val fetchRidesharingJourneysUseCase: FetchRidesharingJourneysUseCase,
    private val fetchSavedJourneysUseCase: FetchSavedJourneysUseCase,
    private val saveHistoryAutoCompletionUseCase: SaveHistoryAutoCompletionUseCase,
    private val saveHistoryJourneyUseCase: SaveHistoryJourneyUseCase,
) : BaseViewModel() {

    // Id of the latest request of each kind; a callback whose result.callId differs belongs to a
    // superseded request and is ignored.
    private var autoCompletionCallId = ""
    private var bikeJourneysCallId = ""
    private var journeysCallId = ""
    private var ridesharingJourneysCallId = ""

    // Tasks returned by createNextDeparturesTimerTask for the transport and ridesharing result
    // lists, kept so cancelNextDeparturesTimer can stop their schedules.
    private var journeysTimerTask: TimerTask? = null
    private var ridesharingTimerTask: TimerTask? = null
    // Every Timer created for departure polling is collected here so all of them can be cancelled
    // together, including timers whose task field was overwritten by a later call.
    private val nextDeparturesTimers = mutableListOf<Timer>()

    // Loading flags are set when a request starts and cleared only when the response for the
    // current call id arrives.
    internal var isLoadingBikeJourneys = false
    internal var isLoadingJourneys = false // indicates a journeys request in progress
    internal var isLoadingRidesharingJourneys = false

    // Holds the wall-clock time in milliseconds of the last fetchJourneys call; it is private and
    // is only written here.
    private val lastRequestTime = MutableLiveData<Long>()

    internal val autoCompletion = MutableLiveData<AutoCompletionModel>()
    internal val bikeJourneys = MutableLiveData<List<JourneyResultModel>?>()
    // Each value is the tab, the index of the journey in that tab's result list, and the
    // departures fetched for it.
    internal val journeyDepartures = MutableLiveData<Triple<JourneyType, Int, DeparturesModel>>()
    internal val journeys = MutableLiveData<JourneysModel?>()
    internal val ridesharingJourneyDepartures = MutableLiveData<Triple<JourneyType, Int, DeparturesModel>>()
    internal val ridesharingJourneys = MutableLiveData<List<JourneyResultModel>?>()
    internal val savedJourneys = MutableLiveData<List<JourneyListItemModel>?>()

    // Selected tab; hasResultsInCurrentTab and getExternalViewInjectionState read it.
    internal var currentTab: JourneyType = JourneyType.TRANSPORTS
    // Last failure per tab, written by the fetch callbacks when a request fails.
    internal var tabErrors = mutableMapOf<JourneyType, NavitiaError>()

    internal lateinit var journeysRequest: JourneysRequest
    internal lateinit var journeysRequestParams: JourneysRequestParams
    internal var currentMode: JourneysFragment.Mode = JourneysFragment.Mode.SAVED_JOURNEYS
    internal var requestForAvoidance = false

    init {
        journeysRequest = JourneysRequest().apply {
            dateTime?.timezoned()
        }
        journeysRequestParams = JourneysRequestParams()
    }

    // Starts a non-daemon Timer that runs immediately and then every nextDeparturesFrequency,
    // registers it in nextDeparturesTimers, and returns the scheduled TimerTask. The list captured
    // here is polled on every tick until the timer is cancelled.
    private fun createNextDeparturesTimerTask(journeys: List<JourneyResultModel>) = Timer(generateCallId(), false).also { nextDeparturesTimers.add(it) }.scheduleAtFixedRate(
        0,
        JourneyUI.instance.config.nextDeparturesFrequency()
    ) {
        // The index sent with each departures result is the journey's position in the list given
        // to this method, so observers can update that row.
        journeys.withIndex().forEach { (index, journeyResult) ->
            if (journeyResult.viewType == 8) {
                // Departures are requested only for items whose viewType is 8, using the journey's
                // first line, first route and departure stop area; a missing stop area is passed
                // as an empty id.
                val params = FetchDeparturesUseCase.Params(
                    journeyResult.firstLineId,
                    journeyResult.fromStopArea?.id ?: "",
                    journeyResult.firstRouteId,
                    JourneyScreen.JOURNEYS
                )
                // Each result is routed to the ridesharing or transport departures LiveData
                // according to the journey's isRidesharing flag; failures go to handleFailure.
                fetchDeparturesUseCase(params) { result ->
                    result.done(::handleFailure) { departuresDomain ->
                        // A journey is either in the standard TRANSPORTS tab or the dedicated RIDESHARING tab
                        handleDepartures(
                                index,
                                if (journeyResult.isRidesharing) JourneyType.RIDESHARING else JourneyType.TRANSPORTS,
                                departuresDomain
                        )
                    }
                }
            }
        }
    }

    // Uses the same request and parameters as the transport search; a new call id makes any
    // earlier bike response be ignored.
    private fun fetchBikeJourneys(journeysRequest: JourneysRequest, journeysRequestParams: JourneysRequestParams) {
        bikeJourneysCallId = generateCallId()
        isLoadingBikeJourneys = true
        fetchBikeJourneysUseCase(FetchBikeJourneysUseCase.Params(journeysRequest, journeysRequestParams, JourneyScreen.JOURNEYS), bikeJourneysCallId) { result ->
            if (result.callId == bikeJourneysCallId) {
                isLoadingBikeJourneys = false
                result.done(
                    {
                        // Failure reason is cast to NavitiaError, so a reason of another type
                        // makes this callback throw.
                        tabErrors[JourneyType.BIKE] = it.reason as NavitiaError
                        handleFailure(it)
                    }
                ) { handleBikeJourneys(it) }
            }
        }
    }

    // Converts the domain result into the model shown by the list, with the list type and whether
    // a my-position entry is shown.
    private fun showAutoCompletion(autoCompletionDomain: AutoCompletionDomain, autoCompletionListType: AutoCompletionListType, showMyPosition: Boolean) {
        autoCompletion.value = autoCompletionDomain.toAutoCompletionModel(autoCompletionListType, showMyPosition)
    }

    // Merges dedicated bike results into the BIKE tab of the current journeys. Only models whose
    // bikeJourneyType is not DEFAULT count; if there are none, the BIKE tab list is republished as
    // it is.
    private fun handleBikeJourneys(journeyDomains: List<JourneyDomain>) {
        val bikeJourneysResult = journeyDomains.toJourneyModels().filter { it.bikeJourneyType != BikeJourneyType.DEFAULT }
        if (bikeJourneysResult.isNotEmpty()) {
            // Computed before the list is cleared: the existing BIKE tab entries minus those made
            // of exactly one section in BIKE mode, which the new results replace.
            val journeysWithoutBikeResults = journeys.value?.journeys?.get(JourneyType.BIKE)?.filter { it.sections.size != 1 || it.sections.first().mode != SectionMode.BIKE }
            // The BIKE list inside journeys is edited in place, so journeys and bikeJourneys end
            // up sharing the same list. If journeys has no value or no BIKE entry, nothing is
            // published.
            journeys.value?.journeys?.get(JourneyType.BIKE)?.apply {
                clear()
                if (!journeysWithoutBikeResults.isNullOrEmpty()) {
                    addAll(journeysWithoutBikeResults)
                }
                // New bike results go first. Example: existing [A (single bike section), B (walk
                // then bike)] and results [X, Y] give [X, Y, B].
                addAll(0, bikeJourneysResult)
                bikeJourneys.value = this
            }
        } else {
            bikeJourneys.value = journeys.value?.journeys?.get(JourneyType.BIKE)
        }
    }

    // Wraps the departures with the tab and index into the LiveData for that tab; departures for
    // any other tab are dropped.
    private fun handleDepartures(index: Int, journeyType: JourneyType, departuresDomain: DeparturesDomain) {
        when (journeyType) {
            JourneyType.TRANSPORTS ->
                journeyDepartures.value = Pair(journeyType, index).and(departuresDomain.toDeparturesModel())
            JourneyType.RIDESHARING ->
                ridesharingJourneyDepartures.value = Pair(journeyType, index).and(departuresDomain.toDeparturesModel())
            else -> {}
        }
    }

    // Publishes the whole result, then starts departure polling only over the TRANSPORTS tab list,
    // and only when canShowNextDepartures allows it.
    private fun handleJourneysResult(journeysResultDomain: JourneysResultDomain) {
        val journeysResult = journeysResultDomain.toJourneysModel()
        journeys.value = journeysResult

        val journeyResultModels = journeysResult.journeys[JourneyType.TRANSPORTS]

        if (!journeyResultModels.isNullOrEmpty() && canShowNextDepartures()) {
            journeysTimerTask = createNextDeparturesTimerTask(journeyResultModels)
        }
    }

    // Default arguments fetch with an empty search and with the my-position entry shown.
    internal fun fetchAutoCompletion(search: String = "", showMyPosition: Boolean = true) {
        autoCompletionCallId = generateCallId()

        fetchAutoCompletionUseCase(FetchAutoCompletionUseCase.Params(search, JourneyScreen.JOURNEYS), autoCompletionCallId) { result ->
            if (result.callId == autoCompletionCallId) {
                result.done(
                    ::handleFailure
                ) {
                    // An empty search is shown as the history list, any other text as search
                    // results.
                    val listType = if (search.isEmpty()) AutoCompletionListType.HISTORY else AutoCompletionListType.RESULTS
                    showAutoCompletion(it, listType, showMyPosition)
                }
            }
        }
    }

    // Keeps only journeys flagged as ridesharing, publishes them even when the list is empty, and
    // polls their departures when the list is non-empty and canShowNextDepartures allows it.
    private fun handleRidesharingJourneys(journeyDomains: List<JourneyDomain>) {
        val ridesharingJourneysResult: MutableList<JourneyResultModel> = journeyDomains.toJourneyModels().filter { it.isRidesharing }.toMutableList()
        ridesharingJourneys.value = ridesharingJourneysResult
        if (ridesharingJourneysResult.isNotEmpty() && canShowNextDepartures()) {
            ridesharingTimerTask = createNextDeparturesTimerTask(ridesharingJourneysResult)
        }
    }

    private fun handleSavedJourneysResult(savedJourneysDomain: SavedJourneysDomain) {
        savedJourneys.value = savedJourneysDomain.toSavedJourneyModels()
    }

    // True only when the showNextDepartures feature is on, the request's time is a departure time,
    // and that time is missing or is now. Example: feature on with an ARRIVAL time gives false.
    private fun canShowNextDepartures() = when (JourneyUI.instance.config.features.showNextDepartures) {
        true -> when (journeysRequest.dateTimeRepresents) {
            JourneysRequest.DateTimeRepresents.DEPARTURE -> when (journeysRequest.dateTime.let { it == null || it.isNow() }) {
                true -> true
                else -> false
            }
            else -> false
        }
        false -> false
    }

    // Argument order differs from the Params constructor, which takes the origin label before its
    // id and the destination label before its id.
    private fun saveJourneyHistory(fromId: String, from: String, toId: String, to: String) = saveHistoryJourneyUseCase(
        SaveHistoryJourneyUseCase.Params(from, fromId, to, toId)
    )

    // Cancelling a task stops its schedule; each Timer is also cancelled so its thread ends, and
    // the list is emptied so later cancels do not repeat work. Call this before the results that
    // the timers index into are replaced.
    internal fun cancelNextDeparturesTimer() {
        journeysTimerTask?.cancel()
        journeysTimerTask = null

        ridesharingTimerTask?.cancel()
        ridesharingTimerTask = null

        nextDeparturesTimers.forEach { it.cancel() }
        nextDeparturesTimers.clear()
    }

    // The delete helpers below each pass a single id to their use case and return its call result
    // directly.
    internal fun deleteAutoCompletion(id: String) = deleteAutoCompletionUseCase(params = DeleteAutoCompletionUseCase.Params(id))

    internal fun deleteFavoriteAddress(addressId: String) = deleteFavoriteAddressUseCase(params = DeleteFavoriteAddressUseCase.Params(addressId))

    internal fun deleteFavoriteJourney(travelId: String) = deleteFavoriteJourneyUseCase(params = DeleteFavoriteJourneyUseCase.Params(travelId))

    internal fun deleteFavoritePlace(poiId: String) = deleteFavoritePoiUseCase(params = DeleteFavoritePoiUseCase.Params(poiId))

    internal fun deleteHistoryJourney(historyId: String) = deleteHistoryJourneyUseCase(params = DeleteHistoryJourneyUseCase.Params(historyId))

    // Runs a transport search; saveToHistory controls whether the origin and destination are
    // stored once the response arrives.
    internal fun fetchJourneys(
        journeysRequest: JourneysRequest,
        journeysRequestParams: JourneysRequestParams,
        saveToHistory: Boolean
    ) {
        lastRequestTime.value = System.currentTimeMillis()
        // New call id first, so a response still in flight for an earlier search is discarded.
        journeysCallId = generateCallId()
        isLoadingJourneys = true
        // Polling is stopped and the current result map is cleared in place before the request, so
        // no timer keeps indexing into results that are about to be replaced.
        cancelNextDeparturesTimer()
        journeys.value?.journeys?.clear()

        fetchJourneysUseCase(FetchJourneysUseCase.Params(journeysRequest, journeysRequestParams, JourneyScreen.JOURNEYS), journeysCallId) { result ->
            if (result.callId == journeysCallId) {
                isLoadingJourneys = false
                // History is saved when the response for this call arrives, whether it succeeded
                // or failed.
                if (saveToHistory) saveJourneyHistory(journeysRequest.originId, journeysRequest.originLabel, journeysRequest.destinationId, journeysRequest.destinationLabel)
                result.done({
                    // One failure is recorded for the TRANSPORTS, WALK, BIKE and CAR tabs;
                    // RIDESHARING keeps its own error from fetchRidesharingJourneys.
                    tabErrors[JourneyType.TRANSPORTS] = it.reason as NavitiaError
                    tabErrors[JourneyType.WALK] = it.reason as NavitiaError
                    tabErrors[JourneyType.BIKE] = it.reason as NavitiaError
                    tabErrors[JourneyType.CAR] = it.reason as NavitiaError
                    handleFailure(it)
                }) { journeysResultDomain ->
                    handleJourneysResult(journeysResultDomain)
                    // A bike search is chained only when the result reports a direct-path bike
                    // result; it reuses this request and its parameters.
                    if (journeysResultDomain.hasDirectPathBikeResult) {
                        fetchBikeJourneys(journeysRequest, journeysRequestParams)
                    }
                }
            }
        }
    }

    // Reports through onResult: true only when the use case succeeds with a non-null result, false
    // on failure or a null result. No LiveData or loading flag is updated.
    internal fun fetchJourneysForFavorite(
        journeysRequest: JourneysRequest,
        journeysRequestParams: JourneysRequestParams,
        travelId: String,
        isBikeSpecific: Boolean,
        onResult: (Boolean) -> Unit
    ) {
        fetchFavoriteJourneyUseCase(FetchFavoriteJourneyUseCase.Params(journeysRequest, journeysRequestParams, travelId, isBikeSpecific, JourneyScreen.JOURNEYS), journeysCallId) {
            it.done(
                { onResult(false) },
                { journeysResult -> onResult(journeysResult != null) }
            )
        }
    }

    // Independent of fetchJourneys, with its own call id, loading flag and tab error.
    internal fun fetchRidesharingJourneys(journeysRequest: JourneysRequest, journeysRequestParams: JourneysRequestParams) {
        ridesharingJourneysCallId = generateCallId()
        isLoadingRidesharingJourneys = true

        fetchRidesharingJourneysUseCase(FetchRidesharingJourneysUseCase.Params(journeysRequest, journeysRequestParams, JourneyScreen.JOURNEYS), ridesharingJourneysCallId) { result ->
            if (result.callId == ridesharingJourneysCallId) {
                isLoadingRidesharingJourneys = false
                result.done(
                    {
                        // An empty list is published on failure so observers of the ridesharing
                        // tab get a value, as they do on success.
                        ridesharingJourneys.value = emptyList()
                        tabErrors[JourneyType.RIDESHARING] = it.reason as NavitiaError
                        handleFailure(it)
                    }
                ) { handleRidesharingJourneys(it) }
            }
        }
    }

    // Loads saved journeys with default parameters; the result is published through savedJourneys
    // and failures go to handleFailure.
    internal fun fetchSavedJourneys() = fetchSavedJourneysUseCase(result = {
        it.done(
            ::handleFailure,
            ::handleSavedJourneysResult
        )
    })

    // Asks the injectable view delegate whether an external view may be shown on the journeys
    // list, passing the current request, whether the current tab has results and the tab's filter
    // type. Without a delegate the state is not allowed with no view.
    internal fun getExternalViewInjectionState() = JourneyUI.instance.injectableViewDelegate?.allowExternalViewInjectionFor(
        JourneyInjectableViewDelegate.InjectableScreen.LIST_JOURNEYS,
        SharedJourneysScreenData(
            journeysRequest,
            hasResultsInCurrentTab,
            currentTab.toTransportModesFilterType()
        )
    ) ?: JourneyInjectableViewDelegate.ExternalViewInjectionState(false, null)

    // RIDESHARING results live in their own LiveData; every other tab is read from the journeys
    // map by tab key. Null and empty both count as no results.
    internal val hasResultsInCurrentTab: Boolean
        get() {
            val results = when (currentTab) {
                JourneyType.RIDESHARING -> ridesharingJourneys.value
                else -> journeys.value?.journeys?.get(currentTab)
            }
            return !results.isNullOrEmpty()
        }

    // Base observers are removed first, then every LiveData here, including the private
    // lastRequestTime.
    override fun removeObservers(owner: LifecycleOwner) {
        super.removeObservers(owner)

        autoCompletion.removeObservers(owner)
        bikeJourneys.removeObservers(owner)
        journeyDepartures.removeObservers(owner)
        journeys.removeObservers(owner)
        lastRequestTime.removeObservers(owner)
        ridesharingJourneyDepartures.removeObservers(owner)
        ridesharingJourneys.removeObservers(owner)
        savedJourneys.removeObservers(owner)
    }

    // Stores the chosen autocompletion item in history, converting its mode lines back to line
    // domains and casting its type to AutoCompletionType, which throws if the type is anything
    // else.
    internal fun saveAutoCompletionHistory(autoCompletionItemModel: AutoCompletionItemModel, onComplete: () -> Unit) = saveHistoryAutoCompletionUseCase(
        params =
        SaveHistoryAutoCompletionUseCase.Params(
            autoCompletionItemModel.address,
            autoCompletionItemModel.coords,
            autoCompletionItemModel.id,
            autoCompletionItemModel.modeLines.reverseToLineDomains(),
            autoCompletionItemModel.name,
            autoCompletionItemModel.osmRegionId,
            autoCompletionItemModel.type as AutoCompletionType
        ), result = {
        onComplete.invoke()
    }
    )
}
