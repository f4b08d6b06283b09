/*
 * Drives the main parking map. onViewCreated seeds a one-hour window from now, wires the buttons
 * and banners, and observes the view model, whose map objects, pressure lines and order streams
 * feed the map helper and the payment screens. Camera moves and time changes call
 * refreshMapObjects, which asks the view model for the parkings inside the current vision circle.
 * A tapped place opens showParkingDetails, whose actions lead to bookOffStreet,
 * startBarrierSession, startCharging or the checks before startParking. A missing vehicle opens
 * account setup; pendingPos lets onVehicleResult resume a parking when setup returns OK. The
 * companion's statics serve as click handlers.
 */
package group.flowbird.mpp.fragments

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.AccountSetupActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.activities.OverlayTutorialActivity
import group.flowbird.mpp.databinding.BookmarkActionViewBinding
import group.flowbird.mpp.dialogs.DuplicateTicketDialog
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.fragments.account.invoice.InvoiceHistoryFragment
import group.flowbird.mpp.fragments.bookmarks.BookmarkListFragment
import group.flowbird.mpp.helpers.TimePikerDialogHelper
import group.flowbird.mpp.fragments.offstreet.OffStreetPayForParkingFragment
import group.flowbird.mpp.fragments.payment.offstreet.parkbee.ParkbeeStartSessionFragment
import group.flowbird.mpp.initializers.pos.ArrivePosDetails
import group.flowbird.mpp.initializers.pos.EVPosDetails
import group.flowbird.mpp.initializers.pos.OnStreetPosDetails
import group.flowbird.mpp.initializers.pos.ParkBeePosDetails
import group.flowbird.mpp.initializers.pos.PosDetailsInitData
import group.flowbird.mpp.map.ClusterBitmapProvider
import group.flowbird.mpp.map.posIcons.PosMarkerIconDrawableProvider
import group.flowbird.mpp.model.models.BaseGoogleMapObject
import group.flowbird.mpp.model.offstreet.parkbee.ParkbeeOrderCreate
import group.flowbird.mpp.model.offstreet.parkbee.ParkbeeOrderVehicle
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.map.LatLonGroup
import group.flowbird.mpp.model.pojo.map.PromotionPos
import group.flowbird.mpp.model.pojo.map.pos.ChargingPoint
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.map.pos.PosCategory
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.model.pojo.vehicle.toIdentifiedVehicle
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.parking.presentation.CHARGING_POINT_ARGUMENT
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.rest.UserErrorProvider
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.formatToServerPattern
import group.flowbird.mpp.utils.getCurrentTime
import group.flowbird.mpp.utils.observeInLifecycle
import group.flowbird.mpp.utils.toParkingPressureServerFormat
import group.flowbird.mpp.utils.toUTC
import group.flowbird.mpp.views.CustomBottomSheet
import group.flowbird.mpp.views.infoMessages.MapInfoMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.Duration
import java.time.OffsetDateTime
import java.util.Locale

/**
 * The parking map of MainActivity: it loads the parkings around the camera, shows the details of
 * the picked one and starts a parking from it, and offers the bookmarks, filters, list, parking
 * pressure and account banners around the map.
 */
class ParkingMapFragment : BaseParkingMapFragment(), TimePikerDialogHelper.OnTimeSelectedListener {

    enum class BookmarksActionState { Opened, Closed }

    /**
     * Written only by animateBookmarks, which keeps it in step with the shown or hidden actions.
     */
    var bookmarksActionState = BookmarksActionState.Closed
        private set

    /**
     * Run once, when the markers of the current search are all on the map.
     */
    var markersAddedCallback: (() -> Unit)? = null

    /**
     * The parking that waits for a vehicle before it can start.
     */
    private var pendingPos: Pos? = null

    override val onExpiredCreation: ((Context, Int) -> Unit)? = null

    /**
     * Registered at construction, as the activity result API needs. The result goes to
     * onVehicleResult, which acts only when startParking has left a pendingPos.
     */
    private val vehicleLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onVehicleResult(this, it)
    }

    /**
     * Gives the chosen window in milliseconds. For example, 10:00 to 12:30 gives 9,000,000 ms. If
     * either bound is unset, it falls back to ONE_HOUR_IN_MILLIS.
     */
    override fun getCurrentDuration(): Long {
        val start = viewModel.startTime.value
        val end = viewModel.endTime.value
        return if (start != null && end != null) Duration.between(start, end).toMillis() else ONE_HOUR_IN_MILLIS.toLong()
    }

    override fun initTutorialOverlay(activity: AbstractActivity) {
        startTutorialActivityForResult.launch(Intent(activity, OverlayTutorialActivity::class.java))
    }

    override fun onStartTimeChanged(startDateTime: OffsetDateTime) {
        StartTimeSelectedHandler(this).invoke(startDateTime)
    }

    override fun onEndTimeChanged(endDateTime: OffsetDateTime) {
        EndTimeSelectedHandler(this).invoke(endDateTime)
    }

    /**
     * The window is stored before the refresh, because refreshMapObjects reads startTime and
     * endTime from the view model.
     */
    override fun onTimeChanged(startDateTime: OffsetDateTime, endDateTime: OffsetDateTime) {
        viewModel.setReservationTime(startDateTime, endDateTime)
        refreshMapObjects()
    }

    override fun onNoParkingAvailable() {
        displayMessage(R.string.reservation_map_screen_no_results_popup_message)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainActivity = activity as? MainActivity ?: return
        // The time picker helper and the view model both start from the same window, now to one
        // hour later, so the first search and the picker agree.
        val start = getCurrentTime()
        timePikerDialogHelper = TimePikerDialogHelper(this, event, start, start.plusHours(1), uiParams)
        viewModel.setReservationTime(start, start.plusHours(1))

        with(binding.buttonsLayout) {
            currentLocationButton.setOnClickListener { onGoToLocationClick(this@ParkingMapFragment, it) }
            filtersButton.setOnClickListener { onFiltersClick(mainActivity, this@ParkingMapFragment, it) }
            listButton.setOnClickListener { onViewClick(this@ParkingMapFragment, it) }
            infoButton.setOnClickListener { onParkingTimeClick(this@ParkingMapFragment, it) }
            parkingPressureButton.isVisible = uiParams.isParkingPressureEnabled
            parkingPressureButton.setOnClickListener { onParkingPressureClick(mainActivity, this@ParkingMapFragment, it) }
        }
        // The bookmarks button opens the bookmarks until the customer's last ones fan out from it (BookmarksListBinder).
        binding.bookmarksButton.setOnClickListener { onBookmarkClick(this, it) }
        // The account banner opens account setup outside the registration flow.
        binding.accountSetupView.setOnClickListener { onAccountClick(this, mainActivity, it) }
        binding.emailVerifyView.setOnClickListener { onEmailVerifyClick(this, it) }
        // The phone banner goes to the warning screen through onActivityViewClick, not to a
        // verification screen.
        binding.phoneVerifyView.setOnClickListener { onActivityViewClick(mainActivity, this, it) }
        binding.invoiceInfoMessage.btnPayYourInvoice.setOnClickListener {
            screenManager?.goToFragment(InvoiceHistoryFragment::class.java.canonicalName, null, false)
        }

        // first { it == old } relies on the removal above having left only markers whose object is
        // in objects; any other marker would make first throw.
        viewModel.googleMapsObjects.observe(viewLifecycleOwner) { objects ->
            googleMapHelper.removeAllObjectsExcept { it in objects }
            // A marker kept carries the new search's object, equal to its own but with the states found now.
            googleMapHelper.objectMarkers.replaceAll { _, old -> objects.first { it == old } }
            googleMapHelper.setMarkers(objects, invisibilityPredicate = getFiltersHidingPredicate())
            // Hides the spinner that refreshMapObjects shows; onMarkersAddingFinished hides it as
            // well.
            binding.markersLoadingProgress.isVisible = false
        }
        // The message needs isInitialSearchSucceed to be true already, and it is set only after
        // the check, so an emission seen while it is false never shows the message.
        viewModel.parkingItemsInfo.observe(viewLifecycleOwner) { info ->
            if (info?.noItemsFound == true && isInitialSearchSucceed) displayMessage(R.string.reservation_map_screen_no_results_popup_message)
            isInitialSearchSucceed = true
        }
        // A null result sets the pressure state to Disabled and any other sets it to Enabled.
        // Either way, the spinner that onParkingPressureClick showed is hidden.
        viewModel.pressureLines.observe(viewLifecycleOwner) { lines ->
            googleMapHelper.displayLines(lines?.lines) { uiParams.primary100 }
            parkingPressureState = if (lines == null) ParkingPressureState.Disabled else ParkingPressureState.Enabled
            binding.buttonsLayout.parkingPressureProgress.isVisible = false
        }
        // Orders made from a bookmark: a success opens the payment summary. A duplicate-ticket
        // error offers a dialog whose force action goes through BookmarkOrderLambda with the same
        // response. Every other error goes to onUnSuccessResponse.
        viewModel.orderCreateFromBookmark.onEach { response ->
            when (val result = response.result) {
                is HttpResult.Success -> (result.data as? OrderConfirmationJson)?.let { openPayForParking(it) }
                is HttpResult.Error -> {
                    val messageResId = UserErrorProvider.getUserErrorMessageResID(result.parkeonApiError, Constants.ORDER_ERRORS)
                    if (messageResId == R.string.parkings_create_ticket_confirmation_duplicate_tickets_found) {
                        displayDialog(DuplicateTicketDialog(mainActivity, uiParams, onSubmitForce = BookmarkOrderLambda(this, response)))
                    } else {
                        onUnSuccessResponse(result.parkeonApiError)
                    }
                }
            }
        }.observeInLifecycle(viewLifecycleOwner)
        viewModel.orderConfirmation.onEach { orderStreamCompletionSuspend(it) }.observeInLifecycle(viewLifecycleOwner)

        flowbirdRepository.accountRepository.isUserBlocked().observe(viewLifecycleOwner, BlockedStateHandler(this, mainActivity))
        // Bookmarks are observed only when a customer with a login is known at view creation; with
        // none, no bookmark list is observed for this view.
        flowbirdRepository.accountRepository.currentCustomer?.login?.let { login ->
            flowbirdDBRepository.bookmarkDao.getByLoginLiveData(login).observe(viewLifecycleOwner, BookmarksListBinder(this, binding))
        }
        // Separate coroutines: one fills the account banners through CustomerLoadCallback, and the
        // other sets selectedVehicle, which showParkingDetails and the parking paths use.
        lifecycleScope.launch { viewModel.getAccountCompletion(CustomerLoadCallback(mainActivity, this@ParkingMapFragment)) }
        lifecycleScope.launch { selectedVehicle = getFavoriteOrDefaultVehicle() }
    }

    override fun initBottomButtons() {
        super.initBottomButtons()
        with(binding.bottomButtons) {
            zoneButton.isVisible = uiParams.isZoneEnterFeatureEnabled
            zoneButtonText.text = getTranslatedString(R.string.map_tutorial_search_zone_code_label)
            // isZoneEnterListEnabled chooses between the list of tariff area codes and typing a
            // zone by hand.
            zoneButton.setOnClickListener { if (uiParams.isZoneEnterListEnabled) goToTariffAreaCodes() else gotoManualZoneEnter() }
            journeysButton.root.isVisible = uiParams.isNavitaFeatureEnabled
            journeysButton.journeyButtonText.text = getTranslatedString(R.string.general_navigation_journey_planner)
            // The journey planner from where the phone is; the destination is picked there.
            journeysButton.root.setOnClickListener { navitiaJourneyPlanner?.launchJourneysRequest(requireActivity(), locationHelper?.getLastLocation(), "", null) }
        }
    }

    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        when (id) {
            // A place picked in the map's list or a zone code screen: the screens above the map close,
            // the camera goes to the place and its details show.
            NotificationCenter.ON_SEARCHED_POS_PICKED -> {
                // With a null name and the inclusive flag, parentFragmentManager pops its whole
                // back stack, not just the top entry.
                parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                (data as Pos).let { googleMapHelper.moveCameraToRadius(LatLng(it.objectLatitude, it.objectLongitude), 0.8, true) }
                showParkingDetails(data as Pos)
            }
            // A group picked in the map's list: the screens above the map close and the camera shows the group's places.
            NotificationCenter.ON_SEARCHED_POS_GROUP_PICKED -> {
                // Unlike a single place, a group opens no details sheet; only the camera moves.
                parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                onGroupPicked(googleMapHelper, data as LatLonGroup, true)
            }
            // A zone found by its number in the address search: the camera goes there, and the map searches around it.
            NotificationCenter.ON_PREDICTED_POS_PICKED -> (data as Pos).let { googleMapHelper.moveCameraToRadius(LatLng(it.objectLatitude, it.objectLongitude), 0.8, true) }
            // The phone was verified: the banners are read again from the customer's completion.
            NotificationCenter.ON_VERIFY_PHONE_NUMBER_SUCCESS -> if (view != null) viewLifecycleOwner.lifecycleScope.launch {
                // Reached only when a view exists, because viewLifecycleOwner throws without one.
                // The cast assumes a MainActivity host, as onViewCreated does.
                viewModel.getAccountCompletion(CustomerLoadCallback(activity as MainActivity, this@ParkingMapFragment))
            }
        }
    }

    override fun onMapMoved(isMovedFarEnough: Boolean, isZoomChanged: Boolean, latLng: LatLng?) {
        super.onMapMoved(isMovedFarEnough, isZoomChanged, latLng)
        // Small pans at the same zoom do not search again; only a move the base class judges far
        // enough, or any zoom change, does.
        if (isMovedFarEnough || isZoomChanged) refreshMapObjects()
    }

    /**
     * Returns null for objects other than places and groups, and when the fragment has no context.
     */
    override suspend fun getMapBitmapForObject(`object`: BaseGoogleMapObject): Bitmap? {
        val context = context ?: return null
        return when (`object`) {
            is Pos -> PosMarkerIconDrawableProvider.getPosBitmap(context, `object`, uiParams)
            is LatLonGroup -> ClusterBitmapProvider.getClusterBitmap(context, `object`, uiParams)
            else -> null
        }
    }

    /**
     * Places load their details in a coroutine; object kinds not listed are ignored.
     */
    override fun onMapObjectClicked(clickedObject: BaseGoogleMapObject) {
        when (clickedObject) {
            is LatLonGroup -> onGroupPicked(googleMapHelper, clickedObject, true)
            is PromotionPos -> activity?.let { showPromotionBottomDetails(it, clickedObject) }
            is Pos -> lifecycleScope.launch { posMarkerSuspend(clickedObject) }
        }
    }

    override fun onMapClicked() {
        deselectObject()
        binding.bottomSheet.setState(CustomBottomSheet.BottomSheetState.Hidden)
    }

    /**
     * Tapping a marker's info window acts like tapping the marker.
     */
    override fun onMarkerInfoClicked(clickedObject: BaseGoogleMapObject) = onMapObjectClicked(clickedObject)

    override fun onMarkersAddingFinished() {
        binding.markersLoadingProgress.isVisible = false
        // The callback is not cleared here, so it runs at the end of every batch of markers for as
        // long as it is set.
        markersAddedCallback?.invoke()
    }

    override fun onNewState(newState: CustomBottomSheet.BottomSheetState) {
        // A sheet hidden by the user deselects the place, just as a tap on the map does.
        if (newState == CustomBottomSheet.BottomSheetState.Hidden) deselectObject()
    }

    /**
     * Looks the parkings up again around the camera, for the chosen times.
     */
    fun refreshMapObjects() {
        // runCatching turns an exception from reading googleMapHelper into null, so no search runs
        // before the helper can be read or when there is no vision.
        val vision = runCatching { googleMapHelper }.getOrNull()?.getCurrentCircleVision() ?: return
        // Unset times fall back to now and one hour later, the same default that onViewCreated
        // sets.
        val start = viewModel.startTime.value ?: getCurrentTime()
        val end = viewModel.endTime.value ?: start.plusHours(1)
        binding.markersLoadingProgress.isVisible = true
        lifecycleScope.launch {
            // Times are sent in UTC in the server pattern, and reservations are requested unless
            // they are disabled.
            viewModel.getAllPoses(
                vision.center.latitude, vision.center.longitude, vision.bounds, vision.outerCircleRadius,
                start.toUTC().formatToServerPattern(), end.toUTC().formatToServerPattern(),
                MAP_ITEMS_COUNT, vision.outerCircleRadius, event?.id, null,
                Locale.getDefault().language, !isReservationsDisabled(), parkFacilities, uiParams.isOffstreetClustersEnabled
            )
        }
    }

    /**
     * Shows the details of a parking in the bottom sheet, with its continue actions.
     */
    fun showParkingDetails(pos: Pos) {
        // The charging point that an earlier startCharging stored is removed first, so a new pick
        // never carries an old outlet into the purchase screens.
        val activity = activity as? AbstractActivity ?: return
        selectObject(pos)
        arguments?.remove(CHARGING_POINT_ARGUMENT)
        val offStreet = pos.category == PosCategory.ARRIVE
        // One EVPosDetails instance is both the details shown for a charging point and the holder
        // of the picked outlet, which continueEVAction reads.
        val charging = EVPosDetails()
        val barrier = pos.category == PosCategory.PARK_BEE
        val data = PosDetailsInitData(
            context = activity,
            pos = pos,
            parent = binding.bottomSheet,
            isWithEvent = event != null,
            currentLocation = locationHelper?.getLastLocation(),
            selectedVehicle = selectedVehicle,
            continueAction = if (barrier) ::startBarrierSession else if (offStreet) ::bookOffStreet else CheckUserCompletingGasReference(this),
            continueAsPmrAction = ParkAsPmrReference(this),
            continueEVAction = { charging.chargingPoint?.let { startCharging(pos, it) } },
        )
        // A partner's garage shows its off-street details, whose button books it for the map's period;
        // a barrier garage its own, whose button starts a session at its barrier; a charging point its
        // outlets, a free one of which starts a charge; a street zone its on-street details, whose
        // continue button starts the parking.
        when {
            // Order matters: the category checks come before isEVPos, so a barrier or partner
            // garage shows its own details even when isEVPos holds for it.
            barrier -> ParkBeePosDetails
            offStreet -> ArrivePosDetails
            with(Pos) { pos.isEVPos } -> charging
            else -> OnStreetPosDetails()
        }.initPosDetails(data, null)
        // The sheet reports its states to onNewState, so a later hide deselects the place.
        binding.bottomSheet.setStateListener(this)
        binding.bottomSheet.setState(CustomBottomSheet.BottomSheetState.Expanded)
    }

    /**
     * A customer that must still verify the phone or finish the account setup is sent to the
     * warning screen; any other starts the parking.
     */
    fun checkUserCompletingGas(pos: Pos) {
        // In a post-payment country, a customer whose guide setup is unfinished goes to the
        // warning screen even with a verified phone. Elsewhere only the phone flag counts. For a
        // null customer the phone check is false, so the outcome rests on setupMissing alone.
        val customer = flowbirdRepository.accountRepository.currentCustomer
        val setupMissing = MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository) &&
                !MigrationUtils.isGuideAccountSetupCompleted(customer)
        if (customer?.isPhoneVerificationRequired == true || setupMissing) {
            goToGASWarningActivity()
        } else {
            startParking(pos)
        }
    }

    /**
     * Books a garage of the reservation search with the customer's vehicle, then shows the order on
     * the off-street payment screen.
     */
    fun bookOffStreet(pos: Pos) {
        lifecycleScope.launch {
            // With no synced vehicle, account setup opens and the booking stops. It does not
            // resume when setup returns, because only startParking sets pendingPos.
            val vehicle = vehicleSyncSuspend() ?: return@launch vehicleLauncher.launch(
                Intent(activity, AccountSetupActivity::class.java).putExtra("is_from_registration_flow", false))
            viewModel.createArriveOrder(pos, vehicle) {
                // The duration is sent in seconds, since getCurrentDuration gives milliseconds.
                // The start is the event's local start when there is an event, and otherwise the
                // map's start time.
                screenManager?.goToFragment(OffStreetPayForParkingFragment::class.java.canonicalName,
                    OffStreetPayForParkingFragment.createArguments(pos, event, event?.localizedStartTime ?: viewModel.startTime.value, getCurrentDuration() / 1000), false)
            }
        }
    }

    /**
     * Starts a charge on the outlet picked in a charging point's details: the parking of the place
     * starts, and the next purchase screens get the outlet in their arguments.
     */
    fun startCharging(pos: Pos, chargingPoint: ChargingPoint) {
        (arguments ?: Bundle().also { arguments = it }).putParcelable(CHARGING_POINT_ARGUMENT, chargingPoint)
        // The outlet is stored in the arguments, which are created if absent, before the usual
        // start check. showParkingDetails removes it on the next pick.
        checkUserCompletingGas(pos)
    }

    /**
     * Orders a session at a barrier garage for the customer's vehicle, then opens its start screen,
     * where the chosen entry door opens.
     */
    fun startBarrierSession(pos: Pos) {
        lifecycleScope.launch {
            val vehicle = vehicleSyncSuspend() ?: return@launch vehicleLauncher.launch(
                Intent(activity, AccountSetupActivity::class.java).putExtra("is_from_registration_flow", false))
            // The order carries the product type, the platform string "android", the place id, and
            // the vehicle's plate, plate country and label.
            val order = ParkbeeOrderCreate(ProductType.PARKBEE.type, "android", pos.id, ParkbeeOrderVehicle(vehicle.plate, vehicle.countryPlate, vehicle.label))
            when (val result = BaseRepository.safeApiCall { Rest.createParkbeeOrder(order, pos.platform, false) }) {
                is HttpResult.Success -> {
                    // Stored in the same account repository slot that openPayForParking fills,
                    // before the start screen opens.
                    flowbirdRepository.accountRepository.orderConfirmation = result.data
                    screenManager?.goToFragment(ParkbeeStartSessionFragment::class.java.canonicalName, ParkbeeStartSessionFragment.createArguments(pos), false)
                }
                is HttpResult.Error -> onUnSuccessResponse(result.parkeonApiError)
            }
        }
    }

    fun parkAsPmr(pos: Pos) {
        lifecycleScope.launch {
            // The PMR switch is saved before the check, so a parking that follows starts with it
            // on. It stays on even when the customer is sent to the warning screen.
            sharedPreferences.updatePmrParkingSwitch(true)
            checkUserCompletingGas(pos)
        }
    }

    private fun startParking(pos: Pos) {
        lifecycleScope.launch {
            // Without a vehicle, the place waits in pendingPos and the purchase pick flow is set,
            // so onVehicleResult can call startParking again when setup returns OK. With a
            // vehicle, it becomes selectedVehicle before the parking starts.
            val vehicle = vehicleSyncSuspend()
            if (vehicle == null) {
                pendingPos = pos
                vehiclePickFlow = VehiclePickFlow.Purchase
                vehicleLauncher.launch(Intent(activity, AccountSetupActivity::class.java).putExtra("is_from_registration_flow", false))
            } else {
                selectedVehicle = vehicle
                viewModel.initParking(pos, vehicle, locationHelper?.getLastLocation(), false)
            }
        }
    }

    /**
     * Runs both database reads on the IO dispatcher. The favourite wins, the default is the
     * fallback, and the result is null when neither exists.
     */
    suspend fun getFavoriteOrDefaultVehicle(): IdentifiedVehicle? = withContext(Dispatchers.IO) {
        (flowbirdDBRepository.vehicleDao.getFavorite() ?: flowbirdDBRepository.vehicleDao.getDefault())?.toIdentifiedVehicle()
    }

    /**
     * Keeps the confirmed order for the payment screen and opens it.
     */
    fun openPayForParking(order: OrderConfirmationJson) {
        flowbirdRepository.accountRepository.orderConfirmation = order
        screenManager?.goToFragment(PaymentSummaryFragment::class.java.canonicalName, null, false)
    }

    /**
     * Shows the banners that ask the customer to finish the account setup or verify the email or
     * the phone.
     */
    fun updateAccountSetup(customer: CustomerModel?) {
        with(binding) {
            // The setup banner takes priority: while it shows, neither verification banner does,
            // but email and phone can show together. Example: outside a post-payment country, a
            // customer with a verified email who needs phone verification sees only the phone
            // banner.
            accountSetupView.isVisible = customer != null && MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository) &&
                    !MigrationUtils.isGuideAccountSetupCompleted(customer)
            emailVerifyView.isVisible = !accountSetupView.isVisible && customer != null && customer.person.emailStatus != "verified"
            phoneVerifyView.isVisible = !accountSetupView.isVisible && customer?.isPhoneVerificationRequired == true
        }
    }

    fun showInvoiceBlockedBanner() {
        binding.invoiceInfoMessage.root.isVisible = true
        binding.invoiceInfoMessage.invoiceMessageText.text =
            getTranslatedString(R.string.parkings_blocked_account_unsuccessful_payments_map_banner)
    }

    /**
     * Fans the bookmark actions out above the bookmarks button, or folds them back under it.
     */
    fun animateBookmarks(views: List<BookmarkActionViewBinding>, state: BookmarksActionState) {
        bookmarksActionState = state
        // Example: with the button 50 px high, the actions move up 60, 120 and 180 px. Closing
        // returns each to 0, fades it out and makes it unclickable, so hidden actions cannot be
        // tapped.
        views.forEachIndexed { index, action ->
            val opened = state == BookmarksActionState.Opened
            action.root.isClickable = opened
            action.root.isFocusable = opened
            action.root.animate()
                .translationY(if (opened) -(index + 1) * binding.bookmarksButton.height * 1.2f else 0f)
                .alpha(if (opened) 1f else 0f)
                .start()
        }
    }

    companion object {
        /**
         * How many parkings one search asks for.
         */
        const val MAP_ITEMS_COUNT = 100

        @JvmStatic
        fun onBookmarkClick(fragment: ParkingMapFragment, view: View) {
            fragment.screenManager?.goToFragment(BookmarkListFragment::class.java.canonicalName, null, false)
        }

        @JvmStatic
        fun onParkingPressureClick(activity: MainActivity, fragment: ParkingMapFragment, view: View) {
            // Works as a toggle. When on, the lines are cleared and the filter is turned off
            // without any request. Otherwise the state becomes Loading and lines are requested
            // around the camera target; the pressureLines observer ends the loading.
            with(fragment) {
                if (parkingPressureState == ParkingPressureState.Enabled) {
                    googleMapHelper.clearLines()
                    parkingPressureState = ParkingPressureState.Disabled
                    updateFilter(group.flowbird.mpp.viewModel.filter.MapFilter.PARKING_PRESSURE, false)
                    return
                }
                // With no camera position, there is no request and no change of state.
                val target = googleMapHelper.getCurrentCameraPosition()?.target ?: return
                parkingPressureState = ParkingPressureState.Loading
                binding.buttonsLayout.parkingPressureProgress.isVisible = true
                updateFilter(group.flowbird.mpp.viewModel.filter.MapFilter.PARKING_PRESSURE, true)
                viewModel.getPressureLines(
                    PARKING_PRESSURE_RADIUS_KM.toDouble(), target.latitude, target.longitude, 0.0,
                    getCurrentTime().toParkingPressureServerFormat()
                )
            }
        }

        @JvmStatic
        fun onParkingTimeClick(fragment: ParkingMapFragment, view: View) {
            // The explanation message is built on the first click and reused for every later
            // toggle.
            with(fragment) {
                (mapInfoMessage ?: MapInfoMessage(activity, view.rootView, uiParams).also { mapInfoMessage = it })
                    .showHideExplanationMessage()
            }
        }

        @JvmStatic
        fun onAccountClick(fragment: ParkingMapFragment, activity: AbstractActivity, view: View) {
            fragment.startActivity(Intent(activity, AccountSetupActivity::class.java).putExtra("is_from_registration_flow", false))
        }

        @JvmStatic
        fun onVehicleResult(fragment: ParkingMapFragment, result: ActivityResult) {
            // pendingPos is cleared whatever the result, so a cancelled setup drops the waiting
            // parking; only RESULT_OK tries it again.
            val pos = fragment.pendingPos ?: return
            fragment.pendingPos = null
            if (result.resultCode == Activity.RESULT_OK) fragment.startParking(pos)
        }

        @JvmStatic
        fun onDialogButtonClick(action: () -> Unit, dialog: DialogInterface, which: Int) {
            // The dialog closes before the action runs.
            dialog.dismiss()
            action()
        }

        @JvmStatic
        fun onMapDialogClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onEmailVerifyClick(fragment: ParkingMapFragment, view: View) {
            fragment.screenManager?.goToFragment(NewEmailVerificationFragment::class.java.canonicalName, null, false)
        }

        @JvmStatic
        fun onViewClick(fragment: ParkingMapFragment, view: View) {
            fragment.screenManager?.goToFragment(ParkingListFragment::class.java.canonicalName, null, false)
        }

        @JvmStatic
        fun onFiltersClick(activity: MainActivity, fragment: ParkingMapFragment, view: View) {
            // The smart delivery style has its own filters screen; every other style uses the
            // Arrive one.
            val filters = if (fragment.getFilterStyle() == group.flowbird.mpp.enumeration.FilterStyle.SMART_DELIVERY)
                SmartDeliveryFiltersFragment::class.java else ArriveFiltersFragment::class.java
            activity.goToFragment(filters.canonicalName, null, false)
        }

        @JvmStatic
        fun onActivityViewClick(activity: MainActivity, fragment: ParkingMapFragment, view: View) {
            fragment.goToGASWarningActivity()
        }

        @JvmStatic
        fun onContainerClick(container: ViewGroup, fragment: ParkingMapFragment, activity: FragmentActivity, view: View) {
            container.isVisible = false
            fragment.deselectObject()
        }

        @JvmStatic
        fun onGoToLocationClick(fragment: ParkingMapFragment, view: View) {
            val activity = fragment.activity ?: return
            // Runs in the fragment's lifecycleScope, so the location work is cancelled when the
            // fragment is destroyed.
            fragment.lifecycleScope.launch { currentLocationCoroutine(fragment, activity) }
        }
    }
}
