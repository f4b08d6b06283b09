/*
 * Colours the company account screen: its header text, the floating bottom button and the icons of
 * the billing and shipping address rows.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.AccountCompanyFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

class AccountCompanyFragmentSetter : FragmentUiParamsBehaviour {
    /**
     * The binding must be a non-null AccountCompanyFragmentBinding, or the cast throws. The button
     * gets the main theme background with primaryButton100 text, and both address icons share
     * primaryIcon100.
     */
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        (binding as AccountCompanyFragmentBinding).run {
            headerTextView.root.applyTextColor(uiParams)
            floatingBottomButton.root.run {
                applyMainThemeButtonBackground(uiParams = uiParams)
                applyTextColor(uiParams.primaryButton100)
            }
            billingAddressLayout.addressItemIcon.applyTintColorOnImageView(uiParams.primaryIcon100)
            shippingAddressLayout.addressItemIcon.applyTintColorOnImageView(uiParams.primaryIcon100)
        }
    }
}
