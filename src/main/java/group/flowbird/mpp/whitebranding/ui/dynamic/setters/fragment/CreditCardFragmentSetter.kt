/*
 * Themes the card registration screen: it tints the title's drawables, lays a half-transparent
 * black cover over the payment form, gives the terms banner a white fill and a black border, and
 * sets black text on two labels.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import android.graphics.drawable.GradientDrawable
import androidx.viewbinding.ViewBinding
import app.text.TextColorHelpers
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.CardRegistrationBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorTintOnTextViewDrawables

class CreditCardFragmentSetter : FragmentUiParamsBehaviour {
  override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
      (binding as CardRegistrationBinding).apply {
          cardRegistrationTitle.applyColorTintOnTextViewDrawables(uiParams.primaryIcon100)
          paymentFormCoverLayout.apply {
              setBackgroundColor(uiParams.black100)
              // Alpha runs from 0 to 255, so 128 is about half opacity. It follows
              // setBackgroundColor so that it acts on the drawable that call leaves as the
              // background.
              background.alpha = 128
          }
          TextColorHelpers.applyBlackTextColor(termsBannerTextView, "termsBannerTextView", uiParams, termsBannerTextView)
          termsBannerTextView.background.apply {
              (this as GradientDrawable).apply {
                  setColor(uiParams.white100)
                  setStroke(
                      termsBannerTextView.resources.getDimensionPixelSize(R.dimen.bold_stroke_width),
                      uiParams.black100
                  )
              }
          }
          TextColorHelpers.applyBlackTextColor(titleTextView, "titleTextView", uiParams, titleTextView)
      }
  }

}
