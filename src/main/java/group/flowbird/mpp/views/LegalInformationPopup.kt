package group.flowbird.mpp.views

import android.content.Context
import group.flowbird.mpp.R
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

/**
 * The legal notice of a payment: its text and a button that closes it, in the given colour.
 */
class LegalInformationPopup(context: Context?, buttonColor: Int) :
    Popup(context!!, R.drawable.ic_legal_references, buttonColor, buttonColor, buttonColor, R.string.general_legals) {

    constructor(context: Context?, uiParams: UiParams) : this(context, uiParams.textActionColor)

    init {
        setMessage(R.string.my_account_more_legal_references_disclaimer_item_text)
        setPositiveButton(R.string.general_ok) { dialog, _ -> dialog.dismiss() }
    }
}
