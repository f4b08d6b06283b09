/*
 * Styles the reminder screen: two confirmation texts, two bordered notices and three DetailField
 * rows. The private extension styleDetailField gives the three rows identical styling, and each
 * notice gets a stroke in the same color as its text. A null binding or one of any other type
 * makes setParams do nothing.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.BaseReminderFragmentBinding
import group.flowbird.mpp.views.viewFields.DetailField
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyPrimaryTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

class BaseReminderFragmentSetter: FragmentUiParamsBehaviour {


    /**
     * actionView is read only after setActionInclude has been called; if it is not a TextView, the
     * safe cast skips the color step.
     */
    private fun DetailField.styleDetailField(uiParams: UiParams) {
        setBackgroundColor(Color.TRANSPARENT)
        setTextColor(uiParams.black50)
        // getDimension returns pixels, so the unit must be COMPLEX_UNIT_PX, or the size would be
        // scaled a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.middleTextSmall))
        setActionInclude(R.layout.action_channel_reminder)
        (actionView as? TextView)?.applyTextColor(uiParams.textActionColor)
    }

    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        (binding as? BaseReminderFragmentBinding)?.let { baseReminderFragmentBinding ->
            with(baseReminderFragmentBinding){
                tvParkingActionConfirmation.applyPrimaryTextColor(uiParams)
                tvParkingActionReminder.applyPrimaryTextColor(uiParams)
                // Both notice backgrounds must be GradientDrawable, or the unchecked casts throw.
                // The stroke width is read from default_stroke_width as whole pixels.
                tvAdditionalFee.run {
                    applyTextColor(uiParams.warning100)
                    (background as GradientDrawable).setStroke(resources.getDimensionPixelSize(R.dimen.default_stroke_width), uiParams.warning100)
                }
                tvNoAccessGranted.run {
                    applyTextColor(uiParams.error100)
                    (background as GradientDrawable).setStroke(resources.getDimensionPixelSize(R.dimen.default_stroke_width), uiParams.error100)
                }
                reminderHourlyField.styleDetailField(uiParams)
                reminderLongTermField.styleDetailField(uiParams)
                recurrentHourlyField.styleDetailField(uiParams)
            }
        }
    }
}
