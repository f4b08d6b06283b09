/*
 * Styles the business registration credentials form. It runs the inherited registration styling
 * first, then gives the form's button the main theme background and the primaryButton100 text
 * colour.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.BusinessRegistrationCredentialsFormLayoutBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

class BusinessRegistrationFragmentSetter : AbstractRegistrationFragmentSetter() {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        super.setParams(binding, uiParams)
        (binding as BusinessRegistrationCredentialsFormLayoutBinding).apply {
            button.applyMainThemeButtonBackground(uiParams)
            button.applyTextColor(uiParams.primaryButton100)
        }
    }
}
