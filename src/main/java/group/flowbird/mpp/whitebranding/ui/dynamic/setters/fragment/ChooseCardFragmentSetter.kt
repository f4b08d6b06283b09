/*
 * Colours the choose-card screen from the UI parameters: the title's text and its compound
 * drawables, plus the fade edges of the card type list in primary100.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.ChooseCardTypeBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnRecycleViewFadeEdges
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorTintOnTextViewDrawables
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.getIconColorFromUiParams

class ChooseCardFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        (binding as ChooseCardTypeBinding).apply {
            chooseCardTitle.applyTextColor(uiParams)
            // The drawable tint comes from the icon colour helper on uiParams, not from a fixed
            // colour field as the list edges use.
            chooseCardTitle.applyColorTintOnTextViewDrawables(uiParams.getIconColorFromUiParams())
            cardsTypeRecyclerView.applyColorOnRecycleViewFadeEdges(uiParams.primary100)
        }
    }
}
