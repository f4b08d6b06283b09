package app.text

import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

object TextColorHelpers {

    /**
     * Gives [target] the brand's black text colour; a null [view] throws a NullPointerException
     * carrying [message], the name of the missing view.
     */
    @JvmStatic
    fun applyBlackTextColor(view: MTextView?, message: String, params: UiParams, target: MTextView) {
        if (view == null) throw NullPointerException(message)
        target.applyTextColor(params.black100)
    }
}
