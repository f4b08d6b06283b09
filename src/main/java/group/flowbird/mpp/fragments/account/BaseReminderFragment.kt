/*
 * Drives a settings screen for parking-session reminders, while subclasses supply the channel
 * (SMS, email or push), the saved flags and the patch payload through abstract hooks.
 * onViewCreated reads the callback flag, lets the subclass fill three DateHolder fields, sets up
 * checkboxes and picker rows, then observes the view model. Picker dialogs report back through
 * onNotification, which updates the matching holder and label and calls patchReminders; every
 * checkbox change calls patchReminders as well. patchReminders sends the subclass's
 * AccountNotificationData for the current customer to the view model, and each patchCustomer
 * result triggers analytics and NotificationCenter broadcasts.
 */
package group.flowbird.mpp.fragments.account

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.databinding.BaseReminderFragmentBinding
import group.flowbird.mpp.enumeration.ChannelReminderType
import group.flowbird.mpp.fragments.HoursDaysPickerDialog
import group.flowbird.mpp.fragments.HoursMinutesPickerDialog
import group.flowbird.mpp.fragments.MinutesPickerDialog
import group.flowbird.mpp.model.DateHolder
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.pojo.backup.AccountNotificationData
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.viewModel.account.AccountNotificationViewModel
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.BaseReminderFragmentSetter

abstract class BaseReminderFragment : HeaderAbstractFragment() {

    companion object {

        /**
         * Builds the arguments that onViewCreated reads under the same "IsWithCallback" key; when
         * true, a successful patch broadcasts ON_REMINDER_UPDATE and closes the screen.
         */
        @JvmStatic
        fun createArguments(isWithCallback: Boolean): Bundle {
            return bundleOf(
                    "IsWithCallback" to isWithCallback
            )
        }

        @JvmStatic
        fun onReminderCheckedChanged(me: BaseReminderFragment, view: CompoundButton, checked: Boolean) {
            // Takes the same path as the before-expiry checkbox listener set in initViews: the
            // delay rows are shown or hidden, then the change is sent.
            onReminderBeforeExpiryChanged(
                    me,
                    view,
                    checked
            )
        }

        @JvmStatic
        fun onLongTermFieldClick(me: BaseReminderFragment, view: View) {
            onLongTermPickerClick(
                    me,
                    view
            )
        }

        @JvmStatic
        fun onHourlyFieldClick(me: BaseReminderFragment, view: View) {
            onHourlyPickerClick(
                    me,
                    view
            )
        }

        @JvmStatic
        fun onRecurrentFieldClick(me: BaseReminderFragment, view: View) {
            onRecurrentPickerClick(
                    me,
                    view
            )
        }

        @JvmStatic
        fun onSummaryInfoClick(me: BaseReminderFragment, view: View) {
            showSummaryClarification(
                    me,
                    view
            )
        }

        @JvmStatic
        fun onActiveParkingInfoClick(me: BaseReminderFragment, view: View) {
            showActiveParkingClarification(
                    me,
                    view
            )
        }

        private fun onLongTermPickerClick(me: BaseReminderFragment, view: View) {
            me.showDelayLongTermPicker()
        }

        private fun onHourlyPickerClick(me: BaseReminderFragment, view: View) {
            me.showDelayHourlyPicker()
        }

        private fun onRecurrentPickerClick(me: BaseReminderFragment, view: View) {
            me.showRecurrentHourlyPicker()
        }

        private fun onSummaryCheckedChanged(me: BaseReminderFragment, view: CompoundButton, checked: Boolean) {
            me.patchReminders()
        }

        /**
         * The recurrent interval row is visible only while the box is checked, and the new flag is
         * sent at once.
         */
        private fun onRecurrentCheckedChanged(binding: BaseReminderFragmentBinding, me: BaseReminderFragment, view: CompoundButton, checked: Boolean) {
            binding.recurrentHourlyField.visibility = if (checked) View.VISIBLE else View.GONE

            me.patchReminders()
        }

        /**
         * The long-term row also depends on uiParams, so checking this box may still leave that
         * row hidden (see updateDelayFieldsVisibility).
         */
        private fun onReminderBeforeExpiryChanged(me: BaseReminderFragment, view: CompoundButton, checked: Boolean) {
            me.updateDelayFieldsVisibility(checked)
            me.patchReminders()
        }

        private fun showRecurrentClarification(me: BaseReminderFragment, view: View) {
            me.displayMessage(R.string.my_account_preferences_parking_session_notification_recurrent_reminder_clarification_text)
        }

        private fun showSummaryClarification(me: BaseReminderFragment, view: View) {
            me.displayMessage(R.string.my_account_preferences_parking_session_notification_summary_of_parking_action_clarification_text)
        }

        private fun showActiveParkingClarification(me: BaseReminderFragment, view: View) {
            me.displayMessage(R.string.my_account_preferences_parking_session_notification_reminder_during_active_parking_clarification_text)
        }

    }

    override val headerStringResId: Int = R.string.my_account_preferences_parking_session_notification_parking_session_reminder_subtitle_text

    /**
     * Scoped to this fragment and built by viewModelFactory, so each screen instance gets its own
     * patch state and observers.
     */
    protected val viewModel: AccountNotificationViewModel by viewModels { viewModelFactory }

    /**
     * The cast holds because initViewBinding inflates this binding type; any other binding would
     * throw ClassCastException here.
     */
    protected val typedBinding: BaseReminderFragmentBinding
        get() = getBinding() as BaseReminderFragmentBinding

    /**
     * A property named binding would compile to getBinding(), which would clash with the inherited
     * getBinding() used above, so the JVM getter is renamed.
     */
    @get:JvmName("getReminderBinding")
    protected val binding: BaseReminderFragmentBinding
        get() = typedBinding

    /**
     * Stays false when the fragment has no arguments.
     */
    protected var isWithCallback = false

    /**
     * Hourly delay uses only minute, long-term delay uses day and hour, and the recurrent interval
     * uses hour and minute; subclasses fill them through the accessors below.
     */
    private val delayHourlyHolder = DateHolder()
    private val delayLongTermHolder = DateHolder()
    private val recurrentHourlyHolder = DateHolder()

    /**
     * Set in onResume and cleared in onPause, so picker results are applied only while the screen
     * is in the foreground.
     */
    private var isResumed = false

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return BaseReminderFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * An event that arrives while paused is dropped, not queued, so its holder, label and server
     * state stay unchanged.
     */
    override fun onNotification(eventId: Int, data: Any?) {
        super.onNotification(eventId, data)

        if (isResumed) {
            // fails early if the binding is not inflated
            typedBinding

            when (eventId) {
                // data must be an Int of minutes; for example 15 sets minute to 15, relabels the
                // row and sends the patch.
                NotificationCenter.ON_CONFIRM_HOURLY_REMINDER_DELAY -> {
                    delayHourlyHolder.minute = data as Int

                    updateDelayHourlyText()
                    patchReminders()
                }

                // data must be a Pair ordered (day, hour); for example (2, 3) sets day 2 and hour
                // 3.
                NotificationCenter.ON_CONFIRM_LONG_TERM_REMINDER_DELAY -> {
                    val dayAndHour = data as Pair<Int, Int>
                    val (day, hour) = dayAndHour

                    delayLongTermHolder.day = day
                    delayLongTermHolder.hour = hour

                    updateDelayLongTermText()
                    patchReminders()
                }

                // This Pair is ordered (hour, minutes), unlike the long-term event, which puts day
                // first.
                NotificationCenter.ON_CONFIRM_HOURLY_RECURRENT_REMINDER_DELAY -> {
                    val hourMinutes = data as Pair<Int, Int>
                    val (hour, minutes) = hourMinutes

                    recurrentHourlyHolder.hour = hour
                    recurrentHourlyHolder.minute = minutes

                    updateRecurrentHourlyText()
                    patchReminders()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        isResumed = false
    }

    override fun onResume() {
        super.onResume()

        isResumed = true
    }

    /**
     * Order matters: the arguments are read before any patch can run, and initDateHolders must run
     * before initViews, because initViews writes the labels from the holders.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Applies the white-brand UI parameters to the binding before the views are set up.
        BaseReminderFragmentSetter().setParams(binding, this.uiParams)

        arguments?.let {
            isWithCallback = it.getBoolean("IsWithCallback", false)
        }

        initDateHolders()
        initViews()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Runs on each successful patch: logs two analytics events, sets the opt-in user property
        // to remindersTurnedOn, or an empty string when mpp or that value is null, then
        // broadcasts.
        viewModel.patchCustomer.observe(viewLifecycleOwner) { customerModel ->
            trackEvent(getString(R.string.firebase_analytics_categpry_user), getString(R.string.firebase_analytics_action_update_notification), null, null)

            val optins = customerModel.mpp?.remindersTurnedOn ?: ""

            (activity as AbstractActivity?)?.setAnalyticsUserProperty(
                    getString(R.string.analytics_tag_properties_user_optin),
                    optins
            )

            trackEvent(
                    getString(R.string.analytics_tag_event_my_account_preferences_notify_submit),
                    Bundle().apply {
                        putString(
                                getString(R.string.analytics_tag_param_option_selected),
                                optins
                        )
                    }
            )

            // In callback mode the updated customer is broadcast and a back press is sent, but
            // ON_PUSH_NOTIFICATION_SET below is still sent afterwards.
            if (isWithCallback) {
                NotificationCenter.notify(NotificationCenter.ON_REMINDER_UPDATE, customerModel)
                activity?.onBackPressed()
            }

            NotificationCenter.notify(NotificationCenter.ON_PUSH_NOTIFICATION_SET, customerModel)
        }

        viewModel.requestError.observe(viewLifecycleOwner) {
            // The !! throws if the live data emits null.
            onUnSuccessResponse(it!!)
        }
    }

    /**
     * Initial checkbox states are set before any listener is attached, so restoring saved values
     * here does not call patchReminders.
     */
    private fun initViews() {
        val binding = this.typedBinding

        // SMS and Email differ only in the additional-fee note; Push hides the whole
        // parking-action block and leaves the summary checkbox unset.
        when (getChannelReminderType()) {
            ChannelReminderType.SMS -> {
                binding.parkingActionContainer.visibility = View.VISIBLE
                binding.tvParkingActionReminder.visibility = View.VISIBLE
                binding.tvAdditionalFee.visibility = View.VISIBLE

                binding.cbSummaryOfParking.checkBox.isChecked = isConfirmationChecked() ?: false
            }
            ChannelReminderType.Email -> {
                binding.parkingActionContainer.visibility = View.VISIBLE
                binding.tvParkingActionReminder.visibility = View.VISIBLE
                binding.tvAdditionalFee.visibility = View.GONE

                binding.cbSummaryOfParking.checkBox.isChecked = isConfirmationChecked() ?: false
            }

            ChannelReminderType.Push -> {
                binding.parkingActionContainer.visibility = View.GONE
                binding.tvParkingActionReminder.visibility = View.GONE
                binding.tvAdditionalFee.visibility = View.GONE
            }
        }

        // A null from the subclass counts as unchecked, which also hides the delay rows.
        val isReminderChecked = this.isReminderChecked() ?: false

        binding.cbReminderBeforeExpiry.checkBox.isChecked = isReminderChecked
        updateDelayFieldsVisibility(isReminderChecked)

        val isRecurrentChecked = this.isRecurrentReminderChecked() ?: false

        binding.cbRecurrentReminder.checkBox.isChecked = isRecurrentChecked
        binding.recurrentHourlyField.visibility = if (isRecurrentChecked) View.VISIBLE else View.GONE

        // Listeners are attached only after the states above are set; from here on, each toggle
        // sends a patch.
        binding.cbSummaryOfParking.checkBox.setOnCheckedChangeListener { view, checked ->
            onSummaryCheckedChanged(
                    this,
                    view,
                    checked
            )
        }

        binding.cbSummaryOfParking.infoIcon.setOnClickListener {
            showSummaryClarification(
                    this,
                    it
            )
        }

        binding.cbReminderBeforeExpiry.checkBox.setOnCheckedChangeListener { view, checked ->
            onReminderBeforeExpiryChanged(
                    this,
                    view,
                    checked
            )
        }

        binding.cbReminderBeforeExpiry.infoIcon.setOnClickListener {
            showActiveParkingClarification(
                    this,
                    it
            )
        }

        // When the flag is off, the recurrent checkbox keeps its layout visibility and gets no
        // listeners, so toggling it sends nothing.
        val recurrentReminderEnabled = uiParams.isPreferencesRecurrentReminderEnabled
        if (recurrentReminderEnabled) {
            binding.cbRecurrentReminder.visibility = if (recurrentReminderEnabled) View.VISIBLE else View.GONE
            binding.cbRecurrentReminder.checkBox.setOnCheckedChangeListener { view, checked ->
                onRecurrentCheckedChanged(
                        binding,
                        this,
                        view,
                        checked
                )
            }
            binding.cbRecurrentReminder.infoIcon.setOnClickListener {
                showRecurrentClarification(
                        this,
                        it
                )
            }
        }

        // Each row opens its picker; the holder changes only later, when onNotification receives
        // the confirm event.
        binding.reminderHourlyField.setOnClickListener(View.OnClickListener { v: View ->
            onHourlyPickerClick(
                    this,
                    v
            )
        })

        binding.reminderLongTermField.setOnClickListener(View.OnClickListener { v: View ->
            onLongTermPickerClick(
                    this,
                    v
            )
        })

        binding.recurrentHourlyField.setOnClickListener(View.OnClickListener { v: View ->
            onRecurrentPickerClick(
                    this,
                    v
            )
        })

        // Written last, from the holders that initDateHolders filled.
        updateDelayHourlyText()
        updateDelayLongTermText()
        updateRecurrentHourlyText()
    }

    @SuppressLint("SetTextI18n")
    private fun updateDelayHourlyText() {
        getReminderHourlyTextView()?.text = "${delayHourlyHolder.minute} $minutesShortLabel"
    }

    @SuppressLint("SetTextI18n")
    private fun updateDelayLongTermText() {
        if (delayLongTermHolder.hour > 0) {
            getReminderLongTermTextView()?.text = "${delayLongTermHolder.day}$dayLabel ${delayLongTermHolder.hour}$hourLabel"
        } else {
            val day = delayLongTermHolder.day
            getReminderLongTermTextView()?.text = "$day $dayLabel"
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateRecurrentHourlyText() {
        if (recurrentHourlyHolder.minute > 0) {
            getRecurrentHourlyTextView()?.text = "${recurrentHourlyHolder.hour}$hourLabel ${recurrentHourlyHolder.minute}$minutesShortLabel"
        } else {
            getRecurrentHourlyTextView()?.text = "${recurrentHourlyHolder.hour}$hourLabel"
        }
    }

    /**
     * Returns null when the row's action view is not a TextView, so callers skip the text update
     * instead of failing.
     */
    private fun getReminderLongTermTextView(): TextView? {
        val view = typedBinding.reminderLongTermField.actionView
        return if (view is TextView) view else null
    }

    private fun getReminderHourlyTextView(): TextView? {
        val view = typedBinding.reminderHourlyField.actionView
        return if (view is TextView) view else null
    }

    private fun getRecurrentHourlyTextView(): TextView? {
        val view = typedBinding.recurrentHourlyField.actionView
        return if (view is TextView) view else null
    }

    /**
     * Runs in onViewCreated before initViews, so the holder values it leaves are the first ones
     * shown in the labels and passed to the pickers.
     */
    protected abstract fun initDateHolders()

    protected abstract fun getReminderDelayHourly(): DateHolder?

    protected abstract fun getReminderDelayLongTerm(): DateHolder?

    protected abstract fun getChannelReminderType(): ChannelReminderType

    /**
     * null is treated as false by initViews.
     */
    protected abstract fun isReminderChecked(): Boolean?

    protected abstract fun isRecurrentReminderChecked(): Boolean?

    protected fun getRecurrentHourlyDateHolder(): DateHolder = recurrentHourlyHolder

    /**
     * Read only for the SMS and Email channels.
     */
    protected abstract fun isConfirmationChecked(): Boolean?

    protected fun getDelayHourlyDateHolder(): DateHolder = delayHourlyHolder

    protected fun getDelayLongTermDateHolder(): DateHolder = delayLongTermHolder

    // The channel screens read the holders as properties.
    @get:JvmName("delayHourlyDateHolder")
    protected val delayHourlyDateHolder: DateHolder
        get() = delayHourlyHolder

    /**
     * As with the hourly holder, the renamed getter avoids a JVM clash with
     * getDelayLongTermDateHolder().
     */
    @get:JvmName("delayLongTermDateHolder")
    protected val delayLongTermDateHolder: DateHolder
        get() = delayLongTermHolder

    @get:JvmName("recurrentHourlyDateHolder")
    protected val recurrentHourlyDateHolder: DateHolder
        get() = recurrentHourlyHolder

    /**
     * Called by patchReminders on every change; it must build the complete reminder state from the
     * holders and checkboxes, since that payload is what gets sent.
     */
    protected abstract fun getNotificationsChanges(customer: CustomerModel): AccountNotificationData

    /**
     * Does nothing when the fragment has no activity; the current minute value is passed under the
     * "minutes picked" key.
     */
    private fun showDelayHourlyPicker() {
        activity?.supportFragmentManager?.let { supportFragmentManager ->
            val picker = MinutesPickerDialog()
            val bundle = bundleOf("minutes picked" to getDelayHourlyDateHolder().minute)

            picker.arguments = bundle
            picker.show(supportFragmentManager, null)
        }
    }

    private fun showDelayLongTermPicker() {
        activity?.supportFragmentManager?.let { supportFragmentManager ->
            val picker = HoursDaysPickerDialog()
            // The long-term picker gets both current values under space-separated keys, while the
            // recurrent picker below uses underscore keys; each must match what its dialog reads.
            val bundle = bundleOf("hours picked" to getDelayLongTermDateHolder().hour, "days picked" to getDelayLongTermDateHolder().day)

            picker.arguments = bundle
            picker.show(supportFragmentManager, null)
        }
    }

    private fun showRecurrentHourlyPicker() {
        activity?.supportFragmentManager?.let { supportFragmentManager ->
            val picker = HoursMinutesPickerDialog()
            val bundle = bundleOf("hours_picked" to getRecurrentHourlyDateHolder().hour, "minutes_picked" to getRecurrentHourlyDateHolder().minute)

            picker.arguments = bundle
            picker.show(supportFragmentManager, null)
        }
    }

    /**
     * Does nothing while the view model has no current customer, so a change made before the
     * customer is loaded is not sent; each call sends the full payload from
     * getNotificationsChanges.
     */
    private fun patchReminders() {
        viewModel.currentCustomer?.let { customerModel ->
            val notificationModel = getNotificationsChanges(customerModel)

            viewModel.patchCustomerReminders(customerModel, notificationModel)
        }
    }

    /**
     * Looked up on every access through getTranslatedString, not cached.
     */
    private fun getHourLabel(): String = getTranslatedString(R.string.general_hour)

    private fun getDayLabel(): String = getTranslatedString(R.string.general_day)

    private val minutesShortLabel: String
        get() = getTranslatedString(R.string.parkings_create_ticket_confirmation_minutes_short)

    private val hourLabel: String
        /**
         * The renamed getter avoids a JVM clash with the private getHourLabel() function; dayLabel
         * below does the same.
         */
        @JvmName("hourLabelValue") get() = getHourLabel()

    private val dayLabel: String
        @JvmName("dayLabelValue") get() = getDayLabel()

    /**
     * The hourly row follows the checkbox alone, while the long-term row also needs
     * uiParams.isLongTermReminderEnabled; for example, checked with long-term disabled leaves only
     * the hourly row visible. Both rows get the branded background on every call.
     */
    private fun updateDelayFieldsVisibility(checked: Boolean) {
        val binding = this.typedBinding

        binding.reminderHourlyField.visibility = if (checked) View.VISIBLE else View.GONE
        binding.reminderHourlyField.setBackgroundColor(uiParams.background100)

        binding.reminderLongTermField.setBackgroundColor(uiParams.background100)

        binding.reminderLongTermField.visibility = if (uiParams.isLongTermReminderEnabled && checked) View.VISIBLE else View.GONE
    }
}
