/*
 * A dialog lets the user pick a reminder delay as hours and minutes on two wheels, then posts the
 * pair through NotificationCenter when confirmed. onCreate reads the starting selection from the
 * arguments. onCreateDialog fills both wheels from that selection. onStart then replaces the hours
 * listener so that changing the hour rebuilds the minutes wheel with the minutes allowed for it.
 * The wheel listeners write the shared hoursSelection, minutesSelection and previousHours, and
 * onClick reads the first two.
 */
package group.flowbird.mpp.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog

import group.flowbird.mpp.R
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.views.WheelObject
import group.flowbird.mpp.views.WheelView
import group.flowbird.mpp.views.WheelView.OnWheelViewListener
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.DynamicUiParamsDialogFragment

import kotlin.Pair

/**
 * Acts as its own positive-button listener, so confirming the dialog lands in onClick.
 */
class HoursMinutesPickerDialog : DynamicUiParamsDialogFragment(), DialogInterface.OnClickListener {

    companion object {
        const val DEFAULT_HOURS = 0
        const val DEFAULT_MINUTES = 30
        /**
         * The hours wheel offers 0..8, which is nine items. At 8 hours only 0 minutes is offered.
         */
        const val MAXIMUM_HOURS = 8
        const val MAXIMUM_MINUTES = 59
        /**
         * Also serves as the lower bound of the full 0..59 minute list.
         */
        const val DEFAULT_MINUTES_FOR_MAXIMUM_HOURS = 0
        const val HOURS_PICKED_BUNDLE_KEY = "hours_picked"
        const val MINUTES_PICKED_BUNDLE_KEY = "minutes_picked"

        /** The cancel button, dispatched through PickerEpurseDialogDispatcher: the picker closes. */
        @JvmStatic
        fun onPickerDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }

    /**
     * Remembers the last hour, so the minutes wheel is rebuilt only when leaving 0 or 8. Those are
     * the only hours with a restricted minute list.
     */
    private var previousHours = 0
    private lateinit var hoursSelection: WheelObject
    private lateinit var minutesSelection: WheelObject
    private lateinit var hourString: String
    private lateinit var minuteString: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both labels must be set before initSelectionsFromArguments, because the wheel item texts
        // embed them. Each falls back to the resource string.
        hourString = DynamicViewUtils.getTranslatedText(R.string.general_long_hours, requireContext().getString(R.string.general_long_hours)).toString()
        minuteString = DynamicViewUtils.getTranslatedText(R.string.general_long_minutes, requireContext().getString(R.string.general_long_minutes)).toString()
        initSelectionsFromArguments()
    }

    private fun initSelectionsFromArguments() {
        // The fragment needs arguments. Without them the lateinit selections stay unset, and
        // reading them in onCreateDialog throws.
        arguments?.run {
            // A missing key gives the defaults, 0 hours and 30 minutes. For example, hours_picked
            // = 2 becomes value 2 with text "2 " plus the hour label.
            hoursSelection = WheelObject(getInt(HOURS_PICKED_BUNDLE_KEY, DEFAULT_HOURS), "${getInt(HOURS_PICKED_BUNDLE_KEY, DEFAULT_HOURS)} $hourString")
            previousHours = hoursSelection.value
            minutesSelection = WheelObject(getInt(MINUTES_PICKED_BUNDLE_KEY, DEFAULT_MINUTES), "${getInt(MINUTES_PICKED_BUNDLE_KEY, DEFAULT_MINUTES)} $minuteString")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // There is no parent to inflate into, because the AlertDialog hosts the view itself.
        @SuppressLint("InflateParams") val hoursMinutesDialogView = LayoutInflater.from(activity).inflate(R.layout.hoursminutes_picker_dialog, null, false)
        bindHoursWheel(hoursMinutesDialogView)
        bindMinutesWheel(hoursMinutesDialogView)
        // Confirm routes to onClick. Cancel only dismisses, so nothing is posted. Button colours
        // are applied on show, once the buttons can be looked up.
        return AlertDialog.Builder(requireContext())
                .setTitle(DynamicViewUtils.getTranslatedText(activity, R.string.my_account_preferences_parking_session_notification_recurrent_reminder_toggle_text, getString(R.string.my_account_preferences_parking_session_notification_recurrent_reminder_toggle_text)))
                .setView(hoursMinutesDialogView)
                .setPositiveButton(DynamicViewUtils.getTranslatedText(activity, R.string.general_confirm, getString(R.string.general_confirm)), this)
                .setNegativeButton(DynamicViewUtils.getTranslatedText(activity, R.string.general_cancel, getString(R.string.general_cancel))) { dialogInterface, _ -> dialogInterface.dismiss() }
                .create()
                .also { dialog -> dialog.setOnShowListener { applyDialogButtonColors(dialog) } }
    }

    /**
     * getButton may return null, hence the safe calls.
     */
    private fun applyDialogButtonColors(adb: AlertDialog) {
        adb.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(uiParamsPresenter.uiParams.black50)
        adb.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(uiParamsPresenter.uiParams.primary100)
    }

    override fun onStart() {
        super.onStart()
        // The dialog exists here because onCreateDialog has already run. This listener replaces
        // the one set in bindHoursWheel.
        val minutesContainer = dialog!!.findViewById<View>(R.id.minutes_container) as LinearLayout
        (dialog!!.findViewById<View>(R.id.main_wv_hours) as WheelView).onWheelViewListener = object : OnWheelViewListener {
            override fun onSelected(selectedIndex: Int, item: WheelObject) {
                hoursSelection = item
                when (hoursSelection.value) {
                    DEFAULT_HOURS -> {
                        previousHours = DEFAULT_HOURS
                        // Keeps the total at least 30 minutes. For example, 1 h 15 min switched to
                        // 0 h becomes 0 h 30 min, while 1 h 45 min becomes 0 h 45 min.
                        if (minutesSelection.value < 30) {
                            minutesSelection = WheelObject(
                                DEFAULT_MINUTES,
                                "$DEFAULT_MINUTES $minuteString"
                            )
                        }
                        showMinutesWheel(minutesContainer, createHalfHourMinuteItems())
                    }
                    MAXIMUM_HOURS -> {
                        previousHours = MAXIMUM_HOURS
                        // Eight hours allows no extra minutes, so any earlier minute value is
                        // dropped to 0.
                        minutesSelection = WheelObject(DEFAULT_MINUTES_FOR_MAXIMUM_HOURS, "$DEFAULT_MINUTES_FOR_MAXIMUM_HOURS $minuteString")
                        showMinutesWheel(minutesContainer, createZeroMinuteItems())
                    }
                    else -> {
                        // Going from 0 h to 1 h rebuilds the wheel with 0..59. Going from 1 h to 2
                        // h leaves the current wheel and minute value untouched.
                        if (previousHours == DEFAULT_HOURS || previousHours == MAXIMUM_HOURS) {
                            showMinutesWheel(minutesContainer, createAllMinuteItems())
                        }
                        previousHours = hoursSelection.value
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh wheel each time and swaps it in, clearing whatever the container held before.
     * The new wheel starts on the current minutesSelection.
     */
    private fun showMinutesWheel(minutesContainer: LinearLayout, minutesList: List<WheelObject>) {
        val wv = WheelView(context)
        wv.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        wv.setItems(minutesList)
        wv.setSeletion(minutesSelection)
        wv.onWheelViewListener = object : OnWheelViewListener {
            override fun onSelected(selectedIndex: Int, item: WheelObject) {
                minutesSelection = item
            }
        }
        minutesContainer.removeAllViews()
        minutesContainer.addView(wv)
        minutesContainer.invalidate()
    }

    private fun trackAdjustEvent() {
        // The duration is in seconds. For example, 1 h 30 min gives (60 + 30) * 60 = 5400.
        val duration: Long = (hoursSelection.value * 60 + (minutesSelection.value)) * 60L
        faTrackManager.trackEvent(
            getString(R.string.stats_category_conditioned_feature),
            getString(R.string.stats_action_adjust),
            getString(R.string.stats_label_reminder_customized_hourly_reminder),
            duration
        )
    }

    /**
     * Seeds the wheel with the initial hour. Its listener only records the choice and is replaced
     * in onStart.
     */
    private fun bindHoursWheel(dialogView: View) {
        val hoursWheel = dialogView.findViewById<View>(R.id.main_wv_hours) as WheelView
        hoursWheel.setItems(createHourItems())
        hoursWheel.setSeletion(hoursSelection)
        hoursWheel.onWheelViewListener = object : OnWheelViewListener {
            override fun onSelected(selectedIndex: Int, item: WheelObject) {
                hoursSelection = item
            }
        }
    }

    /**
     * Values run from 0 to 8, for example "3 " plus the hour label.
     */
    private fun createHourItems(): List<WheelObject> =
        (DEFAULT_HOURS..MAXIMUM_HOURS).map { WheelObject(it, "$it $hourString") }

    private fun bindMinutesWheel(dialogView: View) {
        val minutesWheel = dialogView.findViewById<View>(R.id.main_wv_minutes) as WheelView
        // Picks the same minute ranges as the onStart hours listener, so the first layout matches
        // the later rebuilds.
        when (hoursSelection.value) {
            DEFAULT_HOURS -> minutesWheel.setItems(createHalfHourMinuteItems())
            MAXIMUM_HOURS -> minutesWheel.setItems(createZeroMinuteItems())
            else -> minutesWheel.setItems(createAllMinuteItems())
        }
        minutesWheel.setSeletion(minutesSelection)
        minutesWheel.onWheelViewListener = object : OnWheelViewListener {
            override fun onSelected(selectedIndex: Int, item: WheelObject) {
                minutesSelection = item
            }
        }
    }

    private fun createAllMinuteItems(): List<WheelObject> {
        // Yields 60 items, from 0 to 59.
        return (DEFAULT_MINUTES_FOR_MAXIMUM_HOURS..MAXIMUM_MINUTES).map { WheelObject(it, "$it $minuteString") }
    }

    /**
     * Yields 30 items, from 30 to 59, used when the hour is 0.
     */
    private fun createHalfHourMinuteItems(): List<WheelObject> =
        (DEFAULT_MINUTES..MAXIMUM_MINUTES).map { WheelObject(it, "$it $minuteString") }

    /**
     * A single 0-minute item, used at 8 hours.
     */
    private fun createZeroMinuteItems(): List<WheelObject> =
        listOf(WheelObject(DEFAULT_MINUTES_FOR_MAXIMUM_HOURS, "$DEFAULT_MINUTES_FOR_MAXIMUM_HOURS $minuteString"))

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Validate final selection: if hours = 0, minutes must be >= 30
        if (hoursSelection.value == 0) {
            if (minutesSelection.value < 30) {
                // Enforces the 30-minute floor on the final value. For example, 0 h 10 min is sent
                // as 0 h 30 min.
                minutesSelection.value = 30
            }
        }
        // Posts (hours, minutes), for example (1, 45), before tracking, so tracking sees the
        // corrected minutes.
        NotificationCenter.notify(NotificationCenter.ON_CONFIRM_HOURLY_RECURRENT_REMINDER_DELAY, Pair(hoursSelection.value, minutesSelection.value))
        trackAdjustEvent()
    }

}
