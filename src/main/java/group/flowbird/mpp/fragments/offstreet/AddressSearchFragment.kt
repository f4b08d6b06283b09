/*
 * Lets the user search by zone number or by address and pick a result, or reopen a saved recent
 * search. Every query goes through findResults. Queries that look like zone numbers go to the POS
 * lookup first, and any other query, a POS error or an empty POS list falls back to Google Places
 * autocomplete. Each path replaces adapter.items, and the click handler branches on the item's
 * type. A POS item is announced through NotificationCenter, a prediction is fetched as a Place,
 * and a history entry is searched again. placesHelper is set in onCreate and must exist before any
 * search or prediction pick runs.
 */
package group.flowbird.mpp.fragments.offstreet

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place

import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.BuildConfig
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.databinding.SearchFragmentBinding
import group.flowbird.mpp.db.entities.HistorySearches
import group.flowbird.mpp.fragments.BaseSearchFragment
import group.flowbird.mpp.fragments.ParkingMapFragment
import group.flowbird.mpp.fragments.SearchParamSetter
import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment
import group.flowbird.mpp.helpers.GooglePlacesApiHelper
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.isNotNullOrBlank

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class AddressSearchFragment(
    @StringRes override val trackScreenNameResId: Int? = R.string.analytics_tag_screen_park_overview_search_address,
) : BaseSearchFragment<AbstractRecyclerViewFragment.RecyclerItemEntity>() {
    /**
     * Null here reaches paramSetter as the no-results text resource.
     */
    override val noSearchResultsResId: Int? = null

    private val binding: SearchFragmentBinding?
        get() = searchBinding

    /**
     * Assigned only in onCreate while an activity is attached; searchPlaces and pickPrediction
     * both read it.
     */
    private lateinit var placesHelper: GooglePlacesApiHelper
    /**
     * Holds the latest search coroutine so that each new query cancels the one still running.
     */
    private var searchJob: Job? = null
    /**
     * Read once from the arguments built by createArguments; stays null when none were given, and
     * is passed as the current location to every autocomplete request.
     */
    private val searchLocation: LatLng? by lazy {
        arguments?.getParcelable(SEARCH_LOCATION_KEY)
    }
    /**
     * Passed unchanged as restrictToCountries on every autocomplete request.
     */
    private val countryFilter: MutableList<String> = mutableListOf("")

    /**
     * Dispatches a tapped row by its runtime type; rows of other types do nothing.
     */
    override val onClickAction: (Int) -> Unit = { position ->
        adapter.getItemByIndex(position)?.let { item ->
            when (item){
                is Pos -> {
                    this.hideSoftKeyboard()
                    NotificationCenter.notify(NotificationCenter.ON_PREDICTED_POS_PICKED, item)
                    // After listeners get the POS, this screen is closed through the activity's
                    // back handling.
                    activity?.onBackPressed()
                }
                is PredictionRecyclerEntity -> {
                    // The prediction's full text is stored as a history entry before the place
                    // details are fetched.
                    val query = item.prediction.getFullText(null).toString()
                    saveSearchHistory(query)
                    pickPrediction(item.prediction)
                }
                is HistorySearches -> {
                    binding?.searchField?.setText(item.query)
                    updateClearButton()
                    // A history tap searches again at once and with auto-redirect, so a single
                    // matching prediction opens directly.
                    findResults(item.query.orEmpty(), isWithDelay = false, isAutoRedirect = true)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            placesHelper = GooglePlacesApiHelper(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toolbar and back handling are set up only inside an AbstractActivity; in any other host
        // these steps are skipped.
        if (activity !is AbstractActivity) return
        val activity: AbstractActivity = activity as AbstractActivity
        activity.setDefaultToolbar(binding?.toolbar?.root, true)

        binding?.toolbar?.root?.setNavigationOnClickListener {
            onBackPressed()
        }

        // Bound to viewLifecycleOwner, so the callback is removed with the view; the system back
        // button and the toolbar arrow share onBackPressed.
        activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        })
    }

    /**
     * Types 0 and 1 match getItemViewType; any other type, such as history rows, goes to the base
     * class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            0 -> PosViewHolder(layoutInflater.inflate(R.layout.search_item, parent, false))
            1 -> PredictionViewHolder(layoutInflater.inflate(R.layout.search_item, parent, false))
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun findResults(query: String, isWithDelay: Boolean, isAutoRedirect: Boolean) {
        searchJob?.cancel()
        // launchWhenResumed holds the body while the fragment is not resumed, and lifecycleScope
        // cancels it when the lifecycle ends.
        searchJob = lifecycleScope.launchWhenResumed {
            if (isWithDelay) {
                // debounce to avoid multiple calls while entering text
                delay(2000)
            }

            // Digit-only queries of a configured length try the POS endpoint first; for example,
            // with 4 among the counts, "1234" goes to getPos and "12a4" goes straight to Places.
            if (isZoneNumberQuery(query)) {
                trackEvent(getString(R.string.analytics_tag_search_enter_zone_number), null)
                // safeApiCall turns the outcome into HttpResult, and the facility id is parsed
                // from the build config string.
                val result = BaseRepository.safeApiCall { Rest.getPos(BuildConfig.HARDCODED_PARK_FACILITY.toInt(), query, (context?.applicationContext as ApplicationParkeon?)?.language) }
                when (result) {
                    is HttpResult.Success -> {
                        val poses = result.data?.poses
                        // A null or empty POS list falls through to Places, as does an HTTP error,
                        // so zone-like input can still match an address.
                        if (!poses.isNullOrEmpty()) {
                            adapter.items = poses
                            updateRecentVisibility(false)
                            updateNoResultsView(false)
                        } else {
                            searchPlaces(query, isAutoRedirect)
                        }
                    }
                    is HttpResult.Error -> searchPlaces(query, isAutoRedirect)
                }
            } else {
                searchPlaces(query, isAutoRedirect)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (adapter.getItemByIndex(position)) {
            is Pos -> 0
            is PredictionRecyclerEntity -> 1
            else -> super.getItemViewType(position)
        }
    }

    /**
     * The disposable is declared first so the subscriber lambda can refer to it and dispose after
     * the first emitted list. The query runs on the io scheduler and the result arrives on the
     * main thread.
     */
    override fun initHistory() {
        var disposable: Disposable? = null
        disposable = flowbirdDBRepository.getReservationRepo()
                .getListOfRecentSearches()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    adapter.items = result;
                    // The recent-searches section is shown only when the list has entries.
                    updateRecentVisibility(!result.isNullOrEmpty())
                    updateNoResultsView()
                    disposable?.dispose()
                }
    }

//region ---------------- Place API START --------------------------------------

    private suspend fun searchPlaces(query: String, isAutoRedirect: Boolean) {
        trackEvent(getString(R.string.analytics_tag_event_park_overview_search_address_submit), null)
        // The default facility is looked up only when the build config value is non-null, and its
        // bounds bias the predictions.
        val facility = BuildConfig.HARDCODED_PARK_FACILITY?.let {
            parkFacilityRepository.getDefaultParkFacility()
        }
        placesHelper.findAutocompletePredictions(
            query = query,
            currentLocation = searchLocation,
            onSuccessListener = object: GooglePlacesApiHelper.OnAutocompleteSuccessListener {
                override fun onSuccess(autocompletePredictions: List<AutocompletePrediction>) {
                    val isIsNullOrEmpty = autocompletePredictions.isEmpty()
                    if (!isIsNullOrEmpty) {
                        // With auto-redirect and exactly one prediction, that prediction is
                        // resolved at once, and the list is still filled below.
                        if (isAutoRedirect && autocompletePredictions.size == 1) {
                            pickPrediction(autocompletePredictions[0])
                        }
                        adapter.items = autocompletePredictions.map { PredictionRecyclerEntity(it) }
                    }
                    // On an empty result the adapter keeps its previous items, and both the recent
                    // and no-results flags are set to true.
                    updateRecentVisibility(isIsNullOrEmpty)
                    updateNoResultsView(isIsNullOrEmpty)
                }
            },
            locationBias = facility?.bounds,
            restrictToCountries = countryFilter
        )
    }

    /**
     * All three checks must pass. The regex must match the whole query, so with counts of 4 and 5,
     * "12345" passes and "123456" fails.
     */
    private fun isZoneNumberQuery(query: String): Boolean {
        return BuildConfig.ZONE_SEARCH_DIGITS_COUNT_ARRAY != null
                && uiParams.isCombinedZoneAddressSearchFeatureEnabled
                && BuildConfig.ZONE_SEARCH_DIGITS_COUNT_ARRAY.any { query.matches(Regex("\\d{$it}")) }
    }

    //endregion ---------------- Place API END ----------------------------------------
    private fun pickPrediction(prediction: AutocompletePrediction) {
        // Fetches full place details. When the fragment manager holds more than one fragment, the
        // Place is broadcast to the screen below; otherwise the map opens with the Place in its
        // arguments.
        placesHelper.fetchRequest(prediction, object: GooglePlacesApiHelper.OnFetchPlaceResponseListener {
            override fun onSuccess(place: Place) {
                this@AddressSearchFragment.hideSoftKeyboard()
                // The fetch can finish after the fragment has detached, so nothing further happens
                // then.
                if (activity == null || !isAdded) return
                val fragmentManager = requireActivity().supportFragmentManager
                val hasAnyFragment = fragmentManager.fragments.size > 1
                if (hasAnyFragment) {
                    NotificationCenter.notify(NotificationCenter.ON_ADDRESS_PREDICTION_PICKED, place)
                } else {
                    val args = Bundle().apply {
                        // This key is read by the receiving map fragment.
                        putParcelable("on_address_prediction_picked", place)
                    }
                    navigateToMap(args)
                }
            }
        })
    }

    /**
     * The entry is keyed by the current time in milliseconds. The write runs on the single
     * scheduler and is disposed on completion.
     */
    private fun saveSearchHistory(address: String) {
        var disposable: Disposable? = null
        disposable = flowbirdDBRepository.getReservationRepo()
            .upsert(HistorySearches(Calendar.getInstance().timeInMillis, address))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.single())
            ?.subscribe({
                disposable?.dispose()
            }, { onError ->
                onSaveSearchHistoryError(onError, disposable)
            })
    }

    private fun onSaveSearchHistoryError(error: Throwable, disposable: Disposable?) {
        // A failed write is logged and the recent list is reloaded from the database.
        Log.e(AddressSearchFragment::class.java.name, error.message, error)
        disposable?.dispose()
        initHistory()
    }

    private fun navigateToMap(args: Bundle? = null) {
        screenManager?.goToFragment(ParkingMapFragment::class.java.name, args, true)
    }

    /**
     * Uses the same fragment-count rule as pickPrediction: pop back when another fragment is
     * present, otherwise open the map.
     */
    private fun onBackPressed() {
        if (activity == null) return
        val fragmentManager = activity!!.supportFragmentManager

        val hasAnyFragment = fragmentManager.fragments.size > 1
        if (hasAnyFragment) {
            activity!!.onBackPressed()
        } else {
            navigateToMap()
        }
    }

//region ---  Recycler Entities ----------------

    inner class PredictionRecyclerEntity(val prediction: AutocompletePrediction): RecyclerItemEntity {
        /**
         * Two predictions count as the same content when their placeId values are equal.
         */
        override fun <T> contentsTheSame(newItem: T): Boolean {
            return prediction.placeId == (newItem as? PredictionRecyclerEntity)?.prediction?.placeId
        }
    }

//endregion

//region ---------------- Recycler View Holders --------------------------------

    private inner class PredictionViewHolder(itemView: View) : SearchViewHolder(itemView) {
        override fun updateUI(position: Int) {
            super.updateUI(position)
            // If the row at this position is absent, the view keeps whatever the base updateUI
            // set.
            val item = adapter.getItemByIndex(position) as PredictionRecyclerEntity? ?: return

            icon.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_blue_location))
            title.text = item.prediction.getFullText(null)
            subTitle.visibility = View.GONE
        }
    }

    private inner class PosViewHolder(itemView: View) : SearchViewHolder(itemView) {
        override fun updateUI(position: Int) {
            super.updateUI(position)
            val item = adapter.getItemByIndex(position) as Pos? ?: return

            icon.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_blue_location))
            // The title uses a non-blank posName first, then alternateName, then posNumber, and
            // finally pinText.
            title.text = item.posName.takeIf{it.isNotNullOrBlank()} ?: item.alternateName?: item.posNumber?: item.pinText
            subTitle.visibility = View.GONE
        }
    }
//endregion

    companion object {
        /**
         * The Bundle key shared by createArguments and the searchLocation lookup.
         */
        private const val SEARCH_LOCATION_KEY = "address_search_location"

        /** The recent searches stream hands each list to its callback. */
        @JvmStatic
        fun relayAction(value: Any?, callback: (Any?) -> Unit) = callback(value)

        /** The search results stream hands each result to its callback. */
        @JvmStatic
        fun relayResult(value: Any?, callback: (Any?) -> Unit) = callback(value)

        /**
         * Builds the Bundle that searchLocation reads back; a null location gives the same null
         * result.
         */
        @JvmStatic
        fun createArguments(
            searchAroundLocation: LatLng?,
        ) = Bundle().apply {
            putParcelable(SEARCH_LOCATION_KEY, searchAroundLocation)
        }
    }

    /**
     * The placeholder text depends on whether combined zone and address search is enabled, the
     * same flag that gates zone-number queries.
     */
    override fun paramSetter(): SearchParamSetter =
        SearchParamSetter(R.string.general_search,
            if (uiParams.isCombinedZoneAddressSearchFeatureEnabled) R.string.map_combined_search_field_placeholder_label
            else R.string.reservation_search_field_placeholder,
            noSearchResultsResId, fontManager)

}
