/*
 * Styles the personal-data screen. The header texts go through applyBlackTextColor, and the
 * included button gets applyMainThemeButtonBackground with primaryButton100 text. The billing and
 * shipping address rows each get a primaryIcon100 icon tint and a title passed to
 * applyBlackTextColor.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.MyPersonalDataFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyBlackTextColor

class MyPersonalDataFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        binding as MyPersonalDataFragmentBinding
        // Inside apply, names resolve on the binding. The also blocks pass each included layout as
        // it, so its child views are reached without repeating the path.
        binding.apply {
            headerTextView.applyBlackTextColor(uiParams)
            tvContactInfoHeader.applyBlackTextColor(uiParams)

            button.root.also {
                it.applyMainThemeButtonBackground(uiParams)
                it.applyTextColor(uiParams.primaryButton100)
            }

            billingAddressLayout.also {
                it.addressItemIcon.applyTintColorOnImageView(uiParams.primaryIcon100)
                it.addressTitleTextView.applyBlackTextColor(uiParams)
            }
            // Shipping is given exactly the billing styling from the block above.
            shippingAddressLayout.also {
                it.addressItemIcon.applyTintColorOnImageView(uiParams.primaryIcon100)
                it.addressTitleTextView.applyBlackTextColor(uiParams)
            }
        }
    }
}
