/*
 * Shows and saves a signed-in customer's reminder and notification settings. The screen has two
 * layouts, chosen by a push-setup feature flag. With the flag on, a single push switch is shown
 * and every toggle saves at once. With the flag off, there are checkboxes, pickers for the hourly
 * and long-term reminder delays, and a save button that is enabled only while the screen differs
 * from the stored customer. Delay values live in mutable fields that start from the customer,
 * change when picker results arrive through onNotification, and are sent with the checkbox states
 * to the view model, whose observers react to success or failure.
 */
package group.flowbird.mpp.fragments.account

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.databinding.NotificationsSetupBinding
import group.flowbird.mpp.fragments.HoursDaysPickerDialog
import group.flowbird.mpp.fragments.MinutesPickerDialog
import group.flowbird.mpp.model.DateHolder
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.pojo.backup.AccountNotificationData
import group.flowbird.mpp.model.pojo.backup.ChannelNotificationData
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.viewModel.account.AccountNotificationViewModel
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.AccountNotificationFragmentSetter

abstract class BaseAccountNotificationFragment :
    HeaderAbstractFragment(),
    CompoundButton.OnCheckedChangeListener {

    companion object {
        /**
         * onViewCreated reads the "IsWithCallback" key back, and a missing key counts as false.
         */
        @JvmStatic
        fun createArguments(isWithCallback: Boolean): Bundle = bundleOf(
            "IsWithCallback" to isWithCallback
        )

        /** The save button's click, dispatched through app.clicks.DialogClickListener. */
        @JvmStatic
        fun onSaveButtonClick(fragment: BaseAccountNotificationFragment, view: View) = fragment.onSaveClicked()

        /** The turn-on switch's change, dispatched through NotificationCheckedChangeListener. */
        @JvmStatic
        fun onTurnOnSwitchChanged(fragment: BaseAccountNotificationFragment, button: CompoundButton, isChecked: Boolean) =
            fragment.onSaveClicked()

        /** The hourly delay row's click, dispatched through com.batch.android.click.DialogClickListener. */
        @JvmStatic
        fun onHourlyDelayClick(fragment: BaseAccountNotificationFragment, view: View) = fragment.onMinutesPickerClicked()

        /** The long-term delay row's click, dispatched through com.batch.android.click.FragmentClickListener. */
        @JvmStatic
        fun onLongTermDelayClick(fragment: BaseAccountNotificationFragment, view: View) = fragment.onHoursDaysPickerClicked()
    }

    // Bind Views
    private val setupBinding: NotificationsSetupBinding
        get() = binding as NotificationsSetupBinding


    // Attributes
    private var currentCustomer: CustomerModel? = flowbirdRepository.accountRepository.currentCustomer

    /**
     * When true, a successful save sends the updated customer to listeners and closes the screen
     * instead of showing a message.
     */
    private var isWithCallback = false

    /**
     * The working hourly delay in minutes; it starts at 0 until bindHourlyDelay runs, and changes
     * when the minutes picker is confirmed.
     */
    private var hourlyDelayMinutes: Int = 0

    /**
     * The working long-term delay as days plus hours; for example, 1 and 6 means one day and six
     * hours.
     */
    private var longTermDelayDays: Int = 0
    private var longTermDelayHours: Int = 0

    /**
     * Used when a stored hourly delay has no minute value. Subclasses may override both this and
     * the default.
     */
    protected open val minimumMinutes: Int = 5
    protected open val defaultMinutes: Int = 15

    // Custom objects and values
    private var defaultHourlyDelay: DateHolder? = null
    /**
     * Set only on the branches of the bind methods that find no stored delay for the customer.
     */
    private var defaultLongTermDelay: DateHolder? = null

    override val trackScreenNameResId: Int = R.string.firebase_analytics_screen_user_profile_notification_screen

    override val headerStringResId: Int = R.string.my_account_notifications_title

    protected val viewModel: AccountNotificationViewModel by viewModels { viewModelFactory }

    /**
     * Push enablement comes from whichever control the active layout shows. Delays come from the
     * working fields, while recurrent settings pass through from the customer: hour falls back to
     * 0 and minute to 30 when absent.
     */
    private fun buildPushChannelData(customer: CustomerModel): ChannelNotificationData {
        val bind = setupBinding
        val pushEnabled = if (uiParams.isPushSetupDuringRegiFeature) {
            bind.turnOnNotificationSwitch.isChecked
        } else {
            bind.pushReminderCheckBox.isChecked
        }
        return ChannelNotificationData(
            pushEnabled,
            hourlyDelayMinutes,
            longTermDelayDays,
            longTermDelayHours,
            // recurrent settings are taken from the current customer values
            customer.isReminderRecurrentPush ?: false,
            customer.reminderRecurrentHourlyPush?.hour ?: 0,
            customer.reminderRecurrentHourlyPush?.minute ?: 30,
            false
        )
    }

    @SuppressLint("SetTextI18n")
    private fun bindHourlyDelay(customer: CustomerModel) {
        val binding = setupBinding
        val minuteShortText = getTranslatedString(R.string.parkings_create_ticket_confirmation_minutes_short)

        if (!customer.reminderDelayHourlyPush?.toString().isNullOrEmpty()) {
            val delayedText: Int = customer.reminderDelayHourlyPush?.minute ?: minimumMinutes
            binding.hourlyDelayReminderTextView.text = "$delayedText $minuteShortText"
            hourlyDelayMinutes = delayedText
        } else {
            binding.hourlyDelayReminderTextView.text = "$defaultMinutes $minuteShortText"
            hourlyDelayMinutes = defaultMinutes
            defaultHourlyDelay = DateHolder()
            defaultHourlyDelay?.minute = hourlyDelayMinutes
        }
        binding.itemHourlyText.applyTextColor(uiParams.black100)
        binding.iconRightArrowHourly.applyColor(uiParams.textActionColor)
    }

    @SuppressLint("SetTextI18n")
    private fun bindLongTermDelay(customer: CustomerModel) {
        // Without a context the short day and hour labels can't be built, so nothing is bound.
        val ctx = context ?: return
        val binding = setupBinding
        if (!customer.reminderDelayLongTermPush?.toString().isNullOrEmpty()) {
            val bindLongTermText = StringBuilder()
            val day = customer.reminderDelayLongTermPush?.day ?: 0
            if (day > 0) {
                bindLongTermText.append(customer.reminderDelayLongTermPush?.getShortDay(ctx))
                longTermDelayDays = day
            }
            val hour = customer.reminderDelayLongTermPush?.hour ?: 0
            if (hour > 0) {
                bindLongTermText.append(" ").append(customer.reminderDelayLongTermPush?.getShortHour(ctx))
                longTermDelayHours = hour
            } else if (day <= 0) {
                // neither days nor hours set: fall back to one hour
                bindLongTermText.append(" ").append("${customer.reminderDelayLongTermPush?.getShortHour(ctx)}")
                longTermDelayHours = 1
            } else {
                longTermDelayHours = hour
            }

            binding.longTermDelayReminderTextView.text = bindLongTermText.toString()
        } else {
            binding.longTermDelayReminderTextView.text = "1 ${getTranslatedString(R.string.general_day)}"
            longTermDelayDays = 1
            longTermDelayHours = 0
            defaultLongTermDelay = DateHolder()
            defaultLongTermDelay?.hour = longTermDelayHours
            defaultLongTermDelay?.day = longTermDelayDays
        }
        binding.timeFromLabel.applyTextColor(uiParams.black100)
        binding.iconRightArrowLongTerm.applyColor(uiParams.textActionColor)
    }

    private fun observeViewModel() {
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed.
        viewModel.patchCustomer.observe(viewLifecycleOwner) { updatedCustomer ->
            trackEvent(
                getString(R.string.firebase_analytics_categpry_user),
                getString(R.string.firebase_analytics_action_update_notification),
                null,
                null
            )
            trackSaveEvent()
            // With a callback, 38 is sent before leaving so the caller gets the updated customer;
            // otherwise the user stays and sees a message. ON_PUSH_NOTIFICATION_SET is sent in both cases.
            if (isWithCallback) {
                NotificationCenter.notify(NotificationCenter.ON_REMINDER_UPDATE, updatedCustomer)
                activity?.onBackPressed()
            } else {
                displayMessage(R.string.account_information_save_success)
            }
            updateSaveButtonState()
            NotificationCenter.notify(NotificationCenter.ON_PUSH_NOTIFICATION_SET, updatedCustomer)
        }

        // After a failure, the save button is re-evaluated against the unchanged screen state
        // before the error is shown.
        viewModel.requestError.observe(viewLifecycleOwner) { error ->
            updateSaveButtonState()
            onUnSuccessResponse(error!!)
        }
    }

    // region Click Listeners
    private fun onMinutesPickerClicked() {
        val fragmentManager = activity?.supportFragmentManager ?: return
        // The picker opens on the current working value and reports the user's choice back through
        // ON_CONFIRM_HOURLY_REMINDER_DELAY.
        MinutesPickerDialog()
            .apply { arguments = bundleOf("minutes picked" to hourlyDelayMinutes) }
            .show(fragmentManager, "TIME_MINUTES")
    }

    private fun onHoursDaysPickerClicked() {
        val fragmentManager = activity?.supportFragmentManager ?: return
        // The picker reports its result as a (days, hours) pair through
        // ON_CONFIRM_LONG_TERM_REMINDER_DELAY.
        HoursDaysPickerDialog()
            .apply {
                arguments = bundleOf(
                    "hours picked" to longTermDelayHours,
                    "days picked" to longTermDelayDays
                )
            }
            .show(fragmentManager, "TIME_DATES")
    }

    private fun onSaveClicked() {
        // With no current customer nothing is sent. The outcome arrives later through the
        // observers set up in observeViewModel.
        val customer = currentCustomer ?: return
        val data = getNotificationsChanges(customer)
        viewModel.patchCustomerReminders(customer, data)
    }
    // endregion

    // region Interface methods
    override fun onNotification(messageResId: Int, data: Any?) {
        super.onNotification(messageResId, data)
        when (messageResId) {
            NotificationCenter.ON_CONFIRM_HOURLY_REMINDER_DELAY -> {
                // The payload is cast to Int, so a payload of any other type throws here.
                hourlyDelayMinutes = data.let {
                    it as Int
                }
                val minuteShortText: String = getTranslatedString(R.string.parkings_create_ticket_confirmation_minutes_short)
                setupBinding.hourlyDelayReminderTextView.text = String.format("%d %s", hourlyDelayMinutes, minuteShortText)
                updateSaveButtonState()
            }
            NotificationCenter.ON_CONFIRM_LONG_TERM_REMINDER_DELAY -> {
                // The payload is destructured as (days, hours); for example, (1, 6) shows "1 <day>
                // 6 <hour>".
                val (days, hours) = data.let {
                    it as Pair<Int, Int>
                }
                longTermDelayDays = days
                longTermDelayHours = hours
                // Update view
                val dayShortText = getTranslatedString(R.string.general_day)
                val hourShortText = getTranslatedString(R.string.general_hour)
                setupBinding.longTermDelayReminderTextView.text = String.format("%d %s %d %s", days, dayShortText, hours, hourShortText)
                setupBinding.longTermDelayReminderTextView.applyTextColor(uiParams.black100)
                updateSaveButtonState()
            }
        }
    }
    // endregion

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears any items added by the superclass, so this screen shows no menu items.
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as NoTitleActivity?)?.setDefaultToolbar(setupBinding.toolbar.root)
        setupBinding.floatingBottomButton.root.text = getTranslatedString(R.string.general_save)
        setupBinding.floatingBottomButton.root.applyColorOnButton(uiParams.primary100)
        // The button starts disabled; updateSaveButtonState at the end of this method enables it
        // if needed.
        setupBinding.floatingBottomButton.root.isEnabled = false
        setupBinding.turnOnNotificationSwitch.setBackgroundColor(uiParams.white100)

        arguments?.let { arg ->
            isWithCallback = arg.getBoolean("IsWithCallback", false)
        }
        AccountNotificationFragmentSetter().setParams(binding, uiParams)

        // With no current customer, no controls are bound and the save button stays disabled.
        currentCustomer?.let { customer ->
            if (uiParams.isPushSetupDuringRegiFeature) {
                with(setupBinding) {
                    flowbirdSettingsContainer.visibility = View.GONE
                    floatingBottomButton.root.visibility = View.GONE
                }
                bindTurnOnSwitch(customer)
                bindHourlyDelay(customer)
            } else {
                setupBinding.hkSettingsContainer.visibility = View.GONE
                // Listeners are attached before the boxes are checked, so each programmatic change
                // also calls updateSaveButtonState.
                setupLegacyListeners()
                bindReminderCheckBoxes(customer)
            }
        }
        updateSaveButtonState()
        // Observers are registered last, after all controls are bound.
        observeViewModel()
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): NotificationsSetupBinding =
        NotificationsSetupBinding.inflate(inflater, container, false)

    private fun bindTurnOnSwitch(customer: CustomerModel) {
        val sw = setupBinding.turnOnNotificationSwitch
        sw.isChecked = customer.isReminderPush
        // The switch is set before its listener is attached, so the initial bind doesn't trigger a
        // save.
        sw.setOnCheckedChangeListener { _, _ -> onSaveClicked() }
    }

    private fun setupLegacyListeners() {
        with(setupBinding) {
            smsReminderCheckBox.setOnCheckedChangeListener(this@BaseAccountNotificationFragment)
            ackAfterPaymentsSMSCheckBox.setOnCheckedChangeListener(this@BaseAccountNotificationFragment)
            pushReminderCheckBox.setOnCheckedChangeListener(this@BaseAccountNotificationFragment)
            confirmationEmailCheckBox.setOnCheckedChangeListener(this@BaseAccountNotificationFragment)
            emailReminderCheckBox.setOnCheckedChangeListener(this@BaseAccountNotificationFragment)

            hourlyDelayReminderLinearLayout.setOnClickListener { onMinutesPickerClicked() }
            val longTermReminderEnabled = uiParams.isLongTermReminderEnabled
            // The long-term row takes clicks only when the feature is enabled. Otherwise the row
            // and its divider are hidden.
            if (longTermReminderEnabled) {
                longTermDelayReminderLinearLayout.setOnClickListener { onHoursDaysPickerClicked() }
            }

            longTermDelayReminderLinearLayout.isVisible = longTermReminderEnabled
            reminderDivider.isVisible = longTermReminderEnabled
            floatingBottomButton.root.setOnClickListener { onSaveClicked() }
        }
    }

    private fun bindReminderCheckBoxes(customer: CustomerModel) {
        with(setupBinding) {
            smsReminderCheckBox.isChecked = customer.isSMSReminder
            ackAfterPaymentsSMSCheckBox.isChecked = customer.isAcknowledgeSMS
            pushReminderCheckBox.isChecked = customer.isReminderPush
            confirmationEmailCheckBox.isChecked = customer.isConfirmationEmail
            emailReminderCheckBox.isChecked = customer.isEmailReminder
            bindHourlyDelay(customer)
            bindLongTermDelay(customer)
            bindSmsVisibility(customer)
        }
    }

    /**
     * A second analytics event, logged on every successful save alongside the one in
     * observeViewModel.
     */
    private fun trackSaveEvent() {
        trackEvent(
            getString(R.string.stats_category_general_modification),
            getString(R.string.stats_action_adjust),
            getString(R.string.stats_label_app_notification)
        )
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        updateSaveButtonState()
    }

    private fun updateSaveButtonState() {
        val binding = setupBinding
        val saveButton = binding.floatingBottomButton.root
        // Compares the stored customer with the screen field by field, and any difference enables
        // saving. For example, a stored hourly minute of 15 against a picked 20 enables the
        // button. If a stored delay object is null, its ?.minute, ?.day or ?.hour is null and
        // never equals the Int, so that comparison counts as a change. With no customer or no mpp
        // data, the button stays disabled.
        val checkBoxUpdated = currentCustomer?.mpp?.let { mppCustomer ->
            with(binding) {
                mppCustomer.isReminderSMS != smsReminderCheckBox.isChecked ||
                        mppCustomer.isAckAfterPaymentsSMS != ackAfterPaymentsSMSCheckBox.isChecked ||
                        mppCustomer.isConfirmationEmail != confirmationEmailCheckBox.isChecked ||
                        mppCustomer.isReminderPush != pushReminderCheckBox.isChecked ||
                        mppCustomer.isReminderEmail != emailReminderCheckBox.isChecked ||
                        mppCustomer.reminderDelayHourlyPush?.minute != hourlyDelayMinutes ||
                        mppCustomer.reminderDelayLongTermPush?.day != longTermDelayDays ||
                        mppCustomer.reminderDelayLongTermPush?.hour != longTermDelayHours
            }
        } ?: false
        saveButton.isEnabled = checkBoxUpdated
    }

    private fun bindSmsVisibility(customer: CustomerModel) {
        val binding = setupBinding
        // If the favourite country has no deployment entry, outgoing SMS counts as inactive and
        // both SMS controls are hidden.
        val isOutSmsActive = TrademarkSingleton.getDeploymentCountry(
            customer.person.favouriteCountry
        )?.isOutSmsActive ?: false
        binding.ackAfterPaymentsSMSCheckBox.isVisible = isOutSmsActive
        binding.smsNotificationLayout.isVisible = isOutSmsActive
        binding.footerTextView.applyTextColor(uiParams.warning100)
    }

    /**
     * Sets reminder and confirmation flags from the checkboxes on the email and SMS objects taken
     * from the customer. Offer flags and user type category pass through from the customer
     * unchanged, and push data comes from buildPushChannelData.
     */
    private fun getNotificationsChanges(customer: CustomerModel): AccountNotificationData {
        with(setupBinding) {
            val emailNotificationChanges = customer.emailNotificationsChanges.apply {
                this.isReminder = emailReminderCheckBox.isChecked
                this.isConfirmation = confirmationEmailCheckBox.isChecked
            }
            val smsNotificationsChanges = customer.smsNotificationsChanges.apply {
                this.isReminder = smsReminderCheckBox.isChecked
                this.isConfirmation = ackAfterPaymentsSMSCheckBox.isChecked
            }

            return AccountNotificationData(
                customer.isAcceptOffersEmail,
                customer.isAcceptOffersPush,
                customer.defaultUserTypeCategory,
                buildPushChannelData(customer),
                emailNotificationChanges,
                smsNotificationsChanges
            )
        }
    }
}
