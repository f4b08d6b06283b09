package group.flowbird.mpp.views.circlePicker

import androidx.annotation.ColorInt

/**
 * The look of the circular tariff picker: stroke width, label size, colours and whether the
 * wheel stops at its last step.
 */
data class CircularViewParams(
    val progressStrokeWidthDP: Float,
    val labelTextSizeSP: Float,
    @ColorInt val progressPrimaryColor: Int,
    @ColorInt val progressBackgroundColor: Int,
    @ColorInt val freeColor: Int,
    @ColorInt val fpsColor: Int,
    @ColorInt val rayColor: Int,
    @ColorInt val textActiveColor: Int,
    @ColorInt val textInactiveColor: Int,
    @ColorInt val thumbStrokeColor: Int,
    @ColorInt val centerBackgroundColor: Int,
    @ColorInt val outOfCenterColor: Int,
    @ColorInt val dividerColor: Int,
    @ColorInt val amountTextColor: Int,
    val isWheelBlockMaxStep: Boolean,
)
