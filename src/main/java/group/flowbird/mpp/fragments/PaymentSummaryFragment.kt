/*
 * Drives the payment summary screen shown before buying a parking or fine order. It reads the
 * order confirmation held by the base fragment, fills the billing layout with fees, discount,
 * legal links, auto renewal and reminder settings, and writes the user's choices back into the
 * order. A reminder delay starts from the bookmark's stored delay or the customer's defaults. It
 * can then be changed through picker dialogs whose results arrive in onNotification. Each reminder
 * setter updates the shown text and gqlReminderDelay, an ISO 8601 duration that
 * prepareOrderConfirmation copies onto the order. Picking another vehicle rebuilds the order from
 * the bookmark on the server and refreshes the screen, while base class hooks such as initViews,
 * absTreatDurations and absUpdateAmountLabels are extended for START_STOP and service fee layouts.
 */
package group.flowbird.mpp.fragments

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.activities.SimpleWebViewActivity
import group.flowbird.mpp.databinding.BillingBinding
import group.flowbird.mpp.databinding.PurchaseButtonBinding
import group.flowbird.mpp.dialogs.SpecificDaysDialog
import group.flowbird.mpp.enumeration.InterParkingOperator
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.enumeration.TicketMode
import group.flowbird.mpp.model.DateHolder
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.model.order.json.AlertJson
import group.flowbird.mpp.model.order.json.FineOrderJson
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.order.json.OrderJson
import group.flowbird.mpp.model.pojo.map.pos.PosClassType
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.model.pojo.vehicle.OrderVehicleObj
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.AlertRequest
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.ParkingSessionReminderType
import group.flowbird.mpp.rest.PushAlert
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.rest.SmsAlert
import group.flowbird.mpp.utils.IsoUtils
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.getShortNotEmptyDate
import group.flowbird.mpp.utils.toUTC
import group.flowbird.mpp.views.LegalInformationPopup
import group.flowbird.mpp.views.infoMessages.LegalInfoMessage
import group.flowbird.mpp.views.infoMessages.WithdrawalInfoMessageDialog
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnCheckBox
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.getIconColorFromUiParams
import kotlinx.coroutines.launch

class PaymentSummaryFragment : BasePaymentSummaryFragment() {
    /**
     * Built by showLegalInfoMessageIfNeeded or setupLegalInformationLink, and only when FPS
     * payment is available, so it stays null otherwise; the options menu info item toggles its
     * explanation.
     */
    private var legalInfoMessage: LegalInfoMessage? = null
    /**
     * Built only when the order carries a non-empty withdrawal message; the info menu item prefers
     * it over legalInfoMessage.
     */
    private var withdrawalInfoMessage: WithdrawalInfoMessageDialog? = null

    /**
     * User-picked reminder values. They stay null until setReminderMinutes or setReminderDaysHours
     * runs, either from a picker result in onNotification or from a fallback. onBuyButtonClick
     * turns them into a delay, and minutes win over days and hours.
     */
    private var reminderMinutes: Int? = null
    private var reminderHours: Int? = null
    private var reminderDays: Int? = null
    /**
     * ISO 8601 duration of the reminder currently shown, such as PT15M, P1DT2H or PT0H30M. Every
     * reminder text setter and the bookmark paths overwrite it, and prepareOrderConfirmation
     * copies it onto the order, so it is still empty if no reminder was set up.
     */
    private var gqlReminderDelay: String = ""
    /**
     * Holds the recurrent reminder delay after clamping, and seeds the hours and minutes picker.
     */
    private val reminderDateHolder = DateHolder()

    /**
     * Assumes the base fragment inflated the billing layout; the cast fails for any other binding.
     */
    private val billingBinding: BillingBinding
        get() = binding as BillingBinding

    /**
     * Both the UI parameter switch and the order's own FPS flag must be on; a null confirmation
     * gives false.
     */
    private fun isFpsPaymentAvailable(): Boolean {
        val order = orderConfirmation as OrderConfirmationJson?
        return uiParams.isFPSEnabled && order?.isFpsActive == true
    }

    /**
     * Leaves the label untouched when there is no confirmation or the fee string does not parse as
     * a number. For a fee of "1.5" that passes the visibility checks, the text is the fee title, a
     * space, then 1.5 placed next to the currency symbol by ParkeonUtils.
     */
    private fun updateServiceFeeLabel() {
        with(billingBinding.billingSummary) {
            (orderConfirmation as OrderConfirmationJson?)?.let { order ->
                getServiceFeeAmount(order).toFloatOrNull()?.let { serviceFeeAmount ->
                    val mustShowServiceFee =
                        !NoTitleActivity.isHideServiceFeeMessage(flowbirdRepository.accountRepository)
                    // The fee must be above zero, the base class must allow it, and the account
                    // must not have the service fee message hidden.
                    val shouldBeVisible =
                        (serviceFeeAmount > 0.0f && serviceFeeShouldBeVisible() && mustShowServiceFee)
                    if (shouldBeVisible) {
                        val feeTitleResId = getFeeTitleResId(order)
                        val feeTitle = getString(feeTitleResId)
                        val feeAmount = ParkeonUtils.adaptCurrencyPositionToSymbol(
                            serviceFeeAmount.toString(),
                            order.currency
                        )
                        val text = String.format("%s %s", feeTitle, feeAmount)
                        includingParkingPriceMessageTextView.text = text
                    }
                    // Visibility is written even when the label is hidden, so a previously shown
                    // fee disappears once the amount drops to zero.
                    includingParkingPriceMessageTextView.isVisible = shouldBeVisible
                }
            }
        }
    }

    /**
     * Needs FPS payment and a country that does not hide legal information. The message object is
     * built once and reused, and showMessageIfItNeedShowAutomatically is left to decide whether it
     * appears.
     */
    private fun showLegalInfoMessageIfNeeded() {
        if (isFpsPaymentAvailable() && shouldShowLegalInfo()) {
            if (legalInfoMessage == null) {
                legalInfoMessage = LegalInfoMessage(context, view, uiParams)
            }
            legalInfoMessage?.showMessageIfItNeedShowAutomatically()
        }
    }

    /**
     * Nothing happens without a withdrawal message. The dialog wrapper is kept so the info menu
     * item can toggle it later.
     */
    private fun showWithdrawalInfoIfNeeded() {
        val order = orderConfirmation as OrderConfirmationJson?
        val withdrawalMessage = order?.withdrawalMessage
        if (withdrawalMessage.isNullOrEmpty()) {
            return
        }
        if (withdrawalInfoMessage == null) {
            withdrawalInfoMessage = WithdrawalInfoMessageDialog(context, view, uiParams, order)
        }
        withdrawalInfoMessage?.showMessageIfItNeedShowAutomatically()
    }

    /**
     * True unless the first order's country maps to a deployment country flagged to hide legal
     * information. The country comes from the parking ticket order or, failing that, the fine
     * order. With no country, or one that getDeploymentCountry does not know, the result is true.
     */
    private fun shouldShowLegalInfo(): Boolean =
        !(((orderConfirmation?.orders?.first() as? OrderJson)?.parkingTicketOrder?.country
            ?: (orderConfirmation?.orders?.first() as? FineOrderJson)?.fineOrder?.country)
            ?.let { countryCode ->
                TrademarkSingleton.getDeploymentCountry(countryCode)?.hideLegalInformation ?: false
            } ?: false)

    /**
     * Works in two modes. With the ticket summary legal switch on, the link is shown and opens the
     * legal popup. Otherwise it appears only when FPS payment is available and the country allows
     * legal information, and it then opens the legal references page.
     */
    private fun setupLegalInformationLink() {
        val legalInformationTextView = billingBinding.legalInformationTextView

        var shouldShowLegalInformation = false
        if (uiParams.isTicketSummaryLegalEnabled) {
            ParkeonUtils.makeTextViewHyperlink(legalInformationTextView)
            legalInformationTextView.setOnClickListener { showLegalInfoPopup() }

            shouldShowLegalInformation = true
        } else {
            // In this branch legalInfoMessage is recreated, which replaces any instance already
            // built by showLegalInfoMessageIfNeeded during onViewCreated.
            val showOptionalLegalRefLink = isFpsPaymentAvailable()

            if (showOptionalLegalRefLink) {
                legalInfoMessage = LegalInfoMessage(context, view, uiParams)
                ParkeonUtils.makeTextViewHyperlink(legalInformationTextView)
                legalInformationTextView.setOnClickListener { openLegalReferences() }
            }

            // The click handler is attached whenever FPS is available, but the link only becomes
            // visible if the country also allows legal information.
            if (showOptionalLegalRefLink && shouldShowLegalInfo()) {
                shouldShowLegalInformation = true
            }
        }

        // The action colour is applied only to a visible link.
        legalInformationTextView.isVisible = shouldShowLegalInformation
        if (legalInformationTextView.isVisible) {
            applyTextColor(legalInformationTextView, uiParams.textActionColor)
        }
    }

    private fun openLegalReferences() {
        // Country specific legal references, falling back to the translated default URL
        val legalReferencesUrl = viewModel.countryData?.legalReferencies?.takeIf { it.isNotEmpty() }
            ?: getTranslatedString(R.string.general_optional_legal_references_url)
        startActivity(SimpleWebViewActivity.getIntent(requireContext(), legalReferencesUrl))
    }

    /**
     * Returns null, so nothing is shown, when the fragment is detached, when there is no
     * confirmation, or when either specific period field is missing. The return null inside run
     * exits this whole function, not just the lambda.
     */
    private fun createSpecificDaysDialog(): SpecificDaysDialog? {
        val context = context ?: return null
        return (orderConfirmation as OrderConfirmationJson?)
            ?.run {
                SpecificDaysDialog(
                    context,
                    specificPeriodApplied ?: return null,
                    specificPeriodEndTime ?: return null,
                    ::onLegalDialogConfirmed,
                    uiParams
                )
            }
    }

    /**
     * Confirming the specific days dialog chains into the legal info message, so that message can
     * follow the dialog, and the dialog is dismissed afterwards.
     */
    private fun onLegalDialogConfirmed(dialog: DialogInterface, which: Int) {
        showLegalInfoMessageIfNeeded()
        dialog.dismiss()
    }

    private fun showSpecificDaysDialog() {
        val dialog = createSpecificDaysDialog()
        // Passes the dialog to the base displayDialog only when one could be built.
        dialog?.let(::displayDialog)
    }

    /**
     * Tints the discount banner with the success colour, and hides it when getFreeTimeMessage
     * gives null or empty text.
     */
    private fun initDiscountMessage() {
        val discountTextView = billingBinding.discountMessageLayout.root
        applyTintColorOnDrawable(discountTextView.background, uiParams.success100)
        applyTextColor(discountTextView, uiParams.success100)
        val freeTimeMessage = getFreeTimeMessage()
        discountTextView.text = freeTimeMessage
        discountTextView.isVisible = !freeTimeMessage.isNullOrEmpty()
    }

    /**
     * Returns null when the fragment is detached. It returns an empty string when there is no JSON
     * confirmation, or when the free time is one minute or less or has no short text.
     */
    private fun getFreeTimeMessage(): String? {
        val context = context ?: return null
        val order = (orderConfirmation as? OrderConfirmationJson) ?: return ""
        val dateHolder = order.freeDateHolder
        val freeTimeDurationString = dateHolder.getShortMode(context)
        // Example: 60 free seconds fails the strict check and gives no banner. 90 seconds with a
        // non-empty short text fills the hint and the duration into the discount format.
        val shouldAddFreeTimeLabel = dateHolder.durationInSeconds > 60 && freeTimeDurationString.isNotEmpty()
        return if (shouldAddFreeTimeLabel) {
            val argsArray = arrayOf(
                getTranslatedString(
                    R.string.parkings_create_ticket_confirmation_freetime_hint
                ),
                freeTimeDurationString,
            )
            context.getString(R.string.discount_message_format).format(*argsArray)
        } else {
            ""
        }
    }

    /**
     * Stores the pick so onBuyButtonClick sends it, then refreshes the text and gqlReminderDelay.
     */
    private fun setReminderMinutes(minutes: Int) {
        reminderMinutes = minutes
        setReminderMinutesText(minutes)
    }

    private fun showMinutesPicker() {
        val activity = activity ?: return
        // Picker seed: the last pick, else only the minute part of the customer's hourly push
        // delay, else 15. A customer delay of 1h15 therefore opens the picker on 15.
        val minutes = reminderMinutes ?: customer?.reminderDelayHourlyPush?.minute ?: 15
        val fragment = MinutesPickerDialog()
        fragment.arguments = bundleOf(
            "minutes picked" to minutes
        )
        fragment.show(activity.supportFragmentManager, "TIME_MINUTES")
    }

    /**
     * Same pattern as setReminderMinutes, for long-term products. onBuyButtonClick sends a days
     * and hours delay only when both values are set.
     */
    private fun setReminderDaysHours(days: Int, hours: Int) {
        reminderDays = days
        reminderHours = hours
        setReminderDaysHoursText(days, hours)
    }

    private fun showHoursDaysPicker() {
        val activity = activity ?: return
        // Defaults are the last pick, then the customer's long-term push delay, then 0 hours and 1
        // day.
        val hours = reminderHours ?: customer?.reminderDelayLongTermPush?.hour ?: 0
        val days = reminderDays ?: customer?.reminderDelayLongTermPush?.day ?: 1
        val fragment = HoursDaysPickerDialog()
        fragment.arguments = bundleOf(
            "hours picked" to hours,
            "days picked" to days,
        )
        fragment.show(activity.supportFragmentManager, "TIME_DATES")
    }

    /**
     * Stores into reminderDateHolder rather than the three reminder fields. This recurrent delay
     * therefore reaches the order only through gqlReminderDelay.
     */
    private fun setReminderHoursMinutes(hour: Int, minute: Int) {
        reminderDateHolder.hour = hour
        reminderDateHolder.minute = minute
        // Clamps the recurrent delay to between 0h30 and 8h00: (0, 10) becomes 0h30 and (9, 45)
        // becomes 8h00, as does (8, 45).
        if (hour == 0 && minute < 30) {
            reminderDateHolder.minute = 30
        } else if (hour > 8 || (hour == 8 && minute > 0)) {
            reminderDateHolder.hour = 8
            reminderDateHolder.minute = 0
        }
        setReminderHoursMinutesText(reminderDateHolder.hour, reminderDateHolder.minute)
    }

    /**
     * Seeds the picker from reminderDateHolder, so it opens on the clamped value. It is shown
     * without a fragment tag, unlike the other two pickers.
     */
    private fun showHoursMinutesPicker() {
        val activity = activity ?: return
        val hours = reminderDateHolder.hour
        val minutes = reminderDateHolder.minute
        val fragment = HoursMinutesPickerDialog()
        fragment.arguments = bundleOf(
            "hours_picked" to hours,
            "minutes_picked" to minutes,
        )
        fragment.show(activity.supportFragmentManager, null)
    }

    private fun showLegalInfoPopup() {
        // Shows the legal information popup in the primary colour through the base displayDialog.
        displayDialog(
            LegalInformationPopup(
                context,
                uiParams.primary100,
            )
        )
    }

    /**
     * Handles results keyed by the companion ids after the base class has seen them.
     */
    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        when (id) {
            CHANGE_MINUTE -> {
                setReminderMinutes(data as Int)
            }
            CHANGE_DAYS_HOUR -> {
                // A pair whose parts are not both Int is ignored. The minute and hours-minutes
                // cases cast their data directly.
                val daysHours = data as Pair<*, *>
                val days = daysHours.first as? Int ?: return
                val hours = daysHours.second as? Int ?: return
                setReminderDaysHours(days, hours)
            }
            CHANGE_HOURS_MINUTE -> {
                val hoursMinutes = data as Pair<Int, Int>
                setReminderHoursMinutes(hoursMinutes.first, hoursMinutes.second)
            }
            ADD_NEW_VEHICLE -> {
                // A missing customer login is sent as an empty string.
                val orderConfirmation = orderConfirmation as OrderConfirmationJson?
                val vehicle = data as IdentifiedVehicle?
                val customerId = flowbirdRepository.accountRepository.getCurrentCustomer()?.login
                    ?: ""
                // Picking the plate already on the order does nothing; this includes both plates
                // being null.
                if (orderConfirmation?.vehiclePlate == vehicle?.plate) {
                    return
                }
                // Without a bookmark there is no order to rebuild, so the pick is dropped.
                val bookmark = bookmark ?: return
                with(ProgressBarJobUtils) {
                    lifecycleScope.launch {
                        // Asks the server to rebuild the order from the bookmark with the new
                        // vehicle; safeApiCall returns the outcome as an HttpResult.
                        val response = BaseRepository.safeApiCall {
                            Rest.orderCreateBookmarkWithNewVehicle(
                                customerId,
                                bookmark.id,
                                OrderVehicleObj(vehicle)
                            )
                        }
                        // A success without data keeps the old confirmation but still refreshes
                        // the screen below.
                        if (response is HttpResult.Success) {
                            response.data?.let { orderConfirmation ->
                                flowbirdRepository.accountRepository.setOrderConfirmation(
                                    orderConfirmation
                                )
                            }
                            // Rebuilds the views, durations and reminder section for the new
                            // order. Passing null to updateReminderLayout skips its analytics
                            // part. The stored default parking order then gets the new vehicle
                            // too.
                            initViews()
                            absTreatDurations()
                            updateReminderLayout(null)
                            val parkingOrder =
                                flowbirdRepository.accountRepository.getDefaultParkingOrder() as Order?
                            parkingOrder?.updateVehicle(vehicle)
                        } else if (response is HttpResult.Error) {
                            // Errors go to the base class handler with the API error.
                            super.onUnSuccessResponse(response.parkeonApiError)
                        }
                    }.manageProgressbarVisibility()
                }
            }
        }
    }

    /**
     * Used for the one-off reminder row; the recurrent row sets its own listener in
     * setupRecurrentReminderItem.
     */
    private fun setReminderPeriodClickListener() {
        billingBinding.reminderPeriodLinearLayout.setOnClickListener { showReminderPeriodPicker() }
    }

    /**
     * Long-term products pick days and hours; every other product type, including null, picks
     * minutes.
     */
    private fun showReminderPeriodPicker() {
        if (orderConfirmation?.productType == ProductType.LONG_TERM) {
            showHoursDaysPicker()
        } else {
            showMinutesPicker()
        }
    }

    /**
     * Example: 15 gives 15 followed by the short minutes label, and sets the delay PT15M.
     */
    private fun setReminderMinutesText(minutes: Int) {
        billingBinding.reminderDelayValueTextView.text =
            "$minutes ${getTranslatedString(R.string.parkings_create_ticket_confirmation_minutes_short)}"
        gqlReminderDelay = "PT${minutes}M"
    }

    /**
     * Zero parts are left out, so (1, 2) shows 1 day, a space, then 2 hours, and (0, 1) shows only
     * 1 hour. The delay string keeps both parts, giving P1DT2H or P0DT1H.
     */
    private fun setReminderDaysHoursText(days: Int, hours: Int) {
        val textView = billingBinding.reminderDelayValueTextView
        textView.text = buildString {
            if (days != 0) {
                append(days)
                append(getTranslatedString(R.string.general_day))
                if (hours != 0) {
                    append(" ")
                }
            }
            if (hours != 0) {
                append(hours)
                append(getTranslatedString(R.string.general_hour))
            }
        }

        gqlReminderDelay = "P${days}DT${hours}H"

    }

    /**
     * Same layout rules as the days and hours text. (0, 30) shows 30 with the minute label and
     * sets PT0H30M, and (2, 0) shows 2 with the hour label and sets PT2H0M.
     */
    private fun setReminderHoursMinutesText(hours: Int, minutes: Int) {
        val textView = billingBinding.reminderDelayValueTextView
        textView.text = buildString {
            if (hours != 0) {
                append(hours)
                append(getTranslatedString(R.string.general_hour))
                if (minutes != 0) {
                    append(" ")
                }
            }
            if (minutes != 0) {
                append(minutes)
                append(getTranslatedString(R.string.general_minute))
            }
        }

        gqlReminderDelay = "PT${hours}H${minutes}M"
    }

    /**
     * Uses the bookmark's ISO delay both for the text and as gqlReminderDelay. When the delay fits
     * inside the order only the text is set, so the reminder fields stay null.
     */
    private fun displayBookmarkReminderDelay(orderDuration: Long) {
        val activity = activity as AbstractActivity? ?: return
        val gqlReminderDelayDateHolder =
            IsoUtils.formatDate(bookmark?.reminderDelay ?: "").apply {
                gqlReminderDelay = bookmark?.reminderDelay ?: ""
            }

        val reminderDelayDurationInSeconds = gqlReminderDelayDateHolder.durationInSeconds

        if (orderConfirmation?.productType == ProductType.LONG_TERM) {
            // An order shorter than the delay falls back to 1 hour for long-term products, and
            // those setters overwrite gqlReminderDelay.
            if (orderDuration < reminderDelayDurationInSeconds) {
                setReminderDaysHours(0, 1)
            } else {
                billingBinding.reminderDelayValueTextView.text =
                    formatReminderDelay(activity, gqlReminderDelayDateHolder, orderConfirmation?.productType)
            }
        } else {
            // Example: a 600 second order with a bookmark delay of PT20M (1200 s) falls back to 15
            // minutes.
            if (orderDuration < reminderDelayDurationInSeconds) {
                setReminderMinutes(15)
            } else {
                billingBinding.reminderDelayValueTextView.text =
                    formatReminderDelay(activity, gqlReminderDelayDateHolder, orderConfirmation?.productType)
            }
        }

    }

    /**
     * Falls back the same way as the bookmark path when the customer's delay is longer than the
     * order. When it fits, only the text setters run, which set gqlReminderDelay but leave the
     * reminder fields null.
     */
    private fun setupReminderFromCustomer(orderDuration: Long) {
        if (orderConfirmation?.productType == ProductType.LONG_TERM) {
            // With no long-term delay on the customer this is 0. The order is then never shorter,
            // so the defaults of 1 day and 0 hours are shown.
            val reminderDelayDuration = customer?.reminderDelayLongTermPush?.durationInSeconds ?: 0

            if (orderDuration < reminderDelayDuration) {
                setReminderDaysHours(0, 1)
            } else {
                val hour = customer?.reminderDelayLongTermPush?.hour ?: 0
                val day = customer?.reminderDelayLongTermPush?.day ?: 1
                setReminderDaysHoursText(day, hour)
            }

        } else {
            // if order duration is less than customer default delay
            val minutes = getHourlyReminderMinutes()
            // Example: a customer delay of 1h15 gives 75 minutes. A 3600 second order is shorter
            // than 4500 seconds, so 15 minutes is used instead.
            if (orderDuration < minutes * 60) {
                setReminderMinutes(15)
            } else {
                setReminderMinutesText(minutes)
            }
        }
    }


    /**
     * Styles the one-off reminder row and chooses between the bookmark's delay and the customer
     * defaults. Returns early if no activity is attached.
     */
    private fun setupReminderItem() {
        val activity = activity as AbstractActivity? ?: return

        val reminderDelayValueTextView = billingBinding.reminderDelayValueTextView
        reminderDelayValueTextView.setTypeface(reminderDelayValueTextView.typeface, Typeface.BOLD)
        applyTextColor(reminderDelayValueTextView, uiParams.textActionColor)


        billingBinding.itemHourlyText.text = getTranslatedString(R.string.my_account_notifications_delay_header)
        billingBinding.itemHourlyText.setTextColor(uiParams.black100)
        billingBinding.itemHourlyText.setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(activity, R.drawable.ic_notification_my_acc)
                ?.run {
                    applyTintColorOnDrawable(this, uiParams.primaryIcon100)
                },
            null,
            null,
            null
        )

        // order duration
        val orderDuration = (orderConfirmation as OrderConfirmationJson?)?.durationDateHolder?.durationInSeconds ?: 0

        // A blank bookmark delay counts as absent and leads to the customer defaults.
        when {
            // if bookmark reminder delay not null
            !bookmark?.reminderDelay.isNullOrEmpty() -> displayBookmarkReminderDelay(
                orderDuration
            )

            // else setup with customer default
            else -> setupReminderFromCustomer(orderDuration)
        }


    }

    /**
     * Recurrent counterpart of setupReminderItem. Every value passes through
     * setReminderHoursMinutes and is clamped to between 0h30 and 8h00, and the row opens the hours
     * and minutes picker.
     */
    private fun setupRecurrentReminderItem() {
        val activity = activity as AbstractActivity? ?: return
        val binding = billingBinding

        binding.itemHourlyText.text = getTranslatedString(R.string.my_account_preferences_parking_session_notification_recurrent_reminder_toggle_text)
        binding.itemHourlyText.setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(activity, R.drawable.ic_notification_my_acc)?.run {
                applyTintColorOnDrawable(this, uiParams.primaryIcon100)
            },
            null,
            null,
            null
        )

        // order duration
        val orderDuration =
            (orderConfirmation as OrderConfirmationJson?)?.durationDateHolder?.durationInSeconds ?: 0

        when {
            // if bookmark reminder delay not null
            !bookmark?.reminderDelay.isNullOrEmpty() -> {
                // gqlReminderDelay first takes the raw bookmark string, then
                // setReminderHoursMinutes below rewrites it in its own PT form.
                gqlReminderDelay = bookmark?.reminderDelay ?: ""
                val reminderDelay = IsoUtils.formatDate(bookmark?.reminderDelay ?: "")

                // An order shorter than the stored delay falls back to 0h30.
                if (orderDuration < reminderDelay.durationInSeconds) {
                    setReminderHoursMinutes(0, 30)
                } else {
                    setReminderHoursMinutes(reminderDelay.hour, reminderDelay.minute)
                }
            }

            // else setup with customer default
            else -> {
                // With no recurrent delay on the customer this is 0, so the customer branch runs
                // with defaults of 0 hours and 30 minutes.
                val customerRecurrentReminderDelay = customer?.reminderRecurrentHourlyPush?.durationInSeconds ?: 0

                if (orderDuration < customerRecurrentReminderDelay) {
                    setReminderHoursMinutes(0, 30)
                } else {
                    val hour = customer?.reminderRecurrentHourlyPush?.hour ?: 0
                    val minute = customer?.reminderRecurrentHourlyPush?.minute ?: 30
                    setReminderHoursMinutes(hour, minute)
                }
            }
        }

        binding.reminderPeriodLinearLayout.setOnClickListener {
            showHoursMinutesPicker()
        }
    }

    /**
     * For long-term products, whole days use the short mode; otherwise hours get the plural label
     * above 1 and the singular label for 0 or 1. Other products use the hours and minutes form
     * once the delay reaches one hour, and the short mode below that.
     */
    private fun formatReminderDelay(activity: AbstractActivity, dateHolder: DateHolder, productType: ProductType?): String {
        return if (productType == ProductType.LONG_TERM) {
            if (dateHolder.day > 0) {
                dateHolder.getShortMode(activity)
            } else {
                if (dateHolder.hour > 1) {
                    "${dateHolder.hour}${getString(R.string.parkings_history_details_hours_label)}"
                } else {
                    "${dateHolder.hour}${getTranslatedString(R.string.parkings_history_details_hour_label)}"
                }
            }
        } else {
            if (dateHolder.hour > 0) dateHolder.getHourMinuteShort(activity) else dateHolder.getShortMode(activity)
        }
    }

    /**
     * Does nothing without a current customer and its mpp settings. Analytics are reported only
     * when customerData is passed in.
     */
    override fun updateReminderLayout(customerData: CustomerModel?) {
        val customer = flowbirdRepository.accountRepository.getCurrentCustomer()
            ?: return

        val mpp = customer.mpp ?: return

        val productType = orderConfirmation?.productType

        // The reminder row is hidden for MINIPARK and VARIOFLEX, and shown for START_STOP only in
        // end time expert mode. It is shown for every other type, including a null type.
        val shouldShowReminders = if (productType == ProductType.MINIPARK ||
            productType == ProductType.VARIOFLEX  ||
            productType == ProductType.START_STOP
        ) {
            if (productType == ProductType.START_STOP) {
                orderConfirmation?.isEndTimeExpertModeActive == true
            } else {
                false
            }
        } else {
            true
        }

        with(billingBinding.reminderPeriodRoot) {
            visibility = if (shouldShowReminders) View.VISIBLE else View.GONE
        }


        if (shouldShowReminders) {
            // START_STOP with recurrent reminders enabled in the UI uses the recurrent row if the
            // customer has turned it on. Other cases use the one-off row. When the relevant push
            // setting is off, the row leads to the settings instead.
            if (productType == ProductType.START_STOP && uiParams.isPreferencesRecurrentReminderEnabled) {
                if (mpp.isReminderRecurrentPush == true) {
                    setupRecurrentReminderItem()
                } else {
                    setSettingsClickListener(mpp)
                }
            } else {
                if (mpp.isReminderPush == true) {
                    setupReminderItem() // SetUp text on reminder layout
                    setReminderPeriodClickListener()
                } else {
                    setSettingsClickListener(mpp)
                }
            }
        }

        val activity = activity as AbstractActivity? ?: return
        // Reports the reminder opt-in both as an analytics user property and as a submit event
        // carrying the same value.
        val notificationsData = customerData ?: return

        notificationsData.mpp?.remindersTurnedOn?.let { optIn ->
            val propertyName =
                getString(R.string.analytics_tag_properties_user_optin)
            activity.setAnalyticsUserProperty(propertyName, optIn)

            val event =
                getString(R.string.analytics_tag_event_my_account_preferences_notify_submit)
            val bundle = Bundle()
            bundle.putString(getString(R.string.analytics_tag_param_option_selected), optIn)
            trackEvent(event, bundle)
        }
    }

    /**
     * After the base initialisation, adds the discount banner and the START_STOP info message,
     * which shows only when no day card is active.
     */
    override fun initViews() {
        super.initViews()
        initDiscountMessage()
        (orderConfirmation as OrderConfirmationJson?)?.run {
            updateStartStopInfoMessage(
                productType == ProductType.START_STOP && !isDayCardActive
            )
        }
    }

    /**
     * The info item toggles the withdrawal explanation when the order has a withdrawal message,
     * and the legal explanation otherwise. A null wrapper means nothing shows, and other items
     * return false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.info_item) {
            val withdrawalMessage = (orderConfirmation as OrderConfirmationJson?)?.withdrawalMessage
            if (withdrawalMessage.isNullOrEmpty()) {
                legalInfoMessage?.showHideExplanationMessage()
            } else {
                withdrawalInfoMessage?.showHideExplanationMessage()
            }
            return true
        }
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.purchase, menu)
        val infoItem = menu.findItem(R.id.info_item)
        val order = orderConfirmation as OrderConfirmationJson?
        if (infoItem != null) {
            // Needs a country that allows legal information, plus either FPS payment or a
            // withdrawal message. Inside with, isNullOrEmpty applies to the withdrawal message.
            val shouldShowLegalInformation = with(order?.withdrawalMessage) {
                shouldShowLegalInfo() && (isFpsPaymentAvailable() || !isNullOrEmpty())
            }
            infoItem.isVisible = shouldShowLegalInformation
        }
    }

    /**
     * Returns early without an activity. The specific days dialog and the automatic messages are
     * shown before the legal link is wired, and that wiring may replace legalInfoMessage.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as MainActivity? ?: return
        val order = orderConfirmation as OrderConfirmationJson?

        with(billingBinding) {
            applyTintColorOnImageView(infoImage, uiParams.getIconColorFromUiParams())

            applyColorOnCheckBox(
                smsConfirmationCheckBox,
                uiParams.primary100,
                uiParams.black30,
                uiParams.black100
            )
            applyColorOnCheckBox(
                autoRenewalCheckbox,
                uiParams.primary100,
                uiParams.black30,
                uiParams.black100
            )
            // The title icon follows the order's theme and falls back to interparkingTheme when
            // the order has none.
            activity.setTitleIcon(
                InterParkingOperator.getByName(
                    order?.theme ?: interparkingTheme
                ).getIcon(activity)
            )

            // Extension mode only. It warns when the pre-authorised card is not kept and logs an
            // alert proposal event.
            if (ticketMode == TicketMode.EXTEND) {
                order?.let {
                    if (it.isFitPreAuthWarning) {
                        mtvIsFitPreAuthWarning.apply {
                            visibility = View.VISIBLE
                            background = UiParamsSetter.getBorderBackgroundDrawable(
                                context,
                                uiParams.warning100,
                                uiParams.white100
                            )
                            setTextColor(uiParams.warning100)
                            // Adds the order total, cut to a whole number, to totalAmount; the sum
                            // is shown as free or as an amount in the order currency.
                            val extendPriceAdd = it.totalAmount.toInt() + totalAmount
                            text = getString(
                                R.string.parking_fit_pre_auth_card_not_kept_extend_warning_message,
                                ParkeonUtils.getFreeOrAmountLabel(context, extendPriceAdd.toString(), it.currency, true)
                            )
                        }
                    }
                }

                trackEvent(
                    getString(R.string.firebase_analytics_categpry_user),
                    getString(R.string.firebase_analytics_action_enable_alert_proposal)
                )
            }

            // Shown before the legal info message; confirming this dialog asks for the legal info
            // message again through onLegalDialogConfirmed.
            showSpecificDaysDialog()

            showLegalInfoMessageIfNeeded()
            showWithdrawalInfoIfNeeded()

            // Setup legal references
            setupLegalInformationLink()

            buttonPurchase.buttonLayout.setOnClickListener { purchase() }

        }
    }

    /**
     * Logs the submit event with the tracking bundle, which may be null, then shows the day card
     * warning popup.
     */
    private fun purchase() {
        val analyticsTag = getString(R.string.analytics_tag_park_details_submit)
        trackEvent(analyticsTag, buildTrackingBundle())
        showDayCardWarningPopup()
    }

    /**
     * Labels the SMS reminder checkbox with its fee, shown as free or as an amount in the order
     * currency.
     */
    override fun absPrepareReminderItem() {
        val order = (orderConfirmation as OrderConfirmationJson?)
        val formatedFeeStr = ParkeonUtils.getFreeOrAmountLabel(
            activity,
            getSMSReminderFeeStr(order),
            order?.currency
        )
        billingBinding.smsReminderCheckBox.text = String.format(
            getString(R.string.billing_reminders_fares),
            getTranslatedString(R.string.my_account_notifications_sms_expiration_field_label),
            formatedFeeStr
        )
    }

    /**
     * Same as the reminder label, but for the SMS transaction confirmation fee.
     */
    override fun absPrepareConfirmationItem() {
        val order = (orderConfirmation as OrderConfirmationJson?)
        val formatedFeeStr = ParkeonUtils.getFreeOrAmountLabel(
            activity,
            getSMSConfirmationFeeStr(order),
            order?.currency
        )
        billingBinding.smsConfirmationCheckBox.text = String.format(
            getString(R.string.billing_reminders_fares),
            getTranslatedString(R.string.parkings_create_ticket_confirmation_sms_transaction_field_label),
            formatedFeeStr
        )
    }

    /**
     * The service fee text is recomputed each time the base class refreshes the amounts.
     */
    override fun absUpdateAmountLabels() {
        super.absUpdateAmountLabels()
        updateServiceFeeLabel()
    }

    /**
     * Shown only for renewable long-term orders, with the current auto renewal state as the
     * initial check.
     */
    override fun absPrepareAutoRenewalItem() {
        with(billingBinding.autoRenewalCheckbox) {
            val order = orderConfirmation as OrderConfirmationJson?
            val shouldShow =
                order != null && order.productType == ProductType.LONG_TERM && order.isRenewable
            isVisible = shouldShow
            if (shouldShow) {
                isChecked = order?.isAutoRenewal == true
                // Toggling writes isAutoRenewal straight onto the confirmation object and logs an
                // enable or disable action.
                setOnCheckedChangeListener { _, isChecked ->
                    order?.isAutoRenewal = isChecked
                    val actionResId = if (isChecked) {
                        R.string.firebase_analytics_action_enable_auto_renewal
                    } else {
                        R.string.firebase_analytics_action_disable_auto_renewal
                    }
                    trackEvent(
                        getString(R.string.firebase_analytics_categpry_user),
                        getString(actionResId)
                    )
                }
            }
        }
    }

    /**
     * After the base duration handling, off-street START_STOP orders switch the summary to a
     * maximum cost and duration layout.
     */
    override fun absTreatDurations() {
        super.absTreatDurations()
        val order = orderConfirmation?.let { it as? OrderConfirmationJson } ?: return

        val posClass = order.firstParkingTicketResponse?.posClass
        if (order.productType == ProductType.START_STOP && posClass == PosClassType.OFF_STREET) {
            setupStartStopBillingSummary(order)
        }
    }

    /**
     * Hides the from and paid duration rows and relabels the remaining to and price rows as
     * maximum duration and maximum cost. The guideline moves to a quarter of the width.
     */
    private fun setupStartStopBillingSummary(order: OrderConfirmationJson) {
        val context = context ?: return
        with(billingBinding.billingSummary) {
            fromIcon.isVisible = false
            billingFromTitleTextView.isVisible = false
            billingFromDateTextView.isVisible = false
            billingFromTimeTextView.isVisible = false
            durationIcon.isVisible = false
            paidDurationTitleTextView.isVisible = false
            billingDurationTextView.isVisible = false
            billingToDateTextView.isVisible = false
            applyTextColor(billingToTimeTextView, uiParams.black100)
            guidelineVertical.setGuidelinePercent(0.25f)
            toIcon.setImageResource(R.drawable.ic_clock_for_table)
            applyTintColorOnImageView(toIcon, uiParams.primaryIcon100)
            priceIcon.setImageResource(R.drawable.ic_card_price)
            applyTintColorOnImageView(priceIcon, uiParams.primaryIcon100)
            billingFaresTitleTextView.text =
                getTranslatedString(R.string.parking_session_parking_details_maximum_cost_label_text)
            billingToTitleTextView.text =
                getTranslatedString(R.string.parking_session_parking_details_maximum_duration_label_text)
            billingToTimeTextView.text = getShortNotEmptyDate(context, order.durationDateHolder)
        }
    }

    /**
     * Without a confirmation, the activity is told that authentication failed and nothing is
     * prepared. Otherwise SMS, then push alerts from the last parking ticket response become
     * request alerts, and the reminder delay string is copied onto the order.
     */
    override fun prepareOrderConfirmation() {
        orderConfirmation ?: run {
            (activity as AuthenticatedActivity?)?.onAuthFailed(false)
            return
        }
        val multiOrder = orderConfirmation as OrderConfirmationJson?

        fun setSmsAlert(smsAlert: AlertJson) {
            // Starts a fresh request from the SMS reminder checkbox, replacing any alerts set
            // earlier. The confirmation flag is added only if the response offered a confirmation
            // with an id.
            setAlerts(
                AlertRequest(
                    smsAlert = SmsAlert(
                        reminder = billingBinding.smsReminderCheckBox.isChecked
                    )
                )
            )

            if (smsAlert.confirmation?.id != null) {
                alerts?.smsAlert?.confirmation =
                    billingBinding.smsConfirmationCheckBox.isChecked
            }
        }

        // Runs after the SMS step. It either creates the request or adds a push alert to the SMS
        // one, and the reminder follows the customer's push setting, false if unknown.
        fun setPushAlert(pushAlert: AlertJson) {
            val isReminderPushEnabled =
                flowbirdRepository.accountRepository.getCurrentCustomer()?.mpp?.isReminderPush
                    ?: false

            if (alerts == null) {
                setAlerts(
                    AlertRequest(
                        pushAlert = PushAlert(
                            reminder = isReminderPushEnabled
                        )
                    )
                )
            } else {
                alerts?.pushAlert = PushAlert(
                    reminder = isReminderPushEnabled
                )
            }
        }

        // This local list shadows the alerts property for the rest of the function. The local
        // functions above were declared earlier, so they still use the property.
        val alerts = multiOrder
            ?.lastParkingTicketResponse
            ?.alerts
        alerts?.firstOrNull { it.class_ == ParkingSessionReminderType.SMS.type }?.let { smsAlert ->
            setSmsAlert(smsAlert)
        }
        alerts?.firstOrNull { it.class_ == ParkingSessionReminderType.PUSH.type }?.let { pushAlert ->
            setPushAlert(pushAlert)
        }

        // An empty string is written when no reminder was set up.
        multiOrder?.reminderDelay = gqlReminderDelay


    }

    /**
     * Minutes take priority, and days and hours are sent only when both are set. The recurrent
     * hours and minutes pick is not passed this way.
     */
    override fun onBuyButtonClick() {
        val minutes = reminderMinutes
        val hours = reminderHours
        val days = reminderDays

        if (minutes != null) {
            setReminderDelay("PT${minutes}M")
        } else if (hours != null && days != null) {
            setReminderDelay("P${days}DT${hours}H")
        }

        super.onBuyButtonClick()
    }

    /**
     * Returns null without a JSON confirmation. Otherwise it records on or off street position,
     * location, whether the SMS reminder box is checked, and the end time in UTC.
     */
    private fun buildTrackingBundle(): Bundle? {
        val order = orderConfirmation as? OrderConfirmationJson  ?: return null
        val isOffStreet = order.parkingTicket?.class_ == PosClassType.OFF_STREET.cls
        val isReminderChecked = billingBinding.smsReminderCheckBox.isChecked
        val checkBoxId = if (isReminderChecked)
            R.string.analytics_tag_checkbox_sms_notification_selected
        else
            R.string.analytics_tag_param_none
        return bundleOf(
            getString(R.string.analytics_tag_param_option_selected) to getString(
                if (isOffStreet) R.string.analytics_tag_park_details_offstreet_pos else R.string.analytics_tag_park_details_onstreet_pos
            ),
            getString(R.string.analytics_tag_location_name) to order.parkingTicket?.posLocation,
            getString(R.string.analytics_tag_param_checkbox_select) to getString(checkBoxId),
            getString(R.string.analytics_tag_end_time) to order.endDate?.toUTC().toString()
        )
    }

    /**
     * Total minutes of the customer's hourly push delay, or 5 when the customer has none. 1h15
     * gives 75 and 0h20 gives 20.
     */
    private fun getHourlyReminderMinutes(): Int {
        val reminderHourlyPush = customer?.reminderDelayHourlyPush ?: return 5
        return if (reminderHourlyPush.hour > 0) {
            reminderHourlyPush.hour * 60 + reminderHourlyPush.minute
        } else {
            reminderHourlyPush.minute
        }
    }

    /**
     * START_STOP gets its own service fee wording; other products use the overridable default.
     */
    private fun getFeeTitleResId(orderConfirmation: OrderConfirmationJson): Int {
        val resId = when (orderConfirmation.productType) {
            ProductType.START_STOP -> R.string.parkings_stop_ticket_confirmation_including_service_fee_message_text
            else -> getNotStartStopFeeTitleStringResId()
        }
        return resId
    }

    override val trackScreenNameResId: Int? get() = R.string.analytics_tag_park_details

    override fun getNotStartStopFeeTitleStringResId(): Int =
        R.string.parkings_create_ticket_confirmation_including_service_fee_message_text

    /**
     * Points the base class at the purchase button inside this layout.
     */
    override val buttonPurchase: PurchaseButtonBinding get() = billingBinding.purchaseLayout.btnPurchase

    companion object {
        /**
         * Ids that onNotification switches on.
         */
        private const val ADD_NEW_VEHICLE = 0
        private const val CHANGE_MINUTE = 16
        private const val CHANGE_DAYS_HOUR = 15
        private const val CHANGE_HOURS_MINUTE = 59

        /** The specific days dialog's confirm, dispatched through PaymentSummaryDialogClickListener. */
        @JvmStatic
        fun dispatchLegalDialogConfirm(fragment: PaymentSummaryFragment, dialog: DialogInterface, which: Int) =
            fragment.onLegalDialogConfirmed(dialog, which)

        /** The legal references link's click, dispatched through ParkingMapClickListener. */
        @JvmStatic
        fun dispatchReferencesClick(fragment: PaymentSummaryFragment, view: View) = fragment.openLegalReferences()

        /** The reminder row's click, dispatched through MapFiltersClickListener. */
        @JvmStatic
        fun dispatchReminderPeriodClick(fragment: PaymentSummaryFragment, view: View) = fragment.showReminderPeriodPicker()

        /** The recurrent reminder row's click, dispatched through HistoryClickListener. */
        @JvmStatic
        fun dispatchReminderDelayClick(fragment: PaymentSummaryFragment, view: View) = fragment.showHoursMinutesPicker()

        /** The purchase button's click, dispatched through ManagedFragmentViewClickDispatcher. */
        @JvmStatic
        fun onViewClick(fragment: PaymentSummaryFragment, view: View) = fragment.purchase()
    }
}
