/*
 * Follows the same steps as the modify-email setter and adds one: the phone-number input field's
 * image is coloured through applyColorOnImageInPhoneTextField. Every colour comes from the single
 * UiParams passed in.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.ModifyPhoneNumberFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnImageInPhoneTextField
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.styleButtons
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyBlackTextColor

class ModifyPhoneNumberFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // The cast throws when binding is null or not a ModifyPhoneNumberFragmentBinding; the
        // lines below rely on the resulting smart cast.
        binding as ModifyPhoneNumberFragmentBinding

        binding.container.setBackgroundColorForView(uiParams.background100)
        binding.headerTextView.applyBlackTextColor(uiParams)
        binding.phoneSelectionInputField.applyColorOnImageInPhoneTextField(uiParams)
        binding.btnComfirm.styleButtons(uiParams)
    }
}
