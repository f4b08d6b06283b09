/*
 * Colours the two payment method choices. The bank card option uses the secondary palette and the
 * direct debit option the primary palette, and each label and icon takes the matching button text
 * colour.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.AddPaymentMedthodFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

class AddPaymentMethodFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // Every view styled here sits inside addPaymentMethodContainer, so only that nested
        // binding is kept; the cast throws on null or on another binding type.
        val localBinding = (binding as AddPaymentMedthodFragmentBinding).addPaymentMethodContainer
        with(localBinding) {
            addBankCardButton.applyColorOnButton(uiParams.secondary100)
            addBankCardText.applyTextColor(uiParams.textSecondaryButton100)
            addBankCardIcon.applyTintColorOnImageView(uiParams.textSecondaryButton100)
            directDebitButton.applyColorOnButton(uiParams.primary100)
            directDebitText.applyTextColor(uiParams.primaryButton100)
        }
    }

}
