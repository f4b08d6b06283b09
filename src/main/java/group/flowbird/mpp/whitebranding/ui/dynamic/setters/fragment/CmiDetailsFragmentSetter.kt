/*
 * Gives the bottom button of the CMI details screen the main theme background. The binding cast
 * throws when the binding is null or of another type.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.CmiDetailsBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground

class CmiDetailsFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        (binding as CmiDetailsBinding).apply {
            floatingBottomButton.root.applyMainThemeButtonBackground(uiParams)
        }
    }
}
