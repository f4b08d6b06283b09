/*
 * Controls the pay-in-advance start-time picker on the incPayByAdvance view. Setting options
 * refreshes visibility, and the view is shown only when the first user type has pay by advance
 * active. isValidDate adds a cap from that user type's payByAdvanceMaxTime on top of the base
 * check. The picker always offers both date and time.
 */
package group.flowbird.mpp.viewInitializers

import androidx.fragment.app.FragmentManager
import group.flowbird.mpp.R
import group.flowbird.mpp.dialogs.DateTimePickerDialog
import group.flowbird.mpp.parking.data.repository.model.ParkingOptions
import group.flowbird.mpp.translation.model.getTranslatedText
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.utcToOffset
import group.flowbird.mpp.views.BaseParkingDateTimePicker
import group.flowbird.mpp.views.BaseParkingDateTimePicker.ParkingDateTimePickerListener
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import java.time.OffsetDateTime
import android.view.View

class PayByAdvanceViewInitializer(
    fragmentView: View,
    fragmentManager: FragmentManager,
    offsetDateTime: OffsetDateTime,
    uiTheme: UiParams,
    parkingDateTimePickerListener: ParkingDateTimePickerListener
) :
    BaseParkingDateTimePicker(
        fragmentView,
        R.id.incPayByAdvance,
        fragmentManager,
        uiTheme,
        offsetDateTime,
        parkingDateTimePickerListener
    ) {

    /**
     * Renames the JVM setter so that the explicit setOptions below does not clash with it; both
     * paths run the custom setter and refresh the view.
     */
    @set:JvmName("options")
    var options: ParkingOptions? = null
        set(value) {
            field = value
            updateUI()
        }

    fun setOptions(value: ParkingOptions?) {
        options = value
    }

    override val pickerType: DateTimePickerDialog.PickerType get() {
        return DateTimePickerDialog.PickerType.Full
    }

    override fun initUI() {
        if (labelView != null) {
            labelView?.hint = layout?.context.getTranslatedText(R.string.general_parking_from_label)
        }
        updateUI()
    }

    override fun isValidDate(offsetDateTime: OffsetDateTime): Boolean {
        val isValid = super.isValidDate(offsetDateTime)
        
        if (isValid) {
            // Yields true when options is null, or when payByAdvanceMaxTime is absent or
            // unparsable. Otherwise the date must not be later than that time converted to the
            // options' timezone, so an exactly equal time passes.
            val isPayByAdvanceValid = options?.run {
                val nonNullPayByAdvanceDate =
                    userTypes?.firstOrNull()?.payByAdvanceMaxTime.getDateFromString()
                        ?.utcToOffset(timezone)
                nonNullPayByAdvanceDate?.let {
                    if (offsetDateTime > nonNullPayByAdvanceDate) {
                        showError(R.string.parkings_create_ticket_duration_choice_recurrent_ticket_max_date_reached)
                        false
                    } else {
                        true
                    }
                }
            } ?: true
            if (isPayByAdvanceValid) {
                return true
            }
        } else {
            // Every base rejection is reported here with the past-date message.
            showError(R.string.parkings_create_ticket_duration_choice_pay_by_advance_past_date_message)
        }
        return false
    }

    override fun updateUI() {
        layout?.apply {
            // Null options or an empty userTypes list hide the view.
            visibility = if (options?.userTypes?.firstOrNull()?.isPayByAdvanceActive == true) View.VISIBLE else View.GONE
        }
    }
}
