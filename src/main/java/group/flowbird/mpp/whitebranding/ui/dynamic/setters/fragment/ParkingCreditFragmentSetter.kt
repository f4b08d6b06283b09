/*
 * Themes the parking-credit screen. The six amount and balance labels go through
 * applyBlackTextColor. The banner gets warning100 both as its text colour and as the outline of
 * its background shape.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import android.graphics.drawable.GradientDrawable
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.ParkingCreditFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyBlackTextColor

class ParkingCreditFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        binding as ParkingCreditFragmentBinding
        binding.apply {
            tvAmountGrantedTitle.applyBlackTextColor(uiParams)
            tvAmountGrantedValue.applyBlackTextColor(uiParams)
            tvAmountSpentTitle.applyBlackTextColor(uiParams)
            tvAmountSpentValue.applyBlackTextColor(uiParams)
            tvBalance.applyBlackTextColor(uiParams)
            tvBalanceValue.applyBlackTextColor(uiParams)
            parkingCreditBanner.apply {
                applyTextColor(uiParams.warning100)
                // Throws ClassCastException unless the banner background is a GradientDrawable,
                // which is needed to change the stroke.
                val gradient = background as GradientDrawable
                // getDimensionPixelSize converts the default_stroke_width dimension to whole
                // pixels for setStroke.
                val strokeWidth = parkingCreditBanner.resources.getDimensionPixelSize(R.dimen.default_stroke_width)
                gradient.setStroke(strokeWidth, uiParams.warning100)
            }
        }

    }
}
