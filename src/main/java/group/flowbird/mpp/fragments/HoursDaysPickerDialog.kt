/*
 * Lets the user pick a reminder interval as days and hours on two wheels and then broadcasts the
 * choice. onCreate has to run first, because it loads the translated unit words and reads the
 * starting days and hours from the arguments bundle. onCreateDialog then builds both wheels from
 * those values. As the user scrolls, each wheel's listener overwrites its selection field, so the
 * fields always hold the latest pick. Confirming sends the pair through NotificationCenter and
 * logs it in seconds, while cancelling only dismisses.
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

// Dialog for picking the permit reminder interval as days and hours
class HoursDaysPickerDialog : DynamicUiParamsDialogFragment(), DialogInterface.OnClickListener {

    /**
     * These are the bundle keys for the starting values and the ranges for the wheels.
     * MINIMUM_HOURS is applied only when both wheels sit at zero.
     */
    companion object {
        const val DAYS_PICKED_BUNDLE_KEY = "days picked"
        const val HOURS_PICKED_BUNDLE_KEY = "hours picked"

        const val MINIMUM_DAYS = 0
        const val MAXIMUM_DAYS = 30
        const val MINIMUM_HOURS = 1
        const val MAXIMUM_HOURS = 23

        const val DEFAULT_DAYS = 1
        const val DEFAULT_HOURS = 0

        private fun dismissDialog(di: DialogInterface, i: Int) {
            di.dismiss()
        }

        /** The cancel button, dispatched through ParkingDialogClickDispatcher: the picker closes. */
        @JvmStatic
        fun onPickerDialogClick(dialog: DialogInterface, which: Int) = dismissDialog(dialog, which)

        /**
         * Recolors the buttons from the branding palette: cancel with black50 and confirm with
         * primary100. If getButton returns nothing, that button keeps its default color.
         */
        private fun tintButtons(adb: AlertDialog, owner: HoursDaysPickerDialog, di: DialogInterface?) {
            adb.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(owner.uiParamsPresenter.uiParams.black50)
            adb.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(owner.uiParamsPresenter.uiParams.primary100)
        }
    }

    /**
     * Assigned in restoreSelections, then replaced by the wheel listeners, and read by onClick and
     * trackSelectionEvent.
     */
    private lateinit var daysSelection: WheelObject
    private lateinit var hoursSelection: WheelObject
    private lateinit var dayString: String
    private lateinit var hourString: String

    /**
     * The event value is the interval in seconds. For example, 1 day and 2 hours gives
     * (1*24+2)*3600 = 93600.
     */
    private fun trackSelectionEvent() {
        faTrackManager.trackEvent(
            getString(R.string.stats_category_conditioned_feature),
            getString(R.string.stats_action_adjust),
            getString(R.string.stats_label_reminder_customized_permit_reminder),
            ((daysSelection.value * 24 + hoursSelection.value) * 3600).toLong()
        )
    }

    /**
     * Yields 31 items with values 0 to 30, each labelled with the number followed by dayString.
     */
    private fun buildDayItems(): MutableList<WheelObject> {
        val dayItems = mutableListOf<WheelObject>()
        for (i in MINIMUM_DAYS..MAXIMUM_DAYS) dayItems.add(WheelObject(i, "$i $dayString"))
        return dayItems
    }

    private fun setupDaysWheel(outerView: View) {
        outerView.findViewById<WheelView>(R.id.main_wv_days).apply {
            setItems(buildDayItems())
            setSeletion(daysSelection)
            this.setOnWheelViewListener(object : WheelView.OnWheelViewListener {
                override fun onSelected(selectedIndex: Int, item: WheelObject) {
                    daysSelection = item
                }
            })
        }
    }

    /**
     * Yields 24 items with values 0 to 23, because the loop starts at MINIMUM_DAYS, so zero hours
     * can be picked. onClick handles the case where both wheels are zero.
     */
    private fun buildHourItems(): MutableList<WheelObject> {
        val hourItems = mutableListOf<WheelObject>()
        for (i in MINIMUM_DAYS..MAXIMUM_HOURS) hourItems.add(WheelObject(i, "$i $hourString"))
        return hourItems
    }

    private fun setupHoursWheel(outerView: View) {
        outerView.findViewById<WheelView>(R.id.main_wv_hours).apply {
            setItems(buildHourItems())
            setSeletion(hoursSelection)
            setOnWheelViewListener(object : WheelView.OnWheelViewListener {
                override fun onSelected(selectedIndex: Int, item: WheelObject) {
                    hoursSelection = item
                }
            })
        }
    }

    /**
     * The assignments run only when arguments is non-null. With no arguments the lateinit
     * selections stay unset and the wheel setup throws, so the dialog needs a bundle, even an
     * empty one. Missing keys fall back to 1 day and 0 hours.
     */
    private fun restoreSelections() {
        arguments?.let {
            val dayVal = it.getInt(DAYS_PICKED_BUNDLE_KEY, DEFAULT_DAYS) // return default value if there's nothing passed
            daysSelection = WheelObject(dayVal, "$dayVal $dayString")
            val hourVal = it.getInt(HOURS_PICKED_BUNDLE_KEY, DEFAULT_HOURS) // return default value if there's nothing passed
            hoursSelection = WheelObject(hourVal, "$hourVal $hourString")
        }
    }

    /**
     * Wired only to the confirm button. AlertDialog dismisses the dialog itself after the click.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // zero days and zero hours chosen: fall back to the minimum interval of 1 hour
        if (daysSelection.value == MINIMUM_DAYS && hoursSelection.value == MINIMUM_DAYS) hoursSelection.value = MINIMUM_HOURS
        // The zero correction runs first so both the notification and the tracked seconds see it.
        // For example, 0 days and 0 hours are sent as (0, 1) and tracked as 3600.
        NotificationCenter.notify(NotificationCenter.ON_CONFIRM_LONG_TERM_REMINDER_DELAY, Pair(daysSelection.value, hoursSelection.value))
        trackSelectionEvent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both unit words must be set before restoreSelections, which builds the starting labels
        // from them.
        dayString = DynamicViewUtils.getTranslatedText(R.string.general_long_days, requireContext().getString(R.string.general_long_days)).toString()
        hourString = DynamicViewUtils.getTranslatedText(R.string.general_long_hours, requireContext().getString(R.string.general_long_hours)).toString()
        restoreSelections()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        LayoutInflater.from(activity)
            .inflate(R.layout.hoursdays_picker_dialog, null, false)
            .let { outerView ->
                setupDaysWheel(outerView)
                setupHoursWheel(outerView)
                // The return inside let hands the finished AlertDialog back from onCreateDialog.
                // Confirm routes to this fragment's onClick, and cancel only dismisses.
                return AlertDialog.Builder(requireContext()).apply {
                    setTitle(DynamicViewUtils.getTranslatedText(activity, R.string.my_account_notifications_delay_header, getString(R.string.my_account_notifications_delay_header)))
                    setView(outerView)
                    setPositiveButton(DynamicViewUtils.getTranslatedText(activity, R.string.general_confirm, getString(R.string.general_confirm)), this@HoursDaysPickerDialog)
                    setNegativeButton(DynamicViewUtils.getTranslatedText(activity, R.string.general_cancel, getString(R.string.general_cancel))) { di, i -> dismissDialog(di, i) }
                }.create().apply {
                    // Tinting waits for the show event, because AlertDialog creates its buttons
                    // only when its content is set up.
                    setOnShowListener { tintButtons(this, this@HoursDaysPickerDialog, it) }
                }
            }
    }
}
