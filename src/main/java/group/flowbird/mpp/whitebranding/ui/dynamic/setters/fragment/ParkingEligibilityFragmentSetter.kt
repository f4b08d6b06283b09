/*
 * Themes the parking-eligibility screen. It styles the header text and the bottom button, and
 * gives the account-not-completed banner body warning100 text and outline. The edit button gets
 * accent100 text. The minus and plus buttons each receive a translucent and an opaque accent100.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import android.graphics.drawable.GradientDrawable
import androidx.core.graphics.ColorUtils
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.ParkingEligibilityFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnFloatingActionButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.styleButtons
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyBlackTextColor

class ParkingEligibilityFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        binding as ParkingEligibilityFragmentBinding
        binding.apply {
            headerTextView.applyBlackTextColor(uiParams)
            floatingBottomButton.root.styleButtons(uiParams)
            accountNotCompletedBannerView.invoiceBannerSettingsBody.apply {
                applyTextColor(uiParams.warning100)
                // As with the parking-credit banner, the cast throws unless the background is a
                // GradientDrawable; here the outline uses bold_stroke_width.
                val gradient = background as GradientDrawable
                val strokeWidth = resources.getDimensionPixelSize(R.dimen.bold_stroke_width)
                gradient.setStroke(strokeWidth, uiParams.warning100)
            }
            btnEdit.apply {
                applyTextColor(uiParams.accent100)
            }
            // Replaces the alpha of accent100 with 255 * 0.3 = 76.5, truncated to 76 (0x4C). For
            // example, 0xFF2196F3 becomes 0x4C2196F3 while the RGB part stays the same.
            val colorWithAlpha = ColorUtils.setAlphaComponent(uiParams.accent100, (255 * 0.3).toInt())
            btnMinus.applyColorOnFloatingActionButton(colorWithAlpha, uiParams.accent100)
            btnPlus.applyColorOnFloatingActionButton(colorWithAlpha, uiParams.accent100)

        }
    }
}
