/*
 * Recolours the message-sent screen from a UiParams theme. setParams casts the generic binding to
 * the message-sent layout. It then passes each text view and both buttons to the shared apply*
 * helpers, each with a colour taken from uiParams.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.MessageSentFragmentLayoutBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextActionColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyBlackTextColor

class MessageSentFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // Throws if binding is null or holds another layout; after the cast Kotlin treats binding
        // as the message-sent binding for the remaining lines.
        binding as MessageSentFragmentLayoutBinding

        binding.tvTitleMessageSent.applyBlackTextColor(uiParams)
        binding.tvBodyMessageSent.applyBlackTextColor(uiParams)
        binding.tvBodyMessageBelow.applyBlackTextColor(uiParams)
        binding.tvResendMessage.applyTextActionColor(uiParams)
        binding.tvBottomMessageSent.applyTextActionColor(uiParams)
        // Both buttons get the same pair: primary100 goes through applyColorOnButton and
        // primaryButton100 through applyTextColor.
        binding.btnOpenMailApp.applyColorOnButton(uiParams.primary100)
        binding.btnOpenMailApp.applyTextColor(uiParams.primaryButton100)
        binding.floatingBottomButton.root.applyColorOnButton(uiParams.primary100)
        binding.floatingBottomButton.root.applyTextColor(uiParams.primaryButton100)
    }
}
