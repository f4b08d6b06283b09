/*
 * Themes the card-registration screen. It sets a fixed drawable on the icon, colours the login
 * hint with black50 and passes the title to applyBlackTextColor.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.PcardReristrationBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyBlackTextColor

class PCardRegistrationFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        binding as PcardReristrationBinding
        binding.forgotPasswordIcon.setImageResource(R.drawable.ic_pcard)
        // Calls the platform setHintTextColor directly rather than a shared helper.
        binding.loginEditText.setHintTextColor(uiParams.black50)
        binding.titleTextView.applyBlackTextColor(uiParams)
    }
}
