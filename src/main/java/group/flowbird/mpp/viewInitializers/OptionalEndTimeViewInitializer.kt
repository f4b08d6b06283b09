/*
 * Drives the optional end-time date/time picker on the rvDetails view. It validates a chosen end
 * against minDateTime and an optional maxDateTime, and reports each rejection through showError.
 * It also builds the dialog arguments from the current selection. showEndTimePicker stores the
 * selection before opening the dialog so that dateTimePickerArgs can read it. Both UI hooks are
 * no-ops, so nothing here changes view visibility.
 */
package group.flowbird.mpp.viewInitializers

import android.view.View
import androidx.fragment.app.FragmentManager
import group.flowbird.mpp.R
import group.flowbird.mpp.dialogs.DateTimePickerDialog
import group.flowbird.mpp.utils.getCurrentTime
import group.flowbird.mpp.utils.getZone
import group.flowbird.mpp.utils.isSameMinute
import group.flowbird.mpp.utils.isToday
import group.flowbird.mpp.views.BaseParkingDateTimePicker
import group.flowbird.mpp.views.BaseParkingDateTimePicker.ParkingDateTimePickerListener
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import java.time.OffsetDateTime
import java.time.ZoneId

class OptionalEndTimeViewInitializer(
    parentView: View?,
    fragmentManger: FragmentManager,
    minOffsetDateTime: OffsetDateTime,
    private val maxDateTime: OffsetDateTime? = null,
    uiParams: UiParams,
    listener: ParkingDateTimePickerListener?,
    private val neutralTitle: String? = null
) : BaseParkingDateTimePicker(
    parentView,
    R.id.rvDetails,
    fragmentManger,
    uiParams,
    minOffsetDateTime,
    listener
) {

    override fun initUI() = Unit

    override fun updateUI() = Unit

    /**
     * Opens the picker with the given end time selected, shown in the given zone.
     */
    fun showEndTimePicker(selected: OffsetDateTime, zoneId: ZoneId) {
        // Keeps the same instant but expresses it in zoneId, e.g. 12:00Z with zone +02:00 becomes
        // 14:00+02:00. It must be set before the dialog opens because dateTimePickerArgs reads
        // selectedOffsetDateTime.
        selectedOffsetDateTime = selected.atZoneSameInstant(zoneId).toOffsetDateTime()
        displayDateTimePickerDialog()
    }

    override fun isValidDate(offsetDateTime: OffsetDateTime): Boolean {
        // Checks run in order: a time before minDateTime gets the past-date message, then a time
        // after maxDateTime gets the maximum message (equal is allowed), then any time in
        // minDateTime's minute is rejected. For example, minDateTime 10:00:30 rejects 10:00:45 but
        // accepts 10:01:00.
        return if (offsetDateTime >= minDateTime) {
            if (maxDateTime != null && offsetDateTime > maxDateTime) {
                showError(R.string.parkings_create_ticket_duration_choice_recurrent_ticket_max_date_reached)
                false
            } else {
                if (offsetDateTime.isSameMinute(minDateTime)) {
                    showError(R.string.parking_duration_precise_end_time_choose_equal_start_time_message)
                    false
                } else {
                    true
                }
            }
        } else {
            showError(R.string.parkings_create_ticket_duration_choice_pay_by_advance_past_date_message)
            false
        }
    }

    /**
     * TimeOnly only when a maxDateTime exists and isToday() holds for it; otherwise, including
     * when there is no maximum, Full.
     */
    override val pickerType: DateTimePickerDialog.PickerType get() {
        return maxDateTime?.let {
            if (it.isToday()) {
                DateTimePickerDialog.PickerType.TimeOnly
            } else {
                DateTimePickerDialog.PickerType.Full
            }
        } ?: DateTimePickerDialog.PickerType.Full
    }

    override val dateTimePickerArgs: DateTimePickerDialog.PickerArgs get() {
        val now = getCurrentTime(minDateTime.getZone())
        // The given selection, else now; if it falls in the same minute as minDateTime, start one
        // minute after it.
        val date = (selectedOffsetDateTime ?: now)
            .let { if (it.isSameMinute(minDateTime)) minDateTime.plusMinutes(1) else it }

        // The neutral button title is set only when something is already selected and neutralTitle
        // is given, and it is padded with five leading spaces; otherwise it is null.
        val timePickerTitle =
            if (selectedOffsetDateTime == null || neutralTitle == null) null else "     $neutralTitle"

        return DateTimePickerDialog.PickerArgs(
            pickerType = pickerType,
            preselectedTime = date,
            neutralTitle = timePickerTitle,
            defaultSelector = DateTimePickerDialog.PickerType.TimeOnly
        )
    }
}
