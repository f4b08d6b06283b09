/*
 * Gives the ticket details screen its theme colors. The extension and stop buttons get the main
 * theme button background, and the PRDB warning box uses warning100 for its title, message and
 * border.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import android.graphics.drawable.GradientDrawable
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.TicketDetailsBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

class TicketDetailsFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(
        binding: ViewBinding?,
        uiParams: UiParams
    ) {
        // The cast throws if the binding is null or of another type.
        with(binding as TicketDetailsBinding) {
            extensionButton.applyMainThemeButtonBackground(uiParams)
            stopButton.applyMainThemeButtonBackground(uiParams)
            prdbWarningLayout.PRDBWaringTitleTextView.applyTextColor(uiParams.warning100)
            prdbWarningLayout.PRDBWaringMessageTextView.applyTextColor(uiParams.warning100)
            prdbWarningLayout.root.run {
                // The border width comes from a dimension resource already converted to whole
                // pixels. The background must be a GradientDrawable, or the cast below throws.
                val widthInPx = resources.getDimensionPixelSize(R.dimen.divider_height)
                (this.background as GradientDrawable).setStroke(widthInPx, uiParams.warning100)
            }
        }
    }
}
