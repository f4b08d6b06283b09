/*
 * A list pick field for NoteCategory values, each labelled by the translated text of its titleId.
 */
package group.flowbird.mpp.ticketSearch

import android.content.Context
import android.util.AttributeSet
import group.flowbird.mpp.model.NoteCategory
import group.flowbird.mpp.translation.model.getTranslatedText

class NoteCategoryPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0) :
    ListPickInputField<NoteCategory>(context, attrs, defStyleAttr, defStyleRes) {

    override fun getValueText(value: NoteCategory): String {
        // getString(titleId) is passed as the second argument to getTranslatedText, and unlike the
        // other fields this never returns null.
        return context.getTranslatedText(value.titleId, context.getString(value.titleId)).toString()
    }
}
