/*
 * List picker over DocumentType whose entries are labelled with translated strings from
 * SharedPreferencesManager. Every assignment to selectedValue, including null, is stored by the
 * base class first and then forwarded to the optional pick listener.
 */
package group.flowbird.mpp.ticketSearch

import android.content.Context
import android.util.AttributeSet
import group.flowbird.mpp.translation.SharedPreferencesManager

class DocumentTypePickField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
): ListPickInputField<DocumentType>(context, attrs, defStyleAttr, defStyleRes){
    override fun getValueText(value: DocumentType): String? {
       return sharedPreferences.getTranslateString(value.nameResId)?.toString()
    }
    private val sharedPreferences: SharedPreferencesManager = SharedPreferencesManager.getInstance()
    private var onPickListener: ((DocumentType?)->Unit)? = null

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnPickListener(listener: (DocumentType?) -> Unit) {
        onPickListener = listener
    }

    override var selectedValue: DocumentType?
        get() = super.selectedValue
        set(value) {
            super.selectedValue = value
            // Fires on every assignment, even when the value is unchanged.
            onPickListener?.invoke(value)
        }
}
