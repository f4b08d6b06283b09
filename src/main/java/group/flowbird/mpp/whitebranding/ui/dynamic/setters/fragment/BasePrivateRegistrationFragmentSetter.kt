/*
 * Builds on the shared registration styling for the private registration screen. The parent setter
 * runs first, then the language icon, the phone input and the bottom button are recolored. The
 * class is open, so a subclass can call this and add further steps.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.PrivateRegistrationFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnEditText
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

open class BasePrivateRegistrationFragmentSetter: AbstractRegistrationFragmentSetter() {

    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // This runs before the cast below, so the parent's styling is already applied even when
        // the binding turns out not to be a PrivateRegistrationFragmentBinding and the cast
        // throws.
        super.setParams(binding, uiParams)
        (
            binding as PrivateRegistrationFragmentBinding
        ).let { privateRegistrationFragmentBinding ->
            with(privateRegistrationFragmentBinding){
                languageSelectionIcon.applyTintColorOnImageView(uiParams.primary100)
                // editText may be null; in that case the phone field's color step is skipped.
                userCredentialsLayout.phoneSelectionInputField.editText?.apply {
                    applyColorOnEditText(uiParams.primary100)
                }
                floatingBottomButton.run {
                    root.applyMainThemeButtonBackground(uiParams)
                }
            }
        }
    }
}
