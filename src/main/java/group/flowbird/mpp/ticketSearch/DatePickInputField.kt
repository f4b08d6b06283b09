/*
 * Date-only input field. Opening it shows a DateTimePickerDialog, and the field listens on
 * NotificationCenter for the picked value. The pick is then converted per datePickMode into an
 * OffsetDateTime, stored in selectedValue and passed to onTimeChanged. The observer is registered
 * each time the dialog opens and is removed once an ON_DATE_TIME_PICKED notification is handled.
 * minDate and maxDate are read when the dialog opens, so they must be set before that.
 */
package group.flowbird.mpp.ticketSearch

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import group.flowbird.mpp.dialogs.DateTimePickerDialog
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.getCurrentTime
import group.flowbird.mpp.utils.getCurrentUTC
import group.flowbird.mpp.utils.getShortDate
import group.flowbird.mpp.utils.getZone
import group.flowbird.mpp.utils.toEndOfTheDay
import group.flowbird.mpp.utils.toStartOfTheDay
import group.flowbird.mpp.utils.utcToOffset
import group.flowbird.mpp.utils.utcToZoned
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId

class DatePickInputField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
): PickValueInputField<OffsetDateTime>(context, attrs, defStyleAttr, defStyleRes), NotificationCenter.Observer {
    override fun showPickDialog() {
        NotificationCenter.addObserver(this)
        // The fragment manager comes from the context itself or from a ContextWrapper's base
        // context. If neither is a FragmentActivity it stays null and no dialog is shown.
        val supportFragmentManager =
            if(context is FragmentActivity) {
                (context as FragmentActivity).supportFragmentManager
            } else if(context is ContextWrapper) {
                (context as ContextWrapper).baseContext.let{
                    if(it is FragmentActivity) it.supportFragmentManager else null
                }
            } else {
                if(context is AppCompatActivity) (context as AppCompatActivity).supportFragmentManager else null
            }

        DateTimePickerDialog().apply {
            // The dialog starts at the current time in the zone of the already selected value, or
            // the system default zone when nothing is selected.
            arguments = DateTimePickerDialog.getArguments(
                DateTimePickerDialog.PickerArgs(
                    pickerType = DateTimePickerDialog.PickerType.DateOnly,
                    preselectedTime = getCurrentTime(selectedValue?.getZone() ?: ZoneId.systemDefault()),
                    maxDate = maxDate,
                    minDate = minDate
                )
            )
        }.also { dialog ->
            if (supportFragmentManager != null) {
                dialog.show(supportFragmentManager, DateTimePickerDialog::class.java.name)
            }
        }
    }

    /**
     * Decides how a picked date becomes the stored value. START_OF_DAY and END_OF_DAY clamp the
     * picked day, while CURRENT_TIME ignores the picked date and stores the present moment.
     */
    enum class DatePickMode {
        START_OF_DAY,
        END_OF_DAY,
        CURRENT_TIME
    }

    /**
     * An IllegalArgumentException thrown while formatting is printed and makes the field show an
     * empty string.
     */
    override fun getValueText(value: OffsetDateTime): String = try {
        value.getShortDate(context = context)
    } catch (e: IllegalArgumentException){
        e.printStackTrace()
        ""
    }


    /**
     * Recomputed on every read: the current UTC time shifted into the selected value's zone, or
     * the system default zone when nothing is selected yet.
     */
    private val currentOffsetTime: OffsetDateTime
            get() = getCurrentUTC().utcToOffset(selectedValue?.getZone() ?: ZoneId.systemDefault())

    /**
     * The picked LocalDateTime goes through utcToZoned into the system default zone before being
     * moved to the end of that day.
     */
    private fun LocalDateTime.toEndOfDayOffset() =
        utcToZoned(ZoneId.systemDefault()).toOffsetDateTime().toEndOfTheDay()
    /**
     * Same conversion as above, but moved to the start of the day.
     */
    private fun LocalDateTime.toStartOfDayOffset() =
        utcToZoned(ZoneId.systemDefault()).toOffsetDateTime().toStartOfTheDay()

    /**
     * Called after each handled pick with the newly stored value.
     */
    var onTimeChanged: ((OffsetDateTime)->Unit)? = null
    var maxDate: OffsetDateTime? = null
    var minDate: OffsetDateTime? = null
    /**
     * Defaults to CURRENT_TIME, so a picked date is replaced by now unless a mode is set.
     */
    var datePickMode : DatePickMode = DatePickMode.CURRENT_TIME

    override fun onNotification(id: Int, value: Any?) {
        when(id){
            // notification carrying the picked date
            NotificationCenter.ON_DATE_TIME_PICKED -> {
                (value as LocalDateTime?)?.run {
                    when(datePickMode){
                        DatePickMode.START_OF_DAY -> {
                            selectedValue = toStartOfDayOffset()
                            selectedValue?.let {
                                onTimeChanged?.invoke(it)
                            }
                        }
                        DatePickMode.END_OF_DAY -> {
                            selectedValue = toEndOfDayOffset()
                            selectedValue?.let {
                                onTimeChanged?.invoke(it)
                            }
                        }
                        DatePickMode.CURRENT_TIME -> {
                            selectedValue = currentOffsetTime
                            selectedValue?.let {
                                onTimeChanged?.invoke(it)
                            }
                        }
                    }
                }
                // Unregisters after handling a pick; showPickDialog adds the observer again the
                // next time the dialog opens.
                NotificationCenter.removeObserver(this)
            }
        }
    }
}
