/*
 * Colours the Facebook account screen, taking the management text colour from the scheme and
 * setting the Facebook button label to white100.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.FacebookAccountFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

class AccountFacebookFragmentSetter : FragmentUiParamsBehaviour {
    /**
     * The cast throws if the binding is null or of any other type.
     */
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        (binding as FacebookAccountFragmentBinding).run {
            facebookAccountManagementText.applyTextColor(uiParams)
            facebookButton.facebookText.applyTextColor(uiParams.white100)
        }
    }
}
