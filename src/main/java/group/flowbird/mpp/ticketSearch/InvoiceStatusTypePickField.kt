/*
 * A list pick field for InvoiceStatusType values whose labels come from translated strings in
 * SharedPreferencesManager, and which reports every assignment of selectedValue to one registered
 * listener.
 */
package group.flowbird.mpp.ticketSearch

import android.content.Context
import android.util.AttributeSet
import group.flowbird.mpp.translation.SharedPreferencesManager

class InvoiceStatusTypePickField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    ListPickInputField<InvoiceStatusType>(context, attrs, defStyleAttr, defStyleRes) {

    private val preferences: SharedPreferencesManager = SharedPreferencesManager.getInstance()

    override fun getValueText(value: InvoiceStatusType): String? {
        return preferences.getTranslateString(value.nameResId)?.toString()
    }

    private var pickListener: ((InvoiceStatusType?) -> Unit)? = null

    override var selectedValue: InvoiceStatusType?
        get() = super.selectedValue
        set(value) {
            // The base setter runs before the listener, and a null value, as chosen from the empty
            // first row, is passed on as well.
            super.selectedValue = value
            pickListener?.invoke(value)
        }

    fun setOnPickListener(listener: (InvoiceStatusType?) -> Unit) {
        pickListener = listener
    }
}
