/*
 * Styles the business customer registration form on top of the shared registration styling. The
 * parent runs first. Then the two section titles get a muted black and are shown in capitals, and
 * the continue button gets the button colors.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.BusinessRegistrationCustomerFormLayoutBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

class BusinessCustomerFromRegistrationFragmentSetter: AbstractRegistrationFragmentSetter() {


    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {

        // This runs before the cast, so the parent's styling is already applied even if the cast
        // below then fails on a null or different binding.
        super.setParams(binding, uiParams)


        (
            binding as BusinessRegistrationCustomerFormLayoutBinding
        ).let { businessRegistrationCustomerFormLayoutBinding ->
            with(businessRegistrationCustomerFormLayoutBinding){
                companyInformationTitle.run {
                    applyColor(uiParams.black50)
                }
                userCredentialsLayout.loginCredentialsTitle.run {
                    applyColor(uiParams.black50)
                }
                // isAllCaps changes how the titles are displayed, not their stored text, so text
                // set later is still shown in capitals.
                companyInformationTitle.isAllCaps = true
                userCredentialsLayout.loginCredentialsTitle.isAllCaps = true
                continueButton.root.run{
                    this.applyMainThemeButtonBackground(uiParams)
                    this.applyTextColor(uiParams.primaryButton100)
                }
            }
        }
    }
}
