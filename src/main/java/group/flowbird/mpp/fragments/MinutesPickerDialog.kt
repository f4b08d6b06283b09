/*
 * Lets the user pick an hourly-reminder delay on a wheel of 5 to 59 minutes, starting from a value
 * given in the arguments (15 if the key is missing). onCreate must run before onCreateDialog
 * because it loads the translated minute label and the initial selection that the wheel setup
 * reads. Scrolling replaces selectedMinutes; confirm broadcasts that value through
 * NotificationCenter and logs an analytics event, while cancel only dismisses.
 */
package group.flowbird.mpp.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AlertDialog

import group.flowbird.mpp.R
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.views.WheelObject
import group.flowbird.mpp.views.WheelView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.DynamicUiParamsDialogFragment

class MinutesPickerDialog : DynamicUiParamsDialogFragment(), DialogInterface.OnClickListener {

    /**
     * Assigned in readInitialSelection only when arguments exist; without arguments it stays
     * unassigned, and reading it in setupWheelView or onClick throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectedMinutes: WheelObject
    private lateinit var minuteLabel: String

    /**
     * Builds 55 entries for 5..59 inclusive, each labeled with the number and the translated
     * label, e.g. "15" + " " + label.
     */
    private fun buildMinuteItems(): List<WheelObject> =
        (MINIMUM_MINUTES..MAXIMUM_MINUTES).map { minute ->
            WheelObject(minute, "$minute $minuteLabel")
        }

    private fun AlertDialog.applyButtonColors() {
        this.getButton(DialogInterface.BUTTON_NEGATIVE)
            ?.setTextColor(uiParamsPresenter.getUiParams().black50)
        this.getButton(DialogInterface.BUTTON_POSITIVE)
            ?.setTextColor(uiParamsPresenter.getUiParams().primary100)
    }

    private fun View.setupWheelView() {
        val wheelView = this.findViewById<WheelView>(R.id.wheelView)
        wheelView.setOffset(2)

        val items = buildMinuteItems()
        // Items are set only while the fragment has a context; the selection and the listener are
        // set in both cases.
        if (this@MinutesPickerDialog.context != null) {
            wheelView.setItems(items)
        }
        wheelView.setSeletion(selectedMinutes)
        wheelView.setOnWheelViewListener(object : WheelView.OnWheelViewListener {
            // The wheel's item replaces the stored selection, so confirm reports the last value
            // scrolled to, or the initial value if the wheel was never moved.
            override fun onSelected(selectedIndex: Int, item: WheelObject) {
                selectedMinutes = item
            }
        })
    }

    private fun readInitialSelection() {
        arguments?.let { bundle ->
            bundle.getInt(MINUTES_PICKED_BUNDLE_KEY, DEFAULT_MINUTES).let { minutes ->
                selectedMinutes = WheelObject(minutes, "$minutes $minuteLabel")
            }
        }
    }

    private fun trackMinutesSelected(minutes: Int) {
        // The value is logged in seconds: 15 minutes is sent as 900.
        faTrackManager.trackEvent(
            getString(R.string.stats_category_conditioned_feature),
            getString(R.string.stats_action_adjust),
            getString(R.string.stats_label_reminder_customized_hourly_reminder),
            (minutes * 60).toLong()
        )
    }

    /**
     * Registered only as the positive button's listener, so `which` is not checked; cancel has its
     * own lambda.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        selectedMinutes.value.also { minutes ->
            NotificationCenter.notify(NotificationCenter.ON_CONFIRM_HOURLY_REMINDER_DELAY, minutes)
            trackMinutesSelected(minutes)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the translated text with the bundled string as fallback, and must come before
        // readInitialSelection, whose label uses it.
        minuteLabel = DynamicViewUtils.getTranslatedText(
            R.string.general_long_minutes,
            requireContext().getString(R.string.general_long_minutes)
        ).toString()
        readInitialSelection()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.minutes_picker_dialog, null)
        view.setupWheelView()
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(DynamicViewUtils.getTranslatedText(activity,
                R.string.my_account_notifications_delay_header,
                getString(R.string.my_account_notifications_delay_header))
            ).setView(view)
            .setPositiveButton(DynamicViewUtils.getTranslatedText(activity,
                R.string.general_confirm,
                getString(R.string.general_confirm)), this)
            .setNegativeButton(DynamicViewUtils.getTranslatedText(activity,
                R.string.general_cancel,
                getString(R.string.general_cancel))) { dialog, _ -> dialog.dismiss() }
            .create()

        // AlertDialog buttons are looked up only after the dialog is shown, hence the show
        // listener and the safe calls.
        dialog.setOnShowListener {
            dialog.applyButtonColors()
        }
        return dialog
    }

    companion object {
        const val MAXIMUM_MINUTES = 59
        const val MINIMUM_MINUTES = 5
        const val MINUTES_PICKED_BUNDLE_KEY = "minutes picked"
        const val DEFAULT_MINUTES = 15

        /** The cancel button, dispatched through PickerDialogClickDispatcher: the picker closes. */
        @JvmStatic
        fun onPickerDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
