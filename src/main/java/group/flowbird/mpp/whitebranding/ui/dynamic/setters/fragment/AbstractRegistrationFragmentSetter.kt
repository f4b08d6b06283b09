/*
 * Applies the white-label colour scheme from UiParams to the EULA block embedded in the private
 * and business registration screens. setParams finds that block inside whichever registration
 * binding it receives. It then passes the block, with the scheme, to applyParamsToEulaLayout,
 * which colours every checkbox, link text and title in it. Nothing is stored between calls, so
 * each call recolours the block in full.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.BusinessRegistrationCredentialsFormLayoutBinding
import group.flowbird.mpp.databinding.EulaLayoutBinding
import group.flowbird.mpp.databinding.PrivateRegistrationFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnCheckBox
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

abstract class AbstractRegistrationFragmentSetter : FragmentUiParamsBehaviour {
    /**
     * A null binding skips every step through the safe call. All five checkboxes share one trio of
     * colours: primary100 when checked, black30 when unchecked and black100 for the label.
     */
    private fun applyParamsToEulaLayout(binding: EulaLayoutBinding?, uiParams: UiParams) {
        binding?.run {
            eulaCheckbox.applyColorOnCheckBox(
                checkedColor = uiParams.primary100,
                uncheckedColor = uiParams.black30,
                textColor = uiParams.black100,
            )
            // Body text and embedded links get different colours so the links stand out: black100
            // for the text and primary100 for the links.
            eulaTextView.run {
                applyTextColor(uiParams.black100)
                setLinkTextColor(uiParams.primary100)
            }
            dppCheckbox.applyColorOnCheckBox(
                checkedColor = uiParams.primary100,
                uncheckedColor = uiParams.black30,
                textColor = uiParams.black100,
            )
            dppTextView.run {
                applyTextColor(uiParams.black100)
                setLinkTextColor(uiParams.primary100)
            }
            emailSubscriptionCheckbox.applyColorOnCheckBox(
                checkedColor = uiParams.primary100,
                uncheckedColor = uiParams.black30,
                textColor = uiParams.black100,
            )
            turnOnNotificationCheckbox.applyColorOnCheckBox(
                checkedColor = uiParams.primary100,
                uncheckedColor = uiParams.black30,
                textColor = uiParams.black100,
            )
            residentPreferencesCheckbox.applyColorOnCheckBox(
                checkedColor = uiParams.primary100,
                uncheckedColor = uiParams.black30,
                textColor = uiParams.black100,
            )
            // These three take the whole UiParams instead of a chosen colour, leaving the choice
            // of colour to that applyTextColor overload.
            residentPreferencesTitle.applyTextColor(uiParams)
            residentPreferencesDescription.applyTextColor(uiParams)
            turnOnNotificationTitle2.applyTextColor(uiParams)
        }
    }

    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // Both registration bindings expose the block as eulaLayout. Any other binding type, or
        // null, yields null, and the call below then does nothing.
        val eulaBinding = when (binding) {
            is PrivateRegistrationFragmentBinding -> binding.eulaLayout
            is BusinessRegistrationCredentialsFormLayoutBinding -> binding.eulaLayout
            else -> null
        }
        applyParamsToEulaLayout(eulaBinding, uiParams)
    }
}
