/*
 * Colors the private thank-you screen from a UiParams palette. Three texts get black, the skip
 * button gets the action text color, and the add-card button gets the primary button colors. The
 * binding is cast directly, so it must be a ThankYouPrivateBinding.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.ThankYouPrivateBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyBlackTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextActionColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

class BaseThankYouFragmentSetter : FragmentUiParamsBehaviour {

    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        with(binding as ThankYouPrivateBinding) {
            thankYouTitle.applyBlackTextColor(uiParams)
            tvYouHaveAccess.applyBlackTextColor(uiParams)
            tvPayYourParking.applyBlackTextColor(uiParams)
            skipButton.applyTextActionColor(uiParams)
            // Here addCardButton itself is styled, not the root of an included layout as with
            // btnSave elsewhere.
            with(addCardButton) {
                applyTextColor(uiParams.primaryButton100)
                applyMainThemeButtonBackground(uiParams)
            }
        }
    }
}
