/*
 * Hosts the parking map for subclasses. onViewCreated builds a GoogleMapHelper on the map view,
 * and onMapReady then picks where the camera starts: an event venue, the device position, the last
 * saved camera, or a default park facility. Filter choices are written to app shared preferences
 * as one boolean per MapFilter, while the active set is read from MapFiltersViewModel to build
 * hiding predicates for map objects. Selecting an object redraws its marker and fills a bottom
 * sheet, and its coordinates are kept across recreation through the saved state bundle. Location
 * updates start in onResume and stop in onPause; permission and settings checks decide when the
 * camera may follow the user.
 */
package group.flowbird.mpp.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.edit
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.model.Place
import com.google.android.material.tabs.TabLayout
import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.databinding.BottomSheetFillBinding
import group.flowbird.mpp.databinding.FragmentMapBinding
import group.flowbird.mpp.databinding.OnstreetBottomSheetButtonsBinding
import group.flowbird.mpp.databinding.PromotionBottomSheetBinding
import group.flowbird.mpp.enumeration.FilterStyle
import group.flowbird.mpp.fragments.offstreet.AddressSearchFragment
import group.flowbird.mpp.fragments.parking.ParkingItemsInfo
import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import group.flowbird.mpp.fragments.zone_code.ManualZoneEnterFragment
import group.flowbird.mpp.fragments.zone_code.TariffAreaCodesFragment
import group.flowbird.mpp.helpers.GoogleMapHelper
import group.flowbird.mpp.helpers.LocationHelper
import group.flowbird.mpp.helpers.TimePikerDialogHelper
import group.flowbird.mpp.initializers.pos.OnStreetPosDetails
import group.flowbird.mpp.initializers.pos.PosDetailsInitData
import group.flowbird.mpp.initializers.pos.PromotionPosDetails
import group.flowbird.mpp.interfaces.NavitiaDestination
import group.flowbird.mpp.map.HandleNoTouchWebView
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.models.BaseGoogleMapObject
import group.flowbird.mpp.model.pojo.events.Event
import group.flowbird.mpp.model.pojo.map.LatLonGroup
import group.flowbird.mpp.model.pojo.map.ParkFacility
import group.flowbird.mpp.model.pojo.map.PromotionPos
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.map.pos.PosCategory
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.parking.presentation.observeParkingFlow
import group.flowbird.mpp.rest.UserErrorProvider
import group.flowbird.mpp.translation.SharedPreferencesManager
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.NavigationUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.observeInLifecycle
import group.flowbird.mpp.utils.parkeonSharedPreference
import group.flowbird.mpp.viewModel.filter.MapFilter
import group.flowbird.mpp.viewModel.filter.MapFiltersViewModel
import group.flowbird.mpp.viewModel.parkingmap.ParkingMapViewModel
import group.flowbird.mpp.views.CustomBottomSheet
import group.flowbird.mpp.views.infoMessages.MapInfoMessage
import group.flowbird.mpp.whitebranding.ui.common.fragments.DynamicUiFragment
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnTabLayout
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import java.nio.charset.StandardCharsets
import java.time.OffsetDateTime
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Base fragment displaying the parking map with its filters, address search, promotions
 * and location handling.
 */
abstract class BaseParkingMapFragment :
    ScreenTrackAbstractFragment(),
    GoogleMapHelper.GoogleMapHelperCallback,
    LocationHelper.LocationCallback,
    CustomBottomSheet.StateListener,
    NavitiaDestination {

    /**
     * Only stored here, starting as Normal in vehiclePickFlow; subclasses read and change it.
     */
    protected enum class VehiclePickFlow {
        Normal,
        Purchase
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws, which is why onFirstLocationFound
     * checks isInitialized first.
     */
    lateinit var googleMapHelper: GoogleMapHelper
    /**
     * The one selected map object, set by selectObject and cleared by deselectObject;
     * onSaveInstanceState stores its coordinates so the selection can be found again after
     * recreation.
     */
    protected var currentlySelectedParking: BaseGoogleMapObject? = null
    /**
     * Set in onViewCreated, and stays null unless uiParams.isMapPromotionEnabled.
     */
    protected var promotionPoses: List<PromotionPos>? = null
    /**
     * Filled from the arguments by readEventFromArguments. While non-null it stops the camera from
     * being saved and stops the first-location and default-facility moves, and onPause resets
     * every filter.
     */
    protected var event: Event? = null
    protected var isInitialSearchSucceed = false
    /**
     * While non-null, onFirstLocationFound leaves the camera where it is.
     */
    protected var infoForPreselection: ParkingItemsInfo? = null
    /**
     * Gates onMapMoved, so the camera is persisted only after an initial position was set; once
     * true, onFirstLocationFound no longer moves the camera.
     */
    protected var firstLocationFound: Boolean = false
    /**
     * Replaced by a new instance each time showAutoHintMessage runs with a view present.
     */
    protected var mapInfoMessage: MapInfoMessage? = null
    var timePikerDialogHelper: TimePikerDialogHelper? = null
    protected var selectedVehicle: IdentifiedVehicle? = null
    /**
     * Read from the MainActivity park facility provider in onViewCreated; it is unset if that
     * method returns early.
     */
    protected lateinit var parkFacilities: List<ParkFacility>
    /**
     * Scoped to the activity, so every fragment of the same activity that requests it shares one
     * instance.
     */
    val viewModel: ParkingMapViewModel by activityViewModels { viewModelFactory }
    override val trackScreenNameResId = R.string.analytics_tag_park_overview_map_view
    /**
     * Overwritten in onViewCreated from a stored float preference, which also defaults to 1.0.
     */
    protected var minParkFacilityRadius: Double = 1.0
    protected var vehiclePickFlow: VehiclePickFlow = VehiclePickFlow.Normal

    /**
     * Starts as Unavailable; this class never changes it, so subclasses drive the state.
     */
    protected var parkingPressureState: ParkingPressureState = ParkingPressureState.Unavailable

    protected enum class ParkingPressureState {
        Unavailable, Disabled, Enabled, Loading
    }

    /**
     * Passed unchanged to observeParkingFlow in onViewCreated; null is allowed.
     */
    abstract val onExpiredCreation: ((Context, Int) -> Unit)?

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentMapBinding.inflate(inflater, container, false)

    /**
     * Casts whatever getBinding returns; initViewBinding inflates a FragmentMapBinding.
     */
    val binding: FragmentMapBinding
        get() = getBinding() as FragmentMapBinding

    /**
     * Read once in onViewCreated and passed to observeParkingFlow.
     */
    protected abstract fun getCurrentDuration(): Long

    abstract fun initTutorialOverlay(activity: AbstractActivity)

    abstract fun onEndTimeChanged(endDateTime: OffsetDateTime)

    abstract fun onStartTimeChanged(startDateTime: OffsetDateTime)

    /**
     * The same preferences object that updateFilter, changeFilters and resetFilters fetch again
     * from the singleton, so all of them edit one store.
     */
    protected val sp = SharedPreferencesManager.getInstance().mAppPrefs

    /**
     * A getter, so every read sees the current set rather than a copy taken at construction.
     */
    protected val enabledFilters: Set<MapFilter>
        get() = MapFiltersViewModel.enabledFilters

    companion object {

        const val DISABLED_OPACITY = 0.5f
        /**
         * 30 × 60 × 1000 = 1,800,000 milliseconds.
         */
        const val THIRTY_MINUTES_IN_MILLIS = 1_800_000
        /**
         * 60 × 60 × 1000 = 3,600,000 milliseconds.
         */
        const val ONE_HOUR_IN_MILLIS = 3_600_000
        const val PARKING_PRESSURE_RADIUS_KM = 2.0f
        const val EVENT_CODE = "eventCode"
        /**
         * Bundle key under which onSaveInstanceState writes the selected object's LatLng and
         * onViewStateRestored reads it back.
         */
        protected const val SELECTED_ITEM_COORDINATES = "selected_item_coordinates"

        /**
         * Prepends a script that sets the body margin to 0 once the page loads, so the HTML fills
         * the web view edge to edge.
         */
        private fun wrapHtmlWithScript(html: String): String {
            return "<script>\n" +
                    " window.onload = function () {\n" +
                    "        document.getElementsByTagName('body')[0].style.margin = 0;\n" +
                    "    }\n" +
                    "</script>\n " + html
        }

        /**
         * Halves group.distance before using it as the camera radius; a group distance of 3.0
         * gives moveCameraToRadius a radius of 1.5.
         */
        @JvmStatic
        fun onGroupPicked(googleMapHelper: GoogleMapHelper, group: LatLonGroup, isAnimated: Boolean) {
            googleMapHelper.moveCameraToRadius(
                LatLng(group.latitude, group.longitude), group.distance / 2, isAnimated
            )
        }

        /**
         * The view argument is ignored. Nothing happens when the fragment is not attached to an
         * activity.
         */
        @JvmStatic
        fun onPromotionClick(fragment: BaseParkingMapFragment, promotionPos: PromotionPos, view: View) {
            fragment.activity?.let { fragment.showPromotionBottomDetails(it, promotionPos) }
        }

        @JvmStatic
        fun onTutorialResult(fragment: BaseParkingMapFragment, result: ActivityResult) = fragment.handleTutorialResult(result)

        /**
         * Ignores the view and only runs the given action.
         */
        @JvmStatic
        fun onContinueClick(view: View, continueAction: () -> Unit) = continueAction()

        /**
         * Builds the arguments bundle that readEventFromArguments consumes under EVENT_CODE.
         */
        @JvmStatic
        fun createArguments(event: Event) = Bundle().apply {
            putParcelable(EVENT_CODE, event)
        }

        /**
         * pos.details holds Base64-encoded HTML, decoded as UTF-8. Null or blank details hide the
         * web view. With a null base URL the page loads with no origin for relative links.
         * Malformed Base64 makes Base64.decode throw IllegalArgumentException.
         */
        fun initWebViewDetails(webView: HandleNoTouchWebView, pos: Pos) {
            if (pos.details.isNullOrBlank()) {
                webView.isVisible = false
            } else {
                webView.isVisible = true
                val base64Details = pos.details!!
                val decodedDetails = String(Base64.decode(base64Details, Base64.DEFAULT), StandardCharsets.UTF_8)
                webView.loadDataWithBaseURL(null, wrapHtmlWithScript(decodedDetails), "text/html", "utf-8", null)
            }
        }
    }

    /**
     * The PARKING_PRESSURE key marks that defaults have already been written. The block then
     * writes every MapFilter key, so the defaults are applied only once. After resetFilters the
     * keys exist, so a later call restores no defaults.
     */
    private fun applyDefaultFilters() {
        if (!sp.contains(MapFilter.PARKING_PRESSURE.toString())) {
            val mapFilterBooleanMap = HashSet<MapFilter>().apply {
                if (uiParams.isParkingPressureEnabledByDefault) add(MapFilter.PARKING_PRESSURE)
                if (uiParams.isOnStreetFilterEnabledByDefault) add(MapFilter.ON_STREET)
                if (uiParams.isOffstreetFilterEnabledByDefault) add(MapFilter.OFF_STREET)
                if (uiParams.garageFilterEnabledByDefault) add(MapFilter.GARAGE)
            }

            // Filters enabled by uiParams are stored true and all others false; edit from core-ktx
            // applies asynchronously by default.
            sp.edit {
                MapFilter.values().forEach {
                    putBoolean(it.toString(), mapFilterBooleanMap.contains(it))
                }
            }
        }
    }

    /**
     * Consumes the event: the key is removed after reading, so later calls find nothing, while the
     * event field keeps the value.
     */
    @Suppress("DEPRECATION")
    private fun readEventFromArguments() {
        arguments?.let {
            val code = it.getParcelable<Event>(EVENT_CODE)
            if (code != null) {
                event = code
                arguments?.remove(EVENT_CODE)
            }
        }
    }

    /**
     * Vans, commercial vehicles and trucks get SMART_DELIVERY only when the customer's favourite
     * country is "FR", compared without case. Every other case, including a null country or no
     * selected vehicle, falls back to the country's deployment style. For example, TRUCK with "fr"
     * gives SMART_DELIVERY, and CAR with "fr" gives the country style.
     */
    protected fun getFilterStyle(): FilterStyle? {
        val customerModel = flowbirdRepository.accountRepository.getCurrentCustomer()
        val countryCode = customerModel?.favouriteCountryCode
        val selectedVehicleCategory = VehicleCategory.getByIdentifier(selectedVehicle?.category)
        return when (selectedVehicleCategory) {
            VehicleCategory.VAN, VehicleCategory.COMMERCIAL, VehicleCategory.TRUCK -> {
                if (countryCode.equals("FR", ignoreCase = true)) FilterStyle.SMART_DELIVERY
                else getFilterStyleForCountry(countryCode)
            }

            else -> getFilterStyleForCountry(countryCode)
        }
    }

    /**
     * @param countryCode the code of the trademark's deployment country whose filter style is returned.
     */
    private fun getFilterStyleForCountry(countryCode: String?): FilterStyle? {
        // Null when there is no trademark, or it has no deployment country for this code.
        return TrademarkSingleton.getTrademark()?.getDeploymentCountry(countryCode)?.filterStyle
    }

    /**
     * @return a lambda predicate such that the passed GoogleMapObject should be **hidden** with
     * respect to active Map Filters
     */
    protected fun getFiltersHidingPredicate(): (BaseGoogleMapObject) -> Boolean = {
        getFilterStyle()?.filterObject?.getHidingPredicate()?.invoke(it, enabledFilters) ?: false
    }

    /**
     * @return true if the object is **hidden** with respect to active Map Filters or is a POI
     */
    fun closestObjectHidingPredicate(googleMapObject: BaseGoogleMapObject): Boolean {
        // The filter predicate is rebuilt on every call, so it follows the current vehicle and
        // filters. A null filter style hides nothing through filters. POI positions are excluded
        // as well, so a restored selection skips them.
        return getFiltersHidingPredicate().invoke(googleMapObject)
                || (googleMapObject is Pos && googleMapObject.category == PosCategory.POI)
    }


    /**
     * Stores the camera only once an initial position exists and no event is shown. A null latLng
     * is written as "null,null", which moveToLastSavedLocationAndZoom parses into null parts and
     * ignores.
     */
    override fun onMapMoved(isMovedFarEnough: Boolean, isZoomChanged: Boolean, latLng: LatLng?) {
        if (firstLocationFound && event == null) {
            sp.edit {
                putString("last_location", "${latLng?.latitude},${latLng?.longitude}")
                putFloat("last_zoom", googleMapHelper.getCurrentZoom())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so the filter keys are in place before filters are first
        // read.
        applyDefaultFilters()
    }

    protected fun updateFilter(filter: MapFilter, isEnabled: Boolean) {
        SharedPreferencesManager.getInstance().mAppPrefs.edit {
            putBoolean(filter.toString(), isEnabled)
        }
    }

    /**
     * Writes all pairs in one edit, so they are stored together; a later pair for the same filter
     * wins.
     */
    protected fun changeFilters(filterEnabledPair: List<Pair<MapFilter, Boolean>>) {
        SharedPreferencesManager.getInstance().mAppPrefs.edit {
            filterEnabledPair.forEach { (filter, enabled) ->
                putBoolean(filter.toString(), enabled)
            }
        }
    }

    /**
     * Turns every filter off, which is not the same as restoring the defaults.
     */
    protected fun resetFilters() {
        SharedPreferencesManager.getInstance().mAppPrefs.edit {
            MapFilter.values().forEach {
                putBoolean(it.toString(), false)
            }
        }
    }

    /**
     * Deselects first so the old marker is redrawn as unselected, then records and redraws the new
     * one.
     */
    protected fun selectObject(mapObject: BaseGoogleMapObject) {
        deselectObject()
        currentlySelectedParking = mapObject
        googleMapHelper.updateObjectMarker(mapObject)
    }

    /**
     * Clears the field before redrawing, so the marker is drawn as unselected; does nothing when
     * nothing is selected.
     */
    protected open fun deselectObject() {
        currentlySelectedParking?.let {
            currentlySelectedParking = null
            googleMapHelper.updateObjectMarker(it)
        }
    }

    /**
     * This function inflate the bottom sheet details
     */
    protected open fun showBottomSheetDetails(context: Context, mapObject: BaseGoogleMapObject): BottomSheetFillBinding {
        // Marks the object as selected, then returns a freshly inflated, unattached binding for
        // the caller to fill and place.
        selectObject(mapObject)
        return BottomSheetFillBinding.inflate(LayoutInflater.from(context)).apply {
            binding.bottomSheet.setStateListener(this@BaseParkingMapFragment)
        }
    }

    @SuppressLint("InflateParams")
    protected fun showPromotionBottomDetails(activity: Activity, promotionPos: PromotionPos) {
        // Returns silently when the fragment has no context.
        val context = context ?: return
        // This local binding shadows the fragment's binding; the bottom sheet below is reached
        // through this.binding.
        val binding = PromotionBottomSheetBinding.inflate(LayoutInflater.from(context))
        val title = binding.titleHeader.primaryText
        val description = binding.titleDescription
        val getItButton = binding.getItButton
        // The promotion_title format receives the target name and the translated title.
        title.text = String.format(context.getString(R.string.promotion_title), promotionPos.targetName, getTranslatedString(promotionPos.titleId))
        title.applyTextColor(uiParams.black100)
        // Tapping records an analytics event, then opens the store page for promotionPackage.
        getItButton.setOnClickListener {
            val name = getString(R.string.firebase_analytics_action_map_promotion)
            trackEvent(name, null)
            screenManager?.goToPlayMarket(promotionPos.promotionPackage)
        }
        // Puts the promoted app's launcher icon at the start of the description.
        description.setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(activity, promotionPos.launcherIconId),
            null, null, null
        )

        description.applyTextColor(uiParams.black100)
        val posDetailsHeader = PromotionPosDetails().getHeaderView(context, null, uiParams)
        val posDetails: OnStreetPosDetails = PromotionPosDetails()
        // The top bar gets the last known location, which may be null.
        val posDetailsTopBar = posDetails.getTopBar(context, uiParams, promotionPos, locationHelper?.getLastLocation())
        with(this.binding.bottomSheet) {
            // Puts the promotion view in the sheet's first slot, null in the second, then the
            // header and the top bar.
            setContent(
                binding.root,
                null,
                posDetailsHeader,
                posDetailsTopBar
            )
            setStateListener(this@BaseParkingMapFragment)
            // Opened fully expanded right away, with this fragment as its state listener.
            setState(CustomBottomSheet.BottomSheetState.Expanded)
        }
    }

    /**
     * Create and configure the continue and route buttons for an onStreet parking.
     */
    protected fun getOnStreetButton(obj: BaseGoogleMapObject, continueAction: () -> Unit): View? {
        // Returns null when there is no host activity; the host is cast to AbstractActivity.
        val activity = (activity as AbstractActivity?) ?: return null
        val buttons = OnstreetBottomSheetButtonsBinding.inflate(LayoutInflater.from(activity))
        val primary100 = uiParams.primary100
        with(buttons) {
            continueButton.applyColorOnButton(primary100)
            continueButton.applyTextColor(uiParams.primaryButton100)
            routeButtonLayout.routeButtonImage.applyTintColorOnImageView(primary100)
            routeButtonLayout.routeButtonLabel.applyTextColor(primary100)
            val isNavigationToPosEnabled = uiParams.isNavigationToPosEnabled
            // The route button shows only when navigation to positions is enabled, and opens
            // Google Maps with a driving route to the object's coordinates.
            if (isNavigationToPosEnabled) {
                routeButtonLayout.root.isVisible = true
                routeButtonLayout.routeButtonBackground.background = UiParamsSetter.getBorderBackgroundDrawable(
                    activity, uiParams.primary100, uiParams.white100
                )
                routeButtonLayout.root.setOnClickListener {
                    NavigationUtils.showGoogleMapsWithRouteTo(
                        activity, obj.objectLatitude,
                        obj.objectLongitude, NavigationUtils.NavigationMode.DRIVING
                    )
                }
            } else routeButtonLayout.root.isVisible = false
            // Hides continue for POI positions by comparing category names.
            continueButton.isVisible = !(obj is Pos && obj.category.categoryName == PosCategory.POI.categoryName)
            continueButton.setOnClickListener { continueAction() }
            // In post-payment countries, continue is enabled only after the guided account setup
            // is done; elsewhere its enabled state is left as inflated.
            if (MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository)) {
                continueButton.isEnabled = MigrationUtils.isGuideAccountSetupCompleted(flowbirdRepository.accountRepository.getCurrentCustomer())
            }
        }
        return buttons.root
    }

    /**
     * Open for subclasses. The placeholder depends on whether combined zone and address search is
     * enabled, and a tap opens the address search.
     */
    protected open fun initBottomButtons() {
        with(binding.bottomButtons) {
            searchButton.isVisible = uiParams.isMapAddressSearching
            searchButtonText.text = getTranslatedString(
                if (uiParams.isCombinedZoneAddressSearchFeatureEnabled) R.string.map_combined_search_field_placeholder_label
                else R.string.reservation_search_field_placeholder
            )
            searchButtonIcon.applyColor(uiParams.primaryIcon100)
            searchButtonText.applyColor(uiParams.black50)
            searchButton.setOnClickListener { openAddressSearch(it) }
        }
    }

    /**
     * Unselected text uses black100 at alpha 50 of 255, about 20% opacity; selected text and the
     * indicator use secondary100.
     */
    protected fun initBottomSheetTabs(tabLayout: TabLayout, tabTitles: Array<String>): TabLayout {
        tabLayout.setBackgroundColor(uiParams.white100)
        tabLayout.applyColorOnTabLayout(
            ColorUtils.setAlphaComponent(uiParams.black100, 50),
            uiParams.secondary100, uiParams.secondary100
        )
        // New tabs are added after any tabs the layout already holds.
        for (title in tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title))
        }
        // Covers every tab, including any present before this call, so all of them get the
        // branding font.
        for (index in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(index)
            if (tab != null) {
                // Applies the branding font to the tab's labels once it is loaded
                fontManager.getFont(uiParams.fontFamily, null) { typeface ->
                    val tabView = tab.view
                    for (childIndex in 0 until tabView.childCount) {
                        (tabView.getChildAt(childIndex) as? TextView)?.typeface = typeface
                    }
                }
            }
        }
        return tabLayout
    }

    /**
     * True only when on-street is enabled and off-street is not. {ON_STREET, GARAGE} gives true;
     * {ON_STREET, OFF_STREET} and an empty set give false.
     */
    protected fun isReservationsDisabled(): Boolean {
        val filters = enabledFilters
        return filters.contains(MapFilter.ON_STREET) && !filters.contains(MapFilter.OFF_STREET)
    }

    /**
     * Open so subclasses can stop the automatic hint message.
     */
    open fun isAutoHintAllowed(): Boolean = true

    /**
     * Does nothing when there is no view; otherwise replaces mapInfoMessage and lets it decide
     * whether to show.
     */
    private fun showAutoHintMessage() {
        if (isAutoHintAllowed()) {
            view?.let { v ->
                mapInfoMessage = MapInfoMessage(activity, v, uiParams)
                mapInfoMessage?.showMessageIfItNeedShowAutomatically()
            }
        }
    }

    /**
     * Sends two analytics events, then opens the search screen centred on the camera target.
     */
    private fun openAddressSearch(view: View) {
        trackEvent(
            getString(R.string.analytics_tag_screen_park_overview_map_view_additional),
            Bundle().apply {
                putString(
                    getString(R.string.analytics_tag_param_option_selected),
                    getString(R.string.analytics_tag_param_address)
                )
            }
        )
        // May be null; analytics then records the text "null", and the null position goes to
        // AddressSearchFragment.createArguments.
        val currentLatLng = googleMapHelper.getCurrentCameraPosition()?.target
        trackEvent(
            getString(R.string.analytics_tag_event_park_overview_search_location),
            Bundle().apply {
                putString(getString(R.string.analytics_tag_param_location_name), currentLatLng.toString())
            }
        )
        // The last argument is true when this fragment also implements TransparentStatusBar.
        screenManager?.goToFragment(
            AddressSearchFragment::class.java.name,
            AddressSearchFragment.createArguments(currentLatLng),
            this is DynamicUiFragment.TransparentStatusBar
        )
    }

    /**
     * Uses NavitiaDestination's implementation of the details view.
     */
    override fun providePosDetailsView(data: PosDetailsInitData): View = super<NavitiaDestination>.providePosDetailsView(data)

    /**
     * Null means this class supplies no custom marker options.
     */
    override fun getMarkerOptions(`object`: BaseGoogleMapObject): MarkerOptions? = null

    /**
     * Skipped when the arguments carry a picked address, so the camera does not override the
     * search result.
     */
    @Suppress("DEPRECATION")
    private fun moveToCurrentLocation(position: LatLng? = null) {
        if (arguments?.getParcelable<Place>("on_address_prediction_picked") == null) {
            // An explicit position wins over the last known location; with neither, the camera
            // stays put.
            val location = position ?: locationHelper?.getLastLocation()?.let { LatLng(it.latitude, it.longitude) }
            // The radius comes from uiParams.customInitialZoomLevelInKilometers, or 0.2 when it is
            // not set.
            if (location != null) googleMapHelper.moveCameraToRadius(location, uiParams.customInitialZoomLevelInKilometers?.toDouble() ?: 0.2, true)
        }
    }

    /**
     * Also skipped when an address was picked. The last saved camera takes precedence, and the
     * default park facility is the fallback.
     */
    @Suppress("DEPRECATION")
    protected open fun moveToDefaultParkFacility() {
        if (arguments?.getParcelable<Place>("on_address_prediction_picked") == null) {
            lifecycleScope.launch {
                if (moveToLastSavedLocationAndZoom()) return@launch
                val parkFacility = parkFacilityRepository.getDefaultParkFacility()
                if (parkFacility != null) {
                    googleMapHelper.getCurrentCameraPosition()
                    googleMapHelper.moveCameraToRadius(
                        LatLng(parkFacility.latitude, parkFacility.longitude),
                        parkFacility.radius, true
                    )
                }
            }
        }
    }

    /**
     * Moves the map to the last saved location and zoom, if both are stored.
     * @return true if the camera was moved
     */
    fun moveToLastSavedLocationAndZoom(): Boolean {
        // Set before reading, so onMapMoved starts persisting and onFirstLocationFound stops
        // moving the camera, even when nothing was stored.
        firstLocationFound = true
        // "10.5,20.25" becomes [10.5, 20.25]. Any part that does not parse becomes null, and first
        // and last are used even when there are more than two parts.
        val lastSavedLocation = sp.getString("last_location", null)?.split(",")?.map { it.toDoubleOrNull() }
        val lastLatLng = if (lastSavedLocation?.none { it == null } == true) LatLng(lastSavedLocation.first()!!, lastSavedLocation.last()!!) else null
        // The -1 default marks a missing zoom, and any negative value counts as none.
        val lastZoom = sp.getFloat("last_zoom", -1f).let { zoom -> if (zoom < 0) null else zoom }
        return if (lastLatLng != null && lastZoom != null) {
            googleMapHelper.moveCameraToZoom(lastLatLng, lastZoom, true)
            true
        } else false
    }

    /**
     * Runs only for NoTitleActivity hosts. The style file loads first, then either the event venue
     * or the location flow sets the camera, and the tutorial decision decides whether the hint
     * dialog is suppressed.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        val activity = (activity as? NoTitleActivity) ?: return
        try {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(activity, R.raw.map_style))
            val customerModel = flowbirdRepository.accountRepository.getCurrentCustomer()
            // Keyed by customer login, so the tutorial is marked as shown separately for each
            // login; a null login gives a "null" prefix.
            val keySharedPrefTutorial = "${customerModel?.login}group.flowbird.mpp.flowbird.is_tutorial_shown"
            // The tutorial shows when the arguments force it, or when it is enabled and not yet
            // marked for this login.
            val shouldShowTutorialOverlay = arguments?.getBoolean("is_show_tutorial_arg", false) == true ||
                    (uiParams.isTutorialEnabled && !activity.parkeonSharedPreference.getBoolean(keySharedPrefTutorial, false))
            val latitude = event?.venue?.latitude
            val longitude = event?.venue?.longitude
            // An event venue with coordinates puts the camera 0.8 around it and places the event
            // pin at that point.
            if (latitude != null && longitude != null) {
                val mainPinPosition = LatLng(latitude, longitude)
                val radius = 0.8
                googleMapHelper.moveCameraToRadius(mainPinPosition, radius, true)
                AppCompatResources.getDrawable(activity, R.drawable.events_pin)?.apply {
                    googleMapHelper.setMainLocationMarker(mainPinPosition, ParkeonUtils.drawableToBitmap(this, intrinsicWidth, intrinsicHeight), 0.0f, 1.0f, true)
                }
            } else {
                // Checks permission and settings asynchronously. Without a current location, the
                // permission check shows the hint only if no tutorial is shown.
                lifecycleScope.launch {
                    if (isCurrentLocationAvailable(activity)) {
                        startLocationUpdates(this@BaseParkingMapFragment)
                    } else {
                        onLocationPermissionCheck(!shouldShowTutorialOverlay)
                    }
                }
            }
            if (shouldShowTutorialOverlay) {
                initTutorialOverlay(activity)
                // Marked as shown as soon as the overlay starts, so it appears once per login.
                activity.parkeonSharedPreference.edit().putBoolean(keySharedPrefTutorial, true).apply()
            } else {
                onLocationPermissionCheck()
            }
        } catch (exception: GooglePlayServicesNotAvailableException) {
            // A missing Google Play Services shows a message and returns before the final location
            // start.
            exception.printStackTrace()
            displayMessage(getTranslatedString(R.string.general_google_play_needed))
            return
        }
        // With permissions granted, updates start here as well.
        if (checkLocationPermissions(activity)) {
            startLocationUpdates(this)
        }
    }

    /**
     * Granted permission starts updates. Refusal with no event moves the camera to the default
     * park facility. The hint runs after either outcome when showDialog is true.
     */
    private fun onLocationPermissionCheck(showDialog: Boolean = true) {
        doAfterLocationPermissionsGranted { granted ->
            if (granted) {
                startLocationUpdates(this@BaseParkingMapFragment)
            } else if (event == null) {
                moveToDefaultParkFacility()
            }
            if (showDialog) showAutoHintMessage()
        }
    }

    /**
     * Registered at construction because the Activity Result API requires registration before the
     * fragment is created.
     */
    protected val startTutorialActivityForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            (::handleTutorialResult)(it)
        }

    /**
     * Only RESULT_OK leads to the permission check; other results are ignored.
     */
    private fun handleTutorialResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            onLocationPermissionCheck()
        }
    }

    /**
     * Without permission it shows a non-cancelable dialog whose positive button reruns the
     * permission flow. With permission it moves the camera only when the location settings check
     * passes.
     */
    val currentLocationButtonAction: () -> Unit = {
        (activity as AbstractActivity?)
            ?.let {
                if (!checkLocationPermissions(it)) {
                    showAlertDialog(
                        messageId = R.string.general_location_turnoff,
                        cancelable = false,
                        positiveOnClick = DialogInterface.OnClickListener { dialog, _ ->
                            onLocationPermissionCheck()
                            dialog.dismiss()
                        },
                    )
                } else {
                    lifecycleScope.launch {
                        if (isCurrentLocationAvailable(it)) moveToCurrentLocation()
                    }
                }
            }
    }

    protected fun onBackFragmentPressed() {
        (activity as AbstractActivity?)?.onBackFragmentPressed()
    }

    protected fun goToTariffAreaCodes() {
        val arguments = Bundle()
        // Opens the tariff area code list with an empty bundle.
        screenManager?.goToFragment(TariffAreaCodesFragment::class.java.canonicalName, arguments, false)
    }

    protected fun gotoManualZoneEnter() {
        screenManager?.goToFragment(ManualZoneEnterFragment::class.java.canonicalName, null, false)
    }

    override fun onDestroy() {
        // Pairs with onResume, which turns in-app messages on for authenticated hosts; here they
        // are turned off.
        super.onDestroy()
        (activity as? AuthenticatedActivity)?.showInAppMessage(false)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the start in onResume. When an event was shown, every filter is switched off.
        stopLocationUpdates(this)
        if (event != null) {
            resetFilters()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Later steps need MainActivity for its park facility provider; any other host returns
        // here.
        val mainActivity = activity as? MainActivity ?: return
        // Must run before observeParkingFlow, which receives the event.
        readEventFromArguments()

        viewModel.callError.onEach {
            // Errors are translated into user messages using the order error table.
            displayFailResponseErrorMessage(UserErrorProvider.getUserErrorMessageResID(it, Constants.ORDER_ERRORS))
        }.observeInLifecycle(viewLifecycleOwner)
        observeParkingFlow(viewModel, event, getCurrentDuration(), onExpiredCreation)

        with(binding) {
            // Stored as a float with a 1.0 default and widened to Double.
            minParkFacilityRadius = mainActivity.parkeonSharedPreference.getFloat("biggest_park_facility_radius_km_pref_key", 1.0f).toDouble()
            // This fragment serves as both host and callback, and savedInstanceState is passed to
            // the map.
            googleMapHelper = GoogleMapHelper(mainActivity, view.findViewById(R.id.map_view), this@BaseParkingMapFragment, savedInstanceState, callback = this@BaseParkingMapFragment)
            parkFacilities = mainActivity.parkFacilityProvider.readParkFacilityList()
            promotionPoses = if (uiParams.isMapPromotionEnabled) PromotionPos.promotionPoses else null

            markersLoadingProgress
                .indeterminateDrawable
                .applyTintColorOnDrawable(uiParams.primary100)

            // Runs after googleMapHelper is assigned, because the search button reads the camera
            // position.
            initBottomButtons()
        }
    }

    @Suppress("DEPRECATION")
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Nothing happens when no coordinates were saved. Otherwise the nearest object that is not
        // hidden and not a POI is looked up asynchronously and broadcast for subscribers to
        // reselect.
        savedInstanceState?.getParcelable<LatLng>(SELECTED_ITEM_COORDINATES)
            ?.let { coordinates ->
                lifecycleScope.launch {
                    val closestObject = googleMapHelper.getClosestObjectToLocation(
                        coordinates.latitude, coordinates.longitude,
                        this@BaseParkingMapFragment::closestObjectHidingPredicate
                    )
                    NotificationCenter.notify(NotificationCenter.ON_SELECTED_MAP_OBJECT_RESTORED, closestObject)
                }
            }
    }

    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        // Casts data without a check, so each notification id must carry the matching type.
        when (id) {
            NotificationCenter.ON_PARK_FACILITY_PICKED -> {
                val parkFacility = data as ParkFacility
                val latLng = LatLng(parkFacility.latitude, parkFacility.longitude)
                // A picked park facility moves the camera to its radius without animation.
                googleMapHelper.moveCameraToRadius(latLng, parkFacility.radius, false)
            }

            NotificationCenter.ON_ADDRESS_PREDICTION_PICKED -> {
                // Goes back from the search screen before moving the camera.
                onBackFragmentPressed()
                val place = data as Place
                val viewport = place.viewport
                // A viewport is preferred over the point.
                if (viewport != null) {
                    googleMapHelper.moveCameraToBounds(viewport, true)
                } else if (place.latLng != null) {
                    val latLng = place.latLng!!
                    googleMapHelper.moveCameraToRadius(latLng, 0.8, true) // 800m radius
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Pairs with stopLocationUpdates in onPause.
        startLocationUpdates(this)
        (activity as? AuthenticatedActivity)?.showInAppMessage(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores null when nothing is selected, which makes onViewStateRestored skip restoring.
        outState.putParcelable(SELECTED_ITEM_COORDINATES, currentlySelectedParking?.run { LatLng(objectLatitude, objectLongitude) })
    }

    @SuppressLint("MissingPermission")
    suspend fun isCurrentLocationAvailable(context: Context): Boolean {
        // True only when the permission is granted and the settings check returned no exception.
        return when {
            !checkLocationPermissions(context) -> false
            else -> when (checkLocationSettings(context).await()) {
                null -> true
                else -> false
            }
        }
    }

    override fun onLocationStatusChanged(isAvailable: Boolean) {
        // Reflects the availability change on the current-location icon.
        googleMapHelper.updateCurrentLocationIcon(isAvailable)
    }

    override fun onFirstLocationFound(location: Location) {
        // Moves the camera once, and only when the helper exists, no event or preselection is
        // shown, no position was set yet, and the map can move.
        if (::googleMapHelper.isInitialized && event == null && infoForPreselection == null && !firstLocationFound && googleMapHelper.isMapReadyToMove) {
            firstLocationFound = true
            moveToCurrentLocation(LatLng(location.latitude, location.longitude))
        }
    }

    override fun onNewLocation(location: Location) {
        // Each fix marks the current-location icon as available.
        googleMapHelper.updateCurrentLocationIcon(true)
    }

    internal fun checkLocationSettingsAsync(activity: Context): Deferred<Exception?> = checkLocationSettings(activity)

    /** The location settings are satisfied: the camera goes to the current position. */
    internal fun onLocationSettingsResult() = moveToCurrentLocation()

    /**
     * @return the exception raised by the location settings check, or null if the settings are satisfied
     */
    private fun checkLocationSettings(context: Context): Deferred<Exception?> {
        // Checks whether the device settings meet a high-accuracy request.
        val locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        val request = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build()
        val task = LocationServices.getSettingsClient(context).checkLocationSettings(request)
        // Turns a failure into a returned value, so callers test for null instead of catching. The
        // Deferred belongs to lifecycleScope and is cancelled with it.
        return lifecycleScope.async<Exception?> {
            try {
                task.await()
                null
            } catch (exception: Exception) {
                exception
            }
        }
    }
}
