// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.garlato.navitia.sdk.ui.journey.core.JourneysRequest
import com.garlato.navitia.sdk.ui.journey.presentation.component.button
import com.garlato.navitia.sdk.ui.journey.presentation.component.column
import com.garlato.navitia.sdk.ui.journey.presentation.component.row
import com.garlato.navitia.sdk.ui.journey.presentation.component.text
import java.text.DateFormat
import java.util.Calendar
import kotlin.jvm.internal.Ref

/** Picks the day and time of a request, and whether it is a departure or an arrival time. */
class DateTimeDialogFragment : DialogFragment() {

    private val calendar = Ref.ObjectRef<Calendar>()
    private lateinit var arrival: CheckBox

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        calendar.element = Calendar.getInstance().apply {
            requireArguments().getLong(ARG_TIME).takeIf { it > 0 }?.let { timeInMillis = it }
        }
        val date = context.text(DateFormat.getDateInstance().format(calendar.element.time))
        val time = context.text(DateFormat.getTimeInstance(DateFormat.SHORT).format(calendar.element.time))
        date.setOnClickListener { f(this, date, calendar, it) }
        time.setOnClickListener { e(this, calendar, it) }
        timeText = time
        arrival = CheckBox(context).apply { text = "Arrive by"; isChecked = requireArguments().getBoolean(ARG_ARRIVAL) }
        return context.column(
            date, time, arrival,
            context.row(context.button("Cancel") { j(this, it) }, context.button("Now") { now() }, context.button("OK") { c(this, it) })
        )
    }

    private var timeText: TextView? = null

    private fun now() {
        calendar.element = Calendar.getInstance()
        arrival.isChecked = false
        c(this, arrival)
    }

    private fun deliver() {
        parentFragmentManager.setFragmentResult(
            RESULT_KEY,
            bundleOf(
                RESULT_TIME to calendar.element.timeInMillis,
                RESULT_REPRESENTS to (if (arrival.isChecked) JourneysRequest.DateTimeRepresents.ARRIVAL else JourneysRequest.DateTimeRepresents.DEPARTURE).name
            )
        )
        dismiss()
    }

    companion object {
        const val RESULT_KEY = "navitia_date_time"
        const val RESULT_TIME = "time"
        const val RESULT_REPRESENTS = "represents"
        private const val ARG_TIME = "time"
        private const val ARG_ARRIVAL = "arrival"

        fun newInstance(request: JourneysRequest) = DateTimeDialogFragment().apply {
            arguments = bundleOf(
                ARG_TIME to (request.dateTime?.time ?: 0L),
                ARG_ARRIVAL to (request.dateTimeRepresents == JourneysRequest.DateTimeRepresents.ARRIVAL)
            )
        }

        /** Confirms: hands the time and its meaning to the journeys screen. */
        @JvmStatic
        fun c(fragment: DateTimeDialogFragment, view: View) = fragment.deliver()

        /** Cancels. */
        @JvmStatic
        fun j(fragment: DateTimeDialogFragment, view: View) = fragment.dismiss()

        /** Picks the day, keeping the time of day. */
        @JvmStatic
        fun f(fragment: DateTimeDialogFragment, dateText: TextView, calendar: Ref.ObjectRef<*>, view: View) {
            val current = calendar.element as Calendar
            DatePickerDialog(fragment.requireContext(), { _, year, month, day ->
                current.set(year, month, day)
                dateText.text = DateFormat.getDateInstance().format(current.time)
            }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH)).show()
        }

        /** Picks the time of day, keeping the day. */
        @JvmStatic
        fun e(fragment: DateTimeDialogFragment, calendar: Ref.ObjectRef<*>, view: View) {
            val current = calendar.element as Calendar
            TimePickerDialog(fragment.requireContext(), { _, hour, minute ->
                current.set(Calendar.HOUR_OF_DAY, hour)
                current.set(Calendar.MINUTE, minute)
                fragment.timeText?.text = DateFormat.getTimeInstance(DateFormat.SHORT).format(current.time)
            }, current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE), true).show()
        }
    }
}
