package group.flowbird.transit.customview

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import group.flowbird.mpp.translation.model.MButton
import lordeno.response.model.Parameters

/**
 * A parameter with two values to choose from (code to label), one button each. The button of the
 * value set is shown selected.
 */
class ParameterTwoButtonsPickerView(
    context: Context,
    parameter: Parameters,
    values: Map<String, String>,
    onValueChanged: (code: String, value: String) -> Unit,
) : ParameterCommonView(context, parameter, onValueChanged) {

    private val buttons = LinearLayout(context)

    init {
        addView(buttons)
        values.entries.forEach { entry ->
            val button = MButton(context)
            button.text = entry.value
            button.isSelected = entry.key == value
            button.isEnabled = parameter.isEditable
            button.setOnClickListener { onButtonClick(this, button, entry, it) }
            buttons.addView(button, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    companion object {
        /** Sets the value of the button tapped, and shows that button alone selected. */
        @JvmStatic
        fun onButtonClick(picker: ParameterTwoButtonsPickerView, button: MButton, entry: Map.Entry<String, String>, view: View) {
            picker.setValue(entry.key, entry.value)
            for (i in 0 until picker.buttons.childCount) {
                picker.buttons.getChildAt(i).isSelected = picker.buttons.getChildAt(i) == button
            }
        }
    }
}
