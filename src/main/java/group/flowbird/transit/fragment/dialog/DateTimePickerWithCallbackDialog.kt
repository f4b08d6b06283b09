package group.flowbird.transit.fragment.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.tabs.TabLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.AccountSetupDialogClickListener
import group.flowbird.mpp.databinding.DialogDateTimePickerBinding
import group.flowbird.mpp.fragments.CircularPaymentClickListener
import java.time.LocalDateTime

/**
 * A date and a time picked on two tabs, from [initial]; OK hands the picked moment to [onPicked],
 * cancel only closes the dialog. Re-created by the fragment manager (after a rotation) it has no
 * [onPicked], so it closes.
 */
class DateTimePickerWithCallbackDialog(
    private val initial: LocalDateTime = LocalDateTime.now(),
    private val onPicked: (LocalDateTime) -> Unit = {},
) : DialogFragment() {

    private lateinit var datePicker: DatePicker
    private lateinit var timePicker: TimePicker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity() as AbstractActivity
        // The fragment's own inflater is made from this dialog, so the activity's is used here.
        val inflater = LayoutInflater.from(activity)
        val binding = DialogDateTimePickerBinding.inflate(inflater)
        datePicker = inflater.inflate(R.layout.date_picker_layout, null, false) as DatePicker
        timePicker = inflater.inflate(R.layout.time_picker_layout, null, false) as TimePicker
        // DatePicker counts months from 0.
        datePicker.init(initial.year, initial.monthValue - 1, initial.dayOfMonth, null)
        timePicker.setIs24HourView(true)
        timePicker.hour = initial.hour
        timePicker.minute = initial.minute
        binding.container.addView(datePicker)
        binding.tabLayout.run {
            addTab(newTab().setText(activity.getTranslatedString(R.string.parkings_history_date_label)))
            addTab(newTab().setText(activity.getTranslatedString(R.string.reservation_map_screen_duration_selection_time_label)))
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    binding.container.removeAllViews()
                    binding.container.addView(if (tab.position == 0) datePicker else timePicker)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
        return AlertDialog.Builder(activity)
            .setView(binding.root)
            // The date-time picker is the default of both listeners.
            .setPositiveButton(activity.getTranslatedString(R.string.general_ok), AccountSetupDialogClickListener(this, 3))
            .setNegativeButton(activity.getTranslatedString(R.string.general_cancel), CircularPaymentClickListener(this, 2))
            .create()
    }

    private fun picked(): LocalDateTime = LocalDateTime.of(
        datePicker.year, datePicker.month + 1, datePicker.dayOfMonth, timePicker.hour, timePicker.minute
    )

    companion object {
        /** OK, dispatched through AccountSetupDialogClickListener: hands the picked moment on and closes. */
        @JvmStatic
        fun onPickerDialogClick(dialog: DateTimePickerWithCallbackDialog, dialogInterface: DialogInterface, which: Int) {
            dialog.onPicked(dialog.picked())
            dialogInterface.dismiss()
        }

        /** Cancel, dispatched through CircularPaymentClickListener: closes without a pick. */
        @JvmStatic
        fun onDialogButtonClick(dialog: DateTimePickerWithCallbackDialog, dialogInterface: DialogInterface, which: Int) =
            dialogInterface.dismiss()
    }
}
