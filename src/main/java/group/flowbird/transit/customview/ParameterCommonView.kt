package group.flowbird.transit.customview

import android.content.Context
import android.content.DialogInterface
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import group.flowbird.mpp.R
import lordeno.response.model.Parameters

/**
 * One parameter of a proposal on the parameters screen: its code as title and the value set so
 * far. The subclasses let the user change the value; a parameter that can't be edited only tells
 * its value.
 */
abstract class ParameterCommonView(
    context: Context,
    val parameter: Parameters,
    private val onValueChanged: (code: String, value: String) -> Unit,
) : LinearLayout(context) {

    private val valueView = TextView(context)

    var value: String? = parameter.value
        private set

    init {
        orientation = VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        addView(TextView(context).apply { text = parameter.code })
        addView(valueView)
        valueView.text = value ?: context.getString(R.string.transit_parameters_no_value)
    }

    /**
     * Sets the parameter's value; [shown] is what the screen shows of it.
     */
    fun setValue(newValue: String, shown: String = newValue) {
        value = newValue
        show(shown)
        parameter.code?.let { onValueChanged(it, newValue) }
    }

    /**
     * Shows [shown] for the value, leaving the value as it is.
     */
    protected fun show(shown: String) {
        valueView.text = shown
    }

    /**
     * Tells the value of a parameter that the user can't change.
     */
    protected fun showValueDialog() {
        AlertDialog.Builder(context)
            .setTitle(parameter.code)
            .setMessage(value ?: context.getString(R.string.transit_parameters_no_value))
            .setPositiveButton(R.string.general_ok) { dialog, which -> onDialogClick(dialog, which) }
            .show()
    }

    companion object {
        /** The OK button of the value dialog closes it. */
        @JvmStatic
        fun onDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
