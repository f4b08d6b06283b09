/*
 * Styles the billing summary screen from UiParams: checkbox colours, icon tints on the summary
 * title rows, a warning colour on the legal text and a warning border on two message views.
 * setParams acts only on a BillingBinding and ignores any other binding. The drawable-tinting
 * helpers load a drawable resource and tint it. They come in a receiver form and in a
 * plain-argument form that delegates to the receiver form.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.BillingBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnCheckBox
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorTintOnTextViewDrawables
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.getIconColorFromUiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView

class AbstractSummaryFragmentSetter : FragmentUiParamsBehaviour {
    /**
     * Recolours both the text and the outline with warning100, and the stroke width comes in
     * pixels from R.dimen.default_stroke_width. The view's background must already be a
     * GradientDrawable, because the cast throws otherwise, and setStroke changes that drawable in
     * place.
     */
    private fun TextView.applyWarningStyle(uiParams: UiParams) {
        applyTextColor(uiParams.warning100)
        (background as GradientDrawable).setStroke(
            resources.getDimensionPixelSize(R.dimen.default_stroke_width),
            uiParams.warning100,
        )
    }

    /**
     * Returns null when the context is null or the resource gives no drawable. Otherwise it
     * returns the result of applyTintColorOnDrawable for the loaded drawable.
     */
    fun Context?.applyColorOnDrawableRes(@DrawableRes resource: Int, @ColorInt tintColor: Int): Drawable? {
        return this?.let {
            AppCompatResources.getDrawable(it, resource)?.let {
                applyTintColorOnDrawable(it, tintColor)
            }
        }
    }

    /** The same tinting, for the callers that pass the context. */
    @JvmName("applyColorOnDrawableResOf")
    fun applyColorOnDrawableRes(context: Context?, @DrawableRes resource: Int, @ColorInt tintColor: Int): Drawable? =
        context.applyColorOnDrawableRes(resource, tintColor)

    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // Only a BillingBinding is styled; any other type, or null, matches no branch and leaves
        // the views untouched.
        when (binding) {
            is BillingBinding -> {
                binding.smsReminderCheckBox.applyColorOnCheckBox(
                    checkedColor = uiParams.primary100,
                    uncheckedColor = uiParams.black30,
                    textColor = uiParams.black100
                )

                binding.billingSummary.apply {
                    // All four summary title rows get their compound drawables tinted with the
                    // icon colour that getIconColorFromUiParams derives from the scheme.
                    billingFromTitleTextView.applyColorTintOnTextViewDrawables(uiParams.getIconColorFromUiParams())
                    billingToTitleTextView.applyColorTintOnTextViewDrawables(uiParams.getIconColorFromUiParams())
                    paidDurationTitleTextView.applyColorTintOnTextViewDrawables(uiParams.getIconColorFromUiParams())
                    billingFaresTitleTextView.applyColorTintOnTextViewDrawables(uiParams.getIconColorFromUiParams())
                }

                binding.legalInformationTextView.applyTextColor(uiParams.warning100)

                binding.autoRenewalCheckbox.applyColorOnCheckBox(
                    checkedColor = uiParams.primary100,
                    uncheckedColor = uiParams.black30,
                    textColor = uiParams.black100
                )

                binding.reminderPeriodLinearLayout.setBackgroundColorForView(uiParams.background100)

                // The start/stop message and the end-time-changed notice share the warning style,
                // so both views need a GradientDrawable background.
                binding.startStopInfoMessage.applyWarningStyle(uiParams)

                binding.incEndTimeChanged.root.applyWarningStyle(uiParams)
            }
        }

    }
}
