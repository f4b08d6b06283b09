/*
 * Shows and pays for an off-street parking reservation at one location, passed in as a Pos.
 * onCreate reads that Pos. onViewCreated sets up the map helper, subscribes to the view model's
 * arrive results and seeds startTime and endTime. Each OrderCreated result recomputes the duration
 * and redraws prices, vehicle and add-ons through updateUI, which also rebuilds the time picker
 * helper. A new period from the picker goes to refreshReservation, which may swap currentParking
 * and arrive again with the stored vehicle. performPayment sends the order confirmation and opens
 * the confirmation screen; the add-on selection lives in the shared AddOnsObject.
 */
package group.flowbird.mpp.fragments.offstreet

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.activities.confirm_initializers.ReservationConfirmInit
import group.flowbird.mpp.databinding.FragmentPayForParkingBinding
import group.flowbird.mpp.databinding.PurchaseButtonBinding
import group.flowbird.mpp.fragments.AddOnsObject
import group.flowbird.mpp.fragments.payment.offstreet.arrive.BaseArrivePayFragment
import group.flowbird.mpp.fragments.vehicles.AddPickVehicleListFragment
import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import group.flowbird.mpp.helpers.GoogleMapHelper
import group.flowbird.mpp.helpers.TimePikerDialogHelper
import group.flowbird.mpp.model.models.BaseGoogleMapObject
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.events.Event
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.model.pojo.vehicle.toIdentifiedVehicle
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.getCurrentTime
import group.flowbird.mpp.utils.getCustomDateTypeFive
import group.flowbird.mpp.utils.minus
import group.flowbird.mpp.utils.formatToServerPattern
import group.flowbird.mpp.utils.toUTC
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.utils.observeInLifecycle
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.viewModel.payment_summary.PayForParkingViewModel
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setTextColorApply
import group.flowbird.transit.fragment.AddonsFragment
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.onEach

class OffStreetPayForParkingFragment : BaseArrivePayFragment(),
    GoogleMapHelper.GoogleMapHelperCallback {

    /**
     * Set in onCreate from the arguments and replaced by refreshReservation with the first
     * reservation item returned for a new period.
     */
    lateinit var currentParking: Pos

    /**
     * Null when there are no arguments or nothing is stored under ARG_PARAM_EVENT.
     */
    val event: Event? by lazy {
        arguments?.getParcelable<Event>(ARG_PARAM_EVENT)
    }

    /**
     * initViewBinding inflates a FragmentPayForParkingBinding, so this cast matches the binding
     * the base class holds.
     */
    private val fragmentBinding get() = binding as FragmentPayForParkingBinding

    /**
     * Assigned only in updateUI. The start and end time click handlers use it, so they need
     * updateUI to have run at least once.
     */
    private lateinit var timePikerDialogHelper: TimePikerDialogHelper
    /**
     * Name of the chosen vehicle-size add-on, or an empty string when none is chosen. Both
     * updateAddOnsView and isAddOnsComplete rewrite it.
     */
    private lateinit var vehicleAddon: String

    private lateinit var googleMapHelper: GoogleMapHelper

    /**
     * Start of the period being reserved. onViewCreated seeds it, updateUI reloads it from the
     * order confirmation, and the picker listener replaces it.
     */
    lateinit var startTime: OffsetDateTime

    /**
     * End of the period being reserved. When a new period is picked, the old value is first copied
     * into tmpEndTime.
     */
    lateinit var endTime: OffsetDateTime

    /**
     * End time as it was before the latest pick. refreshReservation puts it back into endTime when
     * no parking is found or the query is unsuccessful. The start time is not restored.
     */
    private lateinit var tmpEndTime: OffsetDateTime

    override val purchaseButtonColor: Int = uiParams.success100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // createArguments always stores the Pos under this key. Without it, the non-null assertion
        // throws here in onCreate.
        currentParking = requireArguments().getParcelable<Pos>("group.flowbird.reservation_current_parking")!!
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Without a MainActivity host, nothing is drawn on the map.
        val mainActivity = activity as? MainActivity ?: return

        val latLng = LatLng(currentParking.objectLatitude, currentParking.objectLongitude)
        // Runs in lifecycleScope on the main dispatcher, so the marker work is cancelled along
        // with the fragment's lifecycle.
        lifecycleScope.launch(Dispatchers.Main) {
            val bitmap =
                currentParking.category.getPosBitmap(mainActivity, currentParking, uiParams, true)
            // The marker is placed only when a bitmap was produced. The camera still moves to the
            // main location at a 0.8 km radius either way.
            if (bitmap != null) {
                googleMapHelper.setMainLocationMarker(latLng, bitmap, anchorV = 1f)
            }
            googleMapHelper.flyToMainLocation(radiusKm = 0.8, isAnimated = false)
        }
    }

    /**
     * The map shows only the single main marker, so the helper callbacks for other map objects
     * return null or do nothing.
     */
    override suspend fun getMapBitmapForObject(obj: BaseGoogleMapObject) = null

    override fun onMapObjectClicked(clickedObject: BaseGoogleMapObject) {
    }

    override fun onMarkersAddingFinished() {
    }

    override fun getMarkerOptions(obj: BaseGoogleMapObject) = null

    override fun onMarkerInfoClicked(clickedObject: BaseGoogleMapObject) {
    }

    override fun onMapClicked() {
    }

    override fun onMapMoved(isMovedFarEnough: Boolean, isZoomChanged: Boolean, latLng: LatLng?) {
    }

    override fun onNotification(id: Int, data: Any?) {
        // The base class handles the notification first; this method then adds the two cases
        // below.
        super.onNotification(id, data)
        when (id) {
            // a vehicle was picked
            NotificationCenter.ON_VEHICLE_PICK -> {
                // A null payload is ignored. A picked vehicle triggers a non-forced arrive, and
                // the result comes back through arriveParkingResult.
                val identifiedVehicle = data as IdentifiedVehicle?
                identifiedVehicle?.let {
                    arriveParking(identifiedVehicle, false)
                }
            }

            // reload the favourite or default vehicle
            NotificationCenter.ON_ADD_ONS_APPLIED -> {
                // Arrives again with the favourite or default vehicle, and shows the progress bar
                // while the coroutine runs.
                with(ProgressBarJobUtils) {
                    lifecycleScope.launch {
                        arriveWithVehicle()
                    }.manageProgressbarVisibility()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val safeActivity = activity as? MainActivity ?: return
        val mapView = fragmentBinding.offstreetHeader.mapView
        // Created before the base onViewCreated runs, so the helper exists by the time base setup
        // and the map callbacks happen.
        googleMapHelper = GoogleMapHelper(
            safeActivity,
            mapView,
            this,
            savedInstanceState,
            lifecycleOwner = this
        )
        super.onViewCreated(view, savedInstanceState)

        // Collected with viewLifecycleOwner, so the observation ends when the view is destroyed.
        viewModel.arriveParkingResult
            .onEach {
                when (it) {
                    is PayForParkingViewModel.ArriveParkingResult.OrderCreated -> {
                        // The duration is computed from startTime and endTime as they stand.
                        // updateUI then reloads both from the order confirmation.
                        updateChosenDuration()
                        updateUI(safeActivity)
                    }

                    is PayForParkingViewModel.ArriveParkingResult.ShowDuplicateTicketFound -> {
                        // Passes the duplicate-ticket data straight back to the view model,
                        // keeping its force flag.
                        viewModel.initDuplicateTicketParking(
                            it.pos,
                            it.vehicle,
                            it.currentLocation,
                            it.isForce
                        )
                    }
                }
            }.observeInLifecycle(viewLifecycleOwner)

        fragmentBinding.apply {
            safeActivity.setDefaultToolbar(toolbar.root)
            addOnsButton.setOnClickListener {
                openAddOnsScreen()
            }
            // The add-ons row reacts to taps only when isAddOnsComplete holds. updateAddOnsView
            // updates this flag again later.
            addOnsButton.isClickable = isAddOnsComplete()
            addOnsButton.isFocusable = isAddOnsComplete()
            currentCarButton.setOnClickListener {
                // False when there is no current customer or person, so the vehicle list opens
                // without editing.
                val canEditVehicles =
                    flowbirdRepository.accountRepository.currentCustomer?.person?.canEditVehicles == true
                screenManager?.goToFragment(
                    AddPickVehicleListFragment::class.java.canonicalName,
                    AddPickVehicleListFragment.createArguments(canEditVehicles)
                )
            }
        }
        // When the order confirmation is absent or of another type, both times fall back to the
        // current time, so the first duration is zero until an order arrives.
        val orderConfirmationJson = orderConfirmation as? OrderConfirmationJson
        startTime = orderConfirmationJson?.startDate ?: getCurrentTime(ZoneId.systemDefault())

        endTime = orderConfirmationJson?.endDate ?: getCurrentTime(ZoneId.systemDefault())

        // Starts out equal to endTime, so restoring it before any pick changes nothing.
        tmpEndTime = endTime

        // The listener is attached only when the label exists. It opens the picker at the current
        // start and passes the result to the helper.
        start_time?.setOnClickListener {
            timePikerDialogHelper.showDateTimePicker(
                parentFragmentManager,
                startTime
            ) { timePikerDialogHelper.setStartTime(it) }
        }
        end_time?.setOnClickListener {
            timePikerDialogHelper.showDateTimePicker(
                parentFragmentManager,
                endTime
            ) { timePikerDialogHelper.setEndTime(it) }
        }
    }

    /**
     * Builds the add-on summary with the vehicle size first, followed by the other add-on names.
     * For example, "Large" and "EV" display as "Large, EV". The row is hidden when the parking has
     * no additions at all, and shows the add-ons screen title when nothing has been chosen.
     */
    private fun updateAddOnsView() {
        val addOns = mutableListOf<String>()
        vehicleAddon = AddOnsObject.getVehicleSize()?.name ?: ""
        if (vehicleAddon.isNotEmpty()) {
            addOns.add(vehicleAddon)
        }
        AddOnsObject.otherAddons.forEach {
            addOns.add(it.name)
        }
        fragmentBinding.run {
            val hasAdditions = currentParking.parkingData?.additions?.isNotEmpty() == true
            addonsLayout.isVisible = hasAdditions
            if (hasAdditions) {
                currentAddons.text = if (addOns.isNotEmpty()) {
                    addOns.joinToString()
                } else {
                    getTranslatedString(R.string.reservation_choose_add_ons_screen_title)
                }
            }
            val isAddOnsComplete = isAddOnsComplete()
            addOnsButton.isClickable = isAddOnsComplete
            addOnsButton.isFocusable = isAddOnsComplete
        }
    }

    /**
     * Only the vehicle size is checked. If any of the parking's additions is required, a non-empty
     * size name is needed; if none is required, the result is true. For example, one required
     * addition with no size chosen gives false. As a side effect, it refreshes vehicleAddon.
     */
    private fun isAddOnsComplete(): Boolean {
        vehicleAddon = AddOnsObject.getVehicleSize()?.name ?: ""
        val requiredAddons =
            currentParking.parkingData?.additions?.firstOrNull { addon -> addon.required }
        return if (requiredAddons != null) {
            vehicleAddon.isNotEmpty()
        } else {
            true
        }
    }

    /**
     * Passes the current parking under the same key that onCreate reads, so the add-ons screen
     * works on the same location.
     */
    private fun openAddOnsScreen() {
        screenManager?.goToFragment(
            AddonsFragment::class.java.canonicalName,
            Bundle().apply {
                putParcelable("group.flowbird.reservation_current_parking", currentParking)
            },
            false
        )
    }

    private fun refreshReservation() {
        val activity = activity as MainActivity? ?: return
        // Does nothing unless the activity reports that reservations are available.
        if (activity.isReservationAvailable) {
            with(ProgressBarJobUtils) {
                lifecycleScope.launchWhenResumed {
                    try {
                        // The search radius is the map's outer circle radius, or 0.0 when there is
                        // no circle. Both times are converted to UTC and formatted in the server
                        // pattern. posNumber must be non-null.
                        val response = Rest.getReservationItem(
                            googleMapHelper.getCurrentCircleVision()?.outerCircleRadius ?: 0.0,
                            currentParking.latitude, currentParking.longitude,
                            startTime.toUTC().formatToServerPattern(),
                            endTime.toUTC().formatToServerPattern(), currentParking.posNumber!!,
                            event?.id
                        )
                        if (response.isSuccessful) {
                            val reservationItems = response.body()!!
                            // An empty list means there is no parking for the new period. Only the
                            // end time and its label are put back, and the user is warned.
                            if (reservationItems.isEmpty()) {
                                // no parking for the new period: go back to the previous end time
                                endTime = tmpEndTime
                                end_time?.text = endTime.getCustomDateTypeFive(context = requireActivity())
                                val dialogTitle =
                                    getTranslatedString(R.string.reservation_summary_screen_change_terms_warning_message)
                                showAlertDialog(
                                    title = null,
                                    message = dialogTitle,
                                    positiveOnClick = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                                )
                            } else {
                                // Takes the first result as the new parking. The add-on selection
                                // is reset because it belonged to the previous parking, and a
                                // forced arrive with the stored vehicle builds a new order.
                                val pos = reservationItems[0]
                                currentParking = pos as Pos
                                AddOnsObject.reset()
                                arriveWithVehicle(true)
                            }
                        } else {
                            // the query failed: go back to the previous end time and report it
                            endTime = tmpEndTime
                            end_time?.text = endTime.getCustomDateTypeFive(context = requireActivity())
                            onUnSuccessResponse(ParkeonApiError(response))
                        }
                    } catch (e: Exception) {
                        // Exceptions from the call or the body handling are reported through the
                        // same error path as unsuccessful responses.
                        onUnSuccessResponse(ParkeonApiError(e))
                    }
                }.manageProgressbarVisibility()
            }
        }
    }

    private fun updateChosenDuration() {
        // Uses the project's infix minus on the current pair, so the value follows whatever
        // startTime and endTime hold when this is called.
        chosenParkingDurationInSeconds = endTime minus startTime
    }

    /**
     * When add-ons are complete, the purchase button shows the day card warning and the add-ons
     * row is refreshed. Otherwise the button opens the add-ons screen, the chevron is hidden, and
     * the row asks the user to choose.
     */
    private fun updatePurchaseButton(isAddonsSelected: Boolean) {
        if (isAddonsSelected) {
            buttonPurchase.buttonLayout.setOnClickListener { showDayCardWarningPopup() }
            fragmentBinding.addOnChevron.isVisible = true
            updateAddOnsView()
        } else {
            buttonPurchase.buttonLayout.setOnClickListener { openAddOnsScreen() }
            fragmentBinding.apply {
                addOnChevron.isVisible = false
                currentAddons.text = getTranslatedString(R.string.reservation_choose_add_ons_field_label)
            }
        }
    }

    /**
     * Sends the order confirmation with the payment method, reminder delay and 3-D Secure
     * parameters. safeApiCall wraps the outcome as an HttpResult. On success, the body is parsed;
     * a non-null result is stored on the account and shown by ReservationConfirmInit when hosted
     * by MainActivity. Errors go to onUnSuccessResponse.
     */
    override fun performPayment() {
        with(ProgressBarJobUtils) {
            lifecycleScope.launchWhenResumed {
                // Requires the order confirmation to be an OrderConfirmationJson; any other type
                // makes this cast throw inside the coroutine.
                val orderConfirmationJson = orderConfirmation as OrderConfirmationJson
                val basicHttpResult = BaseRepository.safeApiCall {
                    Rest.orderConfirmation3DSecureCall(
                        paymentMethodModel,
                        orderConfirmationJson,
                        null,
                        reminderDelay,
                        false,
                        secureV2Params
                    )
                }
                when (basicHttpResult) {
                    is HttpResult.Error -> {
                        onUnSuccessResponse(basicHttpResult.parkeonApiError)
                    }

                    is HttpResult.Success -> {
                        this@OffStreetPayForParkingFragment.parseConfirmationModel(
                            basicHttpResult.data.toString()
                        )?.let {
                            flowbirdRepository.accountRepository.setOrderConfirmation(it)

                            (activity as MainActivity?)?.let { mainActivity ->
                                ReservationConfirmInit().show(
                                    mainActivity, it, paymentMethodModel
                                )
                            }
                        }
                    }
                }
            }.manageProgressbarVisibility(message = bankProgressMessageId?.toInt()?.let {
                // The progress bar message is shown only when bankProgressMessageId is set.
                getTranslatedString(
                    it
                )
            })
        }
    }

    /**
     * Every read also rewires the purchase button through updatePurchaseButton. When add-ons are
     * complete, the label reads as the purchase label followed by the amount in brackets, for
     * example "Pay (€4.00)"; otherwise it is the add-ons screen title.
     */
    override val buttonLabel: String
        get() {
            val oc = orderConfirmation as OrderConfirmationJson
            val amountLabel = ParkeonUtils.getFreeOrAmountLabel(
                activity,
                oc.getAmount(flowbirdRepository, paymentMethodType),
                oc.currency
            )
            return if (isAddOnsComplete()) {
                updatePurchaseButton(true)
                String.format(
                    Locale.getDefault(),
                    "%s (%s)",
                    getTranslatedString(R.string.reservation_summary_screen_purchase_button_label),
                    amountLabel
                )
            } else {
                updatePurchaseButton(false)
                getTranslatedString(R.string.reservation_choose_add_ons_screen_title)
            }
        }

    override val buttonPurchase: PurchaseButtonBinding
        get() = fragmentBinding.purchaseLayout.btnPurchase

    /**
     * Paints the header with a left-to-right gradient when the theme enables one, and a flat tint
     * otherwise. Prices, the vehicle and add-on rows, and the cancellation policy are then
     * coloured from the same theme.
     */
    override fun initUIColors() {
        super.initUIColors()
        val uiParams = uiParams
        val fragmentBinding = fragmentBinding
        if (uiParams.navBarGradientEnabled) {
            fragmentBinding.offstreetHeader.decorateBg.background = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                    uiParams.navBarGradientFirstColor,
                    uiParams.navBarGradientSecondColor
                )
            ).apply { cornerRadius = 0f }
        } else {
            fragmentBinding.offstreetHeader.decorateBg.setBackgroundColor(uiParams.navigationBarTintColor)
        }
        val secondary100 = uiParams.secondary100
        val black100 = uiParams.black100
        val black50 = uiParams.black50
        val warning100 = uiParams.warning100

        fragmentBinding.totalPrice.setTextColorApply(secondary100)
        fragmentBinding.totalPriceLabel.setTextColorApply(secondary100)
        fragmentBinding.currentCar.setTextColorApply(black100)
        fragmentBinding.currentAddons.setTextColorApply(black100)
        fragmentBinding.basePriceLabel.setTextColorApply(black100)
        fragmentBinding.basePrice.setTextColorApply(black100)
        fragmentBinding.addOnsLabel.setTextColorApply(black100)
        fragmentBinding.addOnsPrice.setTextColorApply(black100)
        fragmentBinding.parkingFeeLabel.setTextColorApply(black100)
        fragmentBinding.parkingFeePrice.setTextColorApply(black100)
        fragmentBinding.carChevron.applyTintColorOnImageView(black50)
        fragmentBinding.addOnChevron.applyTintColorOnImageView(black50)
        fragmentBinding.currentCarIcon.applyTintColorOnImageView(secondary100)
        fragmentBinding.addOnIcon.applyTintColorOnImageView(secondary100)
        // The bordered policy background is set only while a context is attached; the text colours
        // below are applied in any case.
        context?.let { ctx ->
            fragmentBinding.cancellationPolicyBackground.background =
                UiParamsSetter.getBorderBackgroundDrawable(ctx, warning100, uiParams.white100)
        }
        fragmentBinding.cancellationPolicyTitle.setTextColorApply(warning100)
        fragmentBinding.cancellationPolicyText.setTextColorApply(warning100)
    }

    override fun updateUI(activity: MainActivity) {
        super.updateUI(activity)

        // After the base update, nothing here runs while the fragment has no context.
        val context = context ?: return

        val oc = orderConfirmation as OrderConfirmationJson

        val fragmentBinding = fragmentBinding

        // Loads only the first image of the parking into the header, with a placeholder tinted in
        // the primary colour.
        currentParking.parkingData?.images?.firstOrNull()?.let {
            Glide.with(activity)
                .load(it.url).placeholder(
                    NoTitleActivity.getImagePlaceholder(
                        activity,
                        uiParams.primary100
                    )
                ).fitCenter()
                .into(fragmentBinding.offstreetHeader.photoImageView)
        }

        // The total uses the order's amount for the current payment method type, while the base
        // price below uses only the parking amount.
        val totalPrice = ParkeonUtils.getFreeOrAmountLabel(
            activity,
            oc.getAmount(flowbirdRepository, paymentMethodType),
            oc.currency
        )
        fragmentBinding.basePrice.text = ParkeonUtils.getFreeOrAmountLabel(
            activity,
            oc.parkingAmount,
            oc.currency
        )
        // The vehicle size and all of the other add-ons are added up; a missing one
        // counts as 0. For example, sizes 5 and 3 display as the label for "8".
        val vehicleSize = AddOnsObject.getVehicleSize()?.amount?.toInt() ?: 0
        val vehicleAddons = AddOnsObject.otherAddons.sumOf { it.amount?.toInt() ?: 0 }
        val addOnsTotal = vehicleSize + vehicleAddons
        fragmentBinding.addOnsPrice.text =
            ParkeonUtils.getFreeOrAmountLabel(activity, addOnsTotal.toString(), oc.currency)

        //parking fee
        var parkingFee = oc.lastParkingTicketResponse?.serviceFeeAmount
        // The fee is shown only when it parses as an integer above zero and the service fee
        // message is not hidden. For example, "150" is shown, while "0" and "1.50" are not,
        // because "1.50" does not parse as an integer. Otherwise parkingFee is cleared, and both
        // the label and the price are hidden.
        if (parkingFee?.toIntOrNull() ?: 0 > 0 && !NoTitleActivity.isHideServiceFeeMessage(
                flowbirdRepository.accountRepository
            )
        ) {
            fragmentBinding.parkingFeePrice.text =
                ParkeonUtils.getFreeOrAmountLabel(activity, parkingFee, oc.currency)
        } else {
            parkingFee = null
        }
        fragmentBinding.parkingFeeLabel.isVisible = parkingFee != null
        fragmentBinding.parkingFeePrice.isVisible = parkingFee != null
        address?.run {
            text = "%s, %s %s".format(
                currentParking.parkingData?.address,
                currentParking.parkingData?.region,
                currentParking.parkingData?.postalCode
            )
        }
        // The purchase button is recoloured here on every update, using the same success colour as
        // purchaseButtonColor.
        buttonPurchase.buttonLayout.applyColorOnButton(uiParams.success100)

        fragmentBinding.totalPrice.text = totalPrice

        oc.vehicle?.let { vehicle ->
            fragmentBinding.currentCar.apply {
                // Shows "plate - label" when the label is not blank, and only the plate otherwise.
                // For example, "AB123 - Work" or "AB123".
                text = "%s - %s".format(
                    vehicle.plate,
                    vehicle.label
                ).takeIf { vehicle.label.isNotNullOrBlank() } ?: vehicle.plate
            }

            // The icon follows the vehicle's own category, falling back to the account's vehicle
            // category, and is tinted with the primary icon colour.
            fragmentBinding.currentCarIcon.setImageDrawable(
                AppCompatResources
                    .getDrawable(
                        context,
                        (VehicleCategory.getByIdentifier(
                            vehicle.category
                                ?: flowbirdRepository.accountRepository.vehicleCategory?.identifier
                        )).categoryIconId
                    )?.applyTintColorOnDrawable(uiParams.primaryIcon100)
            )
        }
        fragmentBinding.cancellationPolicyText.setText(currentParking.parkingData?.cancellableMessage)
        updateAddOnsView()

        // The button title depends on the selected payment method model.
        buttonPurchase.payButtonText.setText(getPurchaseButtonTitle(paymentMethodModel))

        // Picking a period keeps the previous end time in tmpEndTime, stores the new one in endTime,
        // updates both labels, and then re-queries the reservation for that period.
        val onTimeSelectedListener = object : TimePikerDialogHelper.OnTimeSelectedListener {
            override fun onTimeChanged(startDateTime: OffsetDateTime, endDateTime: OffsetDateTime) {
                startTime = startDateTime
                start_time?.text = startDateTime.getCustomDateTypeFive(context = requireActivity())
                tmpEndTime = endTime
                endTime = endDateTime
                end_time?.text = endDateTime.getCustomDateTypeFive(context = requireActivity())
                this@OffStreetPayForParkingFragment.refreshReservation()
            }

            // The picker reports when no parking fits the chosen period, and this shows the
            // no-results popup.
            override fun onNoParkingAvailable() {
                showNoResultsPopup()
            }
        }
        // The order must carry both dates. They replace any times picked earlier, so the screen
        // shows what the order holds.
        startTime = oc.startDate!!
        endTime = oc.endDate!!
        // A new helper is built on every update, using the current period, the event and the
        // present time.
        timePikerDialogHelper = TimePikerDialogHelper(
            onTimeSelectedListener,
            event,
            startTime,
            endTime,
            uiParams,
            getCurrentTime(ZoneId.systemDefault())
        )
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPayForParkingBinding =
        FragmentPayForParkingBinding.inflate(inflater, container, false)

    private fun showNoResultsPopup(onOkClickAction: (() -> Unit)? = null) {
        showAlertDialog(
            messageId = R.string.reservation_map_screen_no_results_popup_message,
            positiveOnClick = DialogInterface.OnClickListener { dialog, _ ->
                onOkClickAction?.invoke()
                // The optional action runs before the dialog is dismissed.
                dialog.dismiss()
            }
        )
    }

    private fun arriveParking(vehicle: IdentifiedVehicle, isForce: Boolean) {
        // Only starts the request; the outcome arrives through viewModel.arriveParkingResult,
        // which onViewCreated observes.
        viewModel.initArriveParking(currentParking, vehicle, isForce)
    }

    private suspend fun arriveWithVehicle(isForce: Boolean = false) {
        // Reads the favourite vehicle, or the default one if there is no favourite, off the main
        // thread. If neither exists, the method returns without arriving.
        val defaultVehicle = withContext(Dispatchers.IO) {
            (flowbirdDBRepository.vehicleDao.getFavorite()
                ?: flowbirdDBRepository.vehicleDao.getDefault())?.toIdentifiedVehicle()
        } ?: return
        arriveParking(defaultVehicle, isForce)
    }

    /**
     * Left empty; the order here comes from the view model's arrive results.
     */
    override fun prepareOrderConfirmation() {}

    companion object {
        /** The add-ons row opens the add-ons screen. */
        @JvmStatic
        fun onAddOnsButtonClick(fragment: OffStreetPayForParkingFragment, view: View) = fragment.openAddOnsScreen()

        /** The purchase button, while add-ons are missing, opens the add-ons screen. */
        @JvmStatic
        fun onAddOnsChevronTap(fragment: OffStreetPayForParkingFragment, view: View) = fragment.openAddOnsScreen()

        /** The no-results popup's OK button runs its action, then closes. */
        @JvmStatic
        fun onDialogOk(onOkClickAction: (() -> Unit)?, dialog: DialogInterface, which: Int) {
            onOkClickAction?.invoke()
            dialog.dismiss()
        }

        /** The start time opens the picker at the current start. */
        @JvmStatic
        fun onStartTimeClick(fragment: OffStreetPayForParkingFragment, view: View) = with(fragment) {
            // Opens the picker at the current start and hands the chosen value to the helper as
            // the new start.
            timePikerDialogHelper.showDateTimePicker(parentFragmentManager, startTime) { timePikerDialogHelper.setStartTime(it) }
        }

        /** The end time opens the picker at the current end. */
        @JvmStatic
        fun onEndTimeClick(fragment: OffStreetPayForParkingFragment, view: View) = with(fragment) {
            // Opens the picker at the current end and hands the chosen value to the helper as the
            // new end.
            timePikerDialogHelper.showDateTimePicker(parentFragmentManager, endTime) { timePikerDialogHelper.setEndTime(it) }
        }

        /** The vehicle row opens the vehicle list, editable when the account may edit vehicles. */
        @JvmStatic
        fun onVehicleClick(fragment: OffStreetPayForParkingFragment, view: View) = with(fragment) {
            val canEditVehicles = flowbirdRepository.accountRepository.currentCustomer?.person?.canEditVehicles == true
            screenManager?.goToFragment(
                AddPickVehicleListFragment::class.java.canonicalName,
                AddPickVehicleListFragment.createArguments(canEditVehicles)
            )
        }

        /**
         * Bundle key under which createArguments stores the event and the lazy event property
         * reads it.
         */
        const val ARG_PARAM_EVENT = "group.flowbird.reservation_event"

        @JvmStatic
        fun createArguments(
            pos: Pos,
            event: Event? = null,
            startDate: OffsetDateTime?,
            duration: Long
        ): Bundle {
            // Starts from the base arguments built from the event name, venue name, start date and
            // duration. It then adds the Pos under the key that onCreate requires, and the event,
            // which may be null.
            return BaseArrivePayFragment.createArguments(
                event?.name,
                event?.venue?.name,
                startDate,
                duration
            ).apply {
                putParcelable("group.flowbird.reservation_current_parking", pos)
                putParcelable(ARG_PARAM_EVENT, event)
            }
        }
    }
}
