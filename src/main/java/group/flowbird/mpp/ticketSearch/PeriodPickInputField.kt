/*
 * A list pick field for Period values that labels each one by its translated nameResId and calls
 * one listener after each assignment of selectedValue.
 */
package group.flowbird.mpp.ticketSearch

import android.content.Context
import android.util.AttributeSet
import group.flowbird.mpp.translation.SharedPreferencesManager

class PeriodPickInputField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    ListPickInputField<Period>(context, attrs, defStyleAttr, defStyleRes) {

    private val preferences: SharedPreferencesManager = SharedPreferencesManager.getInstance()

    override fun getValueText(value: Period): String? {
        return preferences.getTranslateString(value.nameResId)?.toString()
    }

    private var pickListener: ((Period?) -> Unit)? = null

    override var selectedValue: Period?
        get() = super.selectedValue
        set(value) {
            // The listener runs on every assignment, including a null from the empty first row and
            // a value set from code rather than from the dialog.
            super.selectedValue = value
            pickListener?.invoke(value)
        }

    fun setOnPickListener(listener: (Period?) -> Unit) {
        pickListener = listener
    }
}
