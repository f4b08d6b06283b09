/*
 * Paints the payment step screen with the white-branding palette held in UiParams, working top to
 * bottom through the binding: the page background, the header texts, the saved bank card block
 * with its continue button, and then the add-payment buttons. setParams keeps no state, so it can
 * run again with a new UiParams and repaint every listed view.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.FragmentPaymentStepBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyBlackTextColor

class PaymentStepFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // The cast throws if the caller passes null or a binding for another layout, so this
        // setter only fits the payment step fragment.
        val binding = binding as FragmentPaymentStepBinding

        val container = binding.container
        container.setBackgroundColorForView(uiParams.background100)

        with(binding.gasHeaderLayout) {
            headerText.applyBlackTextColor(uiParams)
            headerMessageTextView.applyBlackTextColor(uiParams)
        }

        with(binding.cardContainer) {
            bankCardTitle.applyBlackTextColor(uiParams)
            bankCardMaskedNumber.applyBlackTextColor(uiParams)
            expiryDateText.applyBlackTextColor(uiParams)
            cardHolderText.applyBlackTextColor(uiParams)
            cardHolderTitle.applyBlackTextColor(uiParams)
            expiryDateTitle.applyBlackTextColor(uiParams)
        }
        with (binding.cardContainer.btnBankCardContinue) {
            applyColorOnButton(uiParams.primary100)
            applyTextColor(uiParams.primaryButton100)
        }

        // UiParamsSetter.run puts that object in scope as receiver, which Kotlin needs before its
        // member extension applySmallRadiusBackgroundColor can be called on the card container.
        UiParamsSetter.run { binding.cardContainer.itemBankCardContainer.applySmallRadiusBackgroundColor(uiParams.directDebitColor) }

        // Add bank card uses the secondary palette and direct debit uses the primary one, and the
        // add-card icon tint shares textSecondaryButton100 with its label.
        with (binding.addPaymentMethodContainer){
            addBankCardButton.applyColorOnButton(uiParams.secondary100)
            addBankCardText.applyTextColor(uiParams.textSecondaryButton100)
            addBankCardIcon.applyTintColorOnImageView(uiParams.textSecondaryButton100)
            directDebitButton.applyColorOnButton(uiParams.primary100)
            directDebitText.applyTextColor(uiParams.primaryButton100)
        }

    }
}
