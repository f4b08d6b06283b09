/*
 * Shows a dialog fragment for picking a date, a time or both, and reports the outcome through
 * NotificationCenter under ON_DATE_TIME_PICKED. Callers pass a PickerArgs parcelled into the
 * bundle by getArguments. onCreateDialog reads it and wraps an inflated layout in an AlertDialog,
 * and onViewCreated then builds the DatePicker and TimePicker, applies bounds and preselection,
 * and puts one of them in the container. Confirm always reads the date from datePicker and the
 * time from timePicker, whichever one is visible, and sends a LocalDateTime; cancel and neutral
 * send the event with no payload.
 */
package group.flowbird.mpp.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import com.google.android.material.tabs.TabLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.translation.model.BaseAppCompatEditText
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.getAllViewsRecursivelyByType
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.utils.toTimestamp
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyOutlinedTheme
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setText
import java.time.LocalDateTime
import java.time.OffsetDateTime
import kotlinx.parcelize.Parcelize

/**
 * The dialog layout and both pickers are inflated with a null root, which this annotation keeps
 * lint from flagging.
 */
@SuppressLint("InflateParams")
class DateTimePickerDialog : DialogFragment() {
    /**
     * Parcelled whole into the fragment arguments; defaultSelector is only consulted when
     * pickerType is Full, to choose the tab shown first.
     */
    @Parcelize
    data class PickerArgs(
        val pickerType: PickerType = PickerType.Full,
        val preselectedTime: OffsetDateTime? = null,
        val acceptTitle: String? = null,
        val cancelTitle: String? = null,
        val maxDate: OffsetDateTime? = null,
        val minDate: OffsetDateTime? = null,
        val neutralTitle: String? = null,
        val defaultSelector: PickerType = PickerType.DateOnly
    ) : Parcelable

    /**
     * Serves both as the picker mode and as the default-tab selector; Full as a selector shows the
     * date picker.
     */
    enum class  PickerType{
        DateOnly,
        TimeOnly,
        Full
    }

    companion object {
        const val PARCELABLE_PICKER_ARGS = "parcelable_picker_args"

        /**
         * onCreateDialog reads the value back under this key with a non-null assertion, so every
         * instance needs a bundle made here.
         */
        fun getArguments(args: PickerArgs): Bundle = Bundle().apply { putParcelable(PARCELABLE_PICKER_ARGS, args) }

        /** The confirm button, dispatched through FragmentChoiceClickListener. */
        @JvmStatic
        fun onPositiveClick(dialog: DateTimePickerDialog, di: DialogInterface, which: Int) = onConfirmPickedDateTime(dialog, di, which)

        /** The cancel button, dispatched through DialogActionClickListener. */
        @JvmStatic
        fun onNegativeClick(di: DialogInterface, which: Int) = dismissWithNotification(di, which)

        /** The neutral button, dispatched through DialogSwitchClickListener. */
        @JvmStatic
        fun onNeutralClick(di: DialogInterface, which: Int) = notifyAndDismiss(di, which)

        /**
         * Sends the event without a date, the same as cancel, so listeners see a neutral press as
         * no selection.
         */
        private fun notifyAndDismiss(di: DialogInterface, which: Int) {
            NotificationCenter.notify(NotificationCenter.ON_DATE_TIME_PICKED)
            di.dismiss()
        }

        /**
         * Button lookups are null-checked because the buttons exist only once the dialog has been
         * shown; that is why this runs from the show listener.
         */
        private fun colorDialogButtons(
            dialog: AlertDialog,
            context: AbstractActivity,
            di: DialogInterface?,
        ) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(context.uiParams.black50)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(context.uiParams.textActionColor)
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.setTextColor(context.uiParams.textActionColor)
        }

        private fun onConfirmPickedDateTime(
            dialog: DateTimePickerDialog,
            di: DialogInterface,
            which: Int,
        ) {
            // The hour and minute are checked against minDate's time of day only when the picked
            // date is minDate's date; earlier dates are prevented by datePicker.minDate.
            var hour: Int = dialog.timePicker.hour
            var minute: Int = dialog.timePicker.minute

            // DatePicker months are zero-based, hence the +1 before comparing with minDate's
            // 1-based monthValue.
            dialog.pickerArgs.minDate?.takeIf {
                it.year == dialog.datePicker.year &&
                    it.monthValue == dialog.datePicker.month + 1 &&
                    it.dayOfMonth == dialog.datePicker.dayOfMonth
            }?.let { minDate ->
                val clampedHour = if (hour >= minDate.hour) {
                    hour
                } else {
                    minDate.hour
                }
                // Uses the hour as picked, before clamping. With minDate 14:30, picking 13:45
                // gives 14:30, picking 14:10 gives 14:30 and picking 15:05 stays 15:05.
                minute = if (hour > minDate.hour || (hour == minDate.hour && minute >= minDate.minute)) {
                    minute
                } else {
                    minDate.minute
                }
                // Assigned only after the minute decision, because that decision needs the
                // unclamped hour.
                hour = clampedHour
            }

            val year: Int = dialog.datePicker.year
            val month: Int = dialog.datePicker.month + 1
            val day: Int = dialog.datePicker.dayOfMonth

            // A LocalDateTime carries no offset, so the offsets of minDate and preselectedTime are
            // not passed on to listeners.
            val dateTime = LocalDateTime.of(year, month, day, hour, minute)

            NotificationCenter.notify(NotificationCenter.ON_DATE_TIME_PICKED, dateTime)
            di.dismiss()
        }

        private fun dismissWithNotification(
            di: DialogInterface,
            which: Int,
        ) {
            NotificationCenter.notify(NotificationCenter.ON_DATE_TIME_PICKED)
            di.dismiss()
        }

        // EDIT DIALOG FIELD STYLE
        private fun applyEditTextTheme(
            context: AbstractActivity,
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            // Gives every AppCompatEditText under the view, such as the pickers' input fields, the
            // themed background again; it runs on each layout change, so the new pickers are
            // styled after they are swapped in.
            view.getAllViewsRecursivelyByType(AppCompatEditText::class).forEach {

                it.background = BaseAppCompatEditText.getThemedEditTextBackground(context)
            }
        }
    }

    // region fields
    private lateinit var pickerArgs: PickerArgs
    /**
     * Set in onCreateDialog and returned from onCreateView, so the dialog and the fragment share
     * this single view.
     */
    private lateinit var dialogView: View
    /**
     * The pickers are set in onViewCreated; the confirm handler reads them, so they must exist
     * before the positive button is pressed.
     */
    private lateinit var datePicker: DatePicker
    private lateinit var timePicker: TimePicker
    // endregion

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an attached activity the fragment falls back to the default dialog.
        val context = activity as AbstractActivity? ?: return super.onCreateDialog(savedInstanceState)

        // The non-null assertion throws when the fragment was created without the bundle from
        // getArguments.
        pickerArgs = arguments?.getParcelable<PickerArgs>(PARCELABLE_PICKER_ARGS)!!
        dialogView = layoutInflater.inflate(R.layout.dialog_date_time_picker, null, false)
        val builder =
            AlertDialog.Builder(context).apply {
                setView(dialogView)

                setPositiveButton(
                    pickerArgs.acceptTitle ?: DynamicViewUtils.getTranslatedText(context, R.string.general_confirm, context.getString(R.string.general_confirm)),
                ) { di, which -> onConfirmPickedDateTime(this@DateTimePickerDialog, di, which) }

                setNegativeButton(
                    pickerArgs.cancelTitle ?: DynamicViewUtils.getTranslatedText(context, R.string.general_cancel, context.getString(R.string.general_cancel)),
                ) { di, which -> dismissWithNotification(di, which) }

                // The neutral button is added only for a non-empty title; the accept and cancel
                // buttons fall back to translated default labels.
                if (pickerArgs.neutralTitle.isNotNullOrEmpty()) {
                    setNeutralButton(pickerArgs.neutralTitle) { di, which -> notifyAndDismiss(di, which) }
                }
            }

        val dialog = builder.create()
        // Colours are applied on show, when the buttons have been created.
        dialog.setOnShowListener {
            colorDialogButtons(dialog, context, it)
        }

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(context.uiParams.black50)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the view already handed to the builder, so onViewCreated configures the same
        // views the dialog shows.
        return dialogView
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val context = activity as AbstractActivity? ?: return
        val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
        val container = view.findViewById<FrameLayout>(R.id.container)


        // Both pickers are inflated, but only one is attached to the container at a time; the
        // other keeps its state and is still read on confirm.
        timePicker = layoutInflater.inflate(
            R.layout.time_picker_layout,
            null,
            false
        ) as TimePicker
        datePicker = layoutInflater.inflate(
            R.layout.date_picker_layout,
            null,
            false
        ) as DatePicker

        // Bounds limit only the calendar day; the time of day against minDate is enforced on
        // confirm.
        pickerArgs.maxDate?.let {
            datePicker.maxDate = it.toTimestamp()
        }

        pickerArgs.minDate?.let {
            datePicker.minDate = it.toTimestamp()
        }

        timePicker.setIs24HourView(true)


        // DateOnly and TimeOnly hide the tabs and show one fixed picker; Full adds a date tab at
        // index 0 and a time tab at index 1.
        when(pickerArgs.pickerType) {
            PickerType.DateOnly -> {
                tabLayout.visibility = View.GONE
                container.removeAllViews()
                container.addView(datePicker)
            }
            PickerType.TimeOnly -> {
                tabLayout.visibility = View.GONE
                container.removeAllViews()
                container.addView(timePicker)

            }
            PickerType.Full -> {
                container.removeAllViews()
                tabLayout.apply {
                    visibility = View.VISIBLE
                    addTab(
                        newTab().setText(
                            context,
                            context.uiParams,
                            context.getTranslatedString(R.string.parkings_history_date_label),
                        ),
                    )
                    addTab(
                        newTab().setText(
                            context,
                            context.uiParams,
                            context.getTranslatedString(R.string.reservation_map_screen_duration_selection_time_label),
                        ),
                    )

                    applyOutlinedTheme(
                        context,
                        context.uiParams.primary100,
                    )

                    // Registered before selectTab so a tab change made here also swaps the picker.
                    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            showPickerForTab(
                                container,
                                tab?.position ?: 0,
                            )
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab?) {
                        }

                        override fun onTabReselected(tab: TabLayout.Tab?) {
                        }
                    })
                }

                selectTab(
                    tabLayout,
                    pickerArgs.defaultSelector,
                )
                // Sets the container directly from defaultSelector, whether or not selectTab fired
                // the listener.
                addPickerToContainer(container, pickerArgs.defaultSelector)
            }
        }

        // Also applied to a picker that is not shown, since confirm reads both; month is converted
        // to DatePicker's zero-based form and no change listener is set.
        pickerArgs.preselectedTime?.let {
            datePicker.init(
                it.year,
                it.month.value - 1,
                it.dayOfMonth,
                null,
            )

            timePicker.hour = it.hour
            timePicker.minute = it.minute
        }

        // Re-styles the text fields on every layout pass; the coordinates are passed along but the
        // theming ignores them.
        dialogView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            applyEditTextTheme(context, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    /**
     * Indices follow the tab order added in onViewCreated; Full leaves the current selection
     * unchanged.
     */
    private fun selectTab(
        tabLayout: TabLayout,
        defaultSelector: PickerType,
    ) {
        when(defaultSelector){
            PickerType.DateOnly -> {
                tabLayout.getTabAt(0)?.select()
            }
            PickerType.TimeOnly -> {
                tabLayout.getTabAt(1)?.select()
            }
            PickerType.Full -> {}
        }
    }

    private fun addPickerToContainer(
        container: FrameLayout,
        defaultSelector: PickerType,
    ) {
        // Removing first keeps only one picker in the FrameLayout and detaches the other, which
        // could not be added again while it still had a parent.
        container.removeAllViews()

        when(defaultSelector) {
            PickerType.TimeOnly -> container.addView(timePicker)
            PickerType.DateOnly,
            PickerType.Full,
            -> container.addView(datePicker)
        }
    }

    private fun showPickerForTab(
        container: FrameLayout,
        selectedTab: Int,
    ) {
        // Any position other than 1, including the 0 used for a null tab, shows the date picker.
        val pickerType = if (selectedTab == 1) {
            PickerType.TimeOnly
        } else {
            PickerType.DateOnly
        }

        addPickerToContainer(container, pickerType)
    }
}
