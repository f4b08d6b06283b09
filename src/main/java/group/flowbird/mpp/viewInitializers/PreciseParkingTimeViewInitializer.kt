/*
 * Manages the precise end-time picker on the incPreciseTime view. It keeps the tariff info and a
 * maximum end time parsed from its endTimeExpertModeMax, and it shows the view only while expert
 * end-time mode is active. Times at or past that maximum are rejected. updateData replaces the
 * tariff, moves minDateTime, recomputes the maximum and then refreshes visibility; the constructor
 * does the same parsing for the initial tariff.
 */
package group.flowbird.mpp.viewInitializers

import android.view.View
import androidx.fragment.app.FragmentManager
import group.flowbird.mpp.R
import group.flowbird.mpp.dialogs.DateTimePickerDialog.PickerType
import group.flowbird.mpp.parking.data.repository.model.TariffGeneralInfo
import group.flowbird.mpp.translation.model.getTranslatedText
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.getMostRecentDateTime
import group.flowbird.mpp.utils.isToday
import group.flowbird.mpp.utils.utcToOffset
import group.flowbird.mpp.views.BaseParkingDateTimePicker
import group.flowbird.mpp.views.BaseParkingDateTimePicker.ParkingDateTimePickerListener
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import java.time.OffsetDateTime
import java.time.ZoneId

class PreciseParkingTimeViewInitializer(
    parentView: View,
    fragmentManger: FragmentManager,
    override var minDateTime: OffsetDateTime,
    uiParams: UiParams,
    listener: ParkingDateTimePickerListener?,
    tariffList: TariffGeneralInfo? = null
) : BaseParkingDateTimePicker(
    parentView,
    R.id.incPreciseTime,
    fragmentManger,
    uiParams,
    minDateTime,
    listener
) {

    private var tariffInfo: TariffGeneralInfo? = null

    private var maxEndTime: OffsetDateTime? = null

    init {
        tariffInfo = tariffList

        // A missing or unparsable endTimeExpertModeMax leaves maxEndTime null, which removes the
        // upper limit in isValidDate and makes pickerType Full.
        maxEndTime = tariffInfo?.endTimeExpertModeMax.getDateFromString()
            ?.utcToOffset(ZoneId.of(tariffInfo?.timeZone))
    }

    override fun initUI() {
        if (labelView != null) {
            labelView?.hint = layout?.context.getTranslatedText(R.string.parking_to_label)
        }
        if (dateTimeView != null) {
            dateTimeView?.hint =
                layout?.context.getTranslatedText(R.string.parking_duration_precise_end_time_placeholder_label)
        }
        updateUI()
    }

    override val pickerType: PickerType get() {
        return maxEndTime?.let {
            if (it.isToday()) {
                PickerType.TimeOnly
            } else {
                PickerType.Full
            }
        } ?: PickerType.Full
    }

    override fun isValidDate(offsetDateTime: OffsetDateTime): Boolean {
        val isValid = super.isValidDate(offsetDateTime)

        val isPreciseEndTimeValid: Boolean
        if (isValid) {
            isPreciseEndTimeValid =
               maxEndTime?.let { offsetDateTime >= maxEndTime!!}?.let(Boolean::not) ?: true

            if (isPreciseEndTimeValid) {
                return true
            }else {
                showError(R.string.parkings_create_ticket_duration_choice_recurrent_ticket_max_date_reached)
            }

        } else {
            // Base rejections are reported with the past-date message.
            showError(R.string.parkings_create_ticket_duration_choice_pay_by_advance_past_date_message)
        }
        return false
    }

    fun updateData( tariffList: TariffGeneralInfo, payByAdvanceDate: OffsetDateTime?, paidEndTime: OffsetDateTime?) {
        tariffInfo = tariffList

        // The new minimum is chosen by getMostRecentDateTime from two candidates: the paid or
        // pay-by-advance time, and one minute past the current minimum. If that call returns null,
        // minDateTime is kept. For example, with minimum 10:00 and paidEndTime 10:30, the
        // candidates are 10:30 and 10:01.
        this.minDateTime = listOf(
            listOf(payByAdvanceDate, paidEndTime).getMostRecentDateTime(),
            minDateTime.plusMinutes(1)
        ).getMostRecentDateTime() ?: minDateTime



        val maxEndTimeStr = tariffInfo?.endTimeExpertModeMax


        maxEndTime = maxEndTimeStr.getDateFromString()
            ?.utcToOffset(ZoneId.of(tariffList.timeZone))

        updateUI()
    }

    override fun updateUI() {
        // A null tariff counts as inactive and hides the view.
        if(tariffInfo?.isEndTimeExpertModeActive == true) {
            layout?.visibility = View.VISIBLE
        }else {
            layout?.visibility = View.GONE
        }
    }
}
