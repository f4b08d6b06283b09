/*
 * Styles the billing address step: the container background, the save button, and a warning
 * message with a border in the same color. The class is open, so a subclass can override setParams
 * and reuse or replace these steps.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import android.graphics.drawable.GradientDrawable
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.FragmentBillingAddressBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView

open class BillingAddressStepFragmentSetter: FragmentUiParamsBehaviour {

    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // The local val shadows the parameter, so the rest of the method sees the cast type. A
        // null or different binding throws here, before any view is changed.
        val binding = binding as FragmentBillingAddressBinding
        with(binding) {
            container.setBackgroundColorForView(uiParams.background100)
            btnSave.run {
               this.applyMainThemeButtonBackground(uiParams)
               this.applyTextColor(uiParams.primaryButton100)
            }
            tvAddressMessage.run {
                // The message background must be a GradientDrawable, or the cast below throws.
                applyTextColor(uiParams.warning100)
                (background as GradientDrawable).setStroke(resources.getDimensionPixelSize(R.dimen.default_stroke_width), uiParams.warning100)
            }
        }
    }
}
