/*
 * Applies the white-branding colors from UiParams to the select-order-volume screen: the text
 * labels, the plus and minus buttons, the add-to-cart button as an outlined accent button and the
 * checkout button as a filled primary button. Everything runs inside one safe cast, so a null
 * binding or one of another type changes nothing.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import android.graphics.drawable.GradientDrawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.SelectOrderVolumeFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import styling.applyBlackTextColor

class SelectOrderVolumeFragmentSetter : FragmentUiParamsBehaviour {
    override fun setParams(
        binding: ViewBinding?,
        uiParams: UiParams
    ) {
        (binding as? SelectOrderVolumeFragmentBinding)?.let {
            // The checkout icon and label both use primaryButton100, so they match each other on
            // the primary100 fill set below.
            val primaryButtonTextColor = uiParams.primaryButton100
            val primaryButtonBackgroundColor = uiParams.primary100

            it.tvNumberOfProductTitle.applyBlackTextColor("tvNumberOfProductTitle", uiParams, it.tvNumberOfProductTitle)
            it.tvNumberOfProduct.applyBlackTextColor("tvNumberOfProduct", uiParams, it.tvNumberOfProduct)
            it.tvTotalPriceTitle.applyBlackTextColor("tvTotalPriceTitle", uiParams, it.tvTotalPriceTitle)
            it.tvTotalPrice.applyBlackTextColor("tvTotalPrice", uiParams, it.tvTotalPrice)
            it.tvVatTitle.applyBlackTextColor("tvVatTitle", uiParams, it.tvVatTitle)

            val accentColor = uiParams.textActionColor
            // The minus button starts at half opacity and disabled. Its tint is still applied
            // below, whatever state the button is in.
            it.fabMinusAction.alpha = 0.5F
            it.fabMinusAction.isEnabled = false

            it.fabMinusAction.applyTintColorOnImageView(accentColor)
            it.fabAddAction.applyTintColorOnImageView(accentColor)

            // If the cart drawable cannot be loaded or tinting returns null, the run block is
            // skipped and the button keeps its current compound drawables.
            AppCompatResources.getDrawable(
                it.addToCardButton.context,
                R.drawable.ic_global_cart_36
            )?.applyTintColorOnDrawable(uiParams.accent100)?.run {
                it.addToCardButton.setCompoundDrawablesWithIntrinsicBounds(this, null, null, null)
            }
            (it.addToCardButton.background as? GradientDrawable)?.setStroke(1, uiParams.accent100)
            // The outline above is 1 pixel wide and is only set when the background is a
            // GradientDrawable. The label uses the same accent100 as the icon and the outline.
            it.addToCardButton.applyTextColor(uiParams.accent100)

            AppCompatResources.getDrawable(
                it.checkOutButton.context,
                R.drawable.ic_bank_card_34
            )?.applyTintColorOnDrawable(primaryButtonTextColor)?.run {
                // The card icon is tinted and placed the same way as the cart icon, and is skipped
                // the same way on null.
                it.checkOutButton.setCompoundDrawablesWithIntrinsicBounds(this, null, null, null)
            }
            it.checkOutButton.applyColorOnButton(primaryButtonBackgroundColor)
            it.checkOutButton.applyTextColor(primaryButtonTextColor)
        }
    }
}
