/*
 * Colors the fleet payment screen from a UiParams palette across three grouped views: the
 * after-invoice header, the save button and the payment-method card details. The binding type is
 * checked before any styling, so a null or different binding is ignored with no error.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.BaseFleetPaymentFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyBlackTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

class BaseFleetPaymentFragmentSetter : FragmentUiParamsBehaviour {

    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // The type check smart-casts binding, so the run block below reads its views without an
        // explicit cast.
        if (binding is BaseFleetPaymentFragmentBinding) {
            binding.run {
                //  After Invoice View
                afterInvoiceView.run {
                    ivPayment.applyTintColorOnImageView(uiParams.primaryIcon100)
                    tvTitle.applyBlackTextColor(uiParams)
                }

                //Save Button
                btnSave.root.apply {
                    this.applyMainThemeButtonBackground(uiParams)
                    this.applyTextColor(uiParams.primaryButton100)
                }

                paymentMethodView.run{
                    // Each of the four card text views gets the same black text color as the
                    // after-invoice title.
                    cardLabel.applyBlackTextColor(uiParams)
                    maskedPan.applyBlackTextColor(uiParams)
                    cardHolderTitle.applyBlackTextColor(uiParams)
                    expiryDateTitle.applyBlackTextColor(uiParams)
                }
            }
        }
    }
}
