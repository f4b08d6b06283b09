/*
 * A read-only date field: touching it opens a platform DatePickerDialog, and the chosen day is
 * stored as a LocalDateTime at midnight and shown as long-style localized text. Each layout pass
 * makes the view unfocusable and installs a touch listener that consumes touches and opens the
 * dialog when the finger is lifted. The dialog's date callback and its added cancel button both go
 * through companion functions. On a date, the field updates its text, tells the selection listener
 * the new text and clears any error; on cancel, it tells the cancel listener. The latest day the
 * dialog allows is the current time minus DEFAULT_VALID_AGE_FOR_DRIVING years.
 */
package group.flowbird.mpp.views.textInput

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.DatePicker

import com.google.android.material.textfield.TextInputEditText

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.utils.formatDate
import group.flowbird.mpp.utils.getCurrentTime
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.utcToZoned
import group.flowbird.mpp.views.viewFields.BasePickInputEditText

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.FormatStyle

/**
 * Text input field that is not editable and opens a date picker dialog to choose a date for
 * the input.
 */
open class DatePickerInputField : TextInputEditText {
    /**
     * Callback fired when the user presses the dialog's negative button; it is set through
     * setOnCancelSelectListener.
     */
    fun interface OnCancelSelectListener {
        fun onCancelSelect()
    }

    companion object {
        /**
         * Number of years subtracted from the current time to get the latest date the picker
         * allows in showDatePicker.
         */
        const val DEFAULT_VALID_AGE_FOR_DRIVING = 16L

        /** The date picker's cancel button, dispatched through PopupDialogDispatcher. */
        @JvmStatic
        fun onDialogClick(field: DatePickerInputField, dialog: DialogInterface, which: Int) = onCancelButtonClick(field, dialog, which)

        /**
         * Buttons other than BUTTON_NEGATIVE are ignored, and with no cancel listener set the
         * click does nothing.
         */
        @JvmStatic
        private fun onCancelButtonClick(field: DatePickerInputField, dialog: DialogInterface, which: Int) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                field.cancelSelectListener?.onCancelSelect()
            }
        }

        /**
         * Order matters: updateDate sets the text first, so the selection listener receives the
         * newly formatted date string rather than the previous one.
         */
        @JvmStatic
        private fun onDateSet(field: DatePickerInputField, view: DatePicker?, year: Int, month: Int, day: Int) {
            field.updateDate(year, month, day)
            field.onSelectionListener?.onSelect(field.text?.toString())
            field.error = null
        }

        /**
         * Returning true consumes every touch event, so the default EditText handling never runs;
         * the picker opens only on ACTION_UP, so one tap opens one dialog.
         */
        @JvmStatic
        private fun handleTouch(field: DatePickerInputField, view: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                field.showDatePicker()
            }

            //To prevent focus & cursor on the field.
            return true
        }
    }

    /**
     * Null until the user confirms a date in the dialog; text put into the field by other means
     * does not set it.
     */
    private var selectedDate: LocalDateTime? = null
    private var onSelectionListener: BasePickInputEditText.OnBaseSelectionListener<String>? = null
    private var cancelSelectListener: OnCancelSelectListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Uses the activity's translated string when the view's context is an AbstractActivity,
     * otherwise the plain resource string.
     */
    private fun addCancelButton(datePickerDialog: DatePickerDialog) {
        val cancelString = if (context is AbstractActivity) {
            (context as AbstractActivity).getTranslatedString(R.string.general_cancel)
        } else {
            context.getString(R.string.general_cancel)
        }
        datePickerDialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            cancelString,
            DialogInterface.OnClickListener { dialog, which -> onCancelButtonClick(this, dialog, which) }
        )
    }

    private fun updateDate(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // DatePicker months run from 0 to 11, so one is added: picker month 11 becomes December
        // (12).
        selectedDate = LocalDateTime.of(year, monthOfYear + 1, dayOfMonth, 0, 0)
        // The midnight value goes through utcToZoned with the system zone before being formatted
        // with FormatStyle.LONG and the view's context.
        val dateText = selectedDate?.utcToZoned(ZoneId.systemDefault())?.toOffsetDateTime()
            ?.formatDate(style = FormatStyle.LONG, context = context)
        setText(dateText)
    }

    private fun disableKeyboardFocus() {
        isFocusable = false
        isFocusableInTouchMode = false
    }

    private fun showDatePicker() {
        val dateTime = getCurrentTime(ZoneId.systemDefault())
        // Reopens at the date parsed from the current text when the field is non-empty, otherwise
        // at the current date; monthValue minus one converts back to the picker's 0-based month.
        val startDate = getText()?.takeIf { it.isNotEmpty() }?.toString()?.let { getDateFromString(it) } ?: dateTime.toLocalDateTime()

        val datePickerDialog = DatePickerDialog(context, { view, year, monthOfYear, dayOfMonth ->
            onDateSet(this, view, year, monthOfYear, dayOfMonth)
        }, startDate.year, startDate.monthValue - 1, startDate.dayOfMonth)

        val age = DEFAULT_VALID_AGE_FOR_DRIVING
        // The picker cannot go past the current time minus 16 years; that limit is handed to the
        // DatePicker in epoch milliseconds.
        val maxDate = dateTime.minusYears(age)
        datePickerDialog.datePicker.maxDate = maxDate.toInstant().toEpochMilli()

        addCancelButton(datePickerDialog)
        datePickerDialog.show()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun installTouchListener() {
        setOnTouchListener { view, event -> handleTouch(this, view, event) }
    }

    /**
     * Runs on every layout pass, so focus is disabled again and the touch listener is replaced
     * each time rather than set once.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        disableKeyboardFocus()
        installTouchListener()
    }
    fun getCurrentSelectedDate(): LocalDateTime? = selectedDate
    /**
     * The JVM name keeps the generated getter from clashing with getCurrentSelectedDate(), which
     * has the same signature; both return selectedDate.
     */
    @get:JvmName("currentSelectedDate")
    val currentSelectedDate: LocalDateTime?
        get() = selectedDate
    fun getOnSelectionListener(): BasePickInputEditText.OnBaseSelectionListener<String>? = onSelectionListener
    fun setOnCancelSelectListener(onCancelSelectListener: OnCancelSelectListener) {
        this.cancelSelectListener = onCancelSelectListener
    }
    fun setOnSelectionListener(listener: BasePickInputEditText.OnBaseSelectionListener<String>?) {
        this.onSelectionListener = listener
    }
}
