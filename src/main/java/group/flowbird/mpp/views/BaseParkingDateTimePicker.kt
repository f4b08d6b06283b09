/*
 * Drives a date-time field whose label and value sit inside a layout looked up in a parent view. A
 * click on that layout opens a DateTimePickerDialog and registers this object with
 * NotificationCenter. The result comes back through onNotification, where it is converted to
 * minDateTime's zone and checked against isValidDate before the listener hears about it.
 * Subclasses supply the picker type and the initUI and updateUI hooks.
 */
package group.flowbird.mpp.views

import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager

import group.flowbird.mpp.R
import group.flowbird.mpp.dialogs.DateTimePickerDialog
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.getZone
import group.flowbird.mpp.utils.isSameDay
import group.flowbird.mpp.utils.utcToZoned
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Common controller for displaying a UI dateTime picker.
 */
abstract class BaseParkingDateTimePicker(
    parentView: View?,
    layoutId: Int,
    private val fragmentManger: FragmentManager,
    val uiParams: UiParams,
    open var minDateTime: OffsetDateTime,
    val listener: ParkingDateTimePickerListener?
) : NotificationCenter.Observer {

    fun interface ParkingDateTimePickerListener {
        /**
         * @param newDate null if no date was picked
         */
        fun onDateTimePicked(newDate: OffsetDateTime?)
    }


    /**
     * If parentView is null or lacks layoutId, this and every child view below are null, and the
     * UI calls do nothing.
     */
    protected val layout: View? = parentView?.findViewById(layoutId)

    protected val labelView: TextView? = layout?.findViewById(R.id.time_from_label)
    protected val dateTimeView: TextView? = layout?.findViewById(R.id.chosen_time)

    /**
     * Every assignment, including reset(), redraws the value text at once.
     */
    var selectedOffsetDateTime: OffsetDateTime? = null
        set(newDate) {
            field = newDate
            updateDateTimeText()
        }

    protected abstract val pickerType: DateTimePickerDialog.PickerType

    init {
        layout?.findViewById<AppCompatImageView>(R.id.item_icon)?.applyTintColorOnImageView(uiParams.primary100)
        labelView?.applyTextColor(uiParams.black50)
        dateTimeView?.applyTextColor(uiParams.black100)

        layout?.setOnClickListener { displayDateTimePickerDialog() }
        // Called from the base class init, so it runs before any property initializers in the
        // subclass.
        initUI()
    }

    protected abstract fun initUI()
    protected abstract fun updateUI()

    private fun updateDateTimeText() {
        // Cleared first, so a null selection leaves the field blank.
        dateTimeView?.text = null
        val offsetDateTime = selectedOffsetDateTime ?: return

        // If the date is on the same day as the minimum date, prefix the time with "Today".
        if (offsetDateTime.isSameDay(minDateTime)) {
            // For example, 9:05 on the same day as minDateTime shows as the translated today label
            // followed by "09:05".
            val templatePattern = "HH:mm"
            val dtf = DateTimeFormatter.ofPattern(templatePattern, Locale.getDefault())

            dateTimeView?.text = String.format(
                Locale.getDefault(),
                "%s %s",
                DynamicViewUtils.getTranslatedText(
                    layout?.context,
                    R.string.parkings_history_today_label,
                    ""
                )?.toString(),
                offsetDateTime.format(dtf)
            )
        } else {
            // Otherwise, just use template.
            val templatePattern = "MMM dd E HH:mm"
            val dtf = DateTimeFormatter.ofPattern(templatePattern, Locale.getDefault())
            // Month and weekday names follow the default locale; for example, "MMM dd E HH:mm"
            // gives the month, then a two-digit day, then the weekday and time.
            dateTimeView?.text = offsetDateTime.format(dtf)
        }
    }

    fun displayDateTimePickerDialog() {
        // Showing a dialog on a destroyed manager is skipped, and no observer is registered.
        if (fragmentManger.isDestroyed) {
            return
        }
        // Registration comes before the dialog opens, so the picked result is received.
        // onNotification removes the observer once it has handled the result.
        NotificationCenter.addObserver(this)
        val picker = DateTimePickerDialog()
        picker.arguments = DateTimePickerDialog.getArguments(dateTimePickerArgs)
        picker.show(fragmentManger, DateTimePickerDialog::class.java.name)
    }

    open val dateTimePickerArgs: DateTimePickerDialog.PickerArgs
        get() = DateTimePickerDialog.PickerArgs(
            pickerType,
            minDateTime,
            null,
            null,
            null,
            null
        )

    /**
     * Inclusive, so a time equal to minDateTime is accepted. Subclasses can tighten this.
     */
    protected open fun isValidDate(offsetDateTime: OffsetDateTime) : Boolean
        = offsetDateTime >= minDateTime

    override fun onNotification(id: Int, data: Any?) {
        if (id == NotificationCenter.ON_DATE_TIME_PICKED) {
            (data as (LocalDateTime?))?.let {
                // The picked LocalDateTime is treated as UTC and shifted into minDateTime's zone
                // before comparison.
                val offsetDateTime = it.utcToZoned(minDateTime.getZone()).toOffsetDateTime()
                selectedOffsetDateTime = if(isValidDate(offsetDateTime)) offsetDateTime else null

                if (selectedOffsetDateTime != null) {
                    updateDateTimeText()
                    listener?.onDateTimePicked(selectedOffsetDateTime)
                } else {
                    // A date before the minimum clears the selection and reopens the dialog
                    // instead of notifying the listener.
                    displayDateTimePickerDialog()
                }
            } ?: listener?.onDateTimePicked(null)
            NotificationCenter.removeObserver(this)
        }
    }

    fun reset() {
        selectedOffsetDateTime = null
    }

    /**
     * Shows the translated message as a long Toast, and only when the layout and its context
     * exist.
     */
    protected open fun showError(@StringRes errorId: Int) {
        layout?.context?.let {
            Toast.makeText(
                it, DynamicViewUtils.getTranslatedText(it, errorId),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    companion object {
        /** The picker layout's click, dispatched through app.clicks.PaymentSummaryClickListener. */
        @JvmStatic
        fun onLayoutClick(picker: BaseParkingDateTimePicker, view: View) = picker.displayDateTimePickerDialog()
    }
}
