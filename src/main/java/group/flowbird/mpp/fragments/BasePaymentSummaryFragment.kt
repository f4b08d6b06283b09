/*
 * Drives the payment summary screen of a parking order. It fills the billing fields (dates,
 * duration, amount, SMS options) from the order confirmation kept by the base summary fragment.
 * When the user pays, performPayment picks a route: billing account, free, EV order, employee,
 * e-purse or smooth payment, or card. The card route works out a security requirement in a
 * coroutine and hands it to runSecurityRequirement. That step may open card editing, whose result
 * comes back through paymentMethodLauncher, confirm with AVS, or post the payment. A confirmed
 * order is saved and shown; a "pending" one starts a waiter whose outcome arrives as
 * NotificationCenter events in onNotification.
 */
package group.flowbird.mpp.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R as CORE_UI_R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.CreditCardRegistrationActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.activities.ResultActivity
import group.flowbird.mpp.activities.confirm_initializers.OnStreetConfirmationCreateInit
import group.flowbird.mpp.activities.confirm_initializers.StartConfirmationInit
import group.flowbird.mpp.databinding.BillingBinding
import group.flowbird.mpp.enumeration.PaymentSecurityRequirement
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.fragments.account.BaseReminderFragment
import group.flowbird.mpp.fragments.account.PushReminderFragment
import group.flowbird.mpp.model.card.PaymentProvider
import group.flowbird.mpp.model.customer.CardPayment
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.customer.MppReminderModel
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.order.json.OrderJson
import group.flowbird.mpp.payment.orderStatus.BaseOrderConfirmationWaiter
import group.flowbird.mpp.payment.orderStatus.OrderConfirmationWaiter
import group.flowbird.mpp.payment.orderStatus.swish.NewOrderConfirmationWaiter
import group.flowbird.mpp.payment.thirdParties.swish.TransactionStatus
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.ThreeDSecureChecker
import group.flowbird.mpp.utils.bookmark.StringFormatter
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.utils.getParkeonSharedPreference
import group.flowbird.mpp.utils.getMediumDate
import group.flowbird.mpp.utils.getShortTime
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import java.time.OffsetDateTime
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Subclasses supply the layout; only a BillingBinding layout gets the billing views updated here,
 * while the payment flow runs for any binding.
 */
abstract class BasePaymentSummaryFragment : AbstractSummaryFragment() {

    private val notStartStopFeeTitleResId: Int
        get() = CORE_UI_R.string.parkings_create_ticket_confirmation_including_service_fee_message_text

    /**
     * Read from the arguments once, on first access; missing arguments or a missing key give
     * false.
     */
    private val forfeitTariffSelectedLazy = lazy { arguments?.getBoolean(FORFEIT_TARIFF_SELECTED_BOOLEAN_BUNDLE_KEY, false) ?: false }

    /**
     * The theme string is read from the arguments under a fixed key on first access, and is null
     * when it is absent.
     */
    private val interparkingThemeLazy = lazy { arguments?.getString("com.parkeon-mpp.androidapp.sis_theme", null) }

    /**
     * Registered as a property initializer so the registration happens while the fragment is
     * created, which the Activity Result API requires before the fragment starts; each result goes
     * to handlePaymentResult.
     */
    private val paymentMethodLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> handlePaymentResult(result) }

    protected val interparkingTheme: String?
        get() = interparkingThemeLazy.value

    /**
     * Null when the base binding is another layout type, and then every billing update below does
     * nothing.
     */
    private val billingBinding: BillingBinding?
        get() = binding as? BillingBinding

    companion object {
        const val ARG_BOOKMARK = "_arg_bookmark"
        const val ARG_EXTEND_ORIGINAL_ORDER_ID = "_arg_original_order_id"

        /**
         * The argument key read by forfeitTariffSelectedLazy; when it is true,
         * absUpdateAmountLabels shows the fare in the warning colour.
         */
        const val FORFEIT_TARIFF_SELECTED_BOOLEAN_BUNDLE_KEY = "forfeit tariff selected"

        /** The reminder row's click, dispatched through PaymentSummaryClickListener. */
        @JvmStatic
        fun handleNotificationClick(fragment: BasePaymentSummaryFragment, view: View) = fragment.goToNotificationSettings()
    }

    /**
     * Fills the from/to date and time fields first, then the duration text; both read the same
     * OffsetDateTime and duration data from the order confirmation.
     */
    override fun absTreatDurations() {
        initBeginEndDateTimeFields()
        updateBillingDuration()
    }

    override fun treatProductType(orderConfirmation: ConfirmationModel) {
        // Minipark and Varioflex orders have no reminder section, so it is hidden and the use of
        // the feature is tracked.
        if (orderConfirmation.productType == ProductType.MINIPARK || orderConfirmation.productType === ProductType.VARIOFLEX) {
            billingBinding?.reminderPeriodRoot?.visibility = View.GONE
            trackEvent(
                getString(CORE_UI_R.string.stats_category_conditioned_feature),
                getString(CORE_UI_R.string.stats_action_perform),
                getString(CORE_UI_R.string.stats_label_minipark),
                null
            )
        } else if (orderConfirmation.productType == ProductType.START_STOP) {
            // A start/stop order has an open end, so the four summary cells are relabelled as
            // start time and maximum end time, duration and cost.
            setSummaryTableCellsTitleText(
                CORE_UI_R.string.parking_start_ticket_start_time_label_title,
                CORE_UI_R.string.parking_start_ticket_max_end_time_label_title,
                CORE_UI_R.string.parking_start_ticket_max_duration_label_title,
                CORE_UI_R.string.parking_start_ticket_max_cost_label_title
            )
            buttonPurchase?.payButtonText?.text = getTranslatedString(CORE_UI_R.string.general_start)
        } else if (orderConfirmation.productType == ProductType.FINE) {
            // For a fine, buttonLabel takes its non-start/stop branch, so the button gets the same
            // translated "buy" text as the last branch.
            buttonPurchase?.payButtonText?.text = buttonLabel
        } else {
            buttonPurchase?.payButtonText?.text = getTranslatedString(CORE_UI_R.string.general_buy)
        }
        // The base class handling runs only after the button text has been set here.
        super.treatProductType(orderConfirmation)
    }

    override fun getNotStartStopFeeTitleStringResId(): Int =
        notStartStopFeeTitleResId

    /**
     * Gives "0" when the order has no last ticket response or that response has no fee.
     */
    fun getServiceFeeAmount(orderConfirmation: OrderConfirmationJson): String {
        return orderConfirmation.lastParkingTicketResponse?.serviceFeeAmount ?: "0"
    }

    override fun initTotalAmount() {
        val orderConfirmation = orderConfirmation as? OrderConfirmationJson ?: return
        // A fee is added only when its box is checked, and then its string must be present (!!).
        // Example: order amount 2.50, confirmation fee "0.20" checked, reminder unchecked, gives a
        // totalAmount of 2.70.
        val smsConfirmationFee = if (billingBinding?.smsConfirmationCheckBox?.isChecked == true) getSMSConfirmationFeeStr(orderConfirmation)!!.toFloat() else 0f
        val smsReminderFee = if (billingBinding?.smsReminderCheckBox?.isChecked == true) getSMSReminderFeeStr(orderConfirmation)!!.toFloat() else 0f
        totalAmount = orderConfirmation.getAmount(flowbirdRepository, getPaymentMethodType()).toFloat() + (smsConfirmationFee + smsReminderFee)
    }

    /**
     * Both views get text from the same instant, formatted for the host activity; nothing changes
     * while the fragment is detached.
     */
    fun initDateTextViews(beginningDate: OffsetDateTime, dateTextView: TextView?, timeTextView: TextView?) {
        val activity = this.activity ?: return
        dateTextView?.text = beginningDate.getMediumDate(null, activity)
        timeTextView?.text = beginningDate.getShortTime(null, activity)
    }

    open fun initBeginEndDateTimeFields() {
        // Each date is handled on its own, so a missing start or end date leaves its fields as
        // they are.
        val orderConfirmation = orderConfirmation as? OrderConfirmationJson ?: return
        orderConfirmation.startDate?.let {
            updateBeginningDate(it)
        }
        orderConfirmation.endDate?.let { updateEndingDate(it) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears whatever the base class put in the menu, so this screen shows no menu items.
        menu.clear()
    }

    override fun absUpdateAmountLabels() {
        val tvbillingFares = billingBinding?.billingSummary?.billingFaresTextView ?: return
        val context = tvbillingFares.context
        // The amount without service fee is only shown while the service fee is hidden
        val amount = if (serviceFeeShouldBeVisible()) {
            null
        } else {
            orderConfirmation?.totalAmountWithoutServiceFee
        }?.toFloatOrNull() ?: totalAmount

        tvbillingFares.text = ParkeonUtils.getFormattedOrFreeAmount(context, amount, orderConfirmation?.currency)
        // The forfeit flag turns the fare bold in the warning colour; otherwise the colour is set
        // to black.
        if (isForfeitTariffSelected) {
            tvbillingFares.setTextColor(uiParams.warning100)
            tvbillingFares.setTypeface(null, Typeface.BOLD)
        } else {
            tvbillingFares.setTextColor(uiParams.black100)
        }
    }

    override fun absUpdateSMSVisibility() {
        val orderConfirmationJson = orderConfirmation as? OrderConfirmationJson ?: return
        val currentCustomer = flowbirdRepository.accountRepository.currentCustomer
        // One listener serves both boxes; onSmsCheckedChanged tells them apart by view id.
        val smsCheckedChangeListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
            onSmsCheckedChanged(button, isChecked)
        }
        billingBinding?.smsConfirmationCheckBox?.let { checkBox ->
            checkBox.visibility = if (orderConfirmationJson.confirmationSMSAllowed() && uiParams.isSMSConfirmationCheckboxEnabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The customer's saved preference is applied only when the order has confirmation
            // alerts. The listener is attached after that preset, so the first preset does not
            // recalculate the total or send analytics.
            if (orderConfirmationJson.hasConfirmationAlerts()) {
                checkBox.isChecked = currentCustomer?.mpp?.isAckAfterPaymentsSMS ?: false
            }
            checkBox.setOnCheckedChangeListener(smsCheckedChangeListener)
        }
        billingBinding?.smsReminderCheckBox?.let { checkBox ->
            checkBox.visibility = if (orderConfirmationJson.reminderSMSAllowed()) View.VISIBLE else View.GONE
            if (orderConfirmationJson.hasReminders()) {
                checkBox.isChecked = currentCustomer?.mpp?.isReminderSMS ?: false
            }
            checkBox.setOnCheckedChangeListener(smsCheckedChangeListener)
        }
    }

    private fun onSmsCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // The total is recalculated on every toggle, on or off, while analytics events are sent
        // only when a box is switched on.
        updateTotalAmount()
        if (isChecked) {
            when (button.id) {
                CORE_UI_R.id.smsConfirmationCheckBox ->
                    trackEvent(getString(CORE_UI_R.string.analytics_tag_summary_hourly_sms_confirmation_on), null)
                CORE_UI_R.id.smsReminderCheckBox ->
                    trackEvent(getString(CORE_UI_R.string.analytics_tag_summary_hourly_sms_expiration_on), null)
            }
            trackEvent(
                getString(CORE_UI_R.string.firebase_analytics_categpry_user),
                getString(CORE_UI_R.string.firebase_analytics_action_enable_alert_proposal)
            )
        }
    }

    private fun updateBillingDuration() {
        val context = this.context ?: return
        val orderConfirmationJson = orderConfirmation as? OrderConfirmationJson ?: return
        // The first argument is either the full duration or the paid-plus-free duration, as the UI
        // setting chooses; the second is always the full duration.
        billingBinding?.billingSummary?.billingDurationTextView?.text = StringFormatter.getBillingDuration(
            if (uiParams.isWheelFullDurationEnabled) {
                orderConfirmationJson.durationDateHolder
            } else {
                orderConfirmationJson.paidAndFreeDurationDateHolder
            },
            orderConfirmationJson.durationDateHolder,
            context
        )
    }

    private val isForfeitTariffSelected: Boolean
        get() = forfeitTariffSelectedLazy.value

    private fun updateBeginningDate(beginningDate: OffsetDateTime) {
        billingBinding?.billingSummary?.let {
            initDateTextViews(beginningDate, it.billingFromDateTextView, it.billingFromTimeTextView)
        }
    }

    private fun updateEndingDate(endingDate: OffsetDateTime) {
        billingBinding?.billingSummary?.let {
            initDateTextViews(endingDate, it.billingToDateTextView, it.billingToTimeTextView)
        }
    }

    /**
     * Reacts to app-wide events, including the outcome of a pending-order waiter started in
     * waitForPendingStatusChange.
     */
    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        when (id) {
            NotificationCenter.ON_PUSH_NOTIFICATION_SET -> {
                // The payload for this id must be a CustomerModel, or the cast throws.
                val model = data as CustomerModel
                updateReminderLayout(model)
            }
            NotificationCenter.ON_SWISH_CALLBACK -> notifyConfirmationSuccess()
            // Only a ConfirmationModel payload is saved; any other payload is ignored.
            NotificationCenter.ON_WAITER_ORDER_CONFIRMED ->
                (data as? ConfirmationModel)?.let(::saveOrderConfirmation)
            // pending/failed payment notifications
            NotificationCenter.ON_WAITER_ORDER_TIMED_OUT -> displayMessage(CORE_UI_R.string.payment_pending_message)
            // HTTP failures map their status code to an API error message, and other throwables go
            // to the generic failure display.
            NotificationCenter.ON_WAITER_ORDER_REQUEST_ERROR -> {
                val throwable = data as Throwable
                if (throwable is HttpException) {
                    displayMessage(getApiErrorMessageResID(throwable.code()))
                } else {
                    displayFailResponseErrorMessage(throwable)
                }
            }
            // The message depends on the payment method and the status text. Example: Octopus with
            // "timeout" shows the pending message, and any other Octopus status shows the
            // failed-transaction message. Swish statuses not listed go through ParkeonApiError.
            NotificationCenter.ON_WAITER_ORDER_CANCELLED -> {
                val transactionStatus = data as TransactionStatus
                val messageText = when (PaymentMethodType.findForPaymentMethod(paymentMethodModel)) {
                    PaymentMethodType.OCTOPUS -> when (transactionStatus.message) {
                        "timeout" -> CORE_UI_R.string.payment_pending_message
                        "technical" -> CORE_UI_R.string.parking_purchase_step_octopus_payment_failed_transaction_error_message
                        else -> CORE_UI_R.string.parking_purchase_step_octopus_payment_failed_transaction_error_message
                    }
                    PaymentMethodType.SWISH -> when (transactionStatus.message) {
                        "declined" -> CORE_UI_R.string.parkings_create_ticket_confirmation_card_cancel_message_text
                        "undefined_status" -> CORE_UI_R.string.parkings_create_ticket_confirmation_swish_payment_no_callback_error_message_text
                        "timeout" -> CORE_UI_R.string.swish_transaction_timed_out_message
                        else -> ParkeonApiError(transactionStatus).messageId
                    }
                    PaymentMethodType.FPS -> CORE_UI_R.string.parking_purchase_step_fps_failed_error_message
                    else -> CORE_UI_R.string.general_api_error_message_text
                }
                displayMessage(messageText)
            }
        }
    }

    private fun notifyConfirmationSuccess() {
        // Deferred until the fragment is resumed; orderConfirmation must be set by then (!!).
        lifecycleScope.launchWhenResumed { absOnConfirmRequestSuccess(orderConfirmation!!) }
    }

    private fun saveOrderConfirmation(confirmationModel: ConfirmationModel) {
        // The confirmation is stored in the account repository before the confirmation screen is
        // shown.
        flowbirdRepository.accountRepository.orderConfirmation = confirmationModel
        showConfirmationDialog()
    }

    override fun absOnConfirmRequestSuccess(confirmationModel: ConfirmationModel) {
        super.absOnConfirmRequestSuccess(confirmationModel)
        // Only the exact status "pending" starts waiting. The confirmation is saved and the city
        // stored only for orders that are not pending.
        if (confirmationModel.orderStatus == "pending") {
            waitForPendingStatusChange(confirmationModel.orderId)
        } else {
            saveOrderConfirmation(confirmationModel)
            confirmationModel.city?.let { saveLastParkFacilityName(it) }
        }
    }

    private fun saveLastParkFacilityName(city: String) {
        // Nothing is stored while the fragment has no context.
        context?.getParkeonSharedPreference()
            ?.edit()
            ?.putString("last_park_facility_name", city)
            ?.apply()
    }

    /**
     * The progress dialog is hidden first. If the host is not a ResultActivity, nothing is shown;
     * orderConfirmation must be non-null (!!).
     */
    protected open fun showConfirmationDialog() {
        hideProgressDialog()
        val resultActivity = activity as ResultActivity? ?: return
        if (orderConfirmation?.productType == ProductType.START_STOP) {
            StartConfirmationInit().show(resultActivity, orderConfirmation!!, paymentMethodModel, bookmarkId)
        } else {
            // The fragment's ticketMode is copied onto the confirmation only for products that are
            // not start/stop, before the on-street confirmation is shown.
            orderConfirmation?.ticketMode = ticketMode
            OnStreetConfirmationCreateInit().show(resultActivity, orderConfirmation!!, paymentMethodModel, bookmarkId)
        }
    }

    override val buttonLabel: String get() {
        return if (orderConfirmation?.productType == ProductType.START_STOP) {
            getTranslatedString(CORE_UI_R.string.general_start)
        } else {
            getTranslatedString(CORE_UI_R.string.general_buy)
        }
    }

    /**
     * The waiter polls for up to 60 s, or 120 s for Octopus. Swish, FPS and Octopus use a waiter
     * that posts the confirmed or cancelled event; other methods use OrderConfirmationWaiter. The
     * host must be an AbstractActivity, or the cast throws.
     */
    open fun waitForPendingStatusChange(orderId: String) {
        val activity = activity ?: return
        var waitingTimeInMillis = 60000L
        val observer: BaseOrderConfirmationWaiter = when (PaymentMethodType.findForPaymentMethod(paymentMethodModel)) {
            PaymentMethodType.OCTOPUS -> {
                waitingTimeInMillis = 120000L
                NewOrderConfirmationWaiter(NotificationCenter.ON_WAITER_ORDER_CONFIRMED, NotificationCenter.ON_WAITER_ORDER_CANCELLED)
            }
            PaymentMethodType.SWISH, PaymentMethodType.FPS -> NewOrderConfirmationWaiter(NotificationCenter.ON_WAITER_ORDER_CONFIRMED, NotificationCenter.ON_WAITER_ORDER_CANCELLED)
            else -> OrderConfirmationWaiter()
        }
        observer.startObservingOrderStatus(orderId, activity as AbstractActivity, waitingTimeInMillis)
    }

    /**
     * Shows the notifications-disabled message with a tinted bell icon, clears the delay value and
     * makes the row open the notification settings.
     */
    protected open fun setSettingsClickListener(reminderData: MppReminderModel) {
        billingBinding?.run {
            reminderPeriodLinearLayout.setOnClickListener {
                goToNotificationSettings()
            }
            itemHourlyText.text = getTranslatedString(CORE_UI_R.string.parking_purchase_notifications_disabled_message_label)
            itemHourlyText.setTextColor(uiParams.accent100)
            itemHourlyText.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(requireContext(), CORE_UI_R.drawable.ic_notification_my_acc)
                    ?.applyTintColorOnDrawable(uiParams.black50),
                null, null, null
            )
            reminderDelayValueTextView.text = ""
        }
    }

    /**
     * Opens the push reminder screen with arguments from createArguments(true).
     */
    protected open fun goToNotificationSettings() {
        (activity as? AbstractActivity)?.goToFragment(
            PushReminderFragment::class.java.canonicalName,
            BaseReminderFragment.createArguments(true),
            false
        )
    }

    /**
     * The button colours are applied after the base view setup, so they replace any colours set
     * there.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buttonPurchase?.run {
            buttonLayout.applyColorOnButton(uiParams.primary100)
            payButtonText.applyTextColor(uiParams.primaryButton100)
        }
    }

    /**
     * The branches are checked in order, and the first match wins: billing account, free
     * transaction, EV order, then the customer and payment-method cases.
     */
    override fun performPayment() {
        when {
            isBillingAccount -> confirmWithBillingAccount(orderConfirmation!!, isForceAntiDuplicate)
            isFreeTransaction -> performPaymentCall(forcePostTransaction = isForceAntiDuplicate)
            // A charge of an electric vehicle is confirmed and paid through the EV order.
            isEvOrder && paymentMethodModel != null -> confirmEvOrder(orderConfirmation!!, paymentMethodModel!!, secureV2Params)
            else -> {
                // Employees keep the anti-duplicate flag, while e-purse and smooth payment always
                // force posting the transaction.
                val isEmployee = customer?.isEmployee == true
                val isSmoothPayment =
                    paymentMethodModel?.data?.psp == PaymentMethodType.SMOOTH_PAYMENT.type
                if (isEmployee) {
                    performPaymentCall(forcePostTransaction = isForceAntiDuplicate)
                } else if (paymentMethodModel?.isEPurse == true || isSmoothPayment) {
                    performPaymentCall(forcePostTransaction = true)
                } else if (paymentMethodModel != null) {
                    val selectedPaymentMethod = paymentMethodModel!!
                    var cardPayment: List<CardPayment>? = null
                    // An extension order takes accepted card types from its first payment method.
                    // Otherwise they come from additionalPspData, and if that is missing, the
                    // method returns without paying.
                    val order = orderConfirmation?.lastOrder
                    if (order is OrderJson && order.parkingTicketOrderExtend != null) {
                        cardPayment = orderConfirmation?.paymentMethods?.firstOrNull()?.cardTypeAccepted
                    }
                    if (cardPayment == null) {
                        cardPayment = (orderConfirmation?.additionalPspData ?: return).cardTypeAccepted
                    }
                    val acceptedCards = cardPayment
                    // The security requirement is worked out inside a coroutine, and the progress
                    // bar follows the job's lifetime, with the bank message when one exists.
                    val job = lifecycleScope.launch {
                        runSecurityRequirement(
                            ThreeDSecureChecker(selectedPaymentMethod, acceptedCards).securityRequirement
                        )
                    }
                    with(ProgressBarJobUtils) {
                        job.manageProgressbarVisibility(
                            false,
                            getBankProgressMessageId()?.toInt()?.let(::getTranslatedString)
                        )
                    }
                } else {
                    // No payment method is selected, so the user is sent to add one.
                    addPaymentMethod()
                }
            }
        }
    }

    /**
     * An order counts as an EV order when its last ticket response has a non-blank evAmount.
     */
    private val isEvOrder: Boolean
        get() = (orderConfirmation as? OrderConfirmationJson)?.lastParkingTicketResponse?.evAmount.isNotNullOrBlank()

    /**
     * CVV_UPDATE opens card editing, whose result reaches handlePaymentResult. AVS first fetches
     * the payment provider, then confirms. Any other value, THREE_D_SECURE included, posts the
     * payment.
     */
    private fun runSecurityRequirement(secReq: PaymentSecurityRequirement) {
        val activity = activity ?: return
        when (secReq) {
            PaymentSecurityRequirement.CVV_UPDATE -> {
                paymentMethodLauncher.launch(
                    CreditCardRegistrationActivity.getIntentForEdit(activity,
                        paymentMethodModel!!, false, orderConfirmation?.orderId)
                )
            }
            PaymentSecurityRequirement.AVS -> checkSystemProvider(object : AbstractSummaryFragment.PSPCallback {
                override fun call(paymentProvider: PaymentProvider?) {
                    confirmWithAVS(orderConfirmation!!, isForceAntiDuplicate, paymentProvider)
                }
            })
            else -> performPaymentCall(forcePostTransaction = isForceAntiDuplicate)
        }
    }

    /**
     * True when a favourite country exists and does not disable the fee, or when the method is
     * known not to be an e-purse; with no method and no such country it is false.
     */
    protected fun serviceFeeShouldBeVisible(): Boolean {
        val userFavouriteCountry = NoTitleActivity.getUserFavouriteCountry(flowbirdRepository.accountRepository)
        return (userFavouriteCountry != null && !userFavouriteCountry.disableServiceFee) ||
            paymentMethodModel?.isEPurse == false
    }

    /**
     * Only RESULT_OK continues. A returned method replaces the current one, then THREE_D_SECURE
     * takes the posting branch, so the CVV step is not asked for again.
     */
    private fun handlePaymentResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data
                ?.let { IntentCompat.getParcelableExtra(it, "chosen_payment_method", PaymentMethodModel::class.java) }
                ?.let { paymentMethodModel = it }
            runSecurityRequirement(PaymentSecurityRequirement.THREE_D_SECURE)
        }
    }
}
