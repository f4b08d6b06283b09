/*
 * Supplies the text of an info message holding the translated legal references disclaimer, and
 * passes the base class its own key string.
 */
package group.flowbird.mpp.views.infoMessages

import android.content.Context
import android.view.View
import group.flowbird.mpp.R
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

/** The legal notice of a fine's payment summary. */
class LegalInfoMessage(private val context: Context?, parent: View?, uiParams: UiParams) :
    InfoMessage(context, parent, uiParams, "group.flowbird.mpp.info_message.legal") {
    /**
     * Looked up again on each read. When the lookup yields null, the message is the empty string.
     */
    override val message: CharSequence
        get() = DynamicViewUtils.getTranslatedText(context, R.string.my_account_more_legal_references_disclaimer_item_text, null) ?: ""
}
