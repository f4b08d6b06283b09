/*
 * Shows a circular wheel of tariff steps so the user can choose a parking duration, its price and
 * its end time, and then starts the resulting order. Tariff lists come from the view models:
 * extension tariffs for a ticket being extended, bookmark tariffs when a bookmark is edited, and
 * otherwise tariffs for the default parking order's area. Each new list goes through handleTariffs
 * into the wheel and the shared tariffInfo field, and the wheel reports each chosen step back
 * through onTariffSelected into selectedTariff. submitSelection turns that step, or a precise end
 * time, into one of four outcomes: a bookmark notification, an order extension, an EV charge order
 * or a parking order confirmation. The confirmation observers then open the payment summary. The
 * lifecycle order matters: onAttach and onCreate read the mode arguments before onViewCreated
 * builds the wheel and the observers, and onResume reloads tariffs.
 */
package group.flowbird.mpp.fragments

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels

import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.CircularCalculatorBinding
import group.flowbird.mpp.enumeration.InterParkingOperator
import group.flowbird.mpp.model.history.model.getShortId
import group.flowbird.mpp.model.order.BaseOrder
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.model.order.OrderExtendModel
import group.flowbird.mpp.model.pojo.bookmarks.Bookmark
import group.flowbird.mpp.model.pojo.map.pos.ChargingPoint
import group.flowbird.mpp.parking.data.repository.model.ParkingOptions
import group.flowbird.mpp.parking.data.repository.model.TariffGeneralInfo
import group.flowbird.mpp.parking.data.repository.model.TariffStep
import group.flowbird.mpp.parking.presentation.CHARGING_POINT_ARGUMENT
import group.flowbird.mpp.parking.presentation.observeParkingFlow
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.UserErrorProvider
import group.flowbird.mpp.setters.CircularPaymentFragmentSetter
import group.flowbird.mpp.ticketActions.hourly.OrderExtendData
import group.flowbird.mpp.utils.FlowObserver
import group.flowbird.mpp.utils.IsoUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkFacilityIdGrabber
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.TextViewUnderliner
import group.flowbird.mpp.utils.formatToServerPattern
import group.flowbird.mpp.utils.formatWheelDate
import group.flowbird.mpp.utils.getCurrentUTC
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.iso860DurationStringFromSeconds
import group.flowbird.mpp.utils.observeInLifecycle
import group.flowbird.mpp.utils.toUTC
import group.flowbird.mpp.utils.utcToOffset
import group.flowbird.mpp.viewInitializers.PayByAdvanceViewInitializer
import group.flowbird.mpp.viewInitializers.PreciseParkingTimeViewInitializer
import group.flowbird.mpp.viewInitializers.ValidationCodeViewInitializer
import group.flowbird.mpp.viewModel.evPayments.EvCircularPaymentsViewModel
import group.flowbird.mpp.viewModel.parkingmap.CircularPaymentViewModel
import group.flowbird.mpp.views.BaseParkingDateTimePicker
import group.flowbird.mpp.views.LegalInformationPopup
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.views.circlePicker.CircularViewData
import group.flowbird.mpp.views.circlePicker.CircularViewParams
import group.flowbird.mpp.views.circlePicker.OnTariffChangeListener
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnFloatingActionButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Currency
import java.util.Locale

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach

/**
 * Subclasses may override initWheel, updateEndingDate and handleTariffs. As the wheel's
 * OnTariffChangeListener it gets onTariffSelected for each step the wheel lands on, and
 * handleTariffs also calls it once for the first step of every new list.
 */
abstract class BaseCircularPaymentFragment(
    override val trackScreenNameResId: Int = R.string.analytics_tag_park_duration,
) : ScreenTrackAbstractFragment(), OnTariffChangeListener {


    /**
     * Supplies tariff lists, extension tariffs, parking options, order confirmations and call
     * errors. Both view models are scoped to this fragment and built by viewModelFactory.
     */
    private val viewModel: CircularPaymentViewModel by viewModels { viewModelFactory }

    /** Orders the charge when the customer came from an outlet of a charging point. */
    private val evViewModel: EvCircularPaymentsViewModel by viewModels { viewModelFactory }

    /**
     * Casts the base class's binding to this screen's layout binding, so it is usable only while
     * that binding exists, that is from view creation on.
     */
    private val viewBinding: CircularCalculatorBinding
        get() = binding as CircularCalculatorBinding

    /**
     * Set in onCreate from uiParams. initWheel and updateAmountColor read it, so neither may run
     * before onCreate.
     */
    private lateinit var circularViewParams: CircularViewParams
    /**
     * The latest list passed to handleTariffs, null until the first one arrives. The FPS checks,
     * the stepper, the currency and the time zone of the centre labels all read it.
     */
    private var tariffInfo: TariffGeneralInfo? = null


    /**
     * True only when the arguments carry OrderExtendData under the ticket_to_extend key. It
     * switches the tariff source to the extension list, makes submit call callOrderExtend and
     * skips the pay-by-advance view.
     */
    protected var mIsExtensionMode: Boolean = false
    private var forceAntiDuplicate: Boolean = false
    /**
     * Read from the arguments in onAttach. When true, tariffs come from the bookmark, the end date
     * and duration badge are hidden, and submit broadcasts the duration instead of ordering.
     */
    private var editBookmarkMode: Boolean = false
    private var bookmark: Bookmark? = null
    /**
     * Read in onAttach and handed to the wheel as its initial index on the first tariff list only.
     */
    private var paymentMeans: String? = null
    //Analytics only
    private var screenOpenedAtMillis: Long = -1
    protected lateinit var mCurrentEndingDate: TextView
    /**
     * Makes the duration-selection user timing go out at most once per fragment instance.
     */
    private var durationAnalyticsSent: Boolean = false

    protected lateinit var mCurrentAmount: TextView
    private var insideCircleView: View? = null

    private lateinit var durationValueView: TextView
    private lateinit var durationHost: FrameLayout
    private lateinit var bookmarkAmountView: TextView
    /**
     * True while the displayed step's price equals the FPS amount. It is written into the
     * arguments on submit and into the extras for the payment summary.
     */
    private var forfeitTariffSelected: Boolean = false

    /**
     * The ticket being extended, read in onCreate. Its paid amount also takes part in the FPS
     * price comparison.
     */
    private var orderExtendData: OrderExtendData? = null

    /**
     * Lower-cased translation of the word for free, set in onViewCreated and placed after a free
     * duration in the centre badge.
     */
    private var freeLabel: String = ""

    /**
     * The three initializers are built in setupPayByAdvance and stay null when the fragment is
     * embedded in a parent fragment. payByAdvanceInitializer also stays null in extension mode, so
     * callers reach all of them through safe calls.
     */
    private var payByAdvanceInitializer: PayByAdvanceViewInitializer? = null
    private var preciseTimeInitializer: PreciseParkingTimeViewInitializer? = null
    private var validationCodeInitializer: ValidationCodeViewInitializer? = null

    /**
     * Read from the arguments in onViewCreated before observeViewModel runs, so the bundle given
     * to observeParkingFlow carries it.
     */
    private var sisTheme: String? = null

    /**
     * The step last reported by the wheel. submitSelection does nothing while this is null.
     */
    private var selectedTariff: TariffStep? = null

    // The payment means argument is applied only to the first tariff list shown.
    private var pendingPaymentMeans: Boolean = true
    /**
     * Cleared at the end of each onResume that gets past the authentication check. On the first
     * resume of a new order without a bookmark, tariffs are not loaded there, because the
     * selectedParkingOptions flow loads them.
     */
    private var firstResume = true

    /**
     * Applies the wheel parameters, inflates wheel_center inside the circle and looks up the
     * centre views. The lateinit views are assigned only when insideCircleView exists, and the
     * lines after that block assume they were. This must run after onCreate has set
     * circularViewParams.
     */
    protected open fun initWheel() {
        val circularTariffLayout = viewBinding.circularTariffLayout
        circularTariffLayout.applyCircularSeekViewSettings(circularViewParams)
        circularTariffLayout.addViewInsideCircle(R.layout.wheel_center)
        insideCircleView = circularTariffLayout.insideCircleView
        circularTariffLayout.insideCircleView?.let { centerView ->
            mCurrentAmount = centerView.findViewById(R.id.currentAmount)
            mCurrentEndingDate = centerView.findViewById(R.id.currentEndingDate)
            durationValueView = centerView.findViewById(R.id.durationValueTextView)
            durationHost = centerView.findViewById(R.id.durationHost)
            bookmarkAmountView = centerView.findViewById(R.id.currentAmountBookmark)
        }
        // A bookmark only stores a duration and a price, so the end date and the duration badge
        // are hidden.
        if (editBookmarkMode) {
            mCurrentEndingDate.visibility = View.GONE
            durationHost.visibility = View.GONE
        }
        // Registers this fragment so that wheel drags, the stepper buttons and the max button all
        // end in onTariffSelected.
        circularTariffLayout.setTariffChangeListener(this)
        viewBinding.stepperLabel.applyTextColor(uiParams)
        durationValueView.applyColor(uiParams.white100)
        // The minus and plus buttons step the wheel by one tariff, and the wheel then calls
        // onTariffSelected with the new step.
        viewBinding.buttonMinus.setOnClickListener { viewBinding.circularTariffLayout.moveToPrevTariff() }
        viewBinding.buttonPlus.setOnClickListener { viewBinding.circularTariffLayout.moveToNextTariff() }
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = CircularCalculatorBinding.inflate(inflater, container, false)


    /**
     * Handles two ids broadcast through NotificationCenter: a precise end time picked in
     * setupPayByAdvance's picker, and a code returned by the QR scanner.
     */
    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        when (id) {
            // A precise end time was picked, or cleared when null.
            NotificationCenter.ON_PRECISE_PARKING_TIME_PICKED -> if ((data as OffsetDateTime?) != null) {
                // Submits only once a non-empty tariff list has loaded. submitSelection reads the
                // picked time back from preciseTimeInitializer and does not use the broadcast
                // data.
                if (!tariffInfo?.tariffSteps.isNullOrEmpty()) {
                    submitSelection()
                }
            } else {
                preciseTimeInitializer?.reset()
            }

            // A scanned code arrives as a String and fills the validation code field. Data of any
            // other type is ignored.
            NotificationCenter.ON_QR_CODE_SCANNED -> when (data) {
                is String -> validationCodeInitializer?.setText(data)
            }
        }
    }

    /*BUSINESS METHODS -------------------------------------------------------------------------------- */

    protected open fun updateEndingDate(date: OffsetDateTime? = null) {
        // A null date only hides the end-date view. This method never makes it visible again.
        if (date == null) {
            mCurrentEndingDate.visibility = View.GONE
            // Amount remains visible.
            return
        }

        // The date is formatted only while the fragment has a context.
        context?.let { ctx ->
            mCurrentEndingDate.text = date.formatWheelDate(ctx)
        }
    }

    /**
     * Stores the list first, so the later steps and the FPS checks see it. It then refreshes the
     * precise-time picker with the list, the advance start and the paid end of an extended ticket.
     * With an empty step list, a back-pressed message is shown and the wheel keeps its old data,
     * although tariffInfo has already been replaced.
     */
    protected open fun handleTariffs(tariffListResponse: TariffGeneralInfo) {
        val ctx = context ?: return
        tariffInfo = tariffListResponse
        preciseTimeInitializer?.updateData(
            tariffListResponse,
            payByAdvanceInitializer?.selectedOffsetDateTime,
            orderExtendData?.paidEndTime
        )
        viewBinding.apply {
            with(tvContentTitle) {
                // The title appears only when the step title is enabled. Expert end-time mode
                // picks its own text.
                visibility =
                    if (uiParams.isParkingStepTitleEnabled) View.VISIBLE else View.GONE
                if (visibility == View.VISIBLE) {
                    text = getTranslatedString(
                        if (tariffListResponse.isEndTimeExpertModeActive)
                            R.string.parking_session_duration_selection_expert_mode_title_text
                        else
                            R.string.parking_session_duration_selection_title_text
                    )
                    applyTextColor(uiParams.black100)
                }
            }
        }

        val tariffSteps = tariffListResponse.tariffSteps
        if (tariffSteps.isEmpty()) {
            screenManager?.displayBackPressedMessage(R.string.parkings_extend_cannot_extend_error)

            return
        }

        // The stepper appears only when a stepper flag is on and there are at least two steps;
        // with a single step it stays hidden. This must be set before onTariffSelected runs below,
        // because updateStepperState checks this visibility.
        viewBinding.stepperView.isVisible =
            (uiParams.isWheelStepperEnabled || uiParams.isWheelStepperMaxEnabled) && tariffSteps.size > 1

        // Selecting step 0 before the wheel gets its data fills the centre labels, the stepper and
        // the max button at once for the new list.
        tariffSteps.firstOrNull()?.let(::onTariffSelected)

        // Each step becomes a wheel item. Its label and seconds come from the paid plus free
        // duration, or from the paid duration alone when the combined one is empty or the
        // full-duration flag is on. The free seconds are passed separately.
        val data = tariffSteps.map { step ->
            var dateToBeFormatted = step.paidAndFreeDurationDateHolder
            if (dateToBeFormatted.isEmpty || uiParams.isWheelFullDurationEnabled) {
                dateToBeFormatted = step.paidDurationDateHolder
            }
            CircularViewData(
                step,
                dateToBeFormatted.getTwoLinesValue(ctx, uiParams),
                dateToBeFormatted.durationInSeconds,
                step.freeDurationDateHolder.durationInSeconds,
            )
        }
        // Only the first list uses the payment means argument. Later lists, for example after the
        // start time changes, pass null.
        val initialIndex = if (pendingPaymentMeans) {
            pendingPaymentMeans = false
            paymentMeans
        } else
            null

        viewBinding.circularTariffLayout.updateCircularViewData(data, initialIndex)
        // When the longest step's price matches the FPS amount, the wheel is switched into its
        // forfait warning mode.
        if (isFpsTariffSelected(tariffSteps.last()))
            viewBinding.circularTariffLayout.isForfaitWarningMode = true
        showFpsAmountIfAvailable()
    }

    /**
     * onResume is the only caller. It parses the ticket's pos attribute with ParkFacilityIdGrabber
     * into a facility id and a pos number, and asks for extension tariffs only when both are
     * found. The result arrives through extendTariffList. A blank attribute or a failed parse
     * requests nothing.
     */
    private fun loadExtendedTariffs() {
        orderExtendData?.let { extendData ->
            val posAttribute = extendData.pos
            if (!posAttribute.isNullOrBlank()) {
                val fidGrabber =
                    ParkFacilityIdGrabber(posAttribute)
                val fid = fidGrabber.grabParkFacilityIdNumber()
                val pos = fidGrabber.grabPosNumber()

                if (fid != null && pos != null) {
                    viewModel.getExtendedTariffs(fid, pos, extendData)
                } else {
                    return
                }
            } else {
                return
            }
        }
    }

    /**
     * In bookmark mode it asks for tariffs with the bookmark's park code, pos number, user type
     * and plate. Otherwise it parses the default order's area pndUrl. Without a default order a
     * technical error is shown. With an order but no area, or an unparsable URL, nothing is
     * requested. Results come back through tariffList.
     */
    private fun loadTariffs(startTime: LocalDateTime) {
        if (editBookmarkMode) {
            bookmark?.let { quick ->
                viewModel.getTariffs(
                    quick.parkCode,
                    quick.posNumber,
                    quick.userType,
                    quick.vehicle.plate,
                    startTime.formatToServerPattern(),
                )
            }
            // Bookmark mode always stops here, even with a null bookmark, so it never falls
            // through to the default order path.
            return
        }
        (flowbirdRepository.accountRepository.defaultParkingOrder as Order?)?.let { defOrder ->
            val area = defOrder.area
            // The plate goes out empty when vehicles are hidden in this configuration.
            val plateNumber = if (uiParams.isVehicleVisibilityEnabled) {
                defOrder.car?.plate
            } else {
                ""
            }
            area?.let { area ->

                val fidGrabber =
                    ParkFacilityIdGrabber(area.pndUrl)
                val fid = fidGrabber.grabParkFacilityIdNumber()
                val pos = fidGrabber.grabPosNumber()
                if (fid != null && pos != null)
                    viewModel.getTariffs(
                        fid,
                        pos,
                        defOrder.statusId,
                        plateNumber,
                        startTime.formatToServerPattern(),
                    )
            }
        } ?: run {
            screenManager?.displayBackPressedMessage(
                R.string.parkings_create_ticket_confirmation_technical_error_message
            )
        }
    }

    /**
     * Styles the confirm button from uiParams and makes its click submit the current step.
     */
    private fun setupConfirmButton() {
        viewBinding.buttonWithBackground.apply {
            buttonBackground.setBackgroundColor(uiParams.background100)
            button.applyColorOnButton(uiParams.primary100)
            button.applyTextColor(uiParams.primaryButton100)
            button.text = getTranslatedString(R.string.general_confirm)
            button.setOnClickListener {
                submitSelection()
            }
        }
    }

    /**
     * Has three branches. Bookmark editing broadcasts the step's paid plus free duration under a
     * fixed notification id. Extension sends either the precise end time alone or the step's three
     * durations. A new order modifies the default parking order in place and asks for its
     * confirmation.
     */
    private fun submitSelection() {
        selectedTariff?.let { tariff ->
            if (editBookmarkMode) {
                NotificationCenter.notify(
                    14,
                    tariff.paidAndFreeDuration
                )
            } else if (mIsExtensionMode) {
                // The ticket is read again from the arguments under the key onCreate used. Without
                // it, no extension call is made.
                val extendData =
                    arguments?.getParcelable<OrderExtendData>("com.parkeon-mpp.androidapp.ticket_to_extend")
                val timeUTC = preciseTimeInitializer?.selectedOffsetDateTime
                    ?.toUTC()?.formatToServerPattern()
                // A precise end time wins over the step: the body then carries only the end time,
                // with null durations.
                val body = if (timeUTC != null) {
                    OrderExtendModel(null, null, null, timeUTC)
                } else {
                    OrderExtendModel(
                        tariff.duration,
                        tariff.freeDuration,
                        tariff.paidDuration,
                        null
                    )
                }
                extendData?.let {
                    // The short form of the order id is used when getShortId gives one, and the
                    // full id otherwise.
                    viewModel.callOrderExtend(body, getShortId(extendData.orderId) ?: extendData.orderId)
                }
            } else {
                val parkingOrder =
                    (flowbirdRepository.accountRepository.defaultParkingOrder as? Order)

                parkingOrder?.let { order ->
                    val endTimeUTC = preciseTimeInitializer?.selectedOffsetDateTime?.let {
                        it.toUTC().formatToServerPattern()
                    }
                    // The end time becomes the precise choice or null, so an earlier precise time
                    // is cleared when a plain step is submitted.
                    order.updateEndTime(endTimeUTC)

                    // With a precise end the durations are cleared, and the start becomes the
                    // advance start or the current UTC time. With a step, the step's durations and
                    // the tariff list's start time are used instead.
                    if (preciseTimeInitializer?.selectedOffsetDateTime != null) {
                        order.updateDuration(null)
                        order.updatePaidDuration(null)
                        order.updateFreeDuration(null)
                        val startTimeUTC =
                            payByAdvanceInitializer?.selectedOffsetDateTime?.toUTC()?.formatToServerPattern()
                                ?: getCurrentUTC().formatToServerPattern()

                        order.updateStartTime(startTimeUTC)
                    } else {
                        order.updateDuration(tariff.duration)
                        order.updatePaidDuration(tariff.paidDuration)
                        order.updateFreeDuration(tariff.freeDuration)
                        order.updateStartTime(tariffInfo?.startTime)
                    }

                    // This goes into the fragment's own arguments, which navigateToPaymentSummary
                    // later reuses as its extras.
                    arguments?.putBoolean("forfeit tariff selected", forfeitTariffSelected)
                    flowbirdRepository.accountRepository.spaceId?.let {
                        order.setSpaceId(it)
                    }

                    // A charging point argument means an EV charge order through evViewModel.
                    // Otherwise a parking confirmation is requested, with the no-rights-check
                    // argument defaulting to false. Both results lead to navigateToPaymentSummary
                    // through the observers.
                    val chargingPoint = arguments?.getParcelable<ChargingPoint>(CHARGING_POINT_ARGUMENT)
                    if (chargingPoint != null) evViewModel.createEvOrder(order, chargingPoint)
                    else viewModel.initParkingOrderConfirmation(
                        order,
                        isNoControlSelected = arguments?.getBoolean(
                            "group.flowbird.mpp#noParkingRightsCheck"
                        ) ?: false
                    )
                }
            }
        }
    }

    /**
     * Reuses the fragment's arguments bundle as the extras, so everything passed in travels on,
     * with the anti-duplicate, forfeit, original order and bookmarked keys added. Nothing happens
     * without the activity or while it is finishing.
     */
    private fun navigateToPaymentSummary() {
        val mainActivity = (activity as MainActivity?) ?: return
        if (!mainActivity.isFinishing) {

            val extras = arguments ?: Bundle()
            if(forceAntiDuplicate)
                extras.putBoolean("com.parkeon-mpp.androidapp.force_antiduplicate",true)
            extras.putBoolean("forfeit tariff selected", forfeitTariffSelected)
            // Outside extension mode the original order id is null and bookmarked is false.
            extras.putString("_arg_original_order_id", orderExtendData?.orderId)
            extras.putBoolean("_arg_bookmarked", orderExtendData?.isBookmarked ?: false)
            mainActivity.goToFragment(
                PaymentSummaryFragment::class.java.canonicalName,
                extras,
                false
            )
        }
    }

    /**
     * Runs for every emission of parking options and rebuilds the initializers each time. When the
     * fragment is embedded in a parent it returns at once, which leaves all three initializers
     * null.
     */
    private fun setupPayByAdvance(options: ParkingOptions) {
        if (parentFragment != null)
            return
        val activity = (activity as MainActivity?) ?: return
        // Whether the validation code service is active comes from the first user type only. The
        // field's callbacks either submit the step or open the scanner, whose code comes back
        // through ON_QR_CODE_SCANNED.
        validationCodeInitializer = ValidationCodeViewInitializer(
            activity,
            requireView(),
            options.userTypes.firstOrNull()?.isCodesServiceActive ?: false,
            {
                submitSelection()
            },
            {
                openScanner()
            }
        )
        if (mIsExtensionMode.not()) {
            // Picking an advance start pushes it in UTC to the view model. The view model's new
            // options run this method and loadTariffs again through the flow in observeViewModel.
            payByAdvanceInitializer = PayByAdvanceViewInitializer(
                requireView(),
                activity.supportFragmentManager,
                options.startTime.utcToOffset(ZoneId.systemDefault()),
                uiParams,
                object : BaseParkingDateTimePicker.ParkingDateTimePickerListener {
                    override fun onDateTimePicked(newDate: OffsetDateTime?) {
                        viewModel.updateParkingOptions(newDate?.toUTC())
                        activity.trackEvent(
                            activity.getString(R.string.firebase_analytics_categpry_user),
                            activity.getString(R.string.firebase_analytics_action_enable_pay_by_advance),
                            null,
                            null
                        )
                    }
                }
            ).apply {
                this.options = options
            }
        }

        // The warning needs a plate, taken from the order confirmation or else from the default
        // order's car. Without a plate, no dialog is shown.
        if (options.userTypes.firstOrNull()?.isPayByAdvanceMaxTimeExceeded == true) {
            val vehiclePlate = flowbirdRepository.accountRepository.orderConfirmation?.vehiclePlate
                ?: (flowbirdRepository.accountRepository.defaultParkingOrder as? Order)?.car?.plate
            vehiclePlate?.let { licensePlate ->
                screenManager?.displayAlertDialog(
                    getTranslatedString(R.string.parking_queuing_ltt_max_time_exceeded_message_text).format(
                        licensePlate
                    ),
                    R.string.general_warning
                )
            }
        }

        // The picked time is broadcast instead of acted on directly, so onNotification decides
        // whether a tariff list allows submitting. Both pickers start from the options' UTC start
        // converted to the device zone.
        preciseTimeInitializer = PreciseParkingTimeViewInitializer(
            requireView(),
            activity.supportFragmentManager,
            options.startTime.utcToOffset(ZoneId.systemDefault()),
            uiParams,
            object : BaseParkingDateTimePicker.ParkingDateTimePickerListener {
                override fun onDateTimePicked(newDate: OffsetDateTime?) {
                    NotificationCenter.notify(NotificationCenter.ON_PRECISE_PARKING_TIME_PICKED, newDate)
                    activity.trackEvent(
                        activity.getString(R.string.firebase_analytics_categpry_user),
                        activity.getString(R.string.firebase_analytics_action_set_precise_parking_time),
                        null,
                        null
                    )
                }
            }
        )
    }

    /**
     * Every observer is bound to viewLifecycleOwner. The three result paths (parking confirmation,
     * EV order and errors) all end in navigation or an error message.
     */
    private fun observeViewModel() {
        viewModel.orderConfirmation.observe(viewLifecycleOwner) {
            // The confirmation is stored in the account repository before navigating.
            flowbirdRepository.accountRepository.setOrderConfirmation(it)
            navigateToPaymentSummary()
        }
        viewModel.callError.observe(viewLifecycleOwner) { throwable ->
            val error = UserErrorProvider.getUserErrorMessageResID(
                throwable, Constants.ORDER_ERRORS
            )
            // A non-operating period and the forced-rotation limit show a popup whose OK leaves
            // the screen. Every other error gets the generic failure message.
            when (error) {
                R.string.parking_non_operating_period_error_message,
                R.string.parkings_create_ticket_forced_rotation_max_reached -> showErrorPopup(
                    error
                )

                else -> displayFailResponseErrorMessage(error)
            }
        }
        // Extension tariffs go to handleTariffs without any mode check.
        viewModel.extendTariffList.observe(viewLifecycleOwner) {
            handleTariffs(it)
        }
        evViewModel.evOrder.onEach { result ->
            when (result) {
                is HttpResult.Success -> {
                    flowbirdRepository.accountRepository.setOrderConfirmation(result.data)
                    navigateToPaymentSummary()
                }
                is HttpResult.Error -> displayFailResponseErrorMessage(
                    UserErrorProvider.getUserErrorMessageResID(result.parkeonApiError, Constants.ORDER_ERRORS)
                )
            }
        }.observeInLifecycle(viewLifecycleOwner)
        // In extension mode this list is ignored, because extendTariffList feeds handleTariffs
        // instead.
        viewModel.tariffList.observe(viewLifecycleOwner) { response ->
            if (!mIsExtensionMode) {
                handleTariffs(response)
            }
        }
        // Null options are dropped, and the work happens in onEach: the pay-by-advance and picker
        // views are set up first, then tariffs for the options' start time are requested.
        val parkingOptionsFlow = viewModel.selectedParkingOptions
            .filterNotNull()
            .onEach { options ->
                setupPayByAdvance(options)
                // The steps are asked for the options' start once they have arrived, so
                // setupPayByAdvance has run first: on the first display, and after each change of
                // the start time.
                if (!mIsExtensionMode) {
                    loadTariffs(options.startTime)
                }
            }
        // The empty block means FlowObserver only collects, which is what makes the onEach above
        // run.
        FlowObserver(viewLifecycleOwner, parkingOptionsFlow) { }
        // The bundle values are taken when observeViewModel runs, after onViewCreated has set
        // sisTheme.
        observeParkingFlow(
            viewModel,
            moreBundle = bundleOf(
                Pair("forfeit tariff selected", forfeitTariffSelected),
                Pair("_arg_original_order_id", orderExtendData?.orderId),
                Pair("_arg_bookmarked", orderExtendData?.isBookmarked ?: false),
                Pair("com.parkeon-mpp.androidapp.sis_theme", sisTheme),
                Pair("com.parkeon-mpp.androidapp.force_antiduplicate", forceAntiDuplicate)
            )
        )
    }


    /**
     * False while no tariff list has arrived.
     */
    private fun hasFpsActive(): Boolean {
        return tariffInfo?.isFpsActive ?: false
    }

    /**
     * The FPS amount label appears only when FPS is active and legal information is not hidden.
     */
    private fun showFpsAmountIfAvailable() {
        tariffInfo?.takeIf { info ->
            hasFpsActive() && !info.hideLegalInformation
        }?.let {
            showFpsAmount(it.fpsAmount)
        }
    }

    /**
     * A step counts as FPS when its price plus the paid amount of an extended ticket equals the
     * FPS amount. For example, an FPS amount of 35, a paid amount of 20 and a step of 15 give 20 +
     * 15 = 35, so this is true. A new order adds 0.
     */
    private fun isFpsTariffSelected(tariff: TariffStep): Boolean {
        val extendedPrice = orderExtendData?.let { Integer.valueOf(it.parkingAmount) } ?: 0
        return hasFpsActive() && matchesFpsAmount(tariff, extendedPrice)
    }

    private fun matchesFpsAmount(tariff: TariffStep, extendedPrice: Int): Boolean {
        val tariffPrice = tariff.amount
        // A missing or non-integer FPS amount makes this false.
        val fpsAmount = tariffInfo?.fpsAmount?.toIntOrNull()
        return fpsAmount != null && (tariffPrice + extendedPrice == fpsAmount)
    }

    /**
     * The label is looked up in the fragment's root view, coloured with the error colour and
     * underlined. Tapping it opens the legal information popup.
     */
    private fun showFpsAmount(message: String?) {
        view?.let {
            val fpsAmountTextView: TextView = it.findViewById(R.id.fps_amount_text_view)
            fpsAmountTextView.setTextColor(uiParams.error100)
            setFpsAmountText(message, fpsAmountTextView)
            fpsAmountTextView.setOnClickListener { showLegalInformation() }
            fpsAmountTextView.visibility = View.VISIBLE
            TextViewUnderliner(fpsAmountTextView).underline()
        }
    }

    private fun setFpsAmountText(fpsAmountValue: String?, fpsAmountTextView: TextView) {
        context?.let { ctx ->
            val fpsAmountTitle = getString(R.string.fps_amount)
            val fpsLogo = getTranslatedString(R.string.general_fps_navigation_menu)
            var amount = fpsAmountValue
            // An empty or null value counts as 0. The amount is formatted with the list currency
            // only when tariffInfo exists; otherwise the raw string is shown.
            val value = if (TextUtils.isEmpty(fpsAmountValue)) 0.0f else fpsAmountValue?.toFloat()
            tariffInfo?.run {
                amount = ParkeonUtils.getFormattedOrFreeAmount(ctx, value ?: 0.0f, Currency.getInstance(currency))
            }
            // The title template takes the FPS logo text first and then the amount.
            fpsAmountTextView.text = String.format(fpsAmountTitle, fpsLogo, amount)
        }
    }

    /**
     * Opens the QR scanner. A scanned code comes back through ON_QR_CODE_SCANNED into the
     * validation code field.
     */
    private fun openScanner() {
        screenManager?.goToFragment(
            QRScannerFragment::class.java.canonicalName,
            null,
            false
        )
    }

    /**
     * The max button is shown only when the max-stepper flag is on. It gets the default margin on
     * three sides and none at the bottom, and a click moves the wheel to its last step.
     */
    private fun setupMaxButton() {
        context?.let { ctx ->
            viewBinding.buttonMax.run {
                root.isVisible =
                    uiParams.isWheelStepperMaxEnabled
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                val margin = ctx.resources.getDimension(R.dimen.default_margin).toInt()
                layoutParams.setMargins(margin, margin, margin, 0)
                button.layoutParams = layoutParams
                buttonBackground.setBackgroundColor(uiParams.background100)
                button.applyColorOnButton(uiParams.secondary100)
                button.applyTextColor(uiParams.textSecondaryButton100)
                button.text = getTranslatedString(R.string.duration_stepper_max_button_label)
                button.setOnClickListener { viewBinding.circularTariffLayout.moveToMaxTariff() }
            }
        }
    }

    /**
     * The stepper label shows the seconds between the next step and the current one. For example,
     * at a step of 3600 s with the next at 5400 s, the label formats 1800 s as hours and minutes.
     * Nothing changes while the stepper is hidden.
     */
    private fun updateStepperState(currentlySelectedTariff: TariffStep) {
        val ctx = context ?: return
        if (viewBinding.stepperView.isVisible) {
            tariffInfo?.tariffSteps?.let { tariffSteps ->
                val currentlySelectedIndex = tariffSteps.indexOf(currentlySelectedTariff)
                // After the last step the next one wraps around to the first.
                val nextTariff = try {
                    tariffSteps[currentlySelectedIndex + 1]
                } catch (e: IndexOutOfBoundsException) {
                    tariffSteps.firstOrNull()
                }
                val plusDuration = nextTariff?.paidAndFreeDurationDateHolder?.durationInSeconds ?: 0L
                val minusDuration = plusDuration - currentlySelectedTariff.paidAndFreeDurationDateHolder.durationInSeconds
                viewBinding.stepperLabel.text =
                    IsoUtils.formatDate(iso860DurationStringFromSeconds(minusDuration)).getHourMinuteMiddle(ctx)
                // The plus button is disabled and greyed on the last step only when the block-max
                // flag is on. Otherwise it stays enabled.
                val isLast = currentlySelectedIndex == tariffSteps.lastIndex
                val canGoNext = if (uiParams.isWheelBlockMaxStepEnabled) !isLast else true
                viewBinding.buttonPlus.apply {
                    isEnabled = canGoNext
                    if (uiParams.isWheelBlockMaxStepEnabled)
                        applyColorOnFloatingActionButton(uiParams.primary20, if (isLast) uiParams.black50 else uiParams.primary100)
                }
            }
        }
    }

    /**
     * Its OK both dismisses the popup and presses back, so these errors always leave the screen.
     */
    private fun showErrorPopup(message: Int) {
        val activity = activity ?: return

        val popup = Popup(activity, uiParams)
        popup.setMessage(message)
        popup.setPositiveButton(R.string.general_ok) { dialog, _ ->
            dialog.dismiss()
            activity.onBackPressed()
        }
        displayDialog(popup)
    }

    /**
     * Extension mode reports its own screen tag.
     */
    private fun trackScreenView() {
        trackScreen(if (mIsExtensionMode) R.string.analytics_tag_park_duration_extend else R.string.analytics_tag_park_duration)
    }


    /**
     * The window pans instead of resizing while this screen is visible. onPause restores resize
     * and onResume sets pan again.
     */
    override fun onStart() {
        super.onStart()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        binding?.root?.setBackgroundColor(uiParams.background100)
    }

    override fun onPause() {
        super.onPause()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * Returns early when the user is not authenticated, which also leaves firstResume set. Tariffs
     * reload only when the top fragment is a wheel screen or a ProductFragment. Extension mode
     * reloads extension tariffs on every resume, and this is their only load.
     */
    override fun onResume() {
        super.onResume()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        if (!isUserAuthenticated())
            return

        activity?.let { activity ->
            val fragments = activity.supportFragmentManager.fragments
            val lastFragmentAtPosition: Fragment? = fragments.lastOrNull()
            if (lastFragmentAtPosition is BaseCircularPaymentFragment || lastFragmentAtPosition is ProductFragment) {
                if (mIsExtensionMode) {
                    loadExtendedTariffs()
                } else
                    when {
                    // Tariffs are not loaded on the first resume, unless a bookmark is being edited.
                    firstResume && editBookmarkMode.not() -> Unit

                    // When embedded in a ProductFragment, tariffs follow that parent's selected
                    // time.
                    parentFragment is ProductFragment -> {
                        (parentFragment as? ProductFragment)?.let {
                            loadTariffs(
                                it.getSelectedTime().toUTC()
                            )
                        }
                    }

                    else -> {
                        val defaultParkingOrder =
                            (flowbirdRepository.accountRepository.defaultParkingOrder as BaseOrder?)
                        // Uses the default order's start time. When it is missing or unparsable,
                        // an error is shown (except while editing a bookmark) and tariffs still
                        // load for the current UTC time.
                        getDateFromString(defaultParkingOrder?.startTime)?.let {
                            loadTariffs(it)
                        } ?: run {
                            if (editBookmarkMode.not()) {
                                screenManager?.displayBackPressedMessage(
                                    R.string.parkings_create_ticket_confirmation_technical_error_message
                                )
                            }
                            loadTariffs(getCurrentUTC())
                        }
                    }
                }
                // Reports the time from onViewCreated to the first qualifying resume, with a tag
                // for extension or creation.
                if (durationAnalyticsSent.not()) {
                    val stringResId =
                        if (mIsExtensionMode) R.string.stats_screen_ticket_extension_duration_selection else R.string.stats_screen_ticket_creation_duration_selection
                    (activity.applicationContext as ApplicationParkeon?)?.sendUserTimings(
                        System.currentTimeMillis() - screenOpenedAtMillis, getString(stringResId)
                    )
                    durationAnalyticsSent = true
                }
            }
        }
        firstResume = false
    }

    /**
     * The bookmark arguments are read here, before onCreate and onViewCreated, so initWheel and
     * loadTariffs see editBookmarkMode.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            editBookmarkMode = it.getBoolean("com.parkeon-mpp.androidapp.circular_edit_bookmark", false)
            bookmark = it.getParcelable("com.parkeon-mpp.androidapp.circular_argument_bookmark")
            paymentMeans = it.getString("com.parkeon-mpp.androidapp.payment_means")
        }
    }

    /**
     * Extension mode depends only on whether OrderExtendData is in the arguments. The wheel
     * parameters are derived from uiParams here, before initWheel needs them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            orderExtendData = it.getParcelable("com.parkeon-mpp.androidapp.ticket_to_extend")
            mIsExtensionMode = orderExtendData != null
        }
        circularViewParams = CircularPaymentFragmentSetter.getCircularViewParams(uiParams)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears every inherited menu item, so this screen shows no options menu.
        menu.clear()
    }

    /**
     * The order matters here. sisTheme is set before observeViewModel builds its bundle, freeLabel
     * is set before any step is displayed, and initWheel binds the centre views before the buttons
     * are styled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = (activity as MainActivity?) ?: return
        val toolbarBinding = viewBinding.toolbar
        activity.setDefaultToolbar(toolbarBinding.root)

        trackScreenView()
        arguments?.let {
            it.getString("com.parkeon-mpp.androidapp.sis_theme", null)?.let { sis ->
                sisTheme = sis
                // The title icon comes from the operator matching the theme name.
                activity.setTitleIcon(InterParkingOperator.getByName(sis).getIcon(activity))
            }
        }
        observeViewModel()
        screenOpenedAtMillis = System.currentTimeMillis()
        freeLabel = getTranslatedString(R.string.general_free).lowercase(Locale.getDefault())
        initWheel()
        setupMaxButton()
        setupConfirmButton()
        CircularPaymentFragmentSetter().setParams(binding, uiParams)

        // Show the toolbar only when not embedded in a parent fragment.
        toolbarBinding.root.isVisible = parentFragment == null
    }

    private fun showLegalInformation() {
        displayDialog(LegalInformationPopup(context, uiParams))
    }

    /**
     * Stores the step and then refreshes, in turn, the centre labels, the stepper and the max
     * button.
     */
    override fun onTariffSelected(tariff: TariffStep) {
        selectedTariff = tariff
        applyTariffDisplay(tariff)
        updateStepperState(tariff)
        updateButtonMaxState(tariff)
    }

    /**
     * The max button is disabled and greyed on the last step and enabled on every other step.
     */
    private fun updateButtonMaxState(tariff: TariffStep) {
        val binding = viewBinding.buttonMax
        tariffInfo?.tariffSteps?.let { tariffs ->
            val isLast = tariffs.indexOf(tariff) == tariffs.lastIndex
            binding.button.applyTextColor(
                if (isLast)
                    uiParams.black50
                else
                    uiParams.textSecondaryButton100
            )
            binding.button.isEnabled = isLast.not()
        }
    }

    /**
     * Outside bookmark editing, the end date uses the list's time zone and the amount gets the
     * list currency. Bookmark editing shows the price in its own view and hides the normal amount.
     * The badge then shows either the FPS duration with the maximal cost title or the free
     * duration.
     */
    private fun applyTariffDisplay(tariff: TariffStep) {
        val ctx = context ?: return

        val updatedValue: String
        val covered: String
        var placeholderVisible = View.GONE

        if (!editBookmarkMode) {
            val zoneId = ZoneId.of(tariffInfo?.timeZone)
            updateEndingDate(tariff.getEndTimeDate(zoneId))

            // Add currency.
            tariffInfo?.let { info ->
                mCurrentAmount.text = ParkeonUtils.getFreeOrAmountLabel(
                    activity, tariff.amount.toString(), Currency.getInstance(info.currency)
                )
            }
        } else {
            // Bookmark mode: the price is shown in its own view.
            val price = bookmarkAmountView
            price.applyTextColor(uiParams.primary100)
            price.isVisible = true
            tariffInfo?.let {
                price.text = ParkeonUtils.getFreeOrAmountLabel(
                    activity, tariff.amount.toString(), Currency.getInstance(it.currency)
                )
            }
            mCurrentAmount.visibility = View.GONE
        }


        // For an FPS step the badge shows the step's duration, chosen as in handleTariffs, with a
        // warning tint, and the forfeit flag is set.
        if (isFpsTariffSelected(tariff)) {
            val paidAndFree = tariff.paidAndFreeDurationDateHolder
            updatedValue =
                (if (paidAndFree.isEmpty || uiParams.isWheelFullDurationEnabled) {
                    tariff.paidDurationDateHolder
                }
                else
                    paidAndFree).getShortMode(ctx, false)

            // FPS tariffs show the maximal cost title.
            covered = getTranslatedString(R.string.fps_wheel_maximal_cost_title)
            forfeitTariffSelected = true
            tintDurationValue(
                uiParams.warning100
            )
            placeholderVisible = View.VISIBLE
        } else {
            // A step with free time shows its short free duration followed by freeLabel with a
            // success tint. A step without free time hides the badge.
            val freeDurationHolder = tariff.freeDurationDateHolder

            when {
                freeDurationHolder.isEmpty -> {
                    covered = ""
                    updatedValue = ""
                    forfeitTariffSelected = false
                }
                else -> {
                    updatedValue =
                        freeDurationHolder.getShortMode(ctx, false)
                    covered = freeLabel
                    forfeitTariffSelected = false
                    tintDurationValue(
                        uiParams.success100
                    )
                    placeholderVisible = View.VISIBLE
                }
            }
        }

        durationHost.visibility = placeholderVisible
        updateAmountColor(tariff)

        // Keep fonts consistent.
        mCurrentEndingDate.setTypeface(mCurrentEndingDate.typeface, Typeface.BOLD)
        mCurrentAmount.setTypeface(mCurrentAmount.typeface, Typeface.BOLD)

        // The text is set only when the badge is visible, so a hidden badge keeps its previous
        // text.
        if (placeholderVisible == View.VISIBLE) {
            // Join: duration followed by its label
            durationValueView.text = "%s %s".format(updatedValue, covered)
        }
    }

    /**
     * FPS steps use the warning colour. Other steps return to the wheel's configured amount
     * colour.
     */
    private fun updateAmountColor(tariff: TariffStep) {
        if (isFpsTariffSelected(tariff)) {
            mCurrentAmount.setTextColor(uiParams.warning100)
        } else {
            mCurrentAmount.setTextColor(circularViewParams.amountTextColor)
        }
    }

    /**
     * Tints the badge's background drawable. A null background stays null.
     */
    private fun tintDurationValue(color: Int) {
        durationValueView.run {
            background = background?.applyTintColorOnDrawable(color)
        }
    }

    /**
     * Static entry points that take the fragment, so click listeners outside the class can reach
     * its private members.
     */
    companion object {
        /** The confirm button's click, dispatched through PaymentSummaryClickListener. */
        @JvmStatic
        fun onSubmitClick(fragment: BaseCircularPaymentFragment, view: View) = fragment.submitSelection()

        /** The max button's click, dispatched through DialogAndFragmentClickListener. */
        @JvmStatic
        fun onMaxClick(fragment: BaseCircularPaymentFragment, view: View) =
            fragment.viewBinding.circularTariffLayout.moveToMaxTariff()

        /** The minus button's click, dispatched through ViewClickListener. */
        @JvmStatic
        fun onPrevClick(fragment: BaseCircularPaymentFragment, view: View) =
            fragment.viewBinding.circularTariffLayout.moveToPrevTariff()

        /** The error popup's OK, dispatched through CircularPaymentClickListener: the screen is left. */
        @JvmStatic
        fun onBackDialogOk(activity: FragmentActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            activity.onBackPressed()
        }
    }
}
