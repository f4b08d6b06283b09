package group.flowbird.transit.fragment.params

import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import group.flowbird.mpp.R
import group.flowbird.transit.customview.ParameterCommonView
import group.flowbird.transit.utils.DateUtil
import lordeno.response.model.Parameters
import lordeno.response.model.options.DateOption

/**
 * A parameter whose value the user types. A date parameter shows the pattern its value is written
 * in.
 */
class TicketParamText(
    context: Context,
    parameter: Parameters,
    onValueChanged: (code: String, value: String) -> Unit,
) : ParameterCommonView(context, parameter, onValueChanged) {

    init {
        setOnClickListener { onParamClick(this, it) }
    }

    private fun edit() {
        val input = EditText(context).apply {
            setText(value)
            hint = parameter.getOptions(::DateOption)?.dateType?.let(DateUtil::getDatePattern)
        }
        AlertDialog.Builder(context)
            .setTitle(parameter.code)
            .setView(input)
            .setPositiveButton(R.string.general_ok) { _, _ -> setValue(input.text.toString()) }
            .setNegativeButton(R.string.general_cancel, null)
            .show()
    }

    companion object {
        /** Opens the typing of the value, or tells it when the parameter can't be edited. */
        @JvmStatic
        fun onParamClick(param: TicketParamText, view: View) {
            if (param.parameter.isEditable) param.edit() else param.showValueDialog()
        }
    }
}
