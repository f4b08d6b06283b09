package styling

import app.text.TextColorHelpers
import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

/**
 * Gives [target] the brand's black text colour; a null receiver throws a NullPointerException
 * carrying [message].
 */
fun MTextView?.applyBlackTextColor(message: String, params: UiParams, target: MTextView) =
    TextColorHelpers.applyBlackTextColor(this, message, params, target)
