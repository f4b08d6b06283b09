package group.flowbird.mpp.setters

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.CircularCalculatorBinding
import group.flowbird.mpp.views.circlePicker.CircularViewParams
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnFloatingActionButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.FragmentUiParamsBehaviour

/**
 * The brand's colours on the duration picker: the wheel, its stepper buttons and its texts.
 */
class CircularPaymentFragmentSetter : FragmentUiParamsBehaviour {

    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        (binding as? CircularCalculatorBinding)?.run {
            buttonMinus.applyColorOnFloatingActionButton(uiParams.primary100, uiParams.primaryButton100)
            buttonPlus.applyColorOnFloatingActionButton(uiParams.primary100, uiParams.primaryButton100)
            tvContentTitle.applyTextColor(uiParams.black100)
            remainingTime.applyTextColor(uiParams.black50)
            fpsAmountTextView.applyTextColor(uiParams.warning100)
            warningMessage.applyTextColor(uiParams.warning100)
        }
    }

    companion object {
        /** Progress in the primary colour over a light track; free time in green, fines in red. */
        @JvmStatic
        fun getCircularViewParams(uiParams: UiParams) = CircularViewParams(
            progressStrokeWidthDP = 16f,
            labelTextSizeSP = 14f,
            progressPrimaryColor = uiParams.primary100,
            progressBackgroundColor = uiParams.primary20,
            freeColor = uiParams.success100,
            fpsColor = uiParams.error100,
            rayColor = uiParams.black30,
            textActiveColor = uiParams.black100,
            textInactiveColor = uiParams.black50,
            thumbStrokeColor = uiParams.primary100,
            centerBackgroundColor = uiParams.white100,
            outOfCenterColor = uiParams.background100,
            dividerColor = uiParams.black20,
            amountTextColor = uiParams.black100,
            isWheelBlockMaxStep = uiParams.isWheelBlockMaxStepEnabled,
        )
    }
}
