/*
 * Applies the theme to the modify-email screen: the container gets background100, the header goes
 * through applyBlackTextColor and the confirm button through styleButtons.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.ModifyEmailFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.styleButtons
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyBlackTextColor

class ModifyEmailFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // Throws for a null binding or another layout type.
        binding as ModifyEmailFragmentBinding

        binding.container.setBackgroundColorForView(uiParams.background100)
        binding.headerTextView.applyBlackTextColor(uiParams)
        binding.btnComfirm.styleButtons(uiParams)
    }

}
