/*
 * Recolors the views of the GAS warning fragment layout from a UiParams palette, through the
 * FragmentUiParamsBehaviour contract. setParams casts the binding, then hands each view to shared
 * setter helpers along with the palette value it needs. The message texts are handled first, then
 * the three buttons. All three buttons get the same primary100 background and the same
 * primaryButton100 text and icon color.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import group.flowbird.mpp.databinding.GasWarningFragmentLayoutBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorTintOnTextViewDrawables
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyIconColorFilter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextActionColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyBlackTextColor

class GASWarningFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // The cast throws if binding is null or belongs to another layout, so callers must pass a
        // GasWarningFragmentLayoutBinding.
        val itemBinding = binding as GasWarningFragmentLayoutBinding
        itemBinding.tvMessage.applyBlackTextColor(uiParams, itemBinding.tvMessage)
        itemBinding.tvBottomMessage.applyTextActionColor(uiParams)
        // The bottom message text takes the action color, while its compound drawables are tinted
        // black100 instead.
        itemBinding.tvBottomMessage.applyColorTintOnTextViewDrawables(uiParams.black100)

        // Each button receives the same three calls, so a new button needs all three calls to
        // match the others.
        itemBinding.btnOpenGAS.applyColorOnButton(uiParams.primary100)
        itemBinding.btnOpenGAS.applyTextColor(uiParams.primaryButton100)
        itemBinding.btnOpenGAS.applyIconColorFilter(uiParams.primaryButton100)

        itemBinding.btnVerifyEmail.applyColorOnButton(uiParams.primary100)
        itemBinding.btnVerifyEmail.applyTextColor(uiParams.primaryButton100)
        itemBinding.btnVerifyEmail.applyIconColorFilter(uiParams.primaryButton100)

        itemBinding.btnVerifyPhone.applyColorOnButton(uiParams.primary100)
        itemBinding.btnVerifyPhone.applyTextColor(uiParams.primaryButton100)
        itemBinding.btnVerifyPhone.applyIconColorFilter(uiParams.primaryButton100)
    }
}
