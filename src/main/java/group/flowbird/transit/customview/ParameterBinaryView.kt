package group.flowbird.transit.customview

import android.content.Context
import android.view.View
import group.flowbird.mpp.R
import group.flowbird.mpp.translation.model.MButton
import lordeno.response.model.Parameters
import java.io.File

/**
 * A parameter whose value is a file on the phone, sent to the third party before the ticket is
 * distributed. Its button hands the parameter's code to [onPickFile], which lets the user choose
 * the file.
 */
class ParameterBinaryView(
    context: Context,
    parameter: Parameters,
    onPickFile: (code: String) -> Unit,
    onValueChanged: (code: String, value: String) -> Unit,
) : ParameterCommonView(context, parameter, onValueChanged) {

    init {
        value?.let { show(File(it).name) }
        val button = MButton(context)
        button.text = context.getString(R.string.transit_parameters_choose_file)
        button.tag = parameter.code
        button.isEnabled = parameter.isEditable
        button.setOnClickListener { onOptionClick(it, onPickFile) }
        addView(button)
    }

    companion object {
        /** The choose button asks for a file for the parameter whose code it carries. */
        @JvmStatic
        fun onOptionClick(view: View, onPickFile: (code: String) -> Unit) {
            (view.tag as? String)?.let(onPickFile)
        }
    }
}
