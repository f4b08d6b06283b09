/*
 * Colours the header of the account list screen from UiParams, either as a gradient or as a flat
 * colour. It then tints the header's user icon, name, email and arrow.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import android.graphics.drawable.GradientDrawable
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.AccountListFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView

class AccountListFragmentSetter : FragmentUiParamsBehaviour {
    /**
     * The binding must be a non-null AccountListFragmentBinding, or the cast throws.
     */
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        (binding as AccountListFragmentBinding).run {
            // When navBarGradientEnabled is set, the header gets a new horizontal gradient running
            // from the first colour at the left edge to the second at the right. Otherwise it gets
            // a flat navigationBarTintColor.
            if (uiParams.navBarGradientEnabled) headerAccountContainer.root.apply {
                background = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    arrayOf(
                        uiParams.navBarGradientFirstColor,
                        uiParams.navBarGradientSecondColor,
                    ).toIntArray(),
                ).apply {
                    // A zero radius keeps the gradient's corners square.
                    cornerRadius = 0F
                }
            }
            else headerAccountContainer.root.setBackgroundColorForView(uiParams.navigationBarTintColor)
            // All four header children use accountScreenTextColor, so the text and the icons match
            // each other on either header background set above.
            headerAccountContainer.run {
                icUser.applyTintColorOnImageView(uiParams.accountScreenTextColor)
                tvFullName.applyTextColor(uiParams.accountScreenTextColor)
                tvEmail.applyTextColor(uiParams.accountScreenTextColor)
                icArrowRight.applyTintColorOnImageView(uiParams.accountScreenTextColor)
            }
        }
    }
}
