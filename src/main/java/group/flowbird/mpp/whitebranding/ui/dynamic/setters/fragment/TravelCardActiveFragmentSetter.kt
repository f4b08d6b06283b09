/*
 * Styles the active travel card screen on top of the shared registration setter, adding colors for
 * the card number field's prefix text and for the floating bottom button.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import android.content.res.ColorStateList
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.TravelCardActiveFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

class TravelCardActiveFragmentSetter : AbstractRegistrationFragmentSetter() {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // The base setter runs first. Where it and the code below style the same view, the values
        // set below are the ones that remain.
        super.setParams(binding, uiParams)
        (binding as TravelCardActiveFragmentBinding).let { travelCardBinding ->
            val hintColor = uiParams.black100
            // valueOf builds a list with one color for every state, so the prefix stays black100
            // whether the field is focused, disabled or in error.
            val hintTextColorStateList = ColorStateList.valueOf(hintColor)
            travelCardBinding.travelCardNumberTextInputField.setPrefixTextColor(hintTextColorStateList)
            travelCardBinding.floatingBottomButton.root.applyMainThemeButtonBackground(uiParams)
            travelCardBinding.floatingBottomButton.root.applyTextColor(uiParams.primaryButton100)
        }
    }
}
