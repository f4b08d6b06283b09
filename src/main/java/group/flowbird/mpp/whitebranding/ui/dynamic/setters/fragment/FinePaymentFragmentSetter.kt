/*
 * Themes the on-street fine summary screen with the warning colour: the amount and minorization
 * titles, the purchase button, the explanation icon, the amount box background and the rules
 * checkbox. The date labels and the accept text get the black text colour.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import app.text.TextColorHelpers
import group.flowbird.mpp.databinding.OnStreetFineSummaryFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnCheckBox
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

class FinePaymentFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        (binding as OnStreetFineSummaryFragmentBinding).apply {
            // The nested apply blocks resolve views on the included layouts, so fineDateTextView
            // and fineDateValue come from fpsAmountLayout, not from the top binding.
            fpsAmountLayout.apply {
                tvFpsAmountTitle.applyTextColor(uiParams.warning100)
                TextColorHelpers.applyBlackTextColor(fineDateTextView, "fineDateTextView", uiParams, fineDateTextView)
                TextColorHelpers.applyBlackTextColor(fineDateValue, "fineDateValue", uiParams, fineDateValue)
            }
            minorizationForQuickPaymentLayout.apply {
                tvMinorizeTitle.applyTextColor(uiParams.warning100)
                tvAlreadyPaidAmountTitle.applyTextColor(uiParams.warning100)
            }
            purchaseLayout.btnPurchase.buttonLayout.applyColorOnButton(uiParams.warning100)
            imgExplanation.applyTintColorOnImageView(uiParams.warning100)
            // The tint acts on the layout's current background drawable, so it only recolours
            // whatever background that layout already has.
            llAmount.background.applyTintColorOnDrawable(uiParams.warning100)
            // Three colours go to the checkbox in the order warning100, black30, black100.
            // applyColorOnCheckBox decides which state each colour serves.
            rulesAgreeCheckBox.applyColorOnCheckBox(
                uiParams.warning100,
                uiParams.black30,
                uiParams.black100
            )
            TextColorHelpers.applyBlackTextColor(acceptTextView, "acceptTextView", uiParams, acceptTextView)
        }
    }
}
