/*
 * Applies the colours of a UiParams to the circular tariff calculator. setParams tints the stepper
 * buttons and colours the texts of a CircularCalculatorBinding. The companion's
 * getCircularViewParams builds the CircularViewParams that the wheel is drawn with. The two parts
 * share only the UiParams values, so a screen that needs both must call each one.
 */
package group.flowbird.mpp.setters

import android.content.res.ColorStateList
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.CircularCalculatorBinding
import group.flowbird.mpp.views.circlePicker.CircularViewParams
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.FragmentUiParamsBehaviour

/**
 * The brand's colours on the circular tariff screen: the wheel itself and the texts and buttons
 * around it.
 */
class CircularPaymentFragmentSetter : FragmentUiParamsBehaviour {

    /**
     * Any other binding type, or null, makes the safe cast yield null, and the method then does
     * nothing.
     */
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        (binding as? CircularCalculatorBinding)?.apply {
            // One ColorStateList built from primary100 serves both the minus and the plus button,
            // so the two always share a tint.
            val stepperTint = ColorStateList.valueOf(uiParams.primary100)
            buttonMinus.backgroundTintList = stepperTint
            buttonPlus.backgroundTintList = stepperTint
            tvContentTitle.applyTextColor(uiParams.black100)
            remainingTime.applyTextColor(uiParams.black50)
            // The warning text and the FPS amount both take warning100, the same colour the wheel
            // uses for fpsColor.
            warningMessage.applyTextColor(uiParams.warning100)
            fpsAmountTextView.applyTextColor(uiParams.warning100)
        }
    }

    companion object {
        /** The wheel in the brand's colours: paid time in primary, free time in success, FPS in warning. */
        fun getCircularViewParams(uiParams: UiParams) = CircularViewParams(
            progressStrokeWidthDP = 16f,
            labelTextSizeSP = 12f,
            progressPrimaryColor = uiParams.primary100,
            progressBackgroundColor = uiParams.black20,
            freeColor = uiParams.success100,
            fpsColor = uiParams.warning100,
            rayColor = uiParams.black30,
            textActiveColor = uiParams.black100,
            textInactiveColor = uiParams.black50,
            thumbStrokeColor = uiParams.primary100,
            centerBackgroundColor = uiParams.white100,
            outOfCenterColor = uiParams.primary20,
            dividerColor = uiParams.black20,
            amountTextColor = uiParams.primary100,
            isWheelBlockMaxStep = uiParams.isWheelBlockMaxStepEnabled,
        )
    }
}
