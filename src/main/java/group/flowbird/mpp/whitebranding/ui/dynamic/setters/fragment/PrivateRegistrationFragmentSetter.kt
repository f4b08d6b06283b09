/*
 * Adds the private registration screen's own colors on top of what
 * BasePrivateRegistrationFragmentSetter applies, and the class is open so that other setters can
 * extend it.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.PrivateRegistrationFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.styleButtons

open class PrivateRegistrationFragmentSetter : BasePrivateRegistrationFragmentSetter() {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // The base call runs first, so wherever it also colors one of the views below, the values
        // set here are the ones left on screen.
        super.setParams(binding, uiParams)
        val binding = binding as PrivateRegistrationFragmentBinding

        binding.registrationScrollView.setBackgroundColorForView(uiParams.background100)
        binding.floatingBottomButton.root.styleButtons(uiParams)
        binding.registrationFormTitle.applyColor(uiParams.black50)
        binding.userCredentialsLayout.loginCredentialsTitle.applyColor(uiParams.black50)
    }
}
