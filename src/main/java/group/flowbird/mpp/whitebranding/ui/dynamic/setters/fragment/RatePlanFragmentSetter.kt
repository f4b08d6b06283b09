/*
 * Colors the rate plan screen from UiParams: the list background, the header and promo code texts,
 * an error-colored invalid promo code message with a matching border, and the continue button,
 * which styleButtons handles.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import android.graphics.drawable.GradientDrawable
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.FragmentRatePlanBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.styleButtons
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyBlackTextColor

class RatePlanFragmentSetter : FragmentUiParamsBehaviour{
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        val binding =  binding as FragmentRatePlanBinding
        binding.recyclerView.setBackgroundColorForView(uiParams.background100)
        binding.ratePlanItemHeaderView.titleTextView.applyBlackTextColor(uiParams)
        binding.promoCodeLayout.ratePlanRegistrationFeeTitle.applyBlackTextColor(uiParams)
        binding.promoCodeLayout.ratePlanRegistrationFeeTextView.applyBlackTextColor(uiParams)
        binding.promoCodeLayout.ratePlanPromoCodeEditText.applyTextColor(uiParams.black100)
        // The invalid promo code view gets error100 for its text and for its border stroke, whose
        // width comes from R.dimen.default_stroke_width; the background cast throws if that view's
        // background is not a GradientDrawable.
        with (binding.promoCodeLayout.invalidPromoCode) {
            applyTextColor(uiParams.error100)
            (background as GradientDrawable).setStroke(resources.getDimensionPixelSize(R.dimen.default_stroke_width),uiParams.error100)
        }
        binding.continueButton.root.styleButtons(uiParams)
    }
}
