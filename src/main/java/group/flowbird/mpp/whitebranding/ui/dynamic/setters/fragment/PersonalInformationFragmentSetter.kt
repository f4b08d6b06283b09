/*
 * Colors the account information screen from UiParams: the page background, section headers, four
 * dividers, the white login and user detail blocks, two error-colored action buttons and the info
 * rows. Each step only sets colors, so the call can be repeated.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.AccountInformationFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyBlackTextColor

class PersonalInformationFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // Passing null or another binding type makes this cast throw, so the setter fits only the
        // account information layout.
        val binding = binding as AccountInformationFragmentBinding
        binding.container.setBackgroundColorForView(uiParams.background100)
        binding.headerTextView.applyBlackTextColor(uiParams)
        // Dividers are included layouts, so the color is set on their root view.
        binding.divider1.root.setBackgroundColorForView(uiParams.black20)
        binding.divider2.root.setBackgroundColorForView(uiParams.black20)
        binding.divider3.root.setBackgroundColorForView(uiParams.black20)
        binding.divider4.root.setBackgroundColorForView(uiParams.black20)
        binding.tvLoginCredentials.applyBlackTextColor(uiParams)
        binding.loginCredentialsLayout.setBackgroundColorForView(uiParams.white100)
        binding.userDetailLayout.setBackgroundColorForView(uiParams.white100)
        // Text and button color both use error100, the same as log out below.
        with (binding.deleteAccount) {
            applyTextColorOnButton(uiParams.error100)
            applyColorOnButton(uiParams.error100)
        }
        with (binding.logOut) {
            applyTextColorOnButton(uiParams.error100)
            applyColorOnButton(uiParams.error100)
        }
        binding.tvUserDetail.applyBlackTextColor(uiParams)
        // Each info row is styled through applyColor with the whole UiParams rather than with one
        // chosen color.
        binding.itemInfoEmail.applyColor(uiParams)
        binding.itemInfoPhone.applyColor(uiParams)
        binding.itemInfoPassword.applyColor(uiParams)
        binding.itemInfoSocialNetwork.applyColor(uiParams)
        binding.itemInfoPersonal.applyColor(uiParams)
        binding.languageSelectionDataLayout.applyColor(uiParams)
    }
}
