/*
 * Themes two password layouts with one setter, choosing the branch by the runtime type of the
 * binding. Both branches style the floating bottom button the same way, and only the new-password
 * layout also recolours its header.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.ModifyPasswordBinding
import group.flowbird.mpp.databinding.NewPasswordBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyBlackTextColor

class ModifyAutoPasswordFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // With no else branch, a null binding or any other layout falls through and nothing is
        // styled, whereas the cast-based setters throw.
        when(binding){
            is ModifyPasswordBinding ->{
                binding.floatingBottomButton.root.also {
                    it.applyMainThemeButtonBackground(uiParams)
                    it.applyTextColor(uiParams.primaryButton100)
                }
            }
            is NewPasswordBinding -> {
                binding.headerTextView.root.applyBlackTextColor(uiParams)
                binding.floatingBottomButton.root.also {
                    it.applyMainThemeButtonBackground(uiParams)
                    it.applyTextColor(uiParams.primaryButton100)
                }
            }
        }
    }
}
