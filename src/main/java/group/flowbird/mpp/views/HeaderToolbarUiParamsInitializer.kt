package group.flowbird.mpp.views

import group.flowbird.mpp.whitebranding.ui.common.UiParamsPresenter
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

/**
 * Reads the brand's UI parameters for [HeaderToolbar] on first use.
 */
class HeaderToolbarUiParamsInitializer private constructor() : () -> UiParams {
    override fun invoke(): UiParams = UiParamsPresenter().uiParams

    companion object {
        @JvmField
        val instance = HeaderToolbarUiParamsInitializer()
    }
}
