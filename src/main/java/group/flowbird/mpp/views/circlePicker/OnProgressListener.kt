package group.flowbird.mpp.views.circlePicker

import androidx.annotation.ColorInt

/**
 * Hears the circular progress view: the colour of the ray at an angle, and the step reached.
 */
interface OnProgressListener {
    fun onRayUpdated(angle: Float, @ColorInt textColor: Int)

    fun onStepChanged(angle: Float)
}
