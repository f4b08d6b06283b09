/*
 * A list pick field for OrderKind values whose row label is the nameResId string looked up through
 * SharedPreferencesManager.
 */
package group.flowbird.mpp.ticketSearch

import android.content.Context
import android.util.AttributeSet
import group.flowbird.mpp.translation.SharedPreferencesManager

class KindPickField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    ListPickInputField<OrderKind>(context, attrs, defStyleAttr, defStyleRes) {

    private val preferences: SharedPreferencesManager = SharedPreferencesManager.getInstance()

    override fun getValueText(value: OrderKind): String? {
        // A null lookup returns null, which ListPickInputField then shows as the empty-entry text.
        return preferences.getTranslateString(value.nameResId)?.toString()
    }
}
