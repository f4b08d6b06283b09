/*
 * Applies UiParams colours to the product-order cart screen in one pass: the remove label text,
 * the list background, the address icon tint and the floating bottom button.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.AccountProductOrderCartFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.styleButtons

class AccountProductOrderCartFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // The unchecked cast throws if the binding is null or of another type; after it, binding
        // is smart-cast for the block below.
        binding as AccountProductOrderCartFragmentBinding
        binding.run {
            removeTextView.setTextColor(uiParams.textActionColor)
            recyclerView.setBackgroundColor(uiParams.white100)
            addressLayout.addressItemIcon.applyTintColorOnImageView(uiParams.primaryIcon100)
            floatingBottomButton.root.styleButtons(uiParams)
        }
    }
}
