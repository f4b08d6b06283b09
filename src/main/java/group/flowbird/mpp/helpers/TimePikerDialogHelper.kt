/*
 * Holds a reservation's start and end times and an optional event, adjusts them when the user
 * picks new times, and reports each result to OnTimeSelectedListener. When an event with the
 * needed bound is set, a picked time past the event moves the window to run from one hour before
 * the event to one hour after it, and then signals that no parking is available. Without an event,
 * start is clamped to now, and an end that is too close to or before the start is pushed out by
 * the default duration. Picks from the dialog come back through NotificationCenter.
 * showDateTimePicker must register this observer and store the callback before the dialog result
 * arrives.
 */
package group.flowbird.mpp.helpers

import androidx.fragment.app.FragmentManager
import group.flowbird.mpp.dialogs.DateTimePickerDialog
import group.flowbird.mpp.model.pojo.events.Event
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.getCurrentTime
import group.flowbird.mpp.utils.getZone
import group.flowbird.mpp.utils.utcToZoned
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId

class TimePikerDialogHelper(
        private val timeListener: OnTimeSelectedListener,
        private var event: Event?,
        private var startDateTime: OffsetDateTime,
        private var endDateTime: OffsetDateTime,
        private val uiParams: UiParams,
        private val minDate: OffsetDateTime? = null) : NotificationCenter.Observer {

    /**
     * Pending pick handler; cleared after it first receives a value, so a stale handler is never
     * reused.
     */
    private var pickedCallback: ((OffsetDateTime) -> Unit)? = null

    /**
     * Updates both fields and notifies the listener; callers then also call onNoParkingAvailable.
     */
    private fun shiftAroundEvent(startEvent: OffsetDateTime, endEvent: OffsetDateTime) {
        startDateTime = startEvent.minusHours(1)
        endDateTime = endEvent.plusHours(1)
        timeListener.onTimeChanged(startDateTime, endDateTime)
    }

    /**
     * Only id 75 is handled. The observer detaches even when data is null, and the callback fires
     * at most once. The picked time is read as UTC and converted to startDateTime's zone.
     */
    override fun onNotification(id: Int, data: Any?) {
        if (id == NotificationCenter.ON_DATE_TIME_PICKED) {
            val pickedDateTime = data as LocalDateTime?
            pickedDateTime?.let {
                pickedCallback?.invoke(it.utcToZoned(startDateTime.getZone()).toOffsetDateTime())
                pickedCallback = null
            }
            NotificationCenter.removeObserver(this)
        }
    }

    /**
     * An end before the start is rejected and nothing changes. Otherwise the new end is stored
     * before the event check, so on the no-parking path it stays stored unless the event has an
     * end to shift around.
     */
    fun setEndTime(endDateTime: OffsetDateTime): Boolean {
        if (startDateTime > endDateTime) {
            return false
        }
        this.endDateTime = endDateTime

        event?.let { event ->
            val eventStart = event.localizedStartTime
            if (eventStart != null) {
                // With an event start, the 30-minute minimum below is skipped, and an end at or
                // after the event start is accepted as is.
                if (eventStart > endDateTime) {
                    val eventEnd = event.localizedEndTime
                    if (eventEnd != null) {
                        shiftAroundEvent(eventStart, eventEnd)
                    }

                    timeListener.onNoParkingAvailable()
                    return false
                } else {
                    timeListener.onTimeChanged(startDateTime, endDateTime)
                    return true
                }
            }
        }

        // Example: start 10:00, end 10:20 and a default duration of 2 give an end of 12:00.
        if (endDateTime < startDateTime.plusMinutes(30)) {
            this.endDateTime = startDateTime.plusHours(uiParams.reservationDefaultDuration.toLong())
        }

        timeListener.onTimeChanged(startDateTime, this.endDateTime)

        return true
    }

    fun setStartTime(startDateTime: OffsetDateTime): Boolean {

        val nowDateTime = getCurrentTime(startDateTime.getZone())
        // A past start becomes the current time in the start's own zone; for example, 09:00 when
        // it is 09:30 becomes 09:30.
        this.startDateTime = if (startDateTime >= nowDateTime) startDateTime else nowDateTime

        event?.let { event ->
            val eventEnd = event.localizedEndTime
            if (eventEnd != null) {
                // A start after the event end leaves no parking; the window is shifted only when
                // the event also has a start.
                if (this.startDateTime > eventEnd) {
                    val eventStart = event.localizedStartTime
                    if (eventStart != null) {
                        shiftAroundEvent(eventStart, eventEnd)
                    }

                    timeListener.onNoParkingAvailable()
                    return false
                } else {
                    timeListener.onTimeChanged(this.startDateTime, endDateTime)
                    return true
                }
            }
        }
        // With no usable event end, a start that passes the end drags the end to start plus the
        // default duration.
        if (this.startDateTime > endDateTime) {
            this.endDateTime = this.startDateTime.plusHours(uiParams.reservationDefaultDuration.toLong())
        }

        timeListener.onTimeChanged(this.startDateTime, endDateTime)

        return true
    }

    fun showDateTimePicker(fragmentManager: FragmentManager, preselectedTime: OffsetDateTime, onDateTimePicked: ((OffsetDateTime) -> Unit)? = null) {
        NotificationCenter.addObserver(this)
        pickedCallback = onDateTimePicked

        getCurrentTime(ZoneId.systemDefault())
        val dialog = DateTimePickerDialog()
        dialog.arguments = DateTimePickerDialog.getArguments(DateTimePickerDialog.PickerArgs(preselectedTime = preselectedTime,
                minDate = minDate))
        dialog.show(fragmentManager, DateTimePickerDialog::class.java.name)
    }

    /**
     * Only replaces the event; the times are not re-checked until the next set call.
     */
    fun setEvent(event: Event?) {
        this.event = event
    }

    interface OnTimeSelectedListener {
        fun onTimeChanged(startDateTime: OffsetDateTime, endDateTime: OffsetDateTime)
        fun onNoParkingAvailable()
    }
}
